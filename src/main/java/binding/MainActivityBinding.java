/*
 * Holds the main screen's ViewPager and its HeyPageIndicator, plus the root layout that is handed
 * to setContentView.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.heytap.wearable.support.widget.pageindicator.HeyPageIndicator;

/**
 * The views of hmk_activity_main.
 */
public final class MainActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final HeyPageIndicator hmkMainIndicator;
    public final ViewPager hmkMainViewPager;

    /**
     * Stores the views as given; looking them up happens before construction.
     */
    public MainActivityBinding(ConstraintLayout rootView, HeyPageIndicator hmkMainIndicator, ViewPager hmkMainViewPager) {
        this.rootView = rootView;
        this.hmkMainIndicator = hmkMainIndicator;
        this.hmkMainViewPager = hmkMainViewPager;
    }

    @Override
    public View getRoot() {
        // Returns the outer ConstraintLayout.
        return rootView;
    }
}
