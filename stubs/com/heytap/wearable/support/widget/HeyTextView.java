/*
 * Stand-in for the vendor UI kit's HeyTextView (not served by any registry): a plain TextView.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeyTextView extends TextView {
    public HeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
