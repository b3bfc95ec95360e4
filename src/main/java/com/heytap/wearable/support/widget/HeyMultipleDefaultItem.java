/*
 * List item with a title, a summary and up to two icons at the end. The constructor reads texts
 * and icon settings from attributes, calls initViews, fills the content and summary views, and,
 * except on Wear OS, inflates the icon stubs and sets their drawables. setEnabled dims only the
 * minor icon.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.wear.widget.AttrIds;

import theme.HeyThemeUtils;

import com.heytap.wearable.market.R;

public class HeyMultipleDefaultItem extends HeyListItem {
	public ImageView minorImageView;
	public boolean hasMinorIcon;
	public Drawable minorIconDrawable;
	public boolean hasPrimaryIcon;
	public ImageView primaryImageView;
	public Drawable primaryIconDrawable;

	public HeyMultipleDefaultItem(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.expandableTextViewAttrs, 0, 0);

		title = a.getString(5);
		summary = a.getString(4);
		// The primary icon defaults to shown; the minor icon is read only when it is, so a minor
		// icon without a primary one is ignored.
		hasPrimaryIcon = a.getBoolean(2, true);
		if (hasPrimaryIcon) {
			primaryIconDrawable = a.getDrawable(1);
			hasMinorIcon = a.getBoolean(3, false);
			if (hasMinorIcon) {
				minorIconDrawable = a.getDrawable(0);
			}
		} else {
			// Without an end icon the end padding matches the start padding; it is set before
			// initViews runs.
			paddingEnd = paddingStart;
		}
		a.recycle();

		super.initViews(context);

		// contentTextView and summaryTextView are used without checks, so initViews is expected to
		// have assigned them.
		this.contentTextView.setText(title);
		this.summaryTextView.setText(summary);

		// No icon stub is inflated on Wear OS or without a primary icon, so both icon getters
		// return null then.
		if ((!HeyThemeUtils.isWearOs(getContext())) && (hasPrimaryIcon)) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.hey_icon_viewstub);
			viewStub.inflate();

			primaryImageView = ((ImageView) findViewById(R.id.right_primary_icon));
			if (hasMinorIcon) {
				viewStub = (ViewStub) findViewById(R.id.right_minor_icon_viewstub);
				minorImageView = ((ImageView) viewStub.inflate());
				minorImageView.setImageDrawable(minorIconDrawable);
				// With both icons, the primary icon gets this distance as its left margin.
				int paddingEndDis = context.getResources().getDimensionPixelOffset(R.dimen.hey_primary_minor_distance);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) primaryImageView.getLayoutParams();
				layoutParams.setMargins(paddingEndDis, 0, 0, 0);
				primaryImageView.setLayoutParams(layoutParams);
			}
			primaryImageView.setImageDrawable(primaryIconDrawable);
		}
		setClickable(false);
	}

	@Override
	public void initContent(Context context) {
		((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.hey_multiple_default_item_layout, this, true);
	}

	public ImageView getMinorImageView() {
		return this.minorImageView;
	}

	public ImageView getPrimaryImageView() {
		return this.primaryImageView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// minorImageView stays null when its stub was never inflated; the primary icon keeps its
		// alpha either way.
		if (this.hasMinorIcon && this.minorImageView != null) {
			this.minorImageView.setAlpha(enabled ? 1.0F : 0.4F);
		}
	}

	public void setPaddingRight(int paddingRight) {
		// Only the right padding is chosen by the caller; left and vertical padding come from
		// dimensions.
		int paddingLeft = getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
		int paddingVer = getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical);
		setPadding(paddingLeft, paddingVer, paddingRight, paddingVer);
	}
}
