package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * The display structure of the sale mode download dialog
 */
public final class SaleModeDialogConfig extends Lambda implements Function1 {
    public static final SaleModeDialogConfig INSTANCE = new SaleModeDialogConfig();

    public SaleModeDialogConfig() {
        super(1);
    }

    /**
     * Message only gives style 1. Both dismiss flags are false and the dialog is not cancelable,
     * so no click here closes it through DialogClickListener.
     */
    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;
        {
            // Content
            options.messageRes = R.string.hmk_dialog_sale_mode_notify;
            // Cannot automatically eliminate
            options.positiveDismiss = false;
            //exit
            options.positiveRes = R.string.hmk_dialog_exit;
            // Cannot automatically eliminate
            options.negativeDismiss = false;
            //download immediately
            options.negativeRes = R.string.hmk_dialog_download_immediately;
            //Button layout mode
            options.layoutRes = 1;
        }
        return Unit.INSTANCE;
    }
}
