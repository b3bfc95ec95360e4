/*
 * Holds the profile screen's views as fields inside a scrolling root. Download and upgrade are
 * HeyMultipleDefaultItem rows; manager and settings are HeySingleDefaultItem rows.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.support.widget.HeyMultipleDefaultItem;
import com.heytap.wearable.support.widget.HeySingleDefaultItem;

/**
 * The views of hmk_fragment_profile; the root ScrollView is also the scrollView.
 */
public final class HmkFragmentProfileBinding implements ViewBinding {
    public final ScrollView rootView;
    public final HeyMultipleDefaultItem hmkProfileDownload;
    public final HeySingleDefaultItem hmkProfileManager;
    public final ScrollView scrollView;
    public final HeySingleDefaultItem hmkProfileSettings;
    public final HeyMultipleDefaultItem hmkProfileUpgrade;

    /**
     * The constructor only stores the references and looks up or checks nothing, so the caller
     * must pass views taken from one inflated layout.
     */
    public HmkFragmentProfileBinding(ScrollView rootView, HeyMultipleDefaultItem hmkProfileDownload, HeySingleDefaultItem hmkProfileManager, ScrollView scrollView, HeySingleDefaultItem hmkProfileSettings, HeyMultipleDefaultItem hmkProfileUpgrade) {
        this.rootView = rootView;
        this.hmkProfileDownload = hmkProfileDownload;
        this.hmkProfileManager = hmkProfileManager;
        this.scrollView = scrollView;
        this.hmkProfileSettings = hmkProfileSettings;
        this.hmkProfileUpgrade = hmkProfileUpgrade;
    }

    @Override
    public View getRoot() {
        // Under the ViewBinding contract this is the view to attach, for example the view a
        // fragment's onCreateView returns.
        return rootView;
    }
}
