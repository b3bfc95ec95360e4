/*
 * Supplies the tag that a TagTextView shows beside an app name: an inflated hmk_tag_instant view,
 * the hmk_instant string as suffix text, and a tap action that opens InstantActivity. bindTagView
 * only checks that its view is non-null and applies no data, so every item gets the same tag.
 */
package app.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.lifecycle.AppGlobals;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.other.InstantActivity;
import com.oplus.wearable.support.widget.TagTextView;

import kotlin.jvm.internal.Intrinsics;

public final class InstantTagProvider implements TagTextView.TagAdapter {
    public InstantTagProvider() {
    }

    @Override
    public View createTagView(View view, Context context) {
        // A view passed in is reused as is; a new one is inflated only when given null, and with a
        // null parent the layout root's own layout params are not applied.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hmk_tag_instant, null, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(this).inflate(resource, null, false)");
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
    public void bindTagView(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void onTagClick() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context from AppGlobals is not
        // an Activity.
        Intent intent = new Intent(AppGlobals.getContext(), InstantActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppGlobals.getContext().startActivity(intent);
    }
}
