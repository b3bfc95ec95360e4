/*
 * Inflates or wraps one upgrade list row: a ConstraintLayout holding an action button, an
 * expandable description, an icon and a name, all found by id in bind.
 */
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
 * One row of the upgrade list (layout hmk_item_upgrade).
 */
public final class UpgradeBinding implements ViewBinding {
    /**
     * The root is private and is read through getRoot, which returns it already typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final DownloadButton hmkItemAction;
    public final ExpandableTextView hmkItemDescribe;
    public final ImageView hmkItemIcon;
    public final TagTextView hmkItemName;

    public UpgradeBinding(ConstraintLayout rootView, DownloadButton hmkItemAction, ExpandableTextView hmkItemDescribe, ImageView hmkItemIcon, TagTextView hmkItemName) {
        this.rootView = rootView;
        this.hmkItemAction = hmkItemAction;
        this.hmkItemDescribe = hmkItemDescribe;
        this.hmkItemIcon = hmkItemIcon;
        this.hmkItemName = hmkItemName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row takes its layout params from parent and is appended only if attachToParent is
        // true, in which case parent must not be null.
        View view = inflater.inflate(R.layout.hmk_item_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static UpgradeBinding bind(View view) {
        // Each cast throws if its view has another class, and each missing id leaves that field
        // null, since the lookups are not checked.
        return new UpgradeBinding((ConstraintLayout) view, (DownloadButton) view.findViewById(R.id.hmkItemAction), (ExpandableTextView) view.findViewById(R.id.hmkItemDescribe), (ImageView) view.findViewById(R.id.hmkItemIcon), (TagTextView) view.findViewById(R.id.hmkItemName));
    }
}
