/*
 * Holds the views of the instant-app page, already looked up by whoever builds it, and exposes the
 * root layout so the activity can set it as its content.
 */
package binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.support.widget.HeyBackTitleBar;

/** The instant-app page (layout hmk_activity_instant). */
public final class InstantActivityBinding implements ViewBinding {
    /**
     * Root of the page, returned by getRoot.
     */
    public final ConstraintLayout rootView;
    public final TextView hmkInstantContent;
    public final ScrollView hmkInstantScrollView;
    public final HeyBackTitleBar hmkInstantTitleBar;

    /**
     * Only stores the given views; it does no lookup and no null checks.
     */
    public InstantActivityBinding(ConstraintLayout rootView, TextView hmkInstantContent, ScrollView hmkInstantScrollView, HeyBackTitleBar hmkInstantTitleBar) {
        this.rootView = rootView;
        this.hmkInstantContent = hmkInstantContent;
        this.hmkInstantScrollView = hmkInstantScrollView;
        this.hmkInstantTitleBar = hmkInstantTitleBar;
    }

    @Override
    public View getRoot() {
        // The root is the view to pass to setContentView.
        return rootView;
    }
}
