package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * The display structure of the dialog that asks whether to enable automatic updates
 */
public final class AutoUpgradeTipDialogConfig extends Lambda implements Function1 {
    public static final AutoUpgradeTipDialogConfig INSTANCE = new AutoUpgradeTipDialogConfig();

    public AutoUpgradeTipDialogConfig() {
        super(1);
    }

    /**
     * Message only, so style 1. Neither dismiss flag is changed, so both buttons close the dialog
     * after their callback.
     */
    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;
        {
            //Content
            options.messageRes = R.string.hmk_dialog_auto_upgrade_tib;
            //enable
            options.negativeRes = R.string.hmk_dialog_enable;
            //cancel
            options.positiveRes = R.string.hmk_dialog_network_mobile_tips_cancel;
            //Button layout mode
            options.layoutRes = 1;
        }
        return Unit.INSTANCE;
    }
}
