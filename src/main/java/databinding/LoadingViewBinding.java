/*
 * Wraps the view inflated from the loading stub. bind only casts it to ConstraintLayout and looks
 * up no children, so getRoot returns the same view that was passed in.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The view of hmk_loading_view, the loading view behind the hmkLoading stub.
 */
public final class LoadingViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public LoadingViewBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static LoadingViewBinding bind(View view) {
        return new LoadingViewBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
