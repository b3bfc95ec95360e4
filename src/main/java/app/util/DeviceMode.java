package app.util;

/** The name some callers use for DeviceInfo2's sale-mode check. */
public final class DeviceMode {

    public static boolean isNormalMode() {
        return DeviceInfo2.isNormalMode();
    }
}
