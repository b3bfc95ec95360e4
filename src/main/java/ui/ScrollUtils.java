package ui;

import android.view.View;
import android.widget.ScrollView;

/** The scroll-view set-up of the screens; the other names it is called by hand on to it. */
public final class ScrollUtils {

    /**
     * Turns the over-scroll effect of the view on or off; turned on, the view also takes the
     * watch's rotary input (it must be focusable and hold the focus).
     */
    public static void setOverScrollEnabled(ScrollView scrollView, boolean enabled) {
        scrollView.setOverScrollMode(enabled ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        if (enabled) {
            scrollView.requestFocus();
        }
    }
}
