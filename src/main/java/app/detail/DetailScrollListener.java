/*
 * Sets the detail screen's toolbar title from the vertical scroll offset: blank while scrollY is
 * below DetailActivity.coverSize, and the app name from the activity's detailModel once scrollY
 * reaches or passes it. For example, with coverSize 200, scrollY 199 clears the title and scrollY
 * 200 shows the name.
 */
package app.detail;

import android.view.View;

import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.activity.detail.DetailModel;

import kotlin.jvm.internal.Intrinsics;

public final class DetailScrollListener implements View.OnScrollChangeListener {

    public final DetailActivity activity;

    public DetailScrollListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        DetailActivity detailActivity = this.activity;
        Intrinsics.checkNotNullParameter(detailActivity, "this$0");
        // The toolbar shows the app name only once the cover has scrolled away
        if (scrollY < DetailActivity.coverSize) {
            detailActivity.getBinding().toolbar.setTitle("");
            return;
        }
        // ModelObserver stores detailModel only after binding data, so scrolling past the cover
        // before then leaves the title unchanged instead of failing on null.
        DetailModel detailModel = detailActivity.detailModel;
        if (detailModel != null) {
            detailActivity.getBinding().toolbar.setTitle(detailModel.appName);
        }
    }
}
