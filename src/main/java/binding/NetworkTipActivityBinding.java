/*
 * Holds the views of the mobile-data tip screen: a title bar, a RadioGroup and five radio buttons
 * numbered 0 to 4, plus the root layout.
 */
package binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.support.widget.HeyBackTitleBar;

/** The mobile-data tip screen (layout hmk_activity_network_tib). */
public final class NetworkTipActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The group of the five buttons. In a RadioGroup, checking one button unchecks the others, so
     * at most one option is selected at a time.
     */
    public final RadioGroup hmkNetworkTibRadio;
    /**
     * Each button has its own field, so callers can check or read any one of them directly without
     * searching the group.
     */
    public final RadioButton hmkNetworkTibRadio0;
    public final RadioButton hmkNetworkTibRadio1;
    public final RadioButton hmkNetworkTibRadio2;
    public final RadioButton hmkNetworkTibRadio3;
    public final RadioButton hmkNetworkTibRadio4;
    public final HeyBackTitleBar hmkNetworkTibTitleBar;

    /**
     * Stores the views as given, without lookup or checks. The argument order must match the field
     * order: root, group, buttons 0 to 4, title bar.
     */
    public NetworkTipActivityBinding(ConstraintLayout rootView, RadioGroup hmkNetworkTibRadio, RadioButton hmkNetworkTibRadio0, RadioButton hmkNetworkTibRadio1, RadioButton hmkNetworkTibRadio2, RadioButton hmkNetworkTibRadio3, RadioButton hmkNetworkTibRadio4, HeyBackTitleBar hmkNetworkTibTitleBar) {
        this.rootView = rootView;
        this.hmkNetworkTibRadio = hmkNetworkTibRadio;
        this.hmkNetworkTibRadio0 = hmkNetworkTibRadio0;
        this.hmkNetworkTibRadio1 = hmkNetworkTibRadio1;
        this.hmkNetworkTibRadio2 = hmkNetworkTibRadio2;
        this.hmkNetworkTibRadio3 = hmkNetworkTibRadio3;
        this.hmkNetworkTibRadio4 = hmkNetworkTibRadio4;
        this.hmkNetworkTibTitleBar = hmkNetworkTibTitleBar;
    }

    @Override
    public View getRoot() {
        // Returns the root so the activity can pass it to setContentView.
        return rootView;
    }
}
