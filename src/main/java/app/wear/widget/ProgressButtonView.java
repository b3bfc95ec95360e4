/*
 * Draws a pill-shaped button with a progress fill and a centred label, animating press feedback,
 * progress steps and label fades frame by frame. onSizeChanged fixes bounds, progressRect and
 * textPosition, which every draw relies on. onDraw paints the background, calls drawProgress, then
 * draws the label; any of these steps or the press scaling can ask for another frame, and
 * invalidate repeats until none does. animStartTime is shared by the progress fade and the label
 * animation.
 */
package app.wear.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


import com.heytap.wearable.market.R;

public abstract class ProgressButtonView extends View {
    /**
     * Read from attribute index 0 with a #33FFFFFF default; the track and the progress fill both
     * use it, so the filled part is painted twice and looks denser.
     */
    public final int backgroundColor;

    public final RectF bounds = new RectF();
    public final RectF progressRect = new RectF();
    public final Paint fillPaint = new Paint();

    /**
     * While true, onDraw runs the label timeline keyed on animStartTime and keeps requesting
     * frames; onDraw clears it once the timeline ends.
     */
    public boolean animating;

    public boolean flashing;

    /**
     * 按钮文本
     */
    public String labelText;

    /**
     * 文本绘制位置
     */
    public final PointF textPosition = new PointF();
    public final Paint textPaint = new Paint();
    public int normalTextColor;
    public int pressedTextColor;

    public String displayText;

    /**
     * The error code of the bound state, and the one before the current transition.
     */
    public int status, previousStatus;

    public ProgressButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute indices read below: 0 background colour, 1 label, 2 text colour, 3 text size;
        // they must match the order of AttrIds.progressButtonAttrs.
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.progressButtonAttrs, defStyleAttr, 0);
        normalTextColor = array.getColor(2, Color.WHITE);
        pressedTextColor = normalTextColor;
        textPaint.setColor(normalTextColor);
        textPaint.setTextSize(array.getDimension(3, context.getResources().getDimension(R.dimen.hey_m_desription)));
        labelText = array.getString(1);
        // An absent label becomes an empty string, so drawText never receives null.
        if (labelText == null)
        {
            labelText = "";
        }

        displayText = labelText;

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundColor = array.getColor(0, Color.parseColor("#33FFFFFF"));

        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        array.recycle();
    }

    public ProgressButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Filled percentage of the width, 0 to 100, with -1 once a fade-out ends; drawProgress steps
     * it toward targetProgress, where 0 resets at once and -1 requests the fade.
     */
    public float progress = 0;
    public float targetProgress;
    public boolean autoRepeat;

    public final boolean getEnableClick() {
        return clickEnabled;
    }

    public final void setEnableClick(boolean enable) {
        clickEnabled = enable;
    }

    public final void drawLabel(Canvas canvas, String text, int color, int alpha) {
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
        canvas.drawText(text, textPosition.x, textPosition.y, textPaint);
    }

    public final void drawBackground(Canvas canvas) {
        fillPaint.setColor(backgroundColor);
        // The corner radius is centerY, which is half the height because bounds starts at 0, so
        // both ends are full semicircles.
        canvas.drawRoundRect(bounds, bounds.centerY(), bounds.centerY(), fillPaint);
    }

    public long animStartTime;

    public final boolean drawProgress(Canvas canvas) {
        boolean needAnotherFrame = false;
        float animAlpha = 255;

        if (progress != targetProgress) {
            // Fade-out: the first call only records the start, later calls scale alpha down over
            // 120 ms (at 60 ms animAlpha is 127.5), and after that progress becomes -1 so nothing
            // is drawn.
            if (targetProgress == -1) {
                if (progress > 0) {
                    long currentTime = System.currentTimeMillis();
                    long frameTime = currentTime - animStartTime;
                    if (animStartTime == 0) {
                        animStartTime = System.currentTimeMillis();
                    } else {
                        if (frameTime < 120) {
                            animAlpha = 255 * (120 - frameTime) / 120f;
                        } else {
                            progress = -1;
                        }
                    }
                    needAnotherFrame = true;
                } else {
                    progress = -1;
                }
            } else {
                if (targetProgress == 0) {
                    progress = 0;
                } else {
                    // Moves up one percent per frame and clamps at the target; a target below the
                    // current value clamps at once, for example 50 toward 30 gives 51, then 30.
                    progress += 1;
                    if (progress > targetProgress) {
                        progress = targetProgress;
                    }
                    needAnotherFrame = true;
                }
            }
        }

        // 进度条绘制
        if (progress > 0) {
            progressRect.right = bounds.width() * progress / 100;
            int restoreCount = canvas.save();
            canvas.clipRect(progressRect);
            fillPaint.setColor(backgroundColor);
            // Scales the colour's own alpha byte by the fade, for example 0x33 (51) at animAlpha
            // 127.5 gives 25.
            fillPaint.setAlpha((int) (((backgroundColor & 0xff000000) >>> 24) * animAlpha / 255));
            canvas.drawRoundRect(bounds, bounds.centerY(), bounds.centerY(), fillPaint);
            canvas.restoreToCount(restoreCount);
        }

        return needAnotherFrame;
    }

    public boolean pressed, clickEnabled = true;
    public float scale = 1;
    public float alpha = 1;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // With clicks disabled, pressed is dropped so the shrink stops and the button eases back,
        // while super still handles the event.
        if (clickEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    postInvalidate();
                    break;
            }
        } else {
            pressed = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean needAnotherFrame = false;
        boolean needInvalidate = false;

        // The transform branch needs both scale and alpha to differ from 1; restoreToCount with
        // the earlier count also undoes the saved layer, and the label is drawn after it,
        // unscaled.
        if (scale != 1 && alpha != 1) {
            int restoreCount = canvas.save();
            canvas.scale(scale, scale, bounds.width() / 2, bounds.height() / 2);
            int alpha = (int) (255 * this.alpha);
            canvas.saveLayerAlpha(0, 0, bounds.width(), bounds.height(), alpha);
            drawBackground(canvas);
            needAnotherFrame = drawProgress(canvas);
            canvas.restoreToCount(restoreCount);
        } else {
            drawBackground(canvas);
            needAnotherFrame = drawProgress(canvas);
        }

        long currentTime;
        if (animating) {

            currentTime = System.currentTimeMillis();
            long frameTime = currentTime - animStartTime;

            if (animStartTime == 0) {
                // first frame
                animStartTime = System.currentTimeMillis();
                if (autoRepeat) {
                    // Draw pressed color with 40% opacity:
                    drawLabel(canvas, displayText, pressedTextColor, 153 * 2 / 3);
                    // Moving the start back 120 ms makes the next frame land in the 120 to 240 ms
                    // phase, which skips the pressed-colour fade.
                    animStartTime -= 120;
                } else
                    drawLabel(canvas, displayText, pressedTextColor, 255);
            } else if (frameTime < 120) {
                // The pressed colour fades from 255 to 102 over 120 ms; at 60 ms alpha is 102 +
                // 76.5, truncated to 178.
                int alpha = (int) (102 + 153 * (120 - frameTime) / 120f);
                drawLabel(canvas, displayText, pressedTextColor, alpha);
            } else if (frameTime < 240) {
                if (flashing) {
                    animating = false;
                    drawLabel(canvas, this.labelText, this.normalTextColor, 153 * 2 / 3);
                } else {
                    // The normal colour rises from 102 back to 255 between 120 and 240 ms; at 180
                    // ms alpha is 178.
                    int alpha = (int) (255 - 153 * (240 - frameTime) / 120f);
                    drawLabel(canvas, this.labelText, this.normalTextColor, alpha);
                }
            } else {
                animating = false;
                drawLabel(canvas, labelText, normalTextColor, flashing ? 153 * 2 / 3 : 255);
            }
            needAnotherFrame = true;
        } else {
            drawLabel(canvas, labelText, normalTextColor, flashing ? 153 * 2 / 3 : 255);
        }

        if (pressed) {
            // While pressed, scale and alpha start at 1 and both reach their floors of 0.9 and
            // 0.55 on the fifth frame, since 0.1 / 0.0242 and 0.45 / 0.109 are both about 4.1.
            if (scale > 0.9f) {
                scale -= 0.02424243f;
                if (scale < 0.9f) scale = 0.9f;
                alpha -= 0.10909091f;
                if (alpha < 0.55f) alpha = 0.55f;
                needInvalidate = true;
            }
        } else {
            // After release both climb back far more slowly and reach 1 after 21 frames (0.1 /
            // 0.0048 is about 20.8); alpha only changes alongside scale, so the two stay in step.
            if (scale < 1) {
                scale += 0.004804806f;
                if (scale > 1) scale = 1;
                alpha += 0.02162162f;
                if (alpha > 1) alpha = 1;
                needInvalidate = true;
            }
        }


        if (needInvalidate || needAnotherFrame) {
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
        super.onSizeChanged(w, h, oldwidth, oldheight);
        bounds.set(0, 0, w, h);
        progressRect.set(0, 0, 0, h);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        textPosition.x = w / 2f;
        // Places the baseline so the glyph box is centred: with h 40, top -12 and bottom 4, y = 20
        // + 6 - 2 = 24.
        textPosition.y = h / 2f - fontMetrics.top / 2 - fontMetrics.bottom / 2;
    }
}
