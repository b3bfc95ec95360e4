package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.heytap.wearable.market.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The kit's widgets alone: a plain application, so the store's start-up stays out of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeyWidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The settings row reads its texts through the attr ids hard-coded in AttrIds, and its switch
     * takes its size from HeySwitchStyle the same way: both hold only while public.xml pins them.
     */
    @Test
    public void switchRowTakesItsTextsAndSwitchSizeFromThePinnedAttrs() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.heyTitle, "Auto upgrade")
                .addAttribute(R.attr.heySummary, "Over Wi-Fi only")
                .build();
        HeyMultipleSwitchSummaryAlone row = new HeyMultipleSwitchSummaryAlone(activity, attrs);

        assertEquals("Auto upgrade", row.getContentTextView().getText().toString());
        assertEquals("Over Wi-Fi only", row.getSummaryTextView().getText().toString());
        HeySwitch heySwitch = row.getHeySwitch();
        heySwitch.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(40 * density), heySwitch.getMeasuredWidth());
        assertEquals(Math.round(24 * density), heySwitch.getMeasuredHeight());
    }

    /**
     * A protocol dialog puts its buttons after the title, text and summary; a button runs the
     * caller's listener and closes the dialog only when it is cancelable.
     */
    @Test
    public void dialogButtonRunsTheListenerAndClosesOnlyWhenCancelable() {
        AtomicInteger agreed = new AtomicInteger();
        HeyDialog.Builder builder = new HeyDialog.Builder(activity);
        builder.params.layoutRes = R.layout.hey_protocol_layout;
        builder.params.contentPosition = 2;
        builder.params.title = "Privacy";
        builder.params.message = "We keep your data on the watch.";
        builder.params.positiveText = "Agree";
        builder.params.negativeText = "Exit";
        builder.params.positiveListener = v -> agreed.incrementAndGet();
        builder.params.cancelable = false;
        HeyDialog dialog = builder.create();
        dialog.show();

        LinearLayout content = dialog.findViewById(R.id.content);
        assertSame(builder.params.buttonLayout, content.getChildAt(3));
        dialog.findViewById(R.id.positive_id).performClick();
        assertEquals(1, agreed.get());
        assertTrue(dialog.isShowing());

        builder.params.cancelable = true;
        HeyDialog closing = builder.create();
        closing.show();
        closing.findViewById(R.id.negative_id).performClick();
        assertFalse(closing.isShowing());
    }
}
