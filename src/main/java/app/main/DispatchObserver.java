/*
 * Observes LiveData for a HomeFragment by kind: kind 0 feeds paged lists to the list adapter and
 * may show a one-time tip, and any other kind sets the refresh layout's no-more-data state.
 */
package app.main;

import android.os.Handler;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Objects;

import androidx.paging.PagedList;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import app.settings.AppSettings;

public final class DispatchObserver implements androidx.lifecycle.Observer {

    public final int kind;

    public final HomeFragment owner;

    public DispatchObserver(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (this.kind) {
            case 0:
                final HomeFragment homeFragment = this.owner;
                final PagedList pagedItems = (PagedList) value;
                final KProperty[] props = HomeFragment.bindingProperties;
                ((AppListAdapter) homeFragment.adapterLazy.getValue()).submitList(pagedItems);
                if (!pagedItems.isEmpty()) {
                    final AppSettings instance = AppSettings.INSTANCE;
                    Objects.requireNonNull(instance);
                    final ReadWriteProperty delegate = AppSettings.uiTipPref;
                    final KProperty[] properties = AppSettings.delegatedProperties;
                    final KProperty property = properties[5];
                    final ReadWriteProperty preference = delegate;
                    // The tip is scheduled only for a non-empty list while the preference at index
                    // 5 is true. The preference is set to false before posting, so later lists
                    // skip the tip.
                    if ((Boolean) preference.getValue(instance, property)) {
                        preference.setValue(instance, properties[5], Boolean.FALSE);
                        // A Handler made without arguments binds to the calling thread's looper,
                        // and the runnable built from the fragment runs 1000 ms later.
                        new Handler().postDelayed(new androidx.activity.d_2(homeFragment), 1000L);
                    }
                }
                return;
            default:
                final HomeFragment homeFragment2 = this.owner;
                final Boolean b = (Boolean) value;
                final KProperty[] props2 = HomeFragment.bindingProperties;
                final SmartRefreshLayout smartRefreshLayout = homeFragment2.getBinding().refreshLayout;
                // true tells the layout there is no more data to load; false allows load-more
                // again.
                smartRefreshLayout.setNoMoreData(b);
        }
    }
}
