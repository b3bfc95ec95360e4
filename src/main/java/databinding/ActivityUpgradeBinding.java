/*
 * Holds the upgrade page's views as public final fields, each set once by the constructor, and
 * getRoot returns the root layout. The class inflates nothing and looks nothing up, so the caller
 * must pass views already found in that layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.support.widget.HeyBackTitleBar;

/**
 * The views of hmk_activity_upgrade: the list, and the icon and hint shown when it is empty.
 */
public final class ActivityUpgradeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView emptyIcon;
    public final RecyclerView recyclerView;
    public final TextView emptyHint;
    public final HeyBackTitleBar titleBar;

    /**
     * Each argument is stored as given, with no null check.
     */
    public ActivityUpgradeBinding(ConstraintLayout rootView, ImageView emptyIcon, RecyclerView recyclerView, TextView emptyHint, HeyBackTitleBar titleBar) {
        this.rootView = rootView;
        this.emptyIcon = emptyIcon;
        this.recyclerView = recyclerView;
        this.emptyHint = emptyHint;
        this.titleBar = titleBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
