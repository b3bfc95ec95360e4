/*
 * Fills a DialogOptions for the permission dialog. The title and message give style 0, the
 * negative button carries the agree-and-continue text and the positive one carries exit. Setting
 * positiveDismiss to false makes createDialogBuilder clear dismissOnPositive, so an exit click
 * reaches onDialogPositiveClick on a StatisticsActivity host without closing the dialog.
 */
package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * The display structure of the permission dialog
 */
public final class PermissionDialogConfig extends Lambda implements Function1 {
    public static final PermissionDialogConfig INSTANCE = new PermissionDialogConfig();

    public PermissionDialogConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;
        {
            //title
            options.titleRes = R.string.hmk_dialog_permission_title;
            //Content
            options.messageRes = R.string.hmk_dialog_permission;
            //agree and continue
            options.negativeRes = R.string.hmk_dialog_agree_and_continue;
            //exit
            options.positiveRes = R.string.hmk_dialog_exit;
            // Cannot automatically eliminate
            options.positiveDismiss = false;
            //Button layout mode
            options.layoutRes = 1;
        }
        return Unit.INSTANCE;
    }
}
