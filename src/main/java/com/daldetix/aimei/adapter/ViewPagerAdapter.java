/*
 * Supplies a ViewPager with fragments and their tab titles from two lists paired by index.
 */
package com.daldetix.aimei.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> content;

    /**
     * Both lists are stored as given, not copied; content needs an entry for every fragment index
     * or getPageTitle fails.
     */
    public ViewPagerAdapter(List<Fragment> fragments, List<String> content, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.content = content;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so extra titles are ignored.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return content.get(position);
    }
}
