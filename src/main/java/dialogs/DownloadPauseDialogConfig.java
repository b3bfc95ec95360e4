/*
 * Fills a DialogOptions for the pause-download dialog with a title, a message and two button
 * labels. A title with no summary makes createArguments store style 0, the centered
 * title-and-content layout. Button layout mode 1 is stored under dialog_keyLayout, and both
 * buttons dismiss the dialog by default.
 */
package dialogs;

import com.heytap.wearable.market.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Define the display structure of the "Pause the download" dialog
 */
public final class DownloadPauseDialogConfig extends Lambda implements Function1 {
    public static final DownloadPauseDialogConfig INSTANCE = new DownloadPauseDialogConfig();

    public DownloadPauseDialogConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ResourceDialogFragment.DialogOptions options = (ResourceDialogFragment.DialogOptions) o;
        //title
        options.titleRes = R.string.hmk_dialog_download_pause_title;
        //Content
        options.messageRes = R.string.hmk_dialog_download_pause_one_app_content;
        //determine
        options.negativeRes = R.string.hmk_dialog_download_pause_confirm;
        //cancel
        options.positiveRes = R.string.hmk_dialog_download_pause_cancle;
        //Button layout mode
        options.layoutRes = 1;
        return Unit.INSTANCE;
    }
}
