package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.R;
import com.oplus.wearable.support.widget.DownloadButton;
import com.oplus.wearable.support.widget.ExpandableTextView;
import com.oplus.wearable.support.widget.TagTextView;

/**
 * One row of the upgrade list (layout hmk_item_upgrade): a root, b download button, c version notes, d icon, e name.
 */
public final class UpgradeBinding implements ViewBinding {
    public final ConstraintLayout a;
    public final DownloadButton b;
    public final ExpandableTextView c;
    public final ImageView d;
    public final TagTextView e;

    public UpgradeBinding(ConstraintLayout a, DownloadButton b, ExpandableTextView c, ImageView d, TagTextView e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public View getRoot() {
        return a;
    }

    public static UpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.hmk_item_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static UpgradeBinding bind(View view) {
        return new UpgradeBinding((ConstraintLayout) view, (DownloadButton) view.findViewById(R.id.hmkItemAction), (ExpandableTextView) view.findViewById(R.id.hmkItemDescribe), (ImageView) view.findViewById(R.id.hmkItemIcon), (TagTextView) view.findViewById(R.id.hmkItemName));
    }
}
