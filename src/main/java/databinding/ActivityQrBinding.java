/*
 * Holds the QR page's views as public final fields, each set once in the constructor, and getRoot
 * returns the root layout. Nothing is inflated or looked up here.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyTextView;

/** The QR page (layout hmk_activity_qr). */
public final class ActivityQrBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ScrollView content;
    /**
     * empty and loading are ViewStubs, so their layouts exist only after the caller inflates the
     * stub. init is a plain view.
     */
    public final ViewStub empty;
    public final View init;
    public final ViewStub loading;
    public final ImageView qrImage;
    public final HeyTextView qrTitle;
    public final HeyBackTitleBar titleBar;

    /**
     * The qrIcon argument is stored in the qrImage field.
     */
    public ActivityQrBinding(ConstraintLayout root, ScrollView content, ViewStub empty, View init, ViewStub loading, ImageView qrIcon, HeyTextView qrTitle, HeyBackTitleBar titleBar) {
        this.root = root;
        this.content = content;
        this.empty = empty;
        this.init = init;
        this.loading = loading;
        this.qrImage = qrIcon;
        this.qrTitle = qrTitle;
        this.titleBar = titleBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
