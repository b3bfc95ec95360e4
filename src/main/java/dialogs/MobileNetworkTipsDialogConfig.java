package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 *
 * Define the structure of the "Switch to mobile network" dialog
 *
 */
public final class MobileNetworkTipsDialogConfig extends Lambda implements Function1 {
     public static final MobileNetworkTipsDialogConfig INSTANCE = new MobileNetworkTipsDialogConfig();

     public MobileNetworkTipsDialogConfig() {
        super(1);
    }

    /**
     * Only a title is set, so style 0 is used and the message stays unset. Both buttons keep their
     * default dismissal.
     */
    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;

        //switch to mobile network
        {
            // title
            options.titleRes = R.string.hmk_dialog_network_mobile_tips_title;
            //cancel
            options.positiveRes = R.string.hmk_dialog_network_mobile_tips_cancel;
            //determine
            options.negativeRes = R.string.hmk_dialog_network_mobile_tips_confirm;
            //Button layout mode
            options.layoutRes = 1;
        }
        return Unit.INSTANCE;
    }
}
