/*
 * Inflates or wraps a topic card header. It keeps the LinearLayout root and the title and subtitle
 * text views found by id under it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.R;

/**
 * The header of a topic card (layout hmk_item_topic_header).
 */
public final class TopicHeaderBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView subtitle;

    public TopicHeaderBinding(LinearLayout root, TextView title, TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static TopicHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params.
        // When attachToParent is true, the root is then added at the end of parent.
        View view = inflater.inflate(R.layout.hmk_item_topic_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TopicHeaderBinding bind(View view) {
        // A missing id leaves the title or subtitle null. Both are looked up only under this view.
        return new TopicHeaderBinding((LinearLayout) view, (TextView) view.findViewById(R.id.hmkItemTitle), (TextView) view.findViewById(R.id.hmkItemSubtitle));
    }
}
