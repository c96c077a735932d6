/*
 * Feeds a two-tab pager: each position gets a new PlaceholderFragment numbered from 1 and a title
 * from the string resource at the same index.
 */
package com.dordevo.previsora.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dordevo.previsora.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    /**
     * Used only to resolve tab title strings.
     */
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return PlaceholderFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * Must equal the length of TAB_TITLES, since getPageTitle indexes that array by position.
     */
    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
