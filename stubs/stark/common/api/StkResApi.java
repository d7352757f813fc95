// Stand-in for the maker's resource-API client (not served): a plain HTTP GET answered by a JSON list.
package stark.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stark.common.bean.StkResBean;

public class StkResApi {

    /**
     * GETs url with params in the background and answers on the main thread; owner and flag are unused.
     * The setting stk.res.server (scheme://host:port), when set, replaces the url's scheme and host.
     */
    public static void getTagResourceList(Object owner, String url, Map<String, String> params, boolean flag,
                                          ResultCallback<List<StkResBean>> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String server = System.getProperty("stk.res.server");
                String get = server == null ? url : server + new URL(url).getFile();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    get += (get.contains("?") ? "&" : "?") + e.getKey() + "=" + e.getValue();
                }
                List<StkResBean> list;
                try (Reader reader = new InputStreamReader(new URL(get).openStream(), StandardCharsets.UTF_8)) {
                    list = new Gson().fromJson(reader, new TypeToken<List<StkResBean>>() {
                    }.getType());
                }
                handler.post(() -> callback.onResult(true, null, list));
            } catch (Exception e) {
                handler.post(() -> callback.onResult(false, e.toString(), null));
            }
        }).start();
    }
}
