/*
 * Retries a failed next-page load from the footer by swapping the error text for the loading view
 * and calling loadMore.
 */
package topic;

import android.view.View;

import com.heytap.wearable.market.component.activity.topic.TopicActivity;
import com.scwang.smart.refresh.layout.RefreshFooterView;

/**
 * A tap on the footer's error text loads the next page again.
 */
public final class TopicRetryClickListener implements View.OnClickListener {
    public final TopicActivity activity;

    public TopicRetryClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RefreshFooterView footer = activity.getBinding().refreshFooter;
        // A tap while the text is hidden, as during loading, does nothing, so the footer cannot
        // start a second load.
        if (footer.textView.getVisibility() == View.VISIBLE) {
            footer.textView.setVisibility(View.GONE);
            footer.loadingView.setVisibility(View.VISIBLE);
            ((TopicViewModel) activity.getViewModel()).loadMore();
        }
    }
}
