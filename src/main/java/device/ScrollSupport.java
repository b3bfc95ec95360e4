package device;

import android.widget.ScrollView;

/**
 * Lets a scroll view take the watch's rotary input: the view must be focusable, and with
 * requestFocus it takes the focus at once.
 */
public final class ScrollSupport {
    public static void setup(ScrollView scrollView, boolean requestFocus) {
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        if (requestFocus) {
            scrollView.requestFocus();
        }
    }
}
