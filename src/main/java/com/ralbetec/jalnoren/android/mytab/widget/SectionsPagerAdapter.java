/*
 * Serves a pager a list of fragments and a parallel list of titles, taking the page count from the
 * titles list alone.
 */
package com.ralbetec.jalnoren.android.mytab.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 填充Fragment的List
 *
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private List fragments;
    private List titles;

    @Override
    public int getCount() {
        // The count follows titles, not fragments, so a titles list longer than the fragments list
        // makes getItem return null for the extra positions.
        if (titles == null)
            return 0;
        else
            return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size minus one yields null rather than an
        // IndexOutOfBoundsException.
        return position >= 0 && position < fragments.size() ? (Fragment) fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? (CharSequence) titles.get(position) : null;
    }

    /**
     * Passes a null FragmentManager and leaves both lists null, so getCount reports zero pages.
     */
    protected SectionsPagerAdapter() {
        super(null);
    }

    public SectionsPagerAdapter(List fragments, List titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
}
