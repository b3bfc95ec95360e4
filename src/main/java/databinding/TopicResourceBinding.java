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
 * One app row of a topic or banner card (layout hmk_item_topic_resource): a root, b download button, c description, d divider, e icon, f size, g name.
 */
public final class TopicResourceBinding implements ViewBinding {
    public final BannerLayout a;
    public final DownloadButton b;
    public final TextView c;
    public final View d;
    public final ImageView e;
    public final TextView f;
    public final TagTextView g;

    public TopicResourceBinding(BannerLayout a, DownloadButton b, TextView c, View d, ImageView e, TextView f, TagTextView g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public View getRoot() {
        return a;
    }

    public static TopicResourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.hmk_item_topic_resource, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TopicResourceBinding bind(View view) {
        return new TopicResourceBinding((BannerLayout) view, (DownloadButton) view.findViewById(R.id.hmkItemAction), (TextView) view.findViewById(R.id.hmkItemDescribe), (View) view.findViewById(R.id.hmkItemDivider), (ImageView) view.findViewById(R.id.hmkItemIcon), (TextView) view.findViewById(R.id.hmkItemSize), (TagTextView) view.findViewById(R.id.hmkItemName));
    }
}
