package device;

import android.widget.ScrollView;

import ui.ScrollUtils;

/** The name the profile tab uses for the scroll set-up of ui.ScrollUtils. */
public final class ScrollSupport {
    public static void setup(ScrollView scrollView, boolean requestFocus) {
        ScrollUtils.setOverScrollEnabled(scrollView, requestFocus);
    }
}
