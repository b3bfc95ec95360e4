package common;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ids.Lazies;

/**
 * Shows a dialog fragment on an activity, as Lazies.show does.
 */
public final class DialogUtils {

    public static void show(FragmentActivity activity, DialogFragment fragment) {
        Lazies.show(activity, fragment);
    }
}
