// Stand-in for the Lelink cast SDK (a device service, not served): the device search listener.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** resultCode is 1 when the search finished. */
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
