/*
 * Debounces clicks for a HomeFragment and restarts the profile subscription only when a counted
 * click switches the status view to loading.
 */
package app.main;

import android.view.View;

import java.util.Objects;

import kotlin.reflect.KProperty;

/**
 * 防抖
 */
public final class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime;

    public final HomeFragment owner;

    public DebouncedClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        final long lastClickTime = this.lastClickTime;
        final KProperty[] props = HomeFragment.bindingProperties;
        // Only gaps over 400 ms count, and ignored clicks keep the old time: for clicks at 1000,
        // 1300 and 1401 ms, the first and third count.
        if (Math.abs(currentTimeMillis - lastClickTime) > 400L) {
            if (this.owner.getBinding().statusView.switchToLoading()) {
                Objects.requireNonNull(this.owner.getViewModel());
                ProfileViewModel.Companion.resubscribe(ProfileViewModel.Companion);
            }
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
