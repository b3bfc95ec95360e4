/*
 * Inflates or wraps a banner header whose root is itself a BannerLayout. That one field is also
 * what getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.widget.BannerLayout;

/**
 * The background image on top of a banner card (layout hmk_item_banner_header).
 */
public final class BannerHeaderBinding implements ViewBinding {
    public final BannerLayout banner;

    public BannerHeaderBinding(BannerLayout banner) {
        this.banner = banner;
    }

    @Override
    public View getRoot() {
        return banner;
    }

    public static BannerHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view takes its layout params from parent and is appended to parent only if
        // attachToParent is true.
        View view = inflater.inflate(R.layout.hmk_item_banner_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BannerHeaderBinding bind(View view) {
        // No lookup happens here, only a cast, which throws if the view is not a BannerLayout.
        return new BannerHeaderBinding((BannerLayout) view);
    }
}
