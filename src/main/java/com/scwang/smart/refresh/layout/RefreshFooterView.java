/*
 * Builds the load-more footer for a refresh layout: a frame with a centered text view and a
 * centered loading spinner, both hidden at first. The refresh layout drives it through the
 * interface callbacks. Most of them only reject null arguments or return fixed values.
 * setNoMoreData sets a flag that onStateChanged reads, onMoving asks the parent to finish loading
 * once the offset is back to 0 while the text is visible, and switchToLoading swaps visible text
 * for the spinner.
 */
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

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import kotlin.jvm.internal.Intrinsics;

import com.heytap.wearable.market.R;

public final class RefreshFooterView extends FrameLayout implements RefreshFooter {

    public final TextView textView;
    public final LoadingView loadingView;

    /**
     * Set by setNoMoreData; while it is true, onStateChanged ignores the new state, hides the
     * spinner and leaves the text untouched.
     */
    public boolean noMoreData;

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Kotlin null check that throws before any child view is built; the callbacks below guard
        // their object arguments the same way.
        Intrinsics.checkNotNullParameter(context, "context");
        
        textView = new TextView(getContext());
        loadingView = new LoadingView(getContext(), null, 0);

        // Reads values by index: index 0 is the spinner's pixel size, index 1 the text color and
        // index 4 the text size. Any missing value falls back to 0, so an unset size gives a
        // zero-size spinner.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.HeyRefreshLayout,0,0);
        int loadingSize = typeArray.getDimensionPixelSize(0, 0);
        int loadingColor = typeArray.getColor(1, 0);
        float textSize = typeArray.getDimension(4, 0f);
        // Recycled only after all three values are read, because a recycled array must not be read
        // again.
        typeArray.recycle();

        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textLayoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        // getDimension already returns pixels, so the size is applied as raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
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
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        Intrinsics.checkNotNullParameter(kernel, "kernel");
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Acts only when the offset is back to 0 while the text is showing. If the parent is not a
        // RefreshLayout, nothing happens.
        if (offset == 0 && textView.getVisibility() == View.VISIBLE) {
            ViewParent parent = getParent();
            RefreshLayout superLayout = parent instanceof RefreshLayout ? (RefreshLayout) parent : null;
            if (superLayout != null) {
                superLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        Intrinsics.checkNotNullParameter(layout, "layout");
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        Intrinsics.checkNotNullParameter(layout, "layout");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        // Returns 500 whether or not the load succeeded.
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Reports the flag as accepted for either value.
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");

        // Checked before the switch, so once no more data is flagged, no state change can show the
        // spinner or hide the text.
        if (noMoreData) {
            loadingView.setVisibility(GONE);
            return;
        }

        // refresh states are told apart by their ordinal
        switch (newState.ordinal()) {
            // Ordinal 0 hides both views and ordinal 2 shows only the spinner; any other ordinal
            // leaves both as they were.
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
     * Acts only while the text is visible. It then shows the spinner in place of the text and
     * returns true; otherwise it changes nothing and returns false, so a second call returns false
     * until the text is shown again.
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
