package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oplus.wearable.support.widget.LoadingView;

import j5.c_2;
import j5.e_2;

import k5.b_2;

import l1.f_2;

import l5.RefreshStyleable;

/**
 * Footer holding a centered text view and a centered loading view, both hidden at first. Once
 * noMoreData is set, state changes only hide the loading view.
 */
public final class RefreshFooterView extends FrameLayout implements c_2 {

    public final TextView textView;
    public final LoadingView loadingView;

    public boolean noMoreData;

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        f_2.e(context, "context");
        
        textView = new TextView(getContext());
        loadingView = new LoadingView(getContext(), null, 0);

        // Attributes are read by index: 0 is the loading size, 1 the color and 4 the text size.
        // Missing ones default to 0, which gives a 0x0 loading view and 0 px text.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, RefreshStyleable.layout,0,0);
        int loadingSize = typeArray.getDimensionPixelSize(0, 0);
        int loadingColor = typeArray.getColor(1, 0);
        float textSize = typeArray.getDimension(4, 0f);
        // Recycled once all reads are done, so the array must not be touched after this.
        typeArray.recycle();

        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textLayoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The text reuses the loading color from index 1; there is no separate text color.
        textView.setTextColor(loadingColor);
        addView(textView);

        LayoutParams loadingLayoutParams = new LayoutParams(loadingSize, loadingSize);
        loadingLayoutParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(loadingLayoutParams);
        loadingView.setVisibility(GONE);
        addView(loadingView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public k5.c_2 getSpinnerStyle() {
        return k5.c_2.c;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        f_2.e(colors, "colors");
    }

    @Override
    public void e(e_2 kernel, int height, int maxDragHeight) {
        f_2.e(kernel, "kernel");
    }

    @Override
    public void g(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Acts only when the offset is back to 0 while the text is showing. If the parent is not a
        // j5.f_2, nothing happens.
        if (offset == 0 && textView.getVisibility() == View.VISIBLE) {
            ViewParent parent = getParent();
            j5.f_2 superLayout = parent instanceof j5.f_2 ? (j5.f_2) parent : null;
            if (superLayout != null) {
                superLayout.a();
            }
        }
    }

    @Override
    public void c(j5.f_2 layout, int height, int maxDragHeight) {
        f_2.e(layout, "layout");
    }

    @Override
    public void h(j5.f_2 layout, int height, int maxDragHeight) {
        f_2.e(layout, "layout");
    }

    @Override
    public int d(j5.f_2 layout, boolean success) {
        f_2.e(layout, "layout");
        // Returns 500 whatever the value of success.
        return 500;
    }

    @Override
    public boolean f(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Always returns true, for either flag value.
        return true;
    }

    @Override
    public void i(j5.f_2 layout, b_2 oldState, b_2 newState) {
        f_2.e(layout, "layout");
        f_2.e(oldState, "oldState");
        f_2.e(newState, "newState");

        // With noMoreData set, the text view keeps its current visibility and newState is ignored.
        if (noMoreData) {
            loadingView.setVisibility(GONE);
            return;
        }

        // refresh states are told apart by their ordinal
        switch (newState.ordinal()) {
            case 0:
                textView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case 2:
                textView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
            break;
        }
    }

    /**
     * Swaps the text for the spinner only if the text is visible, and returns whether it did. This
     * class never makes the text visible itself.
     */
    public final boolean switchToLoading() {
        if (textView.getVisibility() == View.VISIBLE) {
            textView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }
}
