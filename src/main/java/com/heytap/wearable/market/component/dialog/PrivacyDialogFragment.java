/*
 * Builds the privacy dialog, whose message inserts two link texts into a formatted resource string
 * and makes each one clickable. onCreateDialog finds the %1$s and %2$s placeholders in the raw
 * text and shifts the later offset by the length change of the text inserted before it. It then
 * attaches a ClickableLinkSpan to each range. The first link opens QrActivity plainly; the second
 * opens it with "keyPrivacy" set to 2. Both actions look up the host activity at click time and do
 * nothing if it is not a StatisticsActivity.
 */
package com.heytap.wearable.market.component.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle.AppGlobals;
import app.network.StatisticsActivity;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.qr.QrActivity;
import com.heytap.wearable.support.widget.HeyDialog;
import dialogs.ResourceDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 隐私协议
 */
public final class PrivacyDialogFragment extends ResourceDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        HeyDialog dialog = createDialogBuilder().create();
        final String privacyStr = AppGlobals.getString(R.string.hmk_dialog_privacy_protocol);
        final String protocolStr = AppGlobals.getString(R.string.hmk_dialog_privacy_agreement);
        final String tipStr = AppGlobals.getString(R.string.hmk_dialog_privacy_content);
        int privacy = tipStr.indexOf("%1$s");
        int protocol = tipStr.indexOf("%2$s");
        // 后出现的占位符位置需加上前一个替换文本相对于占位符（4 个字符）的长度差
        int privacyStart = privacy < protocol ? privacy : privacy + protocolStr.length() - 4;
        int protocolStart = privacy < protocol ? protocol + privacyStr.length() - 4 : protocol;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(AppGlobals.getFormattedString(R.string.hmk_dialog_privacy_content, privacyStr, protocolStr));
        spannableString.setSpan(new ClickableLinkSpan(() -> {
            StatisticsActivity activity = getActivity() instanceof StatisticsActivity ? (StatisticsActivity) getActivity() : null;
            if (activity != null) {
                activity.startActivity(QrActivity.createIntent(activity));
            }
            return Unit.INSTANCE;
        }), privacyStart, privacyStart + privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableLinkSpan(() -> {
            StatisticsActivity activity = getActivity() instanceof StatisticsActivity ? (StatisticsActivity) getActivity() : null;
            if (activity != null) {
                Intent intent = StatisticsActivity.buildIntent(activity, QrActivity.class, null, 2, null);
                intent.putExtra("keyPrivacy", 2);
                activity.startActivity(intent);
            }
            return Unit.INSTANCE;
        }), protocolStart, protocolStart + protocolStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.getMessageView().setTextColor(Color.parseColor("#B3FFFFFF"));
        dialog.getMessageView().setText(spannableString);
        // A highlight color of 0 hides the tap highlight. LinkMovementMethod is what routes
        // touches on the message to the spans' onClick.
        dialog.getMessageView().setHighlightColor(0);
        dialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    /**
     * A span that runs its action on click and draws its text in a fixed blue.
     */
    public final class ClickableLinkSpan extends ClickableSpan {

        public final Function0<Unit> action;

        public long lastClickTime;

        public ClickableLinkSpan(Function0<Unit> action) {
            this.action = action;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Clicks within 400 ms of the last accepted one are dropped to avoid double launches.
            // lastClickTime starts at 0, so the first click always runs.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) >= 400) {
                lastClickTime = System.currentTimeMillis();
                action.invoke();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FF007AFF"));
        }
    }
}
