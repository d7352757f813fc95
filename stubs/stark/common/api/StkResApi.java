// Stand-in for the maker's resource-API client (not served): a plain HTTP GET answered by a JSON list.
package stark.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stark.common.bean.StkResBean;

public class StkResApi {

    /**
     * Loads one page of a tag's resources on a background thread and answers on the main thread.
     * The system property stk.res.server (scheme://host:port), when set, replaces the scheme and
     * host of the url.
     *
     * @param owner  unused (the callers pass null)
     * @param params the query parameters (see StkApi.createParamMap)
     * @param flag   unused
     */
    public static void getTagResourceList(Object owner, final String url, final Map<String, String> params, boolean flag, final ResultCallback<List<StkResBean>> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<StkResBean> list = null;
                String error = null;
                try {
                    String json = get(buildUrl(url, params));
                    list = new Gson().fromJson(json, new TypeToken<List<StkResBean>>() {
                    }.getType());
                } catch (Exception e) {
                    error = e.toString();
                }
                final List<StkResBean> result = list;
                final String msg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(msg == null, msg, result);
                    }
                });
            }
        }).start();
    }

    private static String buildUrl(String url, Map<String, String> params) throws IOException {
        String server = System.getProperty("stk.res.server");
        if (server != null && !server.isEmpty()) {
            url = server + new URL(url).getFile();
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sep)
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            sep = '&';
        }
        return sb.toString();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
