/*
 * Forwards toast or alert states from a NetworkErrorViewModel to the status host and resets the
 * view model's event after handling it, so each state is acted on once. Kind 0 handles toast
 * states and any other kind handles alert states. The reset posts NONE, whose code 0 triggers no
 * further reset.
 */
package app.network;

import androidx.lifecycle.Observer;

import app.lifecycle.AppGlobals;

import com.heytap.wearable.market.component.activity.base.StatusManager;
import com.heytap.wearable.support.widget.HeyToast;

public final class ViewModelStateObserver implements Observer {

    public final int kind;

    public final NetworkErrorViewModel viewModel;

    public ViewModelStateObserver(NetworkErrorViewModel networkErrorViewModel, StatusManager statusManager, int kind) {
        this.kind = kind;
        this.viewModel = networkErrorViewModel;
        this.statusManager = statusManager;
    }

    public final StatusManager statusManager;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                NetworkErrorViewModel networkErrorViewModel = this.viewModel;
                StatusManager statusManager = this.statusManager;
                StatusState statusState = (StatusState) obj;
                int i = statusState.code;
                // Any non-zero code resets toastEvent. Only code 30 also shows a toast: an Integer
                // payload is read as a string resource, a String as text, and any other payload
                // shows nothing.
                if (i != 0) {
                    if (i != 30) {
                        networkErrorViewModel.toastEvent.postValue(StatusState.NONE);
                    } else {
                        networkErrorViewModel.toastEvent.postValue(StatusState.NONE);
                        Object payload = statusState.payload;
                        if (payload != null) {
                            if (payload instanceof Integer) {
                                HeyToast.showMessageRes(AppGlobals.getContext(), ((Number) payload).intValue(), 0);
                            } else if (payload instanceof String) {
                                HeyToast.showMessage(AppGlobals.getContext(), (CharSequence) payload, 0);
                            }
                        }
                    }
                }
                // The host hears every toast state, NONE included. Because postValue delivers
                // later, the reset reaches observers after this call.
                statusManager.host.onToastState(statusState);
                return;
            }
            default: {
                NetworkErrorViewModel networkErrorViewModel = this.viewModel;
                StatusManager statusManager = this.statusManager;
                StatusState statusState = (StatusState) obj;
                int i = statusState.code;
                // Alert states are reset only for codes 10 and 30; others, such as 20, stay set.
                if (i == 10 || i == 30) {
                    networkErrorViewModel.getAlertEvent().postValue(StatusState.NONE);
                }
                statusManager.host.onAlertState(statusState);
                return;
            }
        }
    }
}
