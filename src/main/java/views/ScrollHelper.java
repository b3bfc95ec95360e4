package views;

import android.widget.ScrollView;

import ui.ScrollUtils;

/** The scroll set-up of a page under the name the detail page calls it by. */
public final class ScrollHelper {
    public static void configure(ScrollView scrollView, boolean requestFocus) {
        ScrollUtils.setOverScrollEnabled(scrollView, requestFocus);
    }
}
