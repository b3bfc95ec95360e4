/*
 * Renders a tag view as an inline image at the end of a TextView's text, shortening the last
 * allowed line with "..." so the tag still fits within the max line count. A TagAdapter supplies
 * and binds the tag view and the suffix text it covers. buildTaggedText draws that view into a
 * bitmap, wraps it in a TagSpan laid over the suffix, and sets the combined text. Because the fit
 * depends on the width, setTaggedText builds at once only when a width is already known, and
 * onMeasure rebuilds whenever the measured width changes. TagMovementMethod, installed by the
 * constructor, turns touches and D-pad keys on a TagSpan into selection and onTagClick calls.
 */
package com.oplus.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.text.CharsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TagTextView extends AppCompatTextView {
    /**
     * When null, buildTaggedText falls back to plain setText, so no tag is shown.
     */
    public TagAdapter tagAdapter;
    /**
     * Last view returned by createTagView; it is handed back on the next build so the adapter can
     * reuse it.
     */
    public View tagView;
    /**
     * Content and tag object kept from setTaggedText so onMeasure can rebuild them at a new width;
     * both are cleared by setTextWithoutTag.
     */
    public CharSequence content = null;
    public Object tagObject = null;
    /**
     * True only between setTaggedText and setTextWithoutTag; it gates the rebuild in onMeasure.
     */
    public boolean keepTags = false;
    /**
     * Last known full view width including padding; 0 means no measure has happened yet, so
     * building is deferred.
     */
    public int viewWidth = 0;

    /**
     * Movement method that treats TagSpans like links: arrow keys step the selection between tag
     * spans, centre and enter keys click them, and touches select or click them.
     */
    public static final class TagMovementMethod extends LinkMovementMethod {
        public static final TagMovementMethod INSTANCE = new TagMovementMethod();
        /**
         * Marker span that moveToLink checks for; when it is present and there is no selection,
         * the search starts from the end of the buffer.
         */
        public static final Object noCopyMarker = new NoCopySpan.Concrete();

        /**
         * Direction 1 clicks the selected tag, 2 moves to the previous tag and 3 to the next. Only
         * tag spans inside the lines currently visible, after scroll and padding, are considered.
         * Returns true only when a new tag was selected.
         */
        public final boolean moveToLink(int direction, TextView widget, Spannable buffer) {
            Layout layout = widget.getLayout();
            int topOffset = widget.getTotalPaddingTop();
            int bottomOffset = topOffset + widget.getTotalPaddingBottom();
            int scrollY = widget.getScrollY();
            int bottom = (widget.getHeight() + scrollY) - bottomOffset;
            int startLine = layout.getLineForVertical(scrollY);
            int endLine = layout.getLineForVertical(bottom);
            int start = layout.getLineStart(startLine);
            int end = layout.getLineEnd(endLine);
            TagSpan[] spans = buffer.getSpans(start, end, TagSpan.class);
            // The selection is normalised so that selStart is never greater than selEnd, whatever
            // the anchor order.
            int min = Selection.getSelectionStart(buffer);
            int max = Selection.getSelectionEnd(buffer);
            int selStart = min > max ? max : min;
            int selEnd = min < max ? max : min;
            if (selStart < 0 && buffer.getSpanStart(noCopyMarker) >= 0) {
                selStart = buffer.length();
                selEnd = selStart;
            }
            // A selection past the visible range is treated as sitting after every candidate, and
            // one before it as sitting before every candidate, so stepping re-enters from the
            // proper edge.
            if (selStart > end) {
                selEnd = Integer.MAX_VALUE;
                selStart = selEnd;
            }
            if (selEnd < start) {
                selEnd = -1;
                selStart = selEnd;
            }
            boolean z = false;
            switch (direction) {
                // Click needs a non-empty selection covering exactly one tag; it always returns
                // false, so handleMovementKey still passes the key to the superclass afterwards.
                case 1:
                    if (selStart == selEnd) {
                        return false;
                    }
                    TagSpan[] link = buffer.getSpans(selStart, selEnd, TagSpan.class);
                    if (link.length == 1) {
                        TagSpan tagSpan = link[0];
                        Intrinsics.checkNotNullExpressionValue(tagSpan, "links[0]");
                        tagSpan.adapter.onTagClick();
                    }
                    return false;
                // Picks the tag with the largest end that ends before selEnd, or any tag when the
                // selection is empty. With tags at [5,8) and [12,15) and [12,15) selected, only
                // [5,8) ends before 15, so it is chosen.
                case 2:
                    int bestStart = -1;
                    int bestEnd = -1;
                    z = true;
                    int length = spans.length - 1;
                    if (0 <= length) {
                        int i = 0;
                        while (true) {
                            int end2 = buffer.getSpanEnd(spans[i]);
                            if ((end2 < selEnd || selStart == selEnd) && end2 > bestEnd) {
                                bestStart = buffer.getSpanStart(spans[i]);
                                bestEnd = end2;
                            }
                            int i2 = i + 1;
                            if (i == length) {
                                break;
                            }
                            i = i2;
                        }
                    }
                    int left = bestStart;
                    if (left >= 0) {
                        // Anchor at the tag end and cursor at its start, so the selection runs
                        // backwards over the tag.
                        Selection.setSelection(buffer, bestEnd, left);
                    } else {
                        z = false;
                    }
                    boolean canSelect2 = z;
                    return canSelect2;
                // Picks the tag with the smallest start after selStart, or any tag when the
                // selection is empty. With tags at [5,8) and [12,15), an empty selection picks
                // [5,8), and the next press picks [12,15) because 12 > 5.
                case 3:
                    int bestStart2 = Integer.MAX_VALUE;
                    int bestEnd2 = Integer.MAX_VALUE;
                    z = true;
                    int length2 = spans.length - 1;
                    if (0 <= length2) {
                        int i3 = 0;
                        while (true) {
                            int start2 = buffer.getSpanStart(spans[i3]);
                            if ((start2 > selStart || selStart == selEnd) && start2 < bestStart2) {
                                bestStart2 = start2;
                                bestEnd2 = buffer.getSpanEnd(spans[i3]);
                            }
                            int i4 = i3 + 1;
                            if (i3 == length2) {
                                break;
                            }
                            i3 = i4;
                        }
                    }
                    int left2 = bestEnd2;
                    if (left2 < Integer.MAX_VALUE) {
                        Selection.setSelection(buffer, bestStart2, left2);
                    } else {
                        z = false;
                    }
                    boolean canSelect3 = z;
                    return canSelect3;
                default:
                    return false;
            }
        }

        /**
         * Up and left both step to the previous tag, down and right to the next; when no tag is
         * found the default scrolling behaviour runs.
         */
        @Override
        public boolean up(TextView widget, Spannable buffer) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            if (moveToLink(2, widget, buffer)) {
                return true;
            }
            return super.up(widget, buffer);
        }

        @Override
        public boolean down(TextView widget, Spannable buffer) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            if (moveToLink(3, widget, buffer)) {
                return true;
            }
            return super.down(widget, buffer);
        }

        @Override
        public boolean left(TextView widget, Spannable buffer) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            if (moveToLink(2, widget, buffer)) {
                return true;
            }
            return super.left(widget, buffer);
        }

        @Override
        public boolean right(TextView widget, Spannable buffer) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            if (moveToLink(3, widget, buffer)) {
                return true;
            }
            return super.right(widget, buffer);
        }

        /**
         * Key codes 23 and 66 are the D-pad centre and enter keys; only an unmodified first
         * key-down press tries to click the selected tag.
         */
        @Override
        public boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            if ((keyCode == 23 || keyCode == 66) && KeyEvent.metaStateHasNoModifiers(movementMetaState) && event.getAction() == 0 && event.getRepeatCount() == 0) {
                Intrinsics.checkNotNull(widget);
                Intrinsics.checkNotNull(buffer);
                if (moveToLink(1, widget, buffer)) {
                    return true;
                }
            }
            return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
        }

        /**
         * Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions skip the tag lookup, return
         * false and leave the selection as it is.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            Intrinsics.checkNotNullParameter(event, "event");
            int action = event.getAction();
            if (action == 0 || action == 1) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll, then maps them to a character offset.
                int x2 = x - widget.getTotalPaddingLeft();
                int y2 = y - widget.getTotalPaddingTop();
                int x3 = x2 + widget.getScrollX();
                int y3 = y2 + widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y3);
                int off = layout.getOffsetForHorizontal(line, x3);
                TagSpan[] link = buffer.getSpans(off, off, TagSpan.class);
                Intrinsics.checkNotNullExpressionValue(link, "links");
                TagSpan tagSpan = null;
                if (link.length - 1 >= 0) {
                    tagSpan = link[0];
                }
                if (tagSpan != null) {
                    // Down only highlights the tag by selecting its range; the click fires on up.
                    // Either way the event is consumed, so the parent click below does not run.
                    if (action == 0) {
                        Selection.setSelection(buffer, buffer.getSpanStart(tagSpan), buffer.getSpanEnd(tagSpan));
                    } else if (action == 1) {
                        tagSpan.adapter.onTagClick();
                    }
                    return true;
                }
                // A touch outside any tag drops the selection, and an up then forwards a click to
                // the parent ViewGroup.
                Selection.removeSelection(buffer);
            }
            ViewParent p = widget.getParent();
            if (action == 1 && (p instanceof ViewGroup)) {
                ((ViewGroup) p).performClick();
            }
            return false;
        }
    }

    /**
     * Hooks through which the host supplies the tag's view, its data and its click handling.
     */
    public interface TagAdapter {
        void bindTagView(View view, Object obj);

        /**
         * Receives the previously created view, or null on the first build, and must return the
         * view to draw.
         */
        View createTagView(View view, Context context);

        /**
         * Text that the tag image covers; it should be non-empty, since the span over it is what
         * shows the tag and what touches and keys find.
         */
        CharSequence getSuffixText(Context context);

        void onTagClick();
    }

    /**
     * Image span that sizes the line around the tag bitmap and draws it centred vertically in the
     * line.
     */
    public static final class TagSpan extends ImageSpan {
        public final TagAdapter adapter;

        public TagSpan(Drawable d, TagAdapter adapter) {
            // Alignment constant 1 is ALIGN_BASELINE; draw is overridden below, so the image
            // placement comes from that method.
            super(d, 1);
            this.adapter = adapter;
        }

        /**
         * The width returned is bounds.right, which equals the tag width because the bounds start
         * at 0.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Intrinsics.checkNotNullParameter(paint, "paint");
            Rect bounds = getDrawable().getBounds();
            Intrinsics.checkNotNullExpressionValue(bounds, "drawable.bounds");
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                int textHeight = pfm.bottom - pfm.top;
                int drawableHeight = bounds.bottom - bounds.top;
                // The line metrics are set so the drawable's height is split around the baseline,
                // shifted up by a quarter of the text height. For a 40 px drawable and 32 px text,
                // top and ascent are -28 and bottom and descent are 12.
                int drawableOffset = drawableHeight / 2;
                int textOffset = textHeight / 4;
                int top = -(drawableOffset + textOffset);
                fm.top = top;
                fm.ascent = top;
                int i = drawableOffset - textOffset;
                fm.bottom = i;
                fm.descent = i;
            }
            return bounds.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            Intrinsics.checkNotNullParameter(paint, "paint");
            Drawable b = getDrawable();
            Intrinsics.checkNotNullExpressionValue(b, "drawable");
            canvas.save();
            // Centres the drawable in the line box. For top 0, bottom 60 and a 40 px drawable, it
            // is drawn 10 px down.
            canvas.translate(x, top + (((bottom - top) - b.getBounds().bottom) / 2));
            b.draw(canvas);
            canvas.restore();
        }
    }

    public final TagAdapter getTagAdapter() {
        return this.tagAdapter;
    }

    public final void setTagAdapter(TagAdapter tagAdapter) {
        this.tagAdapter = tagAdapter;
    }

    /**
     * Installing the shared movement method is what makes tags react to touches and keys.
     */
    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        setMovementMethod(TagMovementMethod.INSTANCE);
    }

    /**
     * Stores the request so onMeasure can rebuild it later. When no width is known yet, building
     * waits for the first measure; the width passed is the content width without horizontal
     * padding.
     */
    public final void setTaggedText(CharSequence content, Object tagObject) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.tagObject = tagObject;
        this.keepTags = true;
        int i = this.viewWidth;
        if (i > 0) {
            buildTaggedText(content, tagObject, (i - getPaddingStart()) - getPaddingEnd());
        }
    }

    /**
     * Clears the stored tag request so later measures no longer rebuild tagged text over this
     * content.
     */
    public final void setTextWithoutTag(CharSequence content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = null;
        this.tagObject = null;
        this.keepTags = false;
        setText(content);
    }

    /**
     * A changed measured width triggers a rebuild of the tagged text at the new width. The view is
     * then measured again because the rebuilt text can change its height. An unchanged width skips
     * both.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Integer width = Integer.valueOf(getMeasuredWidth());
        Integer num = null;
        int intValue = width.intValue();
        Integer num2 = this.viewWidth;
        if (intValue != num2) {
            num = width;
        }
        Integer num3 = num;
        if (num3 != null) {
            int i = num3.intValue();
            this.viewWidth = i;
            if (i > 0 && this.keepTags) {
                buildTaggedText(this.content, this.tagObject, (i - getPaddingStart()) - getPaddingEnd());
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Records the final width so a later setTaggedText can build immediately.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
    }

    /**
     * Builds the text as the content trimmed to fit, then the tag suffix, then a space. maxWidth
     * is the width available to the text, used both for wrapping and for fitting the tag on the
     * last line.
     */
    public final void buildTaggedText(CharSequence content, Object tagObject, int maxWidth) {
        TagAdapter tagAdapter = this.tagAdapter;
        if (tagAdapter == null) {
            setText(content);
            return;
        }
        // Measured with UNSPECIFIED specs (mode 0) so the tag takes its natural size; a zero width
        // or height falls back to plain content with no tag.
        View createTagView = tagAdapter.createTagView(this.tagView, getContext());
        this.tagView = createTagView;
        tagAdapter.bindTagView(createTagView, tagObject);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int vSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        createTagView.measure(hSpec, vSpec);
        int tagWidth = createTagView.getMeasuredWidth();
        int tagHeight = createTagView.getMeasuredHeight();
        if (tagWidth <= 0 || tagHeight <= 0) {
            setText(content);
            return;
        }
        createTagView.layout(0, 0, tagWidth, tagHeight);
        // The tag view is laid out and drawn once into an ARGB bitmap; later changes to the view
        // are not reflected until the next build.
        Bitmap bitmap = Bitmap.createBitmap(tagWidth, tagHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(width, heig… Bitmap.Config.ARGB_8888)");
        Canvas canvas = new Canvas(bitmap);
        createTagView.draw(canvas);
        canvas.save();
        BitmapDrawable tagDrawable = new BitmapDrawable((Resources) null, bitmap);
        tagDrawable.setBounds(0, 0, tagWidth, tagHeight);
        TagSpan tagSpan = new TagSpan(tagDrawable, tagAdapter);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean z = false;
        // Null or empty content yields text made only of the tag suffix.
        if (content == null || content.length() == 0) {
            z = true;
        }
        if (!z) {
            // Skip trailing whitespace of the content
            int endLimit = content.length() - 1;
            int i2 = endLimit;
            char c = content.charAt(endLimit);
            while (CharsKt.isWhitespace(c)) {
                i2--;
                if (i2 < 0) {
                    break;
                }
                c = content.charAt(i2);
            }
            // When the content is all whitespace, end is 0 and nothing precedes the tag.
            int end = i2 + 1;
            if (end != 0) {
                CharSequence limitedContent = end == content.length() ? content : content.subSequence(0, end);
                // A trial layout with the view's paint and line spacing tells whether content plus
                // tag could overflow the max line count.
                StaticLayout preLayout = StaticLayout.Builder.obtain(limitedContent, 0, limitedContent.length(), getPaint(), maxWidth).setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).build();
                Intrinsics.checkNotNullExpressionValue(preLayout, "obtain(\n            cont…ier)\n            .build()");
                // With fewer lines than allowed, the tag can take the next line if needed, so the
                // content is kept whole and only a space separates it from the tag.
                if (preLayout.getLineCount() < getMaxLines()) {
                    spannableStringBuilder.append(limitedContent).append(" ");
                } else {
                    // Otherwise the text is cut at the last allowed line: all earlier lines are
                    // kept as they are, and only that line is shortened to leave room for the tag.
                    int i4 = getMaxLines() - 1;
                    int lastLineStart = preLayout.getLineStart(i4);
                    int lastLineEnd = preLayout.getLineEnd(i4);
                    String lastLineContent = content.subSequence(lastLineStart, lastLineEnd).toString();
                    String postContent = content.subSequence(0, lastLineStart).toString();
                    spannableStringBuilder.append(postContent);
                    // Trailing whitespace of the last line is trimmed; when the line is all
                    // whitespace, line becomes 0.
                    int endLimit2 = lastLineContent.length() - 1;
                    if (endLimit2 >= 0) {
                        char c2 = lastLineContent.charAt(endLimit2);
                        while (CharsKt.isWhitespace(c2)) {
                            endLimit2--;
                            if (endLimit2 < 0) {
                                break;
                            }
                            c2 = lastLineContent.charAt(endLimit2);
                        }
                    }
                    int line = endLimit2 + 1;
                    if (line != lastLineContent.length()) {
                        String substring = lastLineContent.substring(0, line);
                        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                        lastLineContent = substring;
                    }
                    TextPaint paint = getPaint();
                    float spaceWidth = paint.measureText(" ");
                    float ellipsisWidth = paint.measureText("...");
                    // Room left on the last line after its text, an ellipsis, a space and the tag.
                    // When it is zero or more, the line is kept whole and no ellipsis is added.
                    float remain = (((maxWidth - paint.measureText(lastLineContent)) - ellipsisWidth) - spaceWidth) - tagWidth;
                    if (remain >= 0.0f) {
                        spannableStringBuilder.append(lastLineContent);
                    } else {
                        // Cut the last line from its end until the overflow fits
                        float overflow = remain * -1.0f;
                        int textWidth = line - 1;
                        if (textWidth >= 0) {
                            while (paint.measureText(lastLineContent, textWidth, line) <= overflow) {
                                if (textWidth - 1 < 0) {
                                    break;
                                }
                                textWidth--;
                            }
                        }
                        // When the cut reaches index 0, or the line was all whitespace, only the
                        // ellipsis is kept on that line.
                        if (textWidth > 0) {
                            spannableStringBuilder.append(lastLineContent, 0, textWidth);
                        }
                        spannableStringBuilder.append("...");
                    }
                    // This space separates the shortened text from the tag, matching the
                    // spaceWidth reserved in remain.
                    spannableStringBuilder.append(" ");
                }
            }
        }
        int suffixOffset = spannableStringBuilder.length();
        CharSequence suffixText = tagAdapter.getSuffixText(getContext());
        spannableStringBuilder.append(suffixText);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text added at the span's edges, such as the
        // trailing space, is not covered by the tag.
        spannableStringBuilder.setSpan(tagSpan, suffixOffset, suffixText.length() + suffixOffset, 33);
        spannableStringBuilder.append(" ");
        setText(spannableStringBuilder);
    }
}
