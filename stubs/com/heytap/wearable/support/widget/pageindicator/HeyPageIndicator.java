/*
 * Stand-in for the vendor UI kit's page indicator (not served by any registry), with the fields and
 * methods that MainActivity and PageIndicatorListener use under their one-letter names. A row of
 * dots (A, each dot in B) with a highlight D drawn over the current one; the pager listener moves
 * D while the pages scroll, and message 17 settles it on page o.
 */
package com.heytap.wearable.support.widget.pageindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.heytap.wearable.market.R;

import java.util.ArrayList;
import java.util.List;

public class HeyPageIndicator extends FrameLayout {
    /** Called with the index of a dot that was clicked. */
    public interface OnDotClickListener {
        void onClick(int position);
    }

    /** Number of dots. */
    public int m;
    /** Width of the whole row: m * p. */
    public float G;
    /** Room that one dot takes: its size d and a margin e on each side. */
    public int p;
    /** True draws the dots as rings, false as filled dots. */
    public boolean l;
    /** Colour of the dots. */
    public int f;
    /** Dot size. */
    public int d;
    /** Margin on each side of a dot. */
    public int e;
    /** Whether a dot click goes to the listener. */
    public boolean k = true;
    /** Page that is selected. */
    public int o;
    /** Page that the highlight last settled on. */
    public int n;
    /** Moving towards later pages. */
    public boolean u;
    /** The highlight is to snap to one dot's width while dragging. */
    public boolean v;
    /** The highlight stretches while dragging. */
    public boolean w;
    /** The pager is being dragged. */
    public boolean y;
    /** Left and right edge of the highlight as last laid out by the pager listener. */
    public float q;
    public float r;
    /** The highlight. */
    public final RectF D = new RectF();
    /** Message 17 settles the highlight on page o. */
    public final Handler F;
    /** The row of dots. */
    public final LinearLayout A;
    /** The dot views, in page order. */
    public final List<View> B = new ArrayList<>();

    public OnDotClickListener dotClickListener;
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator settleAnimator;

    public HeyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = getResources().getDimensionPixelSize(R.dimen.hey_page_indicator_dot_size);
        e = getResources().getDimensionPixelSize(R.dimen.hey_page_indicator_dot_margin);
        p = d + 2 * e;
        f = getResources().getColor(R.color.hey_page_indicator_dot);
        highlightPaint.setColor(getResources().getColor(R.color.white));
        A = new LinearLayout(context);
        A.setOrientation(LinearLayout.HORIZONTAL);
        addView(A, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        setWillNotDraw(false);
        F = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 17) {
                    settle();
                }
            }
        };
        placeOn(0);
    }

    /** True when the row runs right to left. */
    public boolean a() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /** Colours one dot: a ring of the colour when stroke is set, a filled dot otherwise. */
    public void b(boolean stroke, View dot, int color) {
        Drawable background = dot.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background.mutate();
            if (stroke) {
                shape.setStroke(Math.max(1, d / 6), color);
            } else {
                shape.setColor(color);
            }
        }
    }

    /** Stops a settle animation that is still running. */
    public void c() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    /** Marks the dot of the given page as selected. */
    public void d(int position) {
        for (int i = 0; i < B.size(); i++) {
            B.get(i).setSelected(i == position);
        }
    }

    public void setOnDotClickListener(OnDotClickListener listener) {
        dotClickListener = listener;
    }

    /** Left edge of the dot of a page, from the start of the row in its direction. */
    private float dotLeft(int position) {
        float left = position * p + e;
        return a() ? G - left - d : left;
    }

    private void placeOn(int position) {
        float left = dotLeft(position);
        D.set(left, 0, left + d, d);
        q = D.left;
        r = D.right;
    }

    /** Shrinks or moves the highlight onto the dot of page o. */
    private void settle() {
        c();
        final float fromLeft = D.left;
        final float fromRight = D.right;
        final float toLeft = dotLeft(o);
        final float toRight = toLeft + d;
        settleAnimator = ValueAnimator.ofFloat(0f, 1f);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                D.left = fromLeft + (toLeft - fromLeft) * t;
                D.right = fromRight + (toRight - fromRight) * t;
                q = D.left;
                r = D.right;
                invalidate();
            }
        });
        settleAnimator.start();
        n = o;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && !y && (settleAnimator == null || !settleAnimator.isRunning())) {
            placeOn(o);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float radius = d / 2f;
        canvas.drawRoundRect(D, radius, radius, highlightPaint);
    }
}
