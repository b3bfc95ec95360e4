/*
 * Single-text row base: the constructor makes the row clickable, sets the selector background,
 * stores padding values from the single-item dimensions and then calls the abstract initContent.
 * The padding is stored but not applied here, and contentTextView is only assigned by subclasses.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.market.R;

public abstract class HeySingleLineItem extends LinearLayout {

    public String title;

    public int paddingBottom;

    public int paddingEnd;

    public TextView contentTextView;

    public int paddingStart;

    public int paddingTop;

    public HeySingleLineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(16);
        setBackgroundResource(R.drawable.hey_common_selector);
        Resources resources = context.getResources();
        paddingBottom = paddingTop = resources.getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical);
        paddingStart = resources.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        paddingEnd = resources.getDimensionPixelSize(R.dimen.hey_content_margin_right);
        // Runs after the padding fields are set, so a subclass can apply them here.
        initContent(context);
    }

    public abstract void initContent(Context context);

    public TextView getContentTextView() {
        return contentTextView;
    }
}
