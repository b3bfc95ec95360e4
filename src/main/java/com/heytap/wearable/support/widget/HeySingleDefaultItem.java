/*
 * Single-line list item with a title and a primary icon, optionally followed by a minor icon.
 * initContent inflates the item layout and at once inflates its icon stub. The constructor reads
 * attributes, finds the text and icon views, and inflates the minor icon stub only when asked for.
 * It then gives the primary icon a left margin that depends on whether the minor icon exists.
 * setEnabled dims these views to 0.4 alpha when disabled.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wear.widget.AttrIds;

import com.heytap.wearable.market.R;

public class HeySingleDefaultItem extends HeySingleLineItem {
	public boolean hasMinorIcon;
	public int iconMarginLeft;
	public ImageView minorImageView;
	public ImageView primaryImageView;
	public Drawable minorDrawable;
	public Drawable primaryDrawable;

	public HeySingleDefaultItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.textAttrs, 0, 0);

		// Index 3 is the title, 1 the primary icon, 2 the minor-icon flag and 0 the minor icon,
		// which is read only when the flag is set.
		title = a.getString(3);
		primaryDrawable = a.getDrawable(1);
		hasMinorIcon = a.getBoolean(2, false);
		if (hasMinorIcon) {
			minorDrawable = a.getDrawable(0);
		}
		a.recycle();

		setClickable(false);
		// The views looked up here must already be inflated when the super constructor returns,
		// since they are used without null checks.
		this.contentTextView = ((TextView) findViewById(R.id.tv_content));
		setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
		if (hasMinorIcon) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.right_minor_icon_viewstub);
			this.minorImageView = ((ImageView) viewStub.inflate());
			this.minorImageView.setImageDrawable(this.minorDrawable);
			// The margin dimension differs with and without a minor icon and is applied to the
			// primary icon below.
			iconMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.hey_single_item_primary_image_maring_left2);
		} else {
			iconMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.hey_single_item_primary_image_maring_left1);
		}
		this.primaryImageView = ((ImageView) findViewById(R.id.right_primary_icon));
		this.primaryImageView.setImageDrawable(this.primaryDrawable);

		this.contentTextView.setText(this.title);
		LinearLayout.LayoutParams primaryIconMargin = (LinearLayout.LayoutParams) this.primaryImageView.getLayoutParams();
		primaryIconMargin.setMargins(iconMarginLeft, 0, 0, 0);
		this.primaryImageView.setLayoutParams(primaryIconMargin);
	}

	@Override
	public void initContent(Context context) {
		View.inflate(context, R.layout.hey_single_normal_item_view, this);
		ViewStub iconView = (ViewStub) findViewById(R.id.hey_icon_viewstub);
		iconView.inflate();
	}

	public ImageView getMinorImage() {
		return this.minorImageView;
	}

	public ImageView getPrimaryImage() {
		return this.primaryImageView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			this.contentTextView.setAlpha(1.0F);
			this.primaryImageView.setAlpha(1.0F);
			// minorImageView exists only when hasMinorIcon is set, so the flag guards each use.
			if (this.hasMinorIcon) {
				this.minorImageView.setAlpha(1.0F);
			}
		} else {
			this.contentTextView.setAlpha(0.4F);
			this.primaryImageView.setAlpha(0.4F);
			if (this.hasMinorIcon) {
				this.minorImageView.setAlpha(0.4F);
			}
		}
	}

	public void setTitle(String title) {
		this.contentTextView.setText(title);
	}
}
