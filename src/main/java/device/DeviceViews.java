package device;

import android.widget.ScrollView;

import ui.ScrollUtils;

/** The name the QR page uses for the scroll set-up of ui.ScrollUtils. */
public final class DeviceViews {

    public static void configureScroll(ScrollView scrollView, boolean enabled) {
        ScrollUtils.setOverScrollEnabled(scrollView, enabled);
    }
}
