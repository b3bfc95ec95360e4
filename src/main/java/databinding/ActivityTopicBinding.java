/*
 * Inflates the topic page and keeps its title bar, card list, refresh layout and footer as final
 * fields. inflate is the only factory: it finds each child by id under the root and casts the root
 * to FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.market.R;
import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.scwang.smart.refresh.layout.RefreshFooterView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The views of the topic page (layout hmk_activity_topic).
 */
public final class ActivityTopicBinding implements ViewBinding {
    public final FrameLayout root;
    public final HeyBackTitleBar titleBar;
    public final RecyclerView recyclerView;
    public final RefreshLayout refreshLayout;
    public final RefreshFooterView refreshFooter;

    public ActivityTopicBinding(FrameLayout root, HeyBackTitleBar titleBar, RecyclerView recyclerView, RefreshLayout refreshLayout, RefreshFooterView refreshFooter) {
        this.root = root;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.refreshFooter = refreshFooter;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityTopicBinding inflate(LayoutInflater inflater) {
        // With a null parent, the XML root gets no layout params and is not attached, so the
        // caller must add getRoot to its window or container.
        View view = inflater.inflate(R.layout.hmk_activity_topic, null, false);
        // A missing id leaves that field null instead of failing. The casts throw
        // ClassCastException if the root is not a FrameLayout or if the refresh view is not a
        // RefreshLayout.
        return new ActivityTopicBinding((FrameLayout) view, view.findViewById(R.id.hmkTopicTitleBar), view.findViewById(R.id.hmkTopicRecyclerView), (RefreshLayout) view.findViewById(R.id.hmkTopicRefreshLayout), view.findViewById(R.id.hmkTopicRefreshFooter));
    }
}
