// Stand-in for the maker's resource server (not reachable here): serves a tag's resources page by page
// from a JSON data file, and the cover images beside it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /api/tag/getTagResourceList/{tag}?page=N&pageSize=M answers the JSON list of that page
 * (pages start at 1); GET /img/{name}.png answers a file of the img folder beside the data file.
 * The data file (system property stk.res.data, default stubs/server/resources.json) maps each
 * tag to its items; relative thumbUrl and actor img values get this server's base URL.
 */
public class ResServer {

    private static final Pattern LIST_PATH = Pattern.compile("/api/tag/getTagResourceList/([^/]+)");
    private static final Pattern IMG_PATH = Pattern.compile("/img/([A-Za-z0-9_-]+\\.png)");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("ResServer on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free one (see getAddress().getPort()).
     */
    public static HttpServer start(int port) throws IOException {
        final File dataFile = new File(System.getProperty("stk.res.data", "stubs/server/resources.json")).getAbsoluteFile();
        final File imgDir = new File(dataFile.getParentFile(), "img");
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/tag/getTagResourceList/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    Matcher m = LIST_PATH.matcher(exchange.getRequestURI().getPath());
                    if (!m.matches()) {
                        send(exchange, 404, "text/plain", "not found");
                        return;
                    }
                    JsonObject data;
                    try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                        data = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    JsonArray items = data.getAsJsonArray(m.group(1));
                    if (items == null) {
                        send(exchange, 404, "text/plain", "unknown tag " + m.group(1));
                        return;
                    }
                    Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                    int page = Integer.parseInt(query.get("page"));
                    int pageSize = Integer.parseInt(query.get("pageSize"));
                    int from = Math.min(Math.max(0, (page - 1) * pageSize), items.size());
                    int to = Math.min(from + pageSize, items.size());
                    JsonArray result = new JsonArray();
                    for (int i = from; i < to; i++) {
                        JsonObject item = items.get(i).getAsJsonObject().deepCopy();
                        absolute(item, "thumbUrl", base);
                        JsonObject extra = item.getAsJsonObject("extra");
                        if (extra != null && extra.has("actorList")) {
                            for (JsonElement actor : extra.getAsJsonArray("actorList")) {
                                absolute(actor.getAsJsonObject(), "img", base);
                            }
                        }
                        result.add(item);
                    }
                    send(exchange, 200, "application/json; charset=utf-8", result.toString());
                } catch (RuntimeException e) {
                    send(exchange, 400, "text/plain", e.toString());
                }
            }
        });
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Matcher m = IMG_PATH.matcher(exchange.getRequestURI().getPath());
                File file = m.matches() ? new File(imgDir, m.group(1)) : null;
                if (file == null || !file.isFile()) {
                    send(exchange, 404, "text/plain", "not found");
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static void absolute(JsonObject obj, String key, String base) {
        if (obj.has(key) && obj.get(key).getAsString().startsWith("/")) {
            obj.addProperty(key, base + obj.get(key).getAsString());
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
