/*
 * Stand-in for the old Android support library that the SmartRefreshLayout AAR
 * (io.github.scwang90:refresh-layout-kernel) was built against; that library is not on Maven
 * Central. Only what the AAR calls, handed on to its AndroidX successor.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
