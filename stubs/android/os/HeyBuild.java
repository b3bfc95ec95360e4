/*
 * Stand-in for the watch ROM's build information (android.os.HeyBuild, part of the vendor ROM,
 * not served by a registry). The values come from system properties, empty or 0 when unset.
 */
package android.os;

public final class HeyBuild {

    public static int getColorOSVERSION() {
        return SystemProperties.getInt("ro.rom.version.code", 0);
    }

    public static final class VERSION {
        public static final String RELEASE = SystemProperties.get("ro.rom.version", "");
    }
}
