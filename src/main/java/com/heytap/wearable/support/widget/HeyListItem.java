/*
 * Base class for list rows with a title and a summary text. The constructor computes padding from
 * dimension resources and then calls the abstract initContent, where a subclass inflates its
 * layout and is expected to call initViews to apply the padding, find both text views and set the
 * background. Because initContent runs inside this constructor, subclass field initializers have
 * not run yet at that point. setEnabled fades both texts to 40 percent opacity while disabled.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.market.R;

public abstract class HeyListItem extends LinearLayout {
    public String summary;

    public int paddingBottom;

    public TextView contentTextView;

    public int paddingStart;

    public String title;

    public boolean enabled;

    public int paddingEnd;

    public int paddingTop;

    public TextView summaryTextView;

    public HeyListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(16);
        // Caches the starting state so setEnabled can skip calls that change nothing.
        enabled = isEnabled();
        setClickable(true);
        Resources resources = context.getResources();
        paddingBottom = paddingTop = resources.getDimensionPixelSize(R.dimen.hey_multiple_item_padding_vertical);
        paddingStart = resources.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        paddingEnd = resources.getDimensionPixelSize(R.dimen.hey_listitem_marging_right);
        // Must come after the padding fields are set, since initViews reads them.
        initContent(context);
    }

    /**
     * Only works after the subclass has inflated a layout with item_textview and summary_textview;
     * if either is missing, that field stays null and the setters below do nothing.
     */
    public void initViews(Context context) {
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        contentTextView = findViewById(R.id.item_textview);
        summaryTextView = findViewById(R.id.summary_textview);
        setBackground(context.getResources().getDrawable(R.drawable.hey_common_selector));
    }

    public abstract void initContent(Context context);

    public TextView getContentTextView() {
        return contentTextView;
    }

    public TextView getSummaryTextView() {
        return summaryTextView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The view's own state is always updated above; only the alpha change is skipped when the
        // cached state already matches.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (contentTextView != null) {
            contentTextView.setAlpha(enabled ? 1.0F : 0.4F);
        }
        if (summaryTextView != null) {
            summaryTextView.setAlpha(enabled ? 1.0F : 0.4F);
        }
    }

    public void setSummary(String summary) {
        if (summaryTextView != null) {
            summaryTextView.setText(summary);
        }
    }

    public void setTitle(String title) {
        if (contentTextView != null) {
            contentTextView.setText(title);
        }
    }
}
