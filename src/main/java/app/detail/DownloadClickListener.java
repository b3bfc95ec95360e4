/*
 * Handles taps on the detail screen's download button and ignores repeated taps. It reads the
 * DetailModel stored in the button's hmkItemData tag and passes it, with the activity's statistics
 * info, to LoaderHelper.startWithDefaults. ModelObserver sets that tag and installs a new listener
 * each time it binds a model, so each bind starts a fresh debounce window.
 */
package app.detail;

import android.view.View;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.activity.detail.DetailModel;
import com.oplus.wearable.support.widget.DownloadButton;

import app.loader.LoaderHelper;
import app.network.StatisticsActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadButton button;
    public final DetailActivity activity;

    public DownloadClickListener(DownloadButton downloadButton, final DetailActivity activity) {
        this.button = downloadButton;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks that follow the previous one within 400 ms
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 400) {
            Object tag = this.button.getTag(R.id.hmkItemData);
            // A missing tag, or one of another type, becomes null, so the tap starts nothing but
            // still counts for the debounce.
            if (!(tag instanceof DetailModel)) {
                tag = null;
            }
            DetailModel detailModel = (DetailModel) tag;
            if (detailModel != null) {
                StatisticsActivity statisticsActivity = this.activity;
                LoaderHelper.startWithDefaults(LoaderHelper.instance, statisticsActivity, detailModel, statisticsActivity.statisticsInfo, false, false, 24);
            }
            // Only accepted taps reset the window, so rapid taps at 0, 300 and 600 ms start
            // loading at 0 and 600 ms.
            this.lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Starts at 0, so the first tap always passes the check; Math.abs also lets a tap through if
     * the clock has moved back by more than 400 ms.
     */
    public long lastClickTime;
}
