// Stand-in for the Lelink cast SDK (a device service, not served): the bind result listener.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
