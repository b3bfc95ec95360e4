/*
 * Inflates or wraps a footer whose root is a BannerLayout holding one button. getRoot returns the
 * banner, not the button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.widget.BannerLayout;
import com.heytap.wearable.support.widget.HeyShapeButton;

/**
 * The footer of a topic or banner card with its button (layout hmk_item_topic_footer).
 */
public final class TopicFooterBinding implements ViewBinding {
    public final HeyShapeButton button;
    public final BannerLayout banner;

    public TopicFooterBinding(HeyShapeButton button, BannerLayout banner) {
        this.button = button;
        this.banner = banner;
    }

    @Override
    public View getRoot() {
        return banner;
    }

    public static TopicFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view takes its layout params from parent and is appended only if attachToParent is
        // true, in which case parent must not be null.
        View view = inflater.inflate(R.layout.hmk_item_topic_footer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TopicFooterBinding bind(View view) {
        // The button is found by id under the root, and a missing id gives a null button. The root
        // cast throws if the layout's root is not a BannerLayout.
        return new TopicFooterBinding((HeyShapeButton)
 view.findViewById(R.id.hmkItemButton), (BannerLayout) view);
    }
}
