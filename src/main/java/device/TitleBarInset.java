package device;

import android.view.View;
import android.view.ViewGroup;

/**
 * Starts a scrolling view's content below the title bar that lies over it, while the content still
 * scrolls under the bar.
 */
public final class TitleBarInset {
    public static void apply(View view, float titleBarHeight) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + (int) titleBarHeight,
                view.getPaddingEnd(), view.getPaddingBottom());
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
    }
}
