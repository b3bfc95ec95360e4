/*
 * Builds a non-cancelable dialog from resource ids packed into the fragment's arguments Bundle. A
 * Function1 fills a DialogOptions, and createArguments turns it into the Bundle. onCreateDialog
 * later reads the Bundle back through createDialogBuilder to set texts, button listeners, button
 * mode and one of three layouts. Button clicks go through DialogClickListener to onNegativeClick
 * or onPositiveClick, which notify the host StatisticsActivity, and the dismissOn fields taken
 * from the Bundle decide whether a click also closes the dialog. Arguments must be set before the
 * dialog is created, or creation throws.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.heytap.wearable.market.R;
import com.heytap.wearable.support.widget.HeyDialog;
import kotlin.jvm.functions.Function1;
import app.lifecycle.AppGlobals;
import app.network.StatisticsActivity;
import kotlin.Unit;

public abstract class ResourceDialogFragment extends DialogFragment {

    public static final int DEFAULT_FLAG;
    /**
     * Read by DialogClickListener after a click; createDialogBuilder overwrites both flags from
     * the arguments, defaulting to true when a key is absent.
     */
    public boolean dismissOnNegative = true;
    public boolean dismissOnPositive = true;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Runs block on fresh options and keeps only non-zero resource ids, so an unset text leaves
     * its key absent and resolveText returns null for it. The layout mode and both dismiss flags
     * are always written.
     */
    public static final Bundle createArguments(Function1<? super DialogOptions, Unit> block) {
        Bundle bundle = new Bundle();
        DialogOptions options = new DialogOptions();
        block.invoke(options);
        if (options.titleRes != 0) {
            bundle.putInt("dialog_keyTitleRes", options.titleRes);
        }
        if (options.messageRes != 0) {
            bundle.putInt("dialog_keyMessageRes", options.messageRes);
        }

        if (options.summaryRes != 0) {
            bundle.putInt("dialog_keySummaryRes", options.summaryRes);
        }

        if (options.negativeRes != 0) {
            bundle.putInt("dialog_keyNegativeRes", options.negativeRes);
        }
        if (options.positiveRes != 0) {
            bundle.putInt("dialog_keyPositiveRes", options.positiveRes);
        }
        bundle.putInt("dialog_keyLayout", options.layoutRes);
        bundle.putBoolean("dialog_keyNegativeDismiss", options.negativeDismiss);
        bundle.putBoolean("dialog_keyPositiveDismiss", options.positiveDismiss);
        //Store the style type
        if (options.summaryRes != 0) {
            bundle.putInt("dialog_keyStyle", 2);
        } else if (options.titleRes != 0) {
            bundle.putInt("dialog_keyStyle", 0);
        } else {
            bundle.putInt("dialog_keyStyle", 1);
        }
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        return createDialogBuilder().create();
    }

    /**
     * A resource id under keyRes wins over a literal string under key; with neither present the
     * result is null and the caller leaves that part unset.
     */
    public final String resolveText(Bundle arguments, String keyRes, String key) {
        String value;
        int res = arguments.getInt(keyRes, 0);
        if (res != 0) {
            value = AppGlobals.getString2(res);
        } else {
            value = arguments.getString(key);
        }
        return value;
    }

    public HeyDialog.Builder createDialogBuilder() {
        HeyDialog.Builder builder = null;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.dismissOnNegative = arguments.getBoolean("dialog_keyNegativeDismiss", true);
            this.dismissOnPositive = arguments.getBoolean("dialog_keyPositiveDismiss", true);
            builder = new HeyDialog.Builder(this.requireContext());
            //Setting Title
            String title = resolveText(arguments, "dialog_keyTitleRes", "dialog_keyTitle");
            if (title != null) {
                builder.params.title = title;
            }
            //Setting Content
            String message = resolveText(arguments, "dialog_keyMessageRes", "dialog_keyMessage");
            if (message != null) {
                builder.params.message = message;
            }
            //Setting Summary
            String summary = resolveText(arguments, "dialog_keySummaryRes", "dialog_keySummary");
            if (summary != null) {
                builder.params.summary = summary;
            }
            //Set the cancel button
            String negative = resolveText(arguments, "dialog_keyNegativeRes", "dialog_keyNegative");
            if (negative != null) {
                DialogClickListener listener = new DialogClickListener(this, 0);
                builder.params.negativeText = negative;
                builder.params.negativeListener = listener;
            }
            //Set the Sure button
            String positive = resolveText(arguments, "dialog_keyPositiveRes", "dialog_keyPositive");
            if (positive != null) {
                DialogClickListener listener = new DialogClickListener(this, 1);
                builder.params.positiveText = positive;
                builder.params.positiveListener = listener;
            }
            builder.params.cancelable = false;
            //Get the type of layout
            int layout = arguments.getInt("dialog_keyLayout", 0);
            builder.params.buttonMode = layout;
            //Get the styling type
            int style = arguments.getInt("dialog_keyStyle", 1);
            if (style == 0) {
                //Title + content in the center
                builder.params.layoutRes = R.layout.hey_title_content_layout;
                builder.params.contentPosition = 0;
            } else if (style == 1) {
                //content
                builder.params.layoutRes = R.layout.hey_content_layout;
                builder.params.contentPosition = 1;
            } else if (style == 2) {
                //content  + protocol
                builder.params.layoutRes = R.layout.hey_protocol_layout;
                builder.params.contentPosition = 2;
            }
        }
        // builder is only null when getArguments returned null, so showing this fragment without
        // arguments fails here.
        if (builder != null) {
            return builder;
        } else {
            throw new RuntimeException("DialogFragment arguments error");
        }
    }

    // cancel
    public void onNegativeClick(StatisticsActivity activity2) {
        // The activity receives this fragment as the dialog whose button was clicked.
        activity2.onDialogNegativeClick(this);
    }

    //determine
    public void onPositiveClick(StatisticsActivity activity2) {
        activity2.onDialogPositiveClick(this);
    }

    /**
     * Plain holder filled by a config function; zero in a resource field means unset, since
     * createArguments skips zeros.
     */
    public static final class DialogOptions {
        public int titleRes;
        public int messageRes;
        public int summaryRes;
        public int negativeRes;
        public int positiveRes;
        // Stored under "dialog_keyLayout" and used as the button layout mode
        public int layoutRes;
        // Default automatic dismissal
        public boolean negativeDismiss = true;
        // Default automatic dismissal
        public boolean positiveDismiss = true;

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public void setMessageRes(int messageRes) {
            this.messageRes = messageRes;
        }

        public void setNegativeRes(int negativeRes) {
            this.negativeRes = negativeRes;
        }

        public void setPositiveRes(int positiveRes) {
            this.positiveRes = positiveRes;
        }

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        /**
         * The arguments that createArguments stores for these options.
         */
        public Bundle createBundle() {
            // Copies every field into the options that createArguments creates, including
            // summaryRes, which has no setter, so the Bundle matches these options exactly.
            return createArguments(options -> {
                options.titleRes = titleRes;
                options.messageRes = messageRes;
                options.summaryRes = summaryRes;
                options.negativeRes = negativeRes;
                options.positiveRes = positiveRes;
                options.layoutRes = layoutRes;
                options.negativeDismiss = negativeDismiss;
                options.positiveDismiss = positiveDismiss;
                return Unit.INSTANCE;
            });
        }
    }
}
