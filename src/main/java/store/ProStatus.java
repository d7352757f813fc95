package store;

/**
 * Cast state shared by the screens: SDK bound, a device connected, and that device's name.
 */
public class ProStatus {
    public static boolean isInit;
    public static boolean isConnected;
    public static String deviceName;
}
