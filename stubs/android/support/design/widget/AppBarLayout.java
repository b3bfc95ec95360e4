/*
 * Stand-in for the old Android support library that the SmartRefreshLayout AAR
 * (io.github.scwang90:refresh-layout-kernel) was built against; that library is not on Maven
 * Central. Only what the AAR calls, handed on to its AndroidX successor.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** The support AppBarLayout; the AAR listens to its offset inside a CoordinatorLayout. */
public abstract class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public abstract int getTotalScrollRange();
}
