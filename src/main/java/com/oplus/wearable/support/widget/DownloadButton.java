/*
 * Progress button that binds a download's ObserverData and decides whether a change should
 * animate. The data last bound is kept in the view tag under heyDownloadButton. When the next bind
 * carries the same task id, a text change records the old label and status for a transition and a
 * progress change moves only the target. A different task cancels any transition and sets both
 * current and target progress at once.
 */
package com.oplus.wearable.support.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.heytap.wearable.market.R;

import kotlin.jvm.internal.Intrinsics;

import loader.binder.ObserverData;

import app.wear.widget.BinderStateListener;
import app.wear.widget.IdProvider;
import app.wear.widget.ProgressButtonView;

public final class DownloadButton extends ProgressButtonView implements BinderStateListener {

    public DownloadButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindState(IdProvider idProvider) {
        Object tag = getTag(R.id.heyDownloadButton);
        // A missing tag, or a tag that is not an IdProvider, counts as a different task.
        IdProvider previous = tag instanceof IdProvider ? (IdProvider) tag : null;
        boolean sameTask = false;
        // The argument must be an ObserverData; the cast throws a ClassCastException for any other
        // IdProvider.
        if (previous != null && previous.getId() == ((ObserverData) idProvider).taskId) {
            sameTask = true;
        }
        // Stored before the fields are updated, so the next bind compares against this task id.
        setTag(R.id.heyDownloadButton, idProvider);
        ObserverData observerData = (ObserverData) idProvider;
        setEnableClick(observerData.autoInstall);
        String text = observerData.message;
        int status = observerData.errorCode;
        float newProgress = observerData.progress;
        Intrinsics.checkNotNullParameter(text, "txt");
        if (sameTask) {
            if (!TextUtils.equals(text, labelText)) {
                // Remember the previous state for the transition to the new text.
                displayText = labelText;
                previousStatus = this.status;
                autoRepeat = flashing;
                animating = true;
                animStartTime = 0L;
            }
            // Only the target changes here. The current progress field is left as it is, unlike in
            // the new-task branch below.
            if (!(newProgress == targetProgress)) {
                targetProgress = newProgress;
            }
        } else {
            animating = false;
            targetProgress = newProgress;
            progress = newProgress;
        }
        flashing = !clickEnabled;
        labelText = text;
        this.status = status;
        postInvalidate();
    }
}
