/*
 * Stand-in for the vendor UI kit's theme helper (not served by any registry): the four static
 * members that the kit's widgets call, written from those callers.
 */
package theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public final class HeyThemeUtils {
    /** Alpha share that a disabled control keeps, as the kit's rows dim to 0.4. */
    private static final float DISABLED_ALPHA = 0.4f;

    private HeyThemeUtils() {
    }

    /** True on a watch that reports itself as one (Wear OS); the kit then lays buttons out in two lines. */
    public static boolean isWearOs(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    public static boolean isDarkTheme(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The same colour at 40 % of its alpha. */
    public static int getDisabledColor(int color) {
        return Color.argb(Math.round(Color.alpha(color) * DISABLED_ALPHA), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** "STANDARD" is the kit's ease curve (the one HeySwitch uses); any other name is linear. */
    public static Interpolator getInterpolator(String name) {
        if ("STANDARD".equals(name)) {
            return new PathInterpolator(0.3f, 0f, 0.1f, 1f);
        }
        return new LinearInterpolator();
    }
}
