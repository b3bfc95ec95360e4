package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * The display structure of the privacy policy dialog
 */
public final class PrivacyDialogConfig extends Lambda implements Function1 {
     public static final PrivacyDialogConfig INSTANCE = new PrivacyDialogConfig();

     public PrivacyDialogConfig() {
        super(1);
    }

    /**
     * Title plus summary gives style 2, the protocol layout, since summary takes precedence over
     * title. Only the exit button keeps the dialog open.
     */
    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;
        {
            //title
            options.titleRes = R.string.hmk_dialog_privacy_title;
            //Summary, shown with the protocol layout
            options.summaryRes= R.string.hmk_dialog_privacy_describe;
            //agree
            options.negativeRes = R.string.hmk_dialog_agree;
            // Cannot automatically eliminate
            options.positiveDismiss = false;
            //refuse
            options.positiveRes = R.string.hmk_dialog_exit;
            //Button layout mode
            options.layoutRes = 1;
        }

        return Unit.INSTANCE;
    }
}
