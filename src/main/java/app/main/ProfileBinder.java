/*
 * Builds HmkFragmentProfileBinding from an inflated profile layout. It looks up the four list
 * items under the root view and fails fast when any of them is absent. ProfileFragment gives the
 * singleton INSTANCE to its view-binding delegate as the function that turns the fragment's view
 * into the binding.
 */
package app.main;

import android.view.View;
import android.widget.ScrollView;

import app.databinding.HmkFragmentProfileBinding;
import app.ids.IdHelper;

import com.heytap.wearable.market.R;
import com.heytap.wearable.support.widget.HeyMultipleDefaultItem;
import com.heytap.wearable.support.widget.HeySingleDefaultItem;

public final class ProfileBinder extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public static final ProfileBinder INSTANCE = new ProfileBinder();

    public ProfileBinder() {
        // Describes the wrapped function as the one-argument static bind method of
        // HmkFragmentProfileBinding. Kotlin's function-reference equality and toString use this
        // description.
        super(1, HmkFragmentProfileBinding.class, "bind", "bind(Landroid/view/View;)Lcom/heytap/wearable/market/databinding/HmkFragmentProfileBinding;", 0);
    }

    @Override
    public Object invoke(Object arg) {
        View view = (View) arg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "p0");
        // id always holds the view currently being looked up, so a failed lookup is named in the
        // exception below. For example, if the download item exists but hmkProfileManager does
        // not, the message carries hmkProfileManager's resource name.
        int id = R.id.hmkProfileDownload;
        HeyMultipleDefaultItem heyMultipleDefaultItem = (HeyMultipleDefaultItem) IdHelper.findChildViewById(view, R.id.hmkProfileDownload);
        if (heyMultipleDefaultItem != null) {
            id = R.id.hmkProfileManager;
            HeySingleDefaultItem heySingleDefaultItem = (HeySingleDefaultItem) IdHelper.findChildViewById(view, R.id.hmkProfileManager);
            if (heySingleDefaultItem != null) {
                // The root must itself be a ScrollView. It is passed twice to the binding: once as
                // the root and once as the scrollView field the fragment later insets.
                ScrollView scrollView = (ScrollView) view;
                id = R.id.hmkProfileSettings;
                HeySingleDefaultItem heySingleDefaultItem2 = (HeySingleDefaultItem) IdHelper.findChildViewById(view, R.id.hmkProfileSettings);
                if (heySingleDefaultItem2 != null) {
                    id = R.id.hmkProfileUpgrade;
                    HeyMultipleDefaultItem heyMultipleDefaultItem2 = (HeyMultipleDefaultItem) IdHelper.findChildViewById(view, R.id.hmkProfileUpgrade);
                    if (heyMultipleDefaultItem2 != null) {
                        return new HmkFragmentProfileBinding(scrollView, heyMultipleDefaultItem, heySingleDefaultItem, scrollView, heySingleDefaultItem2, heyMultipleDefaultItem2);
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
