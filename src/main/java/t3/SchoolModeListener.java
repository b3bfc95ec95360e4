package t3;

import app.core.NetworkMonitor;
import app.core.SchoolModeManager;
import app.loader.LoaderHelper;
import app.model.PauseReason;

/**
 * Pauses the downloads while school mode forbids this app and resumes them, when online, once it
 * no longer does.
 */
public final class SchoolModeListener implements SchoolModeManager.SchoolModeListener {
    public static final SchoolModeListener INSTANCE = new SchoolModeListener();

    @Override
    public void onSchoolModeChanged(boolean modeOpen, boolean forbidden) {
        if (modeOpen && forbidden) {
            LoaderHelper.instance.pause(PauseReason.PAUSE_SCHOOL_MODE);
        } else if (NetworkMonitor.currentNetworkType().isConnected()) {
            LoaderHelper.instance.resume();
        }
    }
}
