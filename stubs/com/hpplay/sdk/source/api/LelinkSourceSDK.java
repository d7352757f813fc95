// Stand-in for the Lelink cast SDK (a device service, not served): binding always succeeds, the
// devices found are the names in the system property "cast.devices" (comma-separated; none when
// unset), and a play is logged and kept as "device|type|path-or-uri" for getPlayLog().
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final String TAG = "LelinkSourceSDK";
    private static LelinkSourceSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> playLog = new ArrayList<>();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private LelinkServiceInfo connected;

    public static synchronized LelinkSourceSDK getInstance() {
        if (instance == null) {
            instance = new LelinkSourceSDK();
        }
        return instance;
    }

    public void bindSdk(Context context, String appId, String appSecret, final IBindSdkListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBindCallback(true);
            }
        });
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void startBrowse() {
        final List<LelinkServiceInfo> list = new ArrayList<>();
        String devices = System.getProperty("cast.devices");
        if (devices != null) {
            for (String name : devices.split(",")) {
                if (!name.trim().isEmpty()) {
                    list.add(new LelinkServiceInfo(name.trim()));
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (browseListener != null) {
                    browseListener.onBrowse(1, list);
                }
            }
        });
    }

    public void connect(final LelinkServiceInfo info) {
        connected = info;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnect(info, 0);
                }
            }
        });
    }

    public void disconnect(final LelinkServiceInfo info) {
        if (connected == info) {
            connected = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onDisconnect(info, 0, 0);
                }
            }
        });
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        String source = info.getLocalPath() != null ? info.getLocalPath()
                : String.valueOf(info.getLocalUri());
        String record = (connected == null ? "" : connected.getName()) + "|" + info.getType() + "|" + source;
        Log.i(TAG, "startPlayMedia: " + record);
        playLog.add(record);
    }

    public List<String> getPlayLog() {
        return playLog;
    }
}
