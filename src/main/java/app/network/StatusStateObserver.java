/*
 * LiveData observer with two roles chosen by kind: kind 0 receives view lifecycle owners and
 * attaches the status manager's lifecycle observer to each one, while any other kind renders a
 * StatusState into the manager's views. Rendering first cancels pending handler work and then
 * switches on the code. Code 10 hides the init and empty views and fades out a visible loading
 * view. Code 20 schedules a runnable 300 ms later. Code 30 hides the init and loading views and
 * shows the empty view, inflating it only once. Every rendered state then goes to the host's
 * bindData.
 */
package app.network;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.base.StatusManager;
import com.heytap.wearable.support.widget.HeyMainTitleBar;
import com.heytap.wearable.support.widget.HeyShapeButton;

import databinding.EmptyViewBinding;
import databinding.LoadingViewBinding;

public final class StatusStateObserver implements Observer {

    public final int kind;
    public final StatusManager statusManager;

    public StatusStateObserver(StatusManager statusManager, int kind) {
        this.kind = kind;
        this.statusManager = statusManager;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                StatusManager statusManager = this.statusManager;
                androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) obj;
                owner.getLifecycle().addObserver(statusManager.lifecycleObserver);
                return;
            }
            default: {
                StatusManager statusManager = this.statusManager;
                StatusState statusState = (StatusState) obj;
                EmptyViewBinding binding = null;
                // This clears delayed work such as the runnable posted for code 20, so a state
                // arriving within 300 ms replaces it before it runs.
                statusManager.handler.removeCallbacksAndMessages(null);
                int i = statusState.code;
                boolean visible = false;
                if (i != 10) {
                    if (i != 20) {
                        if (i == 30) {
                            statusManager.getInitView().setVisibility(View.GONE);
                            LoadingViewBinding loadingBinding = statusManager.statusHelper;
                            if (loadingBinding != null) {
                                View loadingRoot = loadingBinding.getRoot();
                                if (loadingRoot != null) {
                                    loadingRoot.setVisibility(View.GONE);
                                }
                            }
                            EmptyViewBinding emptyBinding = statusManager.titleHolder;
                            if (emptyBinding != null) {
                                emptyBinding.root.setVisibility(View.VISIBLE);
                                binding = emptyBinding;
                            }
                            // Inflates the empty view on first use
                            inflate:
                            if (binding == null) {
                                // The stub is found under the host's root view and inflated. The
                                // binding is kept in titleHolder, so later code-30 states reuse it
                                // instead of inflating again.
                                View view = ((ViewStub) statusManager.host.getRootView().findViewById(R.id.hmkEmpty)).inflate();
                                // missingId tracks the child being checked, in the order button,
                                // icon, text and title bar, so the exception names the first one
                                // absent. For example, a layout without the icon throws with the
                                // hmkEmptyIcon name.
                                int missingId = R.id.hmkEmptyButton;
                                HeyShapeButton button = (HeyShapeButton) app.ids.IdHelper.INSTANCE.findViewByIdRecursive(view, R.id.hmkEmptyButton);
                                if (button != null) {
                                    missingId = R.id.hmkEmptyIcon;
                                    ImageView icon = (ImageView) app.ids.IdHelper.INSTANCE.findViewByIdRecursive(view, R.id.hmkEmptyIcon);
                                    if (icon != null) {
                                        missingId = R.id.hmkEmptyText;
                                        TextView text = (TextView) app.ids.IdHelper.INSTANCE.findViewByIdRecursive(view, R.id.hmkEmptyText);
                                        if (text != null) {
                                            missingId = R.id.hmkEmptyTitleBar;
                                            HeyMainTitleBar titleBar = (HeyMainTitleBar) app.ids.IdHelper.INSTANCE.findViewByIdRecursive(view,
                                                    R.id.hmkEmptyTitleBar);
                                            if (titleBar != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new EmptyViewBinding(root, button, icon, text, titleBar);
                                                titleBar.setTitle(statusManager.title);
                                                // When the manager has a bottom padding, it replaces
                                                // the empty view's bottom padding, while the start,
                                                // top and end padding stay as laid out.
                                                Number bottomPadding = statusManager.bottomPadding;
                                                if (bottomPadding != null) {
                                                    int intValue = bottomPadding.intValue();
                                                    root.setPaddingRelative(root.getPaddingStart(),
                                                            root.getPaddingTop(), root.getPaddingEnd(), intValue);
                                                }
                                                statusManager.titleHolder = binding;
                                                break inflate;
                                            }
                                        }
                                    }
                                }
                                String resourceName = view.getResources().getResourceName(missingId);
                                throw new NullPointerException("Missing required view with ID: "
                                        .concat(resourceName));
                            }
                            // Only an Integer payload equal to the no-network string id gets the
                            // no-network icon. Any other resource id, a String or null shows the
                            // timeout icon.
                            Object payload = statusState.payload;
                            if (payload instanceof Integer) {
                                if (payload.equals(R.string.hmk_network_no_network)) {
                                    binding.hmkEmptyIcon.setImageResource(R.drawable.hmk_network_none);
                                } else {
                                    binding.hmkEmptyIcon.setImageResource(R.drawable.hmk_timeout);
                                }
                            } else {
                                binding.hmkEmptyIcon.setImageResource(R.drawable.hmk_timeout);
                            }
                            TextView textView = binding.hmkEmptyText;
                            // The payload becomes the message and the extra becomes the button
                            // label; bindText decides how each value is turned into text.
                            statusManager.bindText(textView, statusState.payload);

                            HeyShapeButton heyShapeButton = binding.hmkEmptyButton;
                            statusManager.bindText(heyShapeButton, statusState.extra);
                            // A new throttled listener is set for each state and replaces the
                            // previous one, so the button acts on the latest state's action.
                            heyShapeButton.setOnClickListener(new ThrottledClickListener(statusState, statusManager));
                        }
                    } else {
                        // The runnable is built from the manager and runs after 300 ms unless a
                        // later state clears the handler first.
                        statusManager.handler.postDelayed(new androidx.activity.d_2(statusManager), 300L);
                    }
                } else {
                    statusManager.getInitView().setVisibility(View.GONE);
                    EmptyViewBinding emptyBinding = statusManager.titleHolder;
                    if (emptyBinding != null) {
                        View root = emptyBinding.root;
                        if (root != null) {
                            root.setVisibility(View.GONE);
                        }
                    }
                    LoadingViewBinding loadingBinding = statusManager.statusHelper;
                    if (loadingBinding != null) {
                        ConstraintLayout loadingView = loadingBinding.getRoot();
                        // Only a loading view that is present and whose visibility is not 8 is
                        // animated; otherwise it is left as it is.
                        if (loadingView != null && !(loadingView.getVisibility() == 8)) {
                            visible = true;
                        }
                        if (visible) {
                            // The value runs from 0 to 1 over 300 ms. LoadingAlphaListener turns
                            // it into an alpha from 1 to 0, and LoadingHideListener hides the view
                            // and restores its alpha at the end.
                            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                            ofFloat.setDuration(300L);
                            ofFloat.addUpdateListener(new LoadingAlphaListener(loadingView));
                            ofFloat.addListener(new LoadingHideListener(loadingView));
                            ofFloat.start();
                        }
                    }
                }
                // Reached for every code, including 0 and 20, after the views are updated; a
                // failed inflation throws before this point.
                statusManager.host.bindData(statusState);
                return;
            }
        }
    }
}
