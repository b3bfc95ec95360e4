/*
 * Inflates or wraps a banner card view and keeps its FrameLayout root and its image. inflate
 * always ends in bind, so both paths fill the fields the same way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.R;

/**
 * A banner image card (layout hmk_item_banner).
 */
public final class BannerBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView image;

    public BannerBinding(FrameLayout root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the view the parent's layout params.
        // When attachToParent is true, the view is then appended to parent, which must not be
        // null.
        View view = inflater.inflate(R.layout.hmk_item_banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BannerBinding bind(View view) {
        // The image is found by id under the root. A missing id gives a null field.
        return new BannerBinding((FrameLayout) view, (ImageView) view.findViewById(R.id.hmkItemImage));
    }
}
