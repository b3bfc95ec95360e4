/*
 * Keeps two splash layouts, each set once in the constructor. getRoot returns root, not
 * splashLayout, and nothing is inflated here.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** The splash screen (layout hmk_activity_splash): its root layout alone. */
public final class ActivitySplashBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout splashLayout;

    public ActivitySplashBinding(LinearLayout root, LinearLayout splashLayout) {
        this.root = root;
        this.splashLayout = splashLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
