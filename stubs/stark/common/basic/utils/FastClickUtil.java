// Stand-in for the maker's repeat-tap guard (not served).
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {
    private static long lastClickTime = -500;

    /** True when called again within 500 ms of the previous call. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
