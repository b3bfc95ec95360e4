/*
 * Activity base that couples StatisticsActivity with a StatusManager: the manager looks up its
 * views under the window's decor view, and its title follows every setTitle call.
 */
package app.network;

import android.os.Bundle;
import android.view.View;

import app.lifecycle.AppGlobals;

import com.heytap.wearable.market.component.activity.base.StatusManager;

/**
 * Activity that owns a StatusManager. bindData, onToastState and onAlertState do nothing unless
 * a subclass overrides them.
 */
public abstract class StatusActivity extends StatisticsActivity implements StatusManager.StatusHost {

    public final StatusManager statusManager = new StatusManager(this);

    @Override
    public void bindData(StatusState statusState) {

    }

    @Override
    public void onToastState(StatusState state) {

    }

    @Override
    public void onAlertState(StatusState state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the status manager's observer on the activity lifecycle
        getLifecycle().addObserver(statusManager.lifecycleObserver);
    }

    @Override
    public View getRootView() {
        return getWindow().getDecorView();
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The resource is resolved to text so that the manager always holds a String title, which
        // the empty view's title bar shows.
        statusManager.setTitle(AppGlobals.getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A null title is stored as an empty string.
        statusManager.setTitle(title == null ? "" : title.toString());
    }

    @Override
    public void finish() {
        super.finish();
    }
}
