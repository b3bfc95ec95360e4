/*
 * Fragment base whose StatusManager attaches its lifecycle observer to each new view lifecycle,
 * looks up views under the fragment view, and finishes the host activity.
 */
package app.network;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.heytap.wearable.market.component.activity.base.StatusManager;

public abstract class StatusFragment extends StatisticsFragment implements StatusManager.StatusHost {

    public final StatusManager statusManager = new StatusManager(this);


    public StatusFragment(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated view gets the observer again; kind 0 selects this behaviour.
        getViewLifecycleOwnerLiveData().observe(this, new StatusStateObserver(statusManager, 0));

    }

    @Override
    public void finish() {
        FragmentActivity o = getActivity();
        if (o != null) o.finish();
    }

    @Override
    public View getRootView() {
        return requireView();
    }
}
