package app.ids;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** Lazy values and dialog display for the Java screens. */
public final class Lazies {

    public static <T> Lazy<T> lazy(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(mode, initializer);
    }

    /** Shows the dialog on the activity's fragment manager. */
    public static void show(FragmentActivity activity, DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    public static void showFragment(FragmentActivity activity, DialogFragment fragment) {
        show(activity, fragment);
    }
}
