/*
 * Pages two tabs, creating a new HomeFragment for position 0 and a new ProfileFragment for any
 * other position.
 */
package app.main;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(final FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's fragment
        // is resumed.
        super(fragmentManager, 1);
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Page 0 is the home feed, page 1 the profile tab.
     */
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new HomeFragment() : new ProfileFragment();
    }
}
