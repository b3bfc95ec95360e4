/*
 * List item showing a title and summary stacked vertically, with a switch from its layout.
 * Attributes give the texts, top and bottom padding come from dimensions before initViews, and the
 * switch is looked up once the views exist; setEnabled passes the state to it.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.wear.widget.AttrIds;

import com.heytap.wearable.market.R;

public class HeyMultipleSwitchSummaryAlone extends HeyListItem {
	public HeySwitch switchView;

	public HeyMultipleSwitchSummaryAlone(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		// Index 2 is the title and 1 the summary; the style supplies values for unset attributes.
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.progressAttrs, 0, R.style.HeyMultipleItemWithCheckBoxStyle);

		super.title = a.getString(2);
		super.summary = a.getString(1);
		a.recycle();

		setClickable(false);
		// 1 is LinearLayout.VERTICAL.
		setOrientation(1);
		Resources res = context.getResources();
		this.paddingTop = res.getDimensionPixelSize(R.dimen.hey_multiple_summary_alone_padding_top);
		this.paddingBottom = res.getDimensionPixelSize(R.dimen.hey_multiple_summary_alone_padding_bottom);

		super.initViews(context);

		this.contentTextView.setText(title);
		this.summaryTextView.setText(summary);

		this.switchView = ((HeySwitch) findViewById(R.id.single_switch));
	}

	@Override
	public void initContent(Context context) {
		((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.hey_multiple_switch_summary_alone_layout, this, true);
	}

	public HeySwitch getHeySwitch() {
		return this.switchView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// switchView is null until the constructor's lookup, so calls made before then skip it.
		if (this.switchView != null) {
			this.switchView.setEnabled(enabled);
		}
	}
}
