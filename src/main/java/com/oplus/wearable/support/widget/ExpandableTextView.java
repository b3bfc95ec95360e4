/*
 * Text view that shortens text longer than maxLines, once its width is known. The collapsed form
 * ends in an ellipsis and a clickable expand label, and the expanded form ends in a collapse
 * label. setText stores the content and calls ellipsize when the width is known, and onMeasure
 * rebuilds both forms whenever the measured width changes. A click toggles expanded, swaps which
 * prepared form is shown and tells the listener. For a detail page the listener reports the state;
 * for an upgrade card it records the state per app.
 */
package com.oplus.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.room.d_2;

import app.card.item.UpgradeCard;

import kotlin.text.CharsKt;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.activity.detail.DetailModel;
import com.heytap.wearable.market.component.card.model.UpgradeModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import dialogs.DialogClickListener;

import app.lifecycle.AppGlobals;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;

import report.ReportParams;

import report.ReportExecutor;
import report.ReportTask;

import app.wear.widget.CollapseTextClickSpan;
import app.wear.widget.ExpandTextClickSpan;

public final class ExpandableTextView extends AppCompatTextView {

    /**
     * Number of lines shown before collapsing; styled attribute 4 can override it.
     */
    public int maxLines = 3;
    public String expandText = "展开";
    public String collapseText = "收起";
    public int defaultColor;
    /**
     * Both colors start from the same parsed value, and attributes can then override each of them
     * separately.
     */
    public int linkColor = defaultColor = Color.parseColor("#FF268EFF");
    public BufferType bufferType;
    /**
     * Last text passed to setText, kept so that a width change can rebuild both forms from it.
     */
    public CharSequence content;
    /**
     * These builders are reused: every ellipsize run clears and refills them rather than
     * allocating new ones.
     */
    public SpannableStringBuilder collapsedText = new SpannableStringBuilder();
    public SpannableStringBuilder expandedText = new SpannableStringBuilder();
    /**
     * Survives rebuilds, so a new width keeps whichever form the user chose.
     */
    public boolean expanded;
    /**
     * Width in pixels. Zero means the view has not been laid out yet, and in that state setText
     * shows the raw text.
     */
    public int viewWidth;

    public interface ExpandableListener {
    }

    public ExpandableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Without attributes, the field defaults above stay in effect.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes =
                    getContext().obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView, 0, 0);
            Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "getContext().obtainStyle…tyleAttr, 0\n            )");

            defaultColor =
                    obtainStyledAttributes.getColor(2, defaultColor);
            String string = obtainStyledAttributes.getString(3);
            if (string != null) {
                expandText = string;
            }
            linkColor = obtainStyledAttributes.getColor(0, linkColor);

            String string2 = obtainStyledAttributes.getString(1);
            if (string2 != null) {
                collapseText = string2;
            }

            maxLines = obtainStyledAttributes.getInt(4, maxLines);
            obtainStyledAttributes.getBoolean(5, true);
            obtainStyledAttributes.recycle();
        }
        // Clicking starts disabled. ellipsize turns it on only when the text actually needs
        // collapsing.
        setOnClickListener(new DialogClickListener(this));
        setClickable(false);
    }

    /**
     * Goes through superSetText, not the overridden setText, because the override would replace
     * content with the shown form and break later rebuilds.
     */
    public static void handleClick(ExpandableTextView textView, View view) {
        textView.expanded = !textView.expanded;
        if (textView.expanded) {
            textView.superSetText(textView.expandedText, textView.bufferType);
        } else {
            textView.superSetText(textView.collapsedText, textView.bufferType);
        }
        ExpandableListener expandableListener = textView.getExpandableListener();
        if (expandableListener != null) {
            // The listener receives 1 for expanded and 0 for collapsed.
            int state = textView.expanded ? 1 : 0;
            d_2 listener = (d_2) expandableListener;
            // Case 1 casts listener.b to DetailActivity and reports the event; every other value
            // casts it to UpgradeCard.
            switch (listener.a) {
                case 1: {
                    DetailActivity detailActivity = (DetailActivity) listener.b;
                    Object tag = textView.getTag(R.id.hmkItemData);
                    DetailModel detailModel = tag instanceof DetailModel ? (DetailModel) tag : null;
                    // Without a DetailModel in the hmkItemData tag, nothing is reported.
                    if (detailModel == null) {
                        break;
                    }
                    StatisticsInfo statisticsInfo = detailActivity.getStatisticsInfo();
                    Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");
                    ReportParams reportParams = statisticsInfo.toReportParams();
                    reportParams.setPageId(detailModel.pageId);
                    reportParams.setPositionInPage(detailModel.positionInPage);
                    reportParams.setCardId(detailModel.cardId);
                    reportParams.setPositionInCard(detailModel.positionInCard);
                    // The state goes into the same map that is later handed to ReportTask.
                    reportParams.params.put("state", String.valueOf(state));
                    Map<String, String> data = reportParams.params;
                    Intrinsics.checkNotNullParameter(data, "data");
                    Context context = AppGlobals.getContext();
                    try {
                        Objects.toString(data);
                        if (!TextUtils.isEmpty("10005")) {
                            ReportTask task = new ReportTask(context, "", "10005", "5509", data, false);
                            ReportExecutor.executor.execute(task);
                        }
                    } catch (Exception e) {
                        // Reporting failures are ignored.
                    }
                    break;
                }
                default: {
                    UpgradeCard upgradeCard = (UpgradeCard) listener.b;
                    UpgradeModel upgradeModel = upgradeCard.model;
                    if (upgradeModel == null) {
                        break;
                    }
                    long appId = upgradeModel.appId;
                    // Stored per appId; a repeated id overwrites the earlier state.
                    upgradeCard.expandedStates.put(appId, state != 0);
                    break;
                }
            }
        }
    }

    private void setContent(CharSequence charSequence) {
        this.content = charSequence;
        // Available width is the view width minus padding. Example: 400 wide with 16 padding on
        // each side gives 368.
        if (this.viewWidth > 0) {
            ellipsize(charSequence,
                (this.viewWidth - getPaddingStart()) - getPaddingEnd());
        }
    }

    /**
     * Builds both forms for availableWidth pixels and shows the one that matches expanded. Empty,
     * blank or short text is shown as it is, and the view stays unclickable.
     */
    public final void ellipsize(CharSequence charSequence, int availableWidth) {
        if (charSequence == null || charSequence.length() == 0) {
            super.setText(charSequence, bufferType);
            setClickable(false);
            return;
        }

        // Trailing whitespace is trimmed first, so a final newline does not add an empty line; for
        // example "ab \n" becomes "ab".
        int index = charSequence.length() - 1;
        while (index >= 0 && CharsKt.isWhitespace(charSequence.charAt(index))) {
            index--;
        }
        // Text made only of whitespace is shown as empty.
        if (index + 1 == 0) {
            super.setText((CharSequence) null, bufferType);
            setClickable(false);
            return;
        }
        if (index + 1 != charSequence.length()) {
            charSequence = charSequence.subSequence(0, index + 1);
        }
        // Laid out with the view's own paint and spacing, so the line count matches what the
        // TextView draws.
        StaticLayout build = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(),
                getPaint(), availableWidth).setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).build();
        Intrinsics.checkNotNullExpressionValue(build, "obtain(\n            cont…ier)\n            .build()");
        if (build.getLineCount() <= this.maxLines) {
            super.setText(charSequence, bufferType);
            setClickable(false);
            return;
        }
        setClickable(true);
        // The collapsed form keeps the first maxLines - 1 lines whole and rebuilds only the last
        // visible one; with maxLines 3, that is line index 2.
        int lastVisibleLine = this.maxLines - 1;
        int lineStart = build.getLineStart(lastVisibleLine);
        String lastLineText = charSequence.subSequence(lineStart, build.getLineEnd(lastVisibleLine)).toString();
        this.collapsedText.clear();
        this.collapsedText.append((CharSequence) charSequence.subSequence(0, lineStart).toString());
        // The line's trailing whitespace, including its newline, is dropped before measuring.
        int lastIndex = lastLineText.length() - 1;
        while (lastIndex >= 0 && CharsKt.isWhitespace(lastLineText.charAt(lastIndex))) {
            lastIndex--;
        }
        if (lastIndex + 1 != lastLineText.length()) {
            lastLineText = lastLineText.substring(0, lastIndex + 1);
            Intrinsics.checkNotNullExpressionValue(lastLineText, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        }
        TextPaint paint = getPaint();
        float expandWidth = paint.measureText(this.expandText);
        float spaceWidth = paint.measureText(" ");
        float ellipsisWidth = paint.measureText("...");
        float lineWidth = paint.measureText(lastLineText);
        float width = availableWidth;
        float remaining = width - lineWidth - expandWidth - spaceWidth - ellipsisWidth;
        if (remaining >= 0.0f) {
            this.collapsedText.append(lastLineText).append("...").append((CharSequence) " ");
            // Pad with spaces so the expand label ends up at the end of the line.
            int spaceCount = Integer.min((int) (remaining / spaceWidth), 100);
            // Continuing the example, 40 pixels over 5-pixel spaces adds 8 spaces after the one
            // already appended. The loop runs only when at least one space fits.
            if (spaceCount > 0) {
                int count = 0;
                do {
                    count++;
                    this.collapsedText.append(" ");
                } while (count < spaceCount);
            }
            this.collapsedText.append(this.expandText);
        } else {
            // Otherwise the line must shrink. overflow is the shortfall; for example, remaining
            // -12 gives 12.
            float overflow = -1.0f * remaining;
            int end = lastIndex + 1;
            int cut = end;
            // Move the cut back until the removed tail is wider than the overflow.
            while (--cut >= 0 && !(paint.measureText(lastLineText, cut, end) > overflow)) {
            }
            // A cut of 0, or -1 when even the whole line is not wider than the overflow, keeps
            // none of the line.
            if (cut > 0) {
                this.collapsedText.append(lastLineText, 0, cut);
            }
            this.collapsedText.append("...").append((CharSequence) " ").append(this.expandText);
        }
        // The span covers only the trailing expandText characters, not the ellipsis or the
        // padding.
        this.collapsedText.setSpan(new CollapseTextClickSpan(this),
            this.collapsedText.length() - this.expandText.length(),
            this.collapsedText.length(), 17);
        // The expanded form is the whole trimmed text, with the collapse label placed after its
        // final line.
        int lastLine = build.getLineCount() - 1;
        int lineStart2 = build.getLineStart(lastLine);
        int lineEnd2 = build.getLineEnd(lastLine);

        String finalLineText = charSequence.subSequence(lineStart2, lineEnd2).toString();
        this.expandedText.clear();
        this.expandedText.append(charSequence);
        TextPaint paint2 = getPaint();
        float collapseWidth = paint2.measureText(this.collapseText);
        float spaceWidth2 = paint2.measureText(" ");
        float finalLineWidth = paint2.measureText(finalLineText);
        float remaining2 = width - finalLineWidth - collapseWidth - spaceWidth2;
        // If the label does not fit after the final line, it moves to a new line, and the padding
        // is then measured against a full line.
        if (remaining2 < 0.0f) {
            this.expandedText.append('\n');
            remaining2 = width - collapseWidth - spaceWidth2;
        }
        int spaceCount2 = Integer.min((int) (remaining2 / spaceWidth2), 100);
        if (spaceCount2 > 0) {
            int count = 0;
            do {
                count++;
                this.expandedText.append(" ");
            } while (count < spaceCount2);
        }
        // This extra space is the one already counted in remaining2.
        this.expandedText.append(" ").append(this.collapseText);
        this.expandedText.setSpan(new ExpandTextClickSpan(this),
            this.expandedText.length() - this.collapseText.length(), this.expandedText.length(),
            17);
        // The expanded flag chooses the form, so a rebuild never resets the user's choice.
        if (this.expanded) {
            super.setText(this.expandedText, this.bufferType);
        } else {
            super.setText(this.collapsedText, this.bufferType);
        }
    }

    public final ExpandableListener getExpandableListener() {
        return this.expandableListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Integer measuredWidth = Integer.valueOf(getMeasuredWidth());
        int width = measuredWidth.intValue();
        // An unchanged width skips the rebuild, so the layout pass that setText requests does not
        // rebuild again.
        if (!(this.viewWidth != width)) {
            measuredWidth = null;
        }
        if (measuredWidth != null) {
            this.viewWidth = measuredWidth.intValue();
            int newWidth = this.viewWidth;
            if (newWidth > 0) {
                ellipsize(this.content,
                    (newWidth - getPaddingStart()) - getPaddingEnd());
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps viewWidth equal to the laid-out width, so later setText calls can ellipsize right
        // away.
        this.viewWidth = w;
    }

    public final void setExpandableListener(ExpandableListener expandableListener) {
        this.expandableListener = expandableListener;
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        this.bufferType = bufferType;
        setContent(charSequence);
        if (this.viewWidth == 0) {
            super.setText(charSequence, bufferType);
        }
    }

    public ExpandableListener expandableListener;

    private void superSetText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
