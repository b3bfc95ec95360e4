/*
 * Stand-in for the old Android support library that the SmartRefreshLayout AAR
 * (io.github.scwang90:refresh-layout-kernel) was built against; that library is not on Maven
 * Central. Only what the AAR calls, handed on to its AndroidX successor.
 */
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
