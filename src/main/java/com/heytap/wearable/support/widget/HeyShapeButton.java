/*
 * Button whose background is a colour clipped to a rounded rectangle, or a shape drawable when
 * useRoundShape is off. The enabled colours live in textColor and backgroundColor. The disabled
 * state draws colours derived from them through HeyThemeUtils without overwriting the fields, so
 * enabling again restores the originals. On Wear OS the button also allows two lines with
 * auto-sized text.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.wear.widget.AttrIds;

import theme.HeyThemeUtils;

import com.heytap.wearable.market.R;

public class HeyShapeButton extends HeyButton {
	public int backgroundColor;
	public int cornerRadius;
	public int textColor;
	public boolean useRoundShape;

	public HeyShapeButton(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		// Index 1 is the corner radius, 0 the background colour and 2 the round-shape flag, with
		// defaults from resources.
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.iconAttrs, 0, 0);

		this.cornerRadius = a.getDimensionPixelOffset(1,
				context.getResources().getDimensionPixelSize(R.dimen.hey_button_default_radius));
		this.backgroundColor = a.getColor(0,
				context.getResources().getColor(R.color.default_background_color));
		this.useRoundShape = a.getBoolean(2, true);
		// 17 is Gravity.CENTER.
		setGravity(17);
		a.recycle();

		// Captured once as the enabled text colour that setEnabled returns to.
		this.textColor = getCurrentTextColor();
		if (!isEnabled()) {
			setTextColor(HeyThemeUtils.getDisabledColor(getCurrentTextColor()));
			applyBackground(HeyThemeUtils.getDisabledColor(this.backgroundColor), this.cornerRadius);
		} else {
			setHeytapBg(this.backgroundColor);
		}

		if (HeyThemeUtils.isWearOs(context)) {
			setSingleLine(false);
			setMaxLines(2);

			int dialogPaddingVer = context.getResources().getDimensionPixelOffset(R.dimen.hey_wearos_dialog_padding_ver);
			int confirmPaddingHor = context.getResources().getDimensionPixelOffset(R.dimen.hey_big_button_padding_horizontal);

			setPadding(confirmPaddingHor, dialogPaddingVer, confirmPaddingHor, dialogPaddingVer);
			// 2 is TypedValue.COMPLEX_UNIT_SP, so the preset sizes are in sp.
			setAutoSizeTextTypeUniformWithPresetSizes(context.getResources().getIntArray(R.array.hey_auto_size_text_sizes_code), 2);
			setEllipsize(null);
			setTypeface(Typeface.create("sans-serif-medium", 0));
		}
	}

	public final void applyBackground(int backgroundColor, final int cornerRadius) {
		if (this.useRoundShape) {
			setBackgroundColor(backgroundColor);
			setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					// The radius drawn is half of cornerRadius: a value of 40 px gives 20 px
					// corners.
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius / 2);
				}
			});
			setClipToOutline(true);
		} else {
			// The shape drawable ignores the given colour, so disabled colours show only with the
			// round shape.
			setBackground(getContext().getResources().getDrawable(R.drawable.hey_button_shape));
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// An unchanged state returns early, so the outline and colours are not rebuilt on every
		// call.
		if (enabled == isEnabled()) {
			return;
		}
		super.setEnabled(enabled);
		if (enabled) {
			setTextColor(this.textColor);
			applyBackground(this.backgroundColor, this.cornerRadius);
		} else {
			setTextColor(HeyThemeUtils.getDisabledColor(this.textColor));
			applyBackground(HeyThemeUtils.getDisabledColor(this.backgroundColor), this.cornerRadius);
		}
	}

	public void setHeytapBg(int backgroundColor) {
		// Stores the new enabled colour and applies it at once, even while the button is disabled.
		this.backgroundColor = backgroundColor;
		applyBackground(backgroundColor, this.cornerRadius);
	}

	public void setUseClip(boolean useRoundShape) {
		this.useRoundShape = useRoundShape;
		applyBackground(this.backgroundColor, this.cornerRadius);
	}
}
