/*
 * Shows one custom-layout toast at a time: each showMessage cancels the toast in currentToast,
 * ignoring any exception, then builds a new one with the text, given duration and centre gravity,
 * stores it and shows it.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.wearable.market.R;

public class HeyToast extends Toast {
    public static HeyToast currentToast;

    public HeyToast(Context context) {
        super(context);
    }

    public static void showMessageRes(Context context, int messageRes, int duration) {
        showMessage(context, context.getString(messageRes), duration);
    }

    public static void showMessage(Context context, CharSequence charSequence, int duration) {
        if (currentToast != null)
            try {
                currentToast.cancel();
            } catch (Exception exception) {}
        // Replacing the static field before show keeps the next call able to cancel this toast.
        currentToast = new HeyToast(context);
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.hey_toast_layout, null);
        currentToast.setView(view);
        currentToast.setDuration(duration);
        currentToast.setGravity(17, 0, 0);
        ((TextView)view.findViewById(R.id.hey_tv_toast)).setText(charSequence);
        currentToast.show();
    }
}
