package app.main;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.d0_2;

public final class TabPagerAdapter extends d0_2 {

    public TabPagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager, 1);
    }

    /**
     * The count is always two.
     */
    @Override
    public int c() {
        return 2;
    }
}
