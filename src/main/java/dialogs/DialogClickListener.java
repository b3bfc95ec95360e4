/*
 * Routes clicks to a handler chosen by the flag fixed at construction: a resource dialog's two
 * buttons, or an expandable text view. For a button flag it passes the click to the host activity
 * only when that activity is a StatisticsActivity. It then closes the fragment if the dismissOn
 * flag for that button is true, and this happens even when there is no such activity.
 */
package dialogs;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.oplus.wearable.support.widget.ExpandableTextView;
import app.network.StatisticsActivity;

public final class DialogClickListener implements View.OnClickListener {

    // A ResourceDialogFragment for flags 0 and 1, an ExpandableTextView for flag 2
    public final Object source;
    // 0: negative button, 1: positive button, 2: expandable text toggle
    public final int flag;

    public DialogClickListener(ResourceDialogFragment source, int flag) {
        this.source = source;
        this.flag = flag;
    }

    /**
     * Fixes flag 2, so this listener always goes to the expandable-text branch.
     */
    public DialogClickListener(ExpandableTextView source) {
        this.source = source;
        this.flag = 2;
    }

    @Override
    public void onClick(View v) {
        switch (this.flag) {
            case 0: {
                ResourceDialogFragment fragment = (ResourceDialogFragment) this.source;
                //Callback cancel state
                StatisticsActivity activity = null;
                // getActivity can be null once the fragment is detached; instanceof then fails,
                // activity stays null and the callback is skipped.
                FragmentActivity hostActivity = fragment.getActivity();
                if (hostActivity instanceof StatisticsActivity) {
                    activity = (StatisticsActivity) hostActivity;
                }
                if (activity != null) {
                    fragment.onNegativeClick(activity);
                }
                //Determine whether to disappear
                if (fragment.dismissOnNegative) {
                    fragment.dismiss();
                }
                break;
            }
            case 1: {
                ResourceDialogFragment fragment = (ResourceDialogFragment) this.source;
                //Callback confirmation status
                StatisticsActivity activity = null;
                FragmentActivity hostActivity = fragment.getActivity();
                if (hostActivity instanceof StatisticsActivity) {
                    activity = (StatisticsActivity) hostActivity;
                }

                if (activity != null) {
                    fragment.onPositiveClick(activity);
                }
                //Determine whether to disappear
                if (fragment.dismissOnPositive) {
                    fragment.dismiss();
                    break;
                }
                break;
            }
            // Any flag other than 0 or 1 lands here and casts source to ExpandableTextView, so the
            // fragment constructor must only be given 0 or 1.
            default:
                ExpandableTextView.handleClick((ExpandableTextView) this.source, v);
                break;
        }
    }
}
