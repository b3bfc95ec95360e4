/*
 * Holds the views of the empty and error layout, each set once by the constructor. getRoot is
 * narrowed to return ConstraintLayout, so callers get the root without a cast.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.support.widget.HeyMainTitleBar;
import com.heytap.wearable.support.widget.HeyShapeButton;

/**
 * The views of hmk_empty_view, the empty and error view behind the hmkEmpty stub.
 */
public final class EmptyViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HeyShapeButton hmkEmptyButton;
    public final ImageView hmkEmptyIcon;
    public final TextView hmkEmptyText;
    public final HeyMainTitleBar hmkEmptyTitleBar;
    /** The title bar again, under the name StatusManager reads. */
    public final HeyMainTitleBar titleBar;

    /**
     * Each argument is stored as given, with no null check.
     */
    public EmptyViewBinding(ConstraintLayout root, HeyShapeButton hmkEmptyButton, ImageView hmkEmptyIcon, TextView hmkEmptyText, HeyMainTitleBar hmkEmptyTitleBar) {
        this.root = root;
        this.hmkEmptyButton = hmkEmptyButton;
        this.hmkEmptyIcon = hmkEmptyIcon;
        this.hmkEmptyText = hmkEmptyText;
        this.hmkEmptyTitleBar = hmkEmptyTitleBar;
        // Both title bar fields are assigned from one argument, so they always hold the same view.
        // There is no second title bar.
        this.titleBar = hmkEmptyTitleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
