/*
 * Holds every view of the app detail page as public final fields, filled once by the constructor
 * in argument order, with no inflation or lookup. Five of these views can be reached under two
 * names each, and both names hold the same object, so code using either name changes the same
 * view.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.oplus.wearable.support.widget.DownloadButton;
import com.oplus.wearable.support.widget.ExpandableTextView;
import com.oplus.wearable.support.widget.RoundImageView;
import com.oplus.wearable.support.widget.TagTextView;

/**
 * The views of the app detail page (layout hmk_activity_detail), in the order DetailActivity
 * finds them.
 */
public final class DetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final DownloadButton downloadButton;
    /**
     * describeView and extraDescText are separate ExpandableTextViews. Only describeView has a
     * second name.
     */
    public final ExpandableTextView describeView;
    public final TextView describeLabel;
    public final TextView developerText;
    public final TextView developerLabel;
    public final TextView downloadCountText;
    public final RoundImageView appIcon;
    public final ScrollView scrollView;
    public final TextView sizeText;
    public final TextView sizeLabel;
    public final Space space;
    public final TextView shortDescText;
    public final TextView onlineTimeText;
    public final TextView timeLabel;
    public final TagTextView titleTag;
    public final HeyBackTitleBar titleBar;
    public final TextView versionText;
    public final ExpandableTextView extraDescText;
    public final TextView extraDescTitle;
    public final TextView versionLabel;
    public final ViewPager viewPager;
    /**
     * hmkEmpty and hmkLoading are ViewStubs whose layouts exist only after inflation. hmkInit is
     * an ordinary view.
     */
    public final ViewStub hmkEmpty;
    public final View hmkInit;
    public final ViewStub hmkLoading;
    // The same views under the names the detail observer and scroll listener read.
    public final ScrollView contentLayout;
    public final TagTextView nameText;
    public final ExpandableTextView descText;
    public final ViewPager screenshotPager;
    public final HeyBackTitleBar toolbar;

    /**
     * The 25 parameters are assigned by position. Many of them are TextViews, so swapping two
     * TextView arguments at the call site would compile and quietly bind the wrong views.
     */
    public DetailBinding(ConstraintLayout rootView, DownloadButton downloadButton, ExpandableTextView describeView, TextView describeLabel, TextView developerText, TextView developerLabel, TextView downloadCountText, RoundImageView appIcon, ScrollView scrollView, TextView sizeText, TextView sizeLabel, Space space, TextView shortDescText, TextView onlineTimeText, TextView timeLabel, TagTextView titleTag, HeyBackTitleBar titleBar, TextView versionText, ExpandableTextView extraDescText, TextView extraDescTitle, TextView versionLabel, ViewPager viewPager, ViewStub hmkEmpty, View hmkInit, ViewStub hmkLoading) {
        this.rootView = rootView;
        this.downloadButton = downloadButton;
        this.describeView = describeView;
        this.describeLabel = describeLabel;
        this.developerText = developerText;
        this.developerLabel = developerLabel;
        this.downloadCountText = downloadCountText;
        this.appIcon = appIcon;
        this.scrollView = scrollView;
        this.sizeText = sizeText;
        this.sizeLabel = sizeLabel;
        this.space = space;
        this.shortDescText = shortDescText;
        this.onlineTimeText = onlineTimeText;
        this.timeLabel = timeLabel;
        this.titleTag = titleTag;
        this.titleBar = titleBar;
        this.versionText = versionText;
        this.extraDescText = extraDescText;
        this.extraDescTitle = extraDescTitle;
        this.versionLabel = versionLabel;
        this.viewPager = viewPager;
        this.hmkEmpty = hmkEmpty;
        this.hmkInit = hmkInit;
        this.hmkLoading = hmkLoading;
        // contentLayout is the same ScrollView as scrollView. Both fields are final and set here,
        // so they always point to one view.
        this.contentLayout = scrollView;
        // nameText is the title TagTextView, not a separate name view.
        this.nameText = titleTag;
        // descText is describeView, so extraDescText cannot be reached under this name.
        this.descText = describeView;
        // screenshotPager is the same pager as viewPager.
        this.screenshotPager = viewPager;
        // toolbar is the same bar as titleBar.
        this.toolbar = titleBar;
    }

    /**
     * Returns the ConstraintLayout passed as rootView.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
