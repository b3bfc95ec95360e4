/*
 * Title bar that inflates a default layout holding a title text and, when asked, a clock. The
 * constructor reads the title and a clock flag from attributes, sets the title and horizontal
 * padding, and inflates the clock stub only when the flag is set; setTextClockVisible can inflate
 * it later or toggle it.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import app.wear.widget.AttrIds;

import com.heytap.wearable.market.R;

public class HeyMainTitleBar extends LinearLayout {
  public boolean clockVisible;
  public String title;
  public TextView titleTextView;
  public TextClock textClock;

  public HeyMainTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.expandableTextAttrs,  0,  0);
    // In this attribute array index 3 holds the title and index 1 the clock flag.
    this.title = typedArray.getString(3);
    this.clockVisible = typedArray.getBoolean(1, false);
    typedArray.recycle();
    View.inflate(context, R.layout.hey_default_title_bar, this);
    int i = context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
    this.titleTextView = ((TextView)findViewById(R.id.main_text));
    this.titleTextView.setText(this.title);
    setPadding(i, 0, i, 0);
    if (this.clockVisible) {
      i = context.getResources().getDimensionPixelSize(R.dimen.hey_title_clock_paddingtop);
      // A ViewStub inflates only once; keeping the clock in textClock means the stub is never
      // looked up again.
      this.textClock = ((TextClock)((ViewStub)findViewById(R.id.clock_stub)).inflate());
      this.textClock.setPadding(0, i, 0, 0);
      // Style 1 is Typeface.BOLD.
      this.textClock.setTypeface(Typeface.create("sys-sans-en", 1));
    }
  }

  public TextView getTitleTextView() {
    return this.titleTextView;
  }

  public void setTextClockVisible(boolean visible) {
    if (this.textClock == null) {
      // The clock stub is only inflated on first request to show it
      if (!visible) {
        return;
      }
      int i = getContext().getResources().getDimensionPixelSize(R.dimen.hey_title_clock_paddingtop);
      this.textClock = ((TextClock)((ViewStub)findViewById(R.id.clock_stub)).inflate());
      this.textClock.setPadding(0, i, 0, 0);
      this.textClock.setTypeface(Typeface.create("sys-sans-en", 1));
      // A freshly inflated clock is already visible, so no visibility change is needed.
      return;
    }
    TextClock clock = this.textClock;
    int i;
    // 0 is VISIBLE and 8 is GONE, so a hidden clock takes no space.
    if (visible) {
      i = 0;
    } else {
      i = 8;
    }
    clock.setVisibility(i);
  }

  public void setTitle(String title) {
    this.titleTextView.setText(title);
  }
}
