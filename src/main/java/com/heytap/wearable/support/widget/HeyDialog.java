/*
 * Builds watch-style dialogs from a fixed shell layout, an optional caller layout inflated into a
 * ViewStub, and a button row built in code. Builder.create reads AlertParams: a positive layoutRes
 * fills the stub, then message, title and summary go into views found by fixed IDs. Both button
 * texts non-empty selects a two-button row, stacked when buttonMode is 1 and side by side
 * otherwise; any other case yields a single positive button. contentPosition decides where that
 * row is inserted. Every button click runs the caller's listener first and then dismisses when
 * cancelable is set.
 */
package com.heytap.wearable.support.widget;

import theme.HeyThemeUtils;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heytap.wearable.market.R;

/**
 * 可带自定义内容布局、一个或两个按钮的弹窗。
 */
public class HeyDialog extends Dialog {
    /**
     * Root LinearLayout of hey_dialog_layout; Builder searches it for the content views and
     * appends the button row to it when contentPosition is not 0, 1 or 2.
     */
    public LinearLayout container;

    /**
     * Placeholder swapped for params.layoutRes in create; a ViewStub inflates only once, so each
     * dialog holds at most one custom layout.
     */
    public ViewStub contentStub;

    public HeyDialog(Context context) {
        super(context);
        // Must run before the findViewById calls below, which would otherwise find nothing.
        setContentView(R.layout.hey_dialog_layout);
        container = findViewById(R.id.container);
        contentStub = findViewById(R.id.content_viewstub);
        getWindow().setWindowAnimations(R.style.DialogAnimations);
        // Returning true consumes every touch that no child view handles, so it is not passed on
        // to the dialog's own touch handling.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Returns null when the inflated layout has no hey_message view or no custom layout was
     * inflated; a non-TextView under that ID would fail the cast.
     */
    public TextView getMessageView(){
        TextView textView = null;
        View messageTv = container.findViewById(R.id.hey_message);
        if (messageTv != null){
            textView = (TextView) messageTv;
        }
        return textView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    // 竖向排列的两个按钮，positive 在 negative 下方
    private static RelativeLayout inflate_Button_2(Context context, String positiveText, View.OnClickListener positiveListener, String negativeText, View.OnClickListener negativeListener) {
        // Dimensions come from resources on each call; the row's top and bottom padding both use
        // the bottom-margin dimension.
        int buttonPaddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.hey_wearos_dialog_padding_ver);
        int paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.hey_big_button_padding_horizontal);
        int marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.hey_dialog_button_margin_bottom);
        int buttonDistance = context.getResources().getDimensionPixelOffset(R.dimen.hey_vertical_button_distance);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(paddingHorizontal, marginBottom, paddingHorizontal, marginBottom);
        layout.setId(R.id.hey_button_layout);
        // Added first with no position rule, so the negative button sits at the top of the row.
        Button negativeButton = new HeyShapeButton(context, null);
        negativeButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
        negativeButton.setId(R.id.negative_id);
        negativeButton.setPadding(paddingHorizontal, buttonPaddingVertical, paddingHorizontal, buttonPaddingVertical);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(negativeListener);
        layout.addView(negativeButton, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height)));
        Button positiveButton = new HeyShapeButton(context, null);
        positiveButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
        positiveButton.setText(positiveText);
        positiveButton.setId(R.id.positive_id);
        positiveButton.setOnClickListener(positiveListener);
        positiveButton.setPadding(paddingHorizontal, buttonPaddingVertical, paddingHorizontal, buttonPaddingVertical);
        RelativeLayout.LayoutParams positiveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        positiveParams.setMargins(0, buttonDistance, 0, 0);
        // Anchors to negative_id, so the negative button's ID must match it for the stacking to
        // work; buttonDistance sets the gap between the two.
        positiveParams.addRule(RelativeLayout.BELOW, R.id.negative_id);
        layout.addView(positiveButton, positiveParams);
        return layout;
    }

    // 左右排列的两个按钮，negative 在左，positive 在右
    private static RelativeLayout inflate_Button_2ew(Context context, String positiveText, View.OnClickListener positiveListener, String negativeText, View.OnClickListener negativeListener) {
        int buttonPaddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.hey_wearos_dialog_padding_ver);
        int paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.hey_big_button_padding_horizontal);
        int marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.hey_dialog_button_margin_bottom);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(paddingHorizontal, marginBottom, paddingHorizontal, marginBottom);
        layout.setId(R.id.hey_button_layout);
        Button negativeButton = new HeyShapeButton(context, null);
        negativeButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
        negativeButton.setText(negativeText);
        negativeButton.setId(R.id.negative_id);
        negativeButton.setPadding(paddingHorizontal, buttonPaddingVertical, paddingHorizontal, buttonPaddingVertical);
        negativeButton.setOnClickListener(negativeListener);
        // Both buttons get the same fixed small width, so their combined width must fit the row
        // for them not to overlap.
        RelativeLayout.LayoutParams negativeParams = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.hey_small_button_width),
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        negativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(negativeButton, negativeParams);
        Button positiveButton = new HeyShapeButton(context, null);
        positiveButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
        positiveButton.setText(positiveText);
        positiveButton.setId(R.id.positive_id);
        positiveButton.setPadding(paddingHorizontal, buttonPaddingVertical, paddingHorizontal, buttonPaddingVertical);
        positiveButton.setOnClickListener(positiveListener);
        RelativeLayout.LayoutParams positiveParams = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.hey_small_button_width),
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        positiveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Gives the row full width so the left- and right-aligned buttons reach opposite edges;
        // the other two builders set no params and take the parent's defaults when added.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(positiveButton, positiveParams);
        return layout;
    }

    // 只有一个 positive 按钮
    private static RelativeLayout inflate_Button_1(Context context, String positiveText, View.OnClickListener positiveListener) {
        RelativeLayout layout = new RelativeLayout(context);
        int marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.hey_dialog_button_margin_bottom);
        int paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.hey_big_button_padding_horizontal);
        layout.setId(R.id.hey_button_layout);
        Button positiveButton = new HeyShapeButton(context, null);
        // Uses the big button style and sets no inner padding, unlike the two-button rows.
        positiveButton.setTextAppearance(context, R.style.HeyBigShapeButtonStyle);
        positiveButton.setId(R.id.positive_id);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(positiveListener);
        RelativeLayout.LayoutParams positiveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        layout.setPadding(paddingHorizontal, marginBottom, paddingHorizontal, marginBottom);
        layout.addView(positiveButton, positiveParams);
        return layout;
    }

    public static class Builder {

        /**
         * Also receives the built button row in create, so params doubles as output.
         */
        public AlertParams params;

        public Builder (Context context) {
            params = new AlertParams(context);
            HeyThemeUtils.isDarkTheme(context);
        }

        /**
         * Only the message has a setter; title, texts, listeners and the layout switches are
         * written directly on params before create.
         */
        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        /**
         * Order matters: the custom layout is inflated before the button row is placed, because
         * the row is inserted into views that layout provides when contentPosition is 0, 1 or 2.
         */
        public HeyDialog create(){
            final HeyDialog dialog = new HeyDialog(params.context);
            //下面是否有两个Button
            final boolean btnBoolean = AlertParams.hasBothButtons(params);
            int customLayoutRes = params.layoutRes;
            // layoutRes defaults to 0, which skips all content filling, so message, title and
            // summary are never shown without a custom layout.
            if (customLayoutRes > 0) {
                dialog.contentStub.setLayoutResource(customLayoutRes);
                dialog.contentStub.inflate();
                final TextView messageView = dialog.getMessageView();
                if (messageView != null) {
                    messageView.setText(params.message);
                    if (HeyThemeUtils.isDarkTheme(params.context)) messageView.setTextColor(params.context.getResources().getColor(R.color.white));
                    // Line count is known only after layout, so the check waits for the view to be
                    // laid out; a one-line message is centred, longer ones keep the layout's
                    // gravity, and link spans become clickable.
                    messageView.post(new Runnable() {
                        public void run() {
                            if (messageView.getLineCount() == 1) {
                                messageView.setGravity(Gravity.CENTER);
                            }
                            messageView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    });
                }
                // An empty or null title leaves whatever text the custom layout already holds;
                // summary below follows the same rule.
                if (!TextUtils.isEmpty(params.title)) {
                    TextView titleTextView = dialog.container.findViewById(R.id.hey_title);
                    if (titleTextView != null){
                        titleTextView.setText(params.title);
                    }
                }

                if (!TextUtils.isEmpty(params.summary)) {
                    TextView summaryTextView = dialog.container.findViewById(R.id.hey_summary);
                    if (summaryTextView != null){
                        summaryTextView.setText(params.summary);
                    }
                }

                // Any position of 0 or more, not only 0 to 2, adds top padding and always-on
                // overscroll to the scroll view.
                if (params.contentPosition >= 0) {
                    ScrollView scrollView = dialog.container.findViewById(R.id.scroll_view);
                    if (scrollView != null){
                        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                        scrollView.setPadding(scrollView.getPaddingLeft(), params.context.getResources().getDimensionPixelOffset(R.dimen.hey_scrollbar_padding_top), scrollView.getPaddingRight(), scrollView.getPaddingBottom());
                    }
                }

            }
            // For example, positive "OK" and negative null gives one big button; with both set and
            // buttonMode 1 they are stacked. A negative text without a positive one is dropped
            // entirely.
            if (AlertParams.hasBothButtons(params)) {
                if (params.buttonMode == 1) {
                    params.buttonLayout = inflate_Button_2(params.context, params.positiveText, params.positiveListener, params.negativeText, params.negativeListener);
                } else {
                    params.buttonLayout = inflate_Button_2ew(params.context, params.positiveText, params.positiveListener, params.negativeText, params.negativeListener);
                }
            } else {
                params.buttonLayout = inflate_Button_1(params.context, params.positiveText, params.positiveListener);
            }
            // Replaces the listeners set by the inflate helpers with wrappers that call the
            // caller's listener and then dismiss; the positive wrapper is identical in both
            // branches.
            if (!btnBoolean) {
                params.buttonLayout.findViewById(R.id.positive_id).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (params.positiveListener != null) {
                            params.positiveListener.onClick(view);
                        }
                        if (params.cancelable) dialog.dismiss();
                    }
                });
            } else {
                params.buttonLayout.findViewById(R.id.positive_id).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (params.positiveListener != null) {
                            params.positiveListener.onClick(view);
                        }
                        if (params.cancelable) dialog.dismiss();
                    }
                });
                params.buttonLayout.findViewById(R.id.negative_id).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (params.negativeListener != null) {
                            params.negativeListener.onClick(view);
                        }
                        if (params.cancelable) dialog.dismiss();
                    }
                });
            }
            // Index 3 needs the content layout to hold at least three children already, and index
            // 1 below needs at least one; otherwise addView throws.
            if (params.contentPosition == 2) {
                LinearLayout content = (LinearLayout) dialog.container.findViewById(R.id.content);
                content.addView(params.buttonLayout, 3);
                return dialog;
            } else if (params.contentPosition == 0 || params.contentPosition == 1) {
                LinearLayout content = (LinearLayout) dialog.container.findViewById(R.id.content);
                content.addView(params.buttonLayout, 1);
                return dialog;
            } else {
                dialog.container.addView(params.buttonLayout);
                return dialog;
            }
        }
    }

    public static class AlertParams {

        public Context context;

        public CharSequence message;

        public String title;

        /**
         * Controls where the button row goes and whether the scroll view is adjusted; see create.
         */
        public int contentPosition = -1;

        public String positiveText;

        public String negativeText;

        public String summary;

        public View.OnClickListener positiveListener;

        public View.OnClickListener negativeListener;

        /**
         * Written by create, not read from the caller; a second create overwrites it.
         */
        public RelativeLayout buttonLayout;

        /**
         * Layout resource for the ViewStub; 0 or less means no custom content.
         */
        public int layoutRes;

        /**
         * Checked only when both buttons exist: 1 stacks them vertically, any other value places
         * them side by side.
         */
        public int buttonMode = 1;

        /**
         * Only decides whether a button click dismisses the dialog; it is not passed to the
         * Dialog's own setCancelable.
         */
        public boolean cancelable = true;

        public AlertParams(Context context) {
            this.context = context;
        }

        /**
         * True only when both texts are non-null and non-empty.
         */
        public static boolean hasBothButtons(AlertParams params) {
            return !TextUtils.isEmpty(params.positiveText) && !TextUtils.isEmpty(params.negativeText);
        }
    }
}
