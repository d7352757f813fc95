package cast;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Holds the cast SDK and its state for the whole app. sourceSdk and lelinkService are the same SDK
 * object: one name is used for bind, browse and connect, the other for play.
 */
public class CastScreenManager {
    public static String appId;
    public static String appSecret;
    private static CastScreenManager instance;

    public Context context;
    public LelinkSourceSDK sourceSdk;
    public LelinkSourceSDK lelinkService;
    public boolean isBind;
    public LelinkServiceInfo connectedDevice;
    public CastListener castListener;

    private CastScreenManager() {
        context = Utils.getApp();
        sourceSdk = LelinkSourceSDK.getInstance();
        lelinkService = sourceSdk;
    }

    public static synchronized CastScreenManager getInstance() {
        if (instance == null) {
            instance = new CastScreenManager();
        }
        return instance;
    }

    public interface CastListener {
        void onSearchResult(List<LelinkServiceInfo> list);
    }
}
