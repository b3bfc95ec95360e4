/*
 * Fills a DialogOptions for the prompt to change WLAN with a title, a message and two button
 * labels; the title with no summary makes createArguments store style 0. The confirm text goes on
 * the negative button, so DialogClickListener reports it through onNegativeClick, and both buttons
 * dismiss by default.
 */
package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Define the display structure of the "Change WLAN" dialog
 */
public final class WlanTipsDialogConfig extends Lambda implements Function1 {
    public static final WlanTipsDialogConfig INSTANCE = new WlanTipsDialogConfig();

    public WlanTipsDialogConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;
        //Change WLAN
        {
            // title
            options.titleRes = R.string.hmk_wlan_tips_title;
            //Content
            options.messageRes = R.string.hmk_wlan_tips_content;
            //cancel
            options.positiveRes = R.string.hmk_wlan_tips_cancel;
            //determine
            options.negativeRes = R.string.hmk_wlan_tips_confirm;
            //Button layout mode
            options.layoutRes = 1;
        }
        return Unit.INSTANCE;
    }
}
