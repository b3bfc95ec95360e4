/*
 * Pager adapter that shows one page per screenshot URL in detailModel and loads each URL into the
 * page's image view with Glide. Pages removed by destroyItem go into recycledViews, and
 * instantiateItem takes from there before it inflates a new layout. Because getItemPosition
 * returns POSITION_NONE for every page, assigning a new detailModel and then calling
 * notifyDataSetChanged rebuilds all visible pages.
 */
package app.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import app.ids.IdHelper;
import app.network.StatisticsActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailModel;
import com.oplus.wearable.support.widget.RoundImageCorner;
import com.oplus.wearable.support.widget.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DetailPagerAdapter extends PagerAdapter {

    public DetailModel detailModel;
    /**
     * Pool of detached page roots; destroyItem adds at the tail and instantiateItem takes from the
     * head, so the oldest released view is reused first.
     */
    public final LinkedList<View> recycledViews = new LinkedList<>();

    public DetailPagerAdapter(StatisticsActivity activity) {
        new WeakReference<>(activity);
    }

    @Override
    public int getCount() {
        // A null model or a null screenshot list both give zero pages.
        List<String> screenshots = detailModel == null ? null : detailModel.screenshots;
        return screenshots == null ? 0 : screenshots.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewRoot = recycledViews.pollFirst();
        if (viewRoot == null) {
            View root = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.hmk_activity_detail_item, container, false);
            ConstraintLayout binding = null;
            // The inflated layout must contain both the corner view and the icon view; if either
            // is absent, inflation fails with a NullPointerException that names the missing
            // resource id.
            if ((RoundImageCorner) IdHelper.findViewByIdRecursive(root, R.id.hmkItemResourceCorner)
                    != null) {
                if ((RoundImageView) IdHelper.findViewByIdRecursive(root,
                        R.id.hmkItemResourceIcon) != null) {
                    binding = (ConstraintLayout) root;
                }
                else {
                    throw new NullPointerException(
                            "Missing required view with ID: ".concat(root.
                                    getResources().getResourceName(R.id.hmkItemResourceIcon)));
                }
            }
            else {
                throw new NullPointerException("Missing required view with ID: ".concat(
                        root.getResources().getResourceName(R.id.hmkItemResourceCorner)));
            }
            viewRoot = binding;
        }
        container.addView(viewRoot);

        ImageView icon = viewRoot.findViewById(R.id.hmkItemResourceIcon);
        String url = null;
        DetailModel model = this.detailModel;
        if (model != null) {
            List<String> screenshots = model.screenshots;
            if (screenshots != null) {
                // getOrNull returns null for an out-of-range position, so a list that shrank since
                // getCount was read leaves the page without an image.
                url = CollectionsKt.getOrNull(screenshots, position);
            }
        }
        if (url != null) {
            ((RequestBuilder) Glide.with(icon).load(url).centerCrop()).into(icon);
        }
        return viewRoot;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        View view = (View) object;
        container.removeView(view);
        // The click listener is cleared before pooling so that a reused page keeps no handler from
        // its earlier position.
        view.setOnClickListener(null);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as changed makes the pager destroy and re-create pages on each data
        // change, which sends them through the recycle pool.
        return POSITION_NONE;
    }
}
