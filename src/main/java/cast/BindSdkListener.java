package cast;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

import store.ProStatus;

/**
 * Answers the SDK bind. Once bound, browse results go to the manager's cast listener, the connected
 * device is tracked, and a first browse starts so its result ends the init wait.
 */
public class BindSdkListener implements IBindSdkListener {
    private final CastScreenManager manager;

    public BindSdkListener(CastScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBindCallback(boolean success) {
        if (!success) {
            return;
        }
        manager.isBind = true;
        ProStatus.isInit = true;
        manager.sourceSdk.setBrowseResultListener(new IBrowseListener() {
            @Override
            public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
                if (manager.castListener != null) {
                    manager.castListener.onSearchResult(list);
                }
            }
        });
        manager.sourceSdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info, int extra) {
                manager.connectedDevice = info;
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
                manager.connectedDevice = null;
            }
        });
        manager.sourceSdk.startBrowse();
    }
}
