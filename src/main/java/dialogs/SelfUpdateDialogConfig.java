package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Define the display structure of the self-upgrade prompt dialog
 */
public final class SelfUpdateDialogConfig extends Lambda implements Function1 {
    public static final SelfUpdateDialogConfig INSTANCE = new SelfUpdateDialogConfig();

    public SelfUpdateDialogConfig() {
        super(1);
    }

    /**
     * Title and message give style 0, and both buttons keep the default dismissal. createArguments
     * ignores the returned Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;

        {
            // title
            options.titleRes = R.string.hmk_dialog_self_update_title;
            //Content
            options.messageRes = R.string.hmk_dialog_self_update_content;
            //determine
            options.negativeRes = R.string.hmk_dialog_self_update_confirms;
            //cancel
            options.positiveRes = R.string.hmk_dialog_self_update_cancel;
            //Button layout mode
            options.layoutRes = 1;
        }
        return Unit.INSTANCE;
    }
}
