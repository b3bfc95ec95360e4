/*
 * Builds the header for a refresh layout: a frame with a centered text view and a centered loading
 * spinner, both hidden at first. After construction, only onStateChanged changes anything. Keyed
 * on the new state's ordinal, it shows one of two texts read from styled attributes, shows the
 * spinner, or hides both. The other callbacks reject null arguments, do nothing or return fixed
 * values.
 */
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oplus.wearable.support.widget.LoadingView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import kotlin.jvm.internal.Intrinsics;

import com.heytap.wearable.market.R;

public final class RefreshHeaderView extends FrameLayout implements RefreshHeader {

    public final TextView textView;
    public final LoadingView loadingView;
    /**
     * Read once from attribute index 2 and shown by onStateChanged for ordinal 1.
     */
    public final CharSequence downText;
    /**
     * Read once from attribute index 3 and shown by onStateChanged for ordinal 5.
     */
    public final CharSequence releaseText;

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");
        
        textView = new TextView(getContext());
        loadingView = new LoadingView(getContext(), null, 0);

        // Indices 0, 1 and 4 give spinner size, text color and text size, as in the footer;
        // indices 2 and 3 hold the two texts.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.HeyRefreshLayout, 0, 0);
        int loadingSize = typeArray.getDimensionPixelSize(0, 0);
        int loadingColor = typeArray.getColor(1, 0);
        float textSize = typeArray.getDimension(4, 0f);

        CharSequence text = typeArray.getText(2);
        // Throws if index 2 is not set, and the check below does the same for index 3, so the
        // header cannot be built without both texts.
        Intrinsics.checkNotNullExpressionValue(text, "a.getText(R.styleable.He\u2026ayout_heyRefreshTextDown)");
        downText = text;

        CharSequence text2 = typeArray.getText(3);
        Intrinsics.checkNotNullExpressionValue(text2, "a.getText(R.styleable.He\u2026ut_heyRefreshTextRelease)");
        releaseText = text2;

        // Recycled only after every value, including both texts, has been read.
        typeArray.recycle();

        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textLayoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(loadingColor);
        addView(textView);

        // The spinner is a loadingSize square centered in the same frame as the text, and each
        // onStateChanged branch leaves at most one of the two visible.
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
    public boolean isSupportHorizontalDrag() {
        return false;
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

    /**
     * Unlike the footer, drag offsets are ignored, so visibility depends only on state changes.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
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
        // Returns 500 whether or not the refresh succeeded, the same as the footer.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // refresh states are told apart by their ordinal
        switch (newState.ordinal()) {
            // Ordinal 0 hides both; 1 and 5 show downText or releaseText with the spinner hidden;
            // 9 shows only the spinner; other ordinals leave the views unchanged. There is no
            // no-more-data check here.
            case 0:
                textView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case 1:
                textView.setVisibility(VISIBLE);
                textView.setText(downText);
                loadingView.setVisibility(GONE);
                break;
            case 5:
                textView.setVisibility(VISIBLE);
                textView.setText(releaseText);
                loadingView.setVisibility(GONE);
                break;
            case 9:
                textView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
        }
    }
}
