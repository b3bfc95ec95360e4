/*
 * Fills a DialogOptions with the prompt for turning off automatic updates. It sets a message but
 * no title, so createArguments picks the content-only style 1, and both buttons keep the default
 * dismissal. The class holds no state, so the single INSTANCE can be reused for each dialog.
 */
package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Define the display structure of the dialog for turning off automatic updates
 */
public final class AutoUpgradeCloseDialogConfig extends Lambda implements Function1 {
    public static final AutoUpgradeCloseDialogConfig INSTANCE = new AutoUpgradeCloseDialogConfig();

    public AutoUpgradeCloseDialogConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;
        {
            //Content
            options.messageRes = R.string.hmk_dialog_auto_upgrade_close;
            //determine
            options.negativeRes = R.string.hmk_dialog_confirm;
            //cancel
            options.positiveRes = R.string.hmk_dialog_network_mobile_tips_cancel;
            //Button layout mode
            options.layoutRes = 1;
        }
        return Unit.INSTANCE;
    }
}
