/*
 * Wraps a home fragment view that is already inflated. It finds the refresh layout, card list and
 * footer by id under the FrameLayout root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.market.R;
import com.scwang.smart.refresh.layout.RefreshFooterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The views of hmk_fragment_home: the refresh layout, its card list and its footer.
 */
public final class HmkFragmentHomeBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final RefreshFooterView statusView;

    public HmkFragmentHomeBinding(FrameLayout rootView, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, RefreshFooterView statusView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }

    public static HmkFragmentHomeBinding bind(View view) {
        // Each findViewById result is cast to its parameter's type. A view of the wrong class
        // throws ClassCastException, and a missing id leaves that field null.
        return new HmkFragmentHomeBinding((FrameLayout) view, view.findViewById(R.id.hmkHomeRefresh), view.findViewById(R.id.hmkHomeRecyclerView), view.findViewById(R.id.hmkHomeFooter));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
