/*
 * Stand-in for the vendor UI kit's HeyBackTitleBar (not served by any registry): a back button and
 * a title in a row. The title comes from app:heyTitle or setTitle; b(listener, activity) wires the
 * back button, which finishes the activity when no listener is given.
 */
package com.heytap.wearable.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.market.R;

public class HeyBackTitleBar extends LinearLayout {
    public final TextView backView;
    public final TextView titleView;

    public HeyBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        setPadding(padding, 0, padding, 0);
        float titleSize = getResources().getDimension(R.dimen.hey_title_text_size);

        backView = new TextView(context);
        backView.setText(R.string.hey_title_bar_back);
        backView.setTextColor(getResources().getColor(R.color.default_background_color));
        backView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, titleSize);
        backView.setPadding(0, padding / 2, padding / 2, padding / 2);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setSingleLine(true);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {R.attr.heyTitle});
        titleView.setText(a.getString(0));
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Wires the back button: the listener when there is one, else the activity finishes. */
    public void b(final View.OnClickListener listener, final Activity activity) {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
