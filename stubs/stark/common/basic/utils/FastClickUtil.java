// Stand-in for the maker's repeat-tap guard (not served).
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {
    private static final long INTERVAL_MS = 500;
    private static boolean clicked;
    private static long lastClickTime;

    /** True when called again within 500 ms of the previous call. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = clicked && now - lastClickTime < INTERVAL_MS;
        clicked = true;
        lastClickTime = now;
        return fast;
    }
}
