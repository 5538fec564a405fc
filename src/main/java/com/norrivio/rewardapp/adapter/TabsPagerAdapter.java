package com.norrivio.rewardapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds fragments and their tab titles in two parallel lists.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Create an entry to the adapter with the fragment and the title
     *
     * @param fragment The fragment
     * @param title    The title of the fragment
     */
    public void addFragment(Fragment fragment,
                            String title) {
        // Adding to both lists together keeps them the same length, so fragment i always pairs
        // with title i.
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Get the title of the tab
     *
     * @param position Position of the tab
     * @return The title of the tab (which is the title of the fragment)
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws for a position with no added tab, as getItem does.
        return titles.get(position);
    }
}
