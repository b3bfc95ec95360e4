/*
 * Stand-in for the vendor UI kit's dot click handler of HeyPageIndicator (the name is the one the
 * app's code imports): a click on dot `position` goes to the indicator's listener.
 */
package com.heytap.wearable.support.widget.pageindicator;

import android.view.View;

public final class a_2 implements View.OnClickListener {
    public final HeyPageIndicator indicator;
    public final int position;

    public a_2(HeyPageIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (indicator.dotClickListener != null) {
            indicator.dotClickListener.onClick(position);
        }
    }
}
