/*
 * Builds the two-tab orders pager. A ViewPager is backed by SectionsPagerAdapter, whose page count
 * comes from a string array, and it is linked to a SlidingTabLayout. On a fresh start the
 * buy-record and VIP-record fragments are created into a list. After a state restore the adapter
 * is asked to reattach the fragments that the child fragment manager kept. Each tab gets a custom
 * text view that TabStyler restyles on select and unselect, and page scrolling drives the sliding
 * indicator.
 */
package com.ralbetec.jalnoren.android.mytab.buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.buy.record.BuyRecordFragment;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.service.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.android.base.util.L;

import com.ralbetec.jalnoren.android.mytab.helper.TabStyler;

/**
 * 我的订单
 */
public class MyBuyFragment extends BaseVisibilityFragment {

    /**
     * Static, so every instance shares it. onResume compares it with 1 to decide whether to jump
     * back to the first page.
     */
    private static int resetOnResume;
    SlidingTabLayout tabLayout;
    View topDivider;
    ViewPager viewPager;

    /**
     * Its length sets both the adapter's page count and the number of tabs that receive custom
     * views.
     */
    private String[] tabTitles;

    /**
     * Filled only on a fresh creation, in page order: index 0 is the buy record and index 1 is the
     * VIP record. getItem indexes it directly.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * True when the view was built from saved state. The first onPageSelected afterwards clears
     * it.
     */
    private boolean restored;


    private void addTabListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only logs the selected position; the styling below applies to every tab.
                switch (tab.getPosition()) {
                    case 0:
                       L.d("myTest", "getPosition 0");
                        break;
                    case 1:
                        L.d("myTest", "getPosition 1");
                        break;
                }
                // The custom view is null for any tab that initView could not fetch, so styling is
                // skipped for it.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTab = view.findViewById(R.id.tv_tab);
                    TabStyler.applySelectedStyle(tvTab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTab = view.findViewById(R.id.tv_tab);
                    TabStyler.applyUnselectedStyle(tvTab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Forwards the fractional scroll position to the indicator. For example, halfway from page
        // 0 to page 1 gives position 0 with offset 0.5.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tabLayout != null) {
                    tabLayout.updateIndicator(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                //screen opened but fragment restored
                if (restored) {
                    // After a restore the indicator is snapped once to the selected page with zero
                    // offset. Clearing the flag leaves later moves to onPageScrolled.
                    tabLayout.updateIndicator(position, 0f);
                    restored = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Styles the tab of the current page as selected directly. The tab listener is added only
     * after this is posted, so it would not style the initially selected tab itself.
     */
    private void selectFirstTab() {
        // Uses the current item rather than 0, so a pager restored on page 1 styles the correct
        // tab.
        TabLayout.Tab tab = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView tvTab = view.findViewById(R.id.tv_tab);
                TabStyler.applySelectedStyle(tvTab);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_buy;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        tabLayout = (SlidingTabLayout) root.findViewById(R.id.my_tab_tl_buy);
        topDivider = root.findViewById(R.id.my_tab_top_divider_buy);
        viewPager = (ViewPager) root.findViewById(R.id.my_tab_vp_buy);

        tabTitles = getResources().getStringArray(R.array.my_tab_buy_tab);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // The tab layout is linked before the adapter is set. It learns of the adapter through the
        // pager's adapter-change notification and builds its tabs from getPageTitle, which must
        // happen before the loop below looks them up.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(sectionsPagerAdapter);
        // The limit equals the page count, so with two pages neither page's fragment is destroyed
        // when it goes off screen.
        viewPager.setOffscreenPageLimit(sectionsPagerAdapter.getCount());

        // A non-null bundle means the child fragment manager has already restored the page
        // fragments.
        restored = savedInstanceState != null;

        if (restored) {
            // FragmentPagerAdapter.instantiateItem first looks for a fragment already in the
            // manager under the pager's tag and reuses it. This reattaches the restored pages
            // while the fragments list stays empty.
            sectionsPagerAdapter.instantiateItem(viewPager, 0);
            sectionsPagerAdapter.instantiateItem(viewPager, 1);
        } else {
            // The order must match the order of the tab titles in the string array, because
            // position i shows fragments[i] under tabTitles[i].
            BuyRecordFragment playBuyRecordFragment = new BuyRecordFragment();
            VipRecordFragment vipRecordFragment = new VipRecordFragment();
            fragments.add(playBuyRecordFragment);
            fragments.add(vipRecordFragment);
        }

        // Find tab layout and assign
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // The tab view is inflated with no parent, so the layout root's own layout params
                // are dropped and the tab supplies its own.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.replaceable_view_tab_textview, null);
                TextView tvTab = view.findViewById(R.id.tv_tab);
                tvTab.setText(tabTitles[i]);
                tab.setCustomView(view);
            }
        }

        // Posted so the styling runs after layout. The tab listener added on the next line does
        // not fire for a tab that is already selected, so that tab is styled here instead.
        tabLayout.post(this::selectFirstTab);
        addTabListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d("myTest", "11");
        if (resetOnResume == 1) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * Takes its page count and titles from tabTitles and its pages from the fragments list.
     * getPageTitle returns null for any position past the title array.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < tabTitles.length)
                return tabTitles[position];
            else
                return null;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
