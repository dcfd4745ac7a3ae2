/*
 * Creates a new fragment each time the pager asks for a position. getCount fixes the number of
 * pages at three.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Home's three pages, in the order of its tab icons: Featured, Discover, Categories.
 */
public class SectionPageAdapter extends FragmentPagerAdapter {

    public SectionPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Featured();
            case 1:
                return new Discover();
            // Any position other than 0 or 1 falls through to Categories, and with getCount 3 that
            // can only be position 2.
            default:
                return new Categories();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
