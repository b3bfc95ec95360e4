/*
 * Supplies the tag shown beside an instant resource's name. It provides a view inflated from the
 * instant tag layout, the localized instant suffix text, and a tap action that opens the instant
 * activity. Binding does nothing beyond the null check on the view.
 */
package app.card.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.other.InstantActivity;
import com.oplus.wearable.support.widget.TagTextView;

import app.lifecycle.AppGlobals;
import kotlin.jvm.internal.Intrinsics;

public final class InstantTagCallback2 implements TagTextView.TagAdapter {
    @Override
    public void bindTagView(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
    @Override
    public View createTagView(View view, Context context) {
        // A view passed in is reused as is. Only when none is given is a new one inflated, with no
        // parent attached.
        if (view == null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.hmk_tag_instant, null, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(this).inflate(resource, null, false)");
            return inflate;
        }
        return view;
    }
    @Override
    public CharSequence getSuffixText(Context context) {
        String string = context.getString(R.string.hmk_instant);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.hmk_instant)");
        return string;
    }
    @Override
    public void onTagClick() {
        // The global application context is not an activity, so the new-task flag is needed to
        // start an activity from it.
        AppGlobals.getContext().startActivity(new Intent(AppGlobals.getContext(), InstantActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
