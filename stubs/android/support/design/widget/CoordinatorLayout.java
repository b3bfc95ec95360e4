/*
 * Stand-in for the old Android support library that the SmartRefreshLayout AAR
 * (io.github.scwang90:refresh-layout-kernel) was built against; that library is not on Maven
 * Central. Only what the AAR calls, handed on to its AndroidX successor.
 */
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/** The support CoordinatorLayout; the AAR only tests for it. */
public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
