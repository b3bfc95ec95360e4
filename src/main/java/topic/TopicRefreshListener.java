/*
 * Forwards the topic page's refresh-layout callbacks to its TopicViewModel: a pull calls refresh,
 * which fetches the first page again, and load-more calls loadMore. The activity's view model must
 * be a TopicViewModel for the casts to succeed.
 */
package topic;

import com.heytap.wearable.market.component.activity.topic.TopicActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Kind 0 is the pull refresh of the topic page, kind 1 its load-more.
 */
public final class TopicRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final TopicActivity activity;
    public final int kind;

    public TopicRefreshListener(TopicActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        ((TopicViewModel) activity.getViewModel()).refresh();
    }

    /**
     * loadMore returns at once while an earlier page load is still running.
     */
    @Override
    public void onLoadMore(RefreshLayout layout) {
        ((TopicViewModel) activity.getViewModel()).loadMore();
    }
}
