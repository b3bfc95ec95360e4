/*
 * Inflates or wraps one app row whose root is a BannerLayout, and finds its action button,
 * description, size, icon, divider and name by id. The root field is private, so it is read
 * through getRoot, whose return type is narrowed to BannerLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.widget.BannerLayout;
import com.oplus.wearable.support.widget.DownloadButton;
import com.oplus.wearable.support.widget.TagTextView;

/**
 * One app row of a topic or banner card (layout hmk_item_topic_resource).
 */
public final class TopicResourceBinding implements ViewBinding {
    private final BannerLayout rootView;
    public final DownloadButton hmkItemAction;
    public final TextView hmkItemDescribe;
    /**
     * The divider is kept as a plain View, so only View members such as visibility can be reached
     * through it.
     */
    public final View hmkItemDivider;
    public final ImageView hmkItemIcon;
    public final TextView hmkItemSize;
    public final TagTextView hmkItemName;

    public TopicResourceBinding(BannerLayout rootView, DownloadButton hmkItemAction, TextView hmkItemDescribe, View hmkItemDivider, ImageView hmkItemIcon, TextView hmkItemSize, TagTextView hmkItemName) {
        this.rootView = rootView;
        this.hmkItemAction = hmkItemAction;
        this.hmkItemDescribe = hmkItemDescribe;
        this.hmkItemDivider = hmkItemDivider;
        this.hmkItemIcon = hmkItemIcon;
        this.hmkItemSize = hmkItemSize;
        this.hmkItemName = hmkItemName;
    }

    @Override
    public BannerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating against parent without attaching gives the row the parent's layout params. When
     * attachToParent is true, the row is appended to parent, which must then not be null.
     */
    public static TopicResourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.hmk_item_topic_resource, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TopicResourceBinding bind(View view) {
        // bind passes the views in constructor order: action, describe, divider, icon, size, name.
        // describe and size are both TextViews, so swapping them would compile unnoticed. Each
        // cast throws if its view has another class, and each missing id gives null.
        return new TopicResourceBinding((BannerLayout) view, (DownloadButton) view.findViewById(R.id.hmkItemAction), (TextView) view.findViewById(R.id.hmkItemDescribe), view.findViewById(R.id.hmkItemDivider), (ImageView) view.findViewById(R.id.hmkItemIcon), (TextView) view.findViewById(R.id.hmkItemSize), (TagTextView) view.findViewById(R.id.hmkItemName));
    }
}
