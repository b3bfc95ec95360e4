package app.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.lifecycle.AppGlobals;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.other.InstantActivity;
import com.oplus.wearable.support.widget.TagTextView;

import l1.f_2;

/**
 * Adds a fixed "instant" tag after the text, and a tap on it opens InstantActivity.
 */
public final class InstantTagProvider implements TagTextView.TagAdapter {
    public InstantTagProvider() {
    }

    @Override
    public View createTagView(View view, Context context) {
        // A passed view is reused as is. A new one is inflated without a parent, so root layout
        // params from XML are not applied.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hmk_tag_instant, null, false);
            f_2.d(view, "from(this).inflate(resource, null, false)");
        }
        return view;
    }

    @Override
    public CharSequence getSuffixText(Context context) {
        String string = context.getString(R.string.hmk_instant);
        f_2.d(string, "context.getString(R.string.hmk_instant)");
        return string;
    }

    @Override
    public void bindTagView(View view, Object obj) {
        // Nothing to bind, because the tag view has no per-item data.
        f_2.e(view, "view");
    }

    @Override
    public void onTagClick() {
        Intent intent = new Intent(AppGlobals.getContext(), InstantActivity.class);
        AppGlobals.getContext().startActivity(intent);
    }
}
