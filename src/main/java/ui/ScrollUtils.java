package ui;

import android.view.View;
import android.widget.ScrollView;

/** Scroll-view set-up shared by the settings and instant screens. */
public final class ScrollUtils {

    /** Turns the over-scroll effect of the view on or off. */
    public static void setOverScrollEnabled(ScrollView scrollView, boolean enabled) {
        scrollView.setOverScrollMode(enabled ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }
}
