/*
 * Styles a clickable span for ExpandableTextView text with the view's defaultColor rather than
 * linkColor and no underline; both are set after super so they replace the default link styling.
 */
package app.wear.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oplus.wearable.support.widget.ExpandableTextView;

public final class ExpandTextClickSpan extends ClickableSpan {
    public final ExpandableTextView textView;

    public ExpandTextClickSpan(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(textView.defaultColor);
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
