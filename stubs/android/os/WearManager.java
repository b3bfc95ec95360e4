/*
 * Stand-in for the watch ROM's "wear.manager" system service (android.os.WearManager, part of the
 * vendor ROM, not served by a registry). The sale-mode state comes from a system property, 0 when
 * unset; 3 is sale mode.
 */
package android.os;

public final class WearManager {

    public int getSaleModeState() {
        return SystemProperties.getInt("persist.sys.wear.sale_mode", 0);
    }
}
