// Stand-in for the maker's resource server (not reachable here): GET /api/tag/getTagResourceList/{tag}
// ?page=N&pageSize=M answers that page (from 1) of the tag's list in the data file (system property
// stk.res.data, default stubs/server/resources.json); GET /img/{name} an image of the img folder beside it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ResServer {
    private static final String LIST = "/api/tag/getTagResourceList/";

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one (see getAddress().getPort()). */
    public static HttpServer start(int port) throws IOException {
        File data = new File(System.getProperty("stk.res.data", "stubs/server/resources.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int code = 200;
            byte[] body;
            try {
                if (path.startsWith("/img/")) {
                    body = Files.readAllBytes(new File(data.getParentFile(), "img/" + new File(path).getName()).toPath());
                } else {
                    JsonArray items = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonArray(path.replace(LIST, ""));
                    String query = exchange.getRequestURI().getRawQuery();
                    int size = param(query, "pageSize");
                    int from = (param(query, "page") - 1) * size;
                    JsonArray page = new JsonArray();
                    for (int i = Math.max(0, from); i < Math.min(from + size, items.size()); i++) {
                        page.add(items.get(i));
                    }
                    // Image paths in the data are relative to this server.
                    body = page.toString().replace("\"/img/", "\"" + base + "/img/").getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                code = 404;
                body = e.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static int param(String query, String key) {
        return Integer.parseInt(query.replaceAll(".*\\b" + key + "=(\\d+).*", "$1"));
    }
}
