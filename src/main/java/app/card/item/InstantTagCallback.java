/*
 * Supplies the tag view, suffix text and click action that a TagTextView asks its adapter for. The
 * tag is inflated from hmk_tag_instant, the suffix is the hmk_instant string, and tapping the tag
 * starts InstantActivity.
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

public final class InstantTagCallback implements TagTextView.TagAdapter {

    @Override
    public View createTagView(View view, Context context) {
        // A view passed in is reused as is; inflation happens only when it is null, and without
        // attaching to a parent.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            int resource = R.layout.hmk_tag_instant;
            view = inflater.inflate(resource, null, false);
        }
        return view;
    }

    /**
     * The data argument is ignored, because the tag has no per-item content to bind.
     */
    @Override
    public void bindTagView(View view, Object data) {
    }

    @Override
    public CharSequence getSuffixText(Context context) {
        String string = context.getString(R.string.hmk_instant);
        return string;
    }

    @Override
    public void onTagClick() {
        Context context = AppGlobals.getContext();
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the global context is not an
        // Activity context.
        context.startActivity(new Intent(context, InstantActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
