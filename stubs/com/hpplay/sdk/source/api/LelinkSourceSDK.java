// Stand-in for the Lelink cast SDK (a device service, not served): binding always succeeds, the
// devices found are the names in the system property "cast.devices" (comma-separated; none when
// unset), and a play is kept as "device|type|path-or-uri" for getPlayLog().
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> playLog = new ArrayList<>();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private LelinkServiceInfo connected;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        mainHandler.post(() -> listener.onBindCallback(true));
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void startBrowse() {
        List<LelinkServiceInfo> list = new ArrayList<>();
        for (String name : System.getProperty("cast.devices", "").split(",")) {
            if (!name.trim().isEmpty()) list.add(new LelinkServiceInfo(name.trim()));
        }
        mainHandler.post(() -> browseListener.onBrowse(1, list));
    }

    public void connect(LelinkServiceInfo info) {
        connected = info;
        // Connecting always succeeds at once here and reaches no device, unlike the real SDK.
        mainHandler.post(() -> connectListener.onConnect(info, 0));
    }

    public void disconnect(LelinkServiceInfo info) {
        if (connected == info) connected = null;
        mainHandler.post(() -> connectListener.onDisconnect(info, 0, 0));
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        // The play is only recorded; no media is sent to a device, as the real SDK would do.
        playLog.add((connected == null ? "" : connected.getName()) + "|" + info.getType() + "|"
                + (info.getLocalPath() != null ? info.getLocalPath() : info.getLocalUri()));
    }

    public List<String> getPlayLog() {
        return playLog;
    }
}
