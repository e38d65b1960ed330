/*
 * Hosts the offline viewing screen at route /mytab/offline: a sliding tab bar over a ViewPager
 * with a recently played page and a download page, plus a manage icon. initView registers on
 * EventBus, builds the adapter and pager, applies skin colours and creates both child fragments.
 * In RTL layouts it reverses titles and fragments, so the recent page sits at index 1 there and at
 * index 0 otherwise. bindEventListener installs custom tab views, tab-switch tracking and the
 * manage toggle. The icon and manageMode change both on taps, which post DownloadEventInfo, and on
 * DownloadStateEvent messages.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.base.AppContextProvider;
import com.ralbetec.android.business1.changeskin.SkinDownloadManger;
import com.ralbetec.android.business1.changeskin.SkinDrawableUtils;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.MixDownloadFragment;
import com.ralbetec.jalnoren.android.mytab.videorecord.VideoRecordVideoFragment;
import com.ralbetec.jalnoren.android.mytab.widget.SectionsPagerAdapter;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.base.utils.PageTracker;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.skinconfig.SkinConfig;
import com.ralbetec.jalnoren.core.service.widget.SlidingTabLayout;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import navigation.ArgumentBundleUtils;

import util.ToolbarHelper;

@Route(path = "/mytab/offline")
public class OfflineDownloadFragment extends BaseVisibilityFragment implements View.OnClickListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ViewGroup topLayout;
    private ImageView manageIcon;
    private SectionsPagerAdapter pagerAdapter;

    private List<String> tabTitles;
    /**
     * Filled by initFragments with the recent page then the download page, in reverse order in RTL
     * to match tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    //是否处于管理模式
    private boolean manageMode;
    /**
     * Type from the last DownloadStateEvent. It is echoed back in every DownloadEventInfo posted from
     * the manage icon.
     */
    private int manageState = 0;

    /**
     * Returns before touching anything when no skin is available, leaving the default icon and
     * indicator. Otherwise it tints the manage icon. When the skin's selected-tab colour parses to
     * anything but white, it also swaps the slide icon for a rectangle indicator in that colour. A
     * skin colour of exactly white is treated the same as a missing one.
     */
    private void applySkinConfig() {
        SkinConfig skinConfig = GlobalConfigDataProvider.getInstance().getSkinConfig();
        if (!SkinDownloadManger.getInstance().isSkinAvailable()) return;
        updateManageIcon(R.drawable.my_tab_offline_manage);
        int indicatorColor = UIUtils.parseColorOrDefault(skinConfig.getOfflinePageTabSelectedColor(), Color.WHITE);
        if (indicatorColor != Color.WHITE) {
            tabLayout.setSlideIcon(null);
            tabLayout.setIndicatorRectF(new RectF(-5, 0, 41, 12));
            tabLayout.setIndicatorColor(indicatorColor);
        }
    }

    /**
     * The recent fragment gets the host's arguments plus a "source" entry naming the offline page;
     * the download fragment gets the host's arguments only.
     */
    private void initFragments() {
        Fragment recentFragment = new VideoRecordVideoFragment();
        recentFragment.setArguments(getArguments());
        ArgumentBundleUtils.applyArguments(recentFragment, this.getArguments());
        Bundle argumentsAll = recentFragment.getArguments();
        if (argumentsAll != null) {
            argumentsAll.putString("source", "离线观看页");
            recentFragment.setArguments(argumentsAll);
        }
        Fragment downloadFragment = new MixDownloadFragment();
        downloadFragment.setArguments(getArguments());
        ArgumentBundleUtils.applyArguments(downloadFragment, this.getArguments());
        fragments.add(recentFragment);
        fragments.add(downloadFragment);

        // Reversed together with tabTitles in initView, so each title stays over its own page.
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            Collections.reverse(fragments);
        }
    }

    /**
     * Does nothing while the icon view has not been found; otherwise it loads iconRes and tints it
     * with the skin's manage-icon colour.
     */
    private void updateManageIcon(int iconRes) {
        SkinConfig skinConfig = GlobalConfigDataProvider.getInstance().getSkinConfig();
        if (manageIcon == null) return;
        // White is used when the skin colour is missing or cannot be parsed.
        int iconColor = UIUtils.parseColorOrDefault(skinConfig.getOfflinePageManageIconColor(), Color.WHITE);
        manageIcon.setImageDrawable(SkinDrawableUtils.tint(ContextCompat.getDrawable(manageIcon.getContext(), iconRes), iconColor));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_offline_watch_fragment;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; onEventStateThread only receives events
        // while this registration holds.
        EventBus.getDefault().register(this);
        tabLayout = rootView.findViewById(R.id.offline_tl);
        viewPager = rootView.findViewById(R.id.offline_vp);
        topLayout = rootView.findViewById(R.id.offline_rl_top);
        manageIcon = rootView.findViewById(R.id.offline_iv_manage);
        // Arrays.asList gives a fixed-size list, which Collections.reverse can still reorder in
        // place because it only swaps elements.
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.my_tab_offline_tab));
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            Collections.reverse(tabTitles);
        }

        pagerAdapter = new SectionsPagerAdapter(fragments, tabTitles, getChildFragmentManager());
        tabLayout.setBackgroundColor(Color.WHITE);
        // The tabs created here are looked up by index in bindEventListener to receive custom
        // views.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // 设置 ViewPager 的预加载
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        applySkinConfig();
        initFragments();

        // selectIndex is the position of the recent page: 1 in RTL and 0 otherwise.
        boolean isRTL = AppLanguageUtil.INSTANCE.isRtlLayout();
        int selectIndex = isRTL ? 1 : 0;
        // On restore, both positions are instantiated through the adapter before the indicator is
        // placed for the current item.
        if (savedInstanceState != null) {
            pagerAdapter.instantiateItem(viewPager, 0);
            pagerAdapter.instantiateItem(viewPager, 1);
            tabLayout.updateIndicator(viewPager.getCurrentItem(), selectIndex);
        }
        if (isRTL) {
            // Posted to the tab layout's queue so it runs on the UI thread after this setup
            // returns; it then moves the indicator and the pager to the recent page at index 1.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.updateIndicator(viewPager.getCurrentItem(), selectIndex);

                    viewPager.setCurrentItem(selectIndex);
                }
            });
        }
    }

    @Override
    protected void bindEventListener() {
        ToolbarHelper.setupToolbar(topLayout);
        // Selection changes only the typeface, the size and, for the selected tab, the colour of
        // the tv_tab text; tabs without a custom view are left alone.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabView = customView.findViewById(R.id.tv_tab);
                    setTabSelectedStyle(tabView);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabView = customView.findViewById(R.id.tv_tab);
                    setTabUnselectedStyle(tabView);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after setupWithViewPager has made one tab per adapter title. Index 0 starts with
        // the selected style and every other tab with the unselected one; a missing tab at an
        // index is skipped.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabLayout1 = tabLayout.getTabAt(i);
            if (tabLayout1 != null) {
                View tab = LayoutInflater.from(mActivity).inflate(R.layout.my_tab_view_offline, null);
                TextView tabView = tab.findViewById(R.id.tv_tab);
                if (i == 0) {
                    setTabSelectedStyle(tabView);
                } else {
                    setTabUnselectedStyle(tabView);
                }
                tabView.setText(tabTitles.get(i));
                tabLayout1.setCustomView(tab);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // 6: 滑动切换, 3: 点击切换
            private int switchSource;

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    switchSource = 6;
                } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                    switchSource = 3;
                }

            }

            @Override
            public void onPageSelected(int i) {
                if (switchSource == 3) {
                    PageTracker.trackTabSwitch(true);
                } else if (switchSource == 6) {
                    PageTracker.trackTabSwitch(false);
                }
                // The recent page is index 1 in RTL and 0 otherwise, matching selectIndex in
                // initView.
                if (i == (AppLanguageUtil.INSTANCE.isRtlLayout() ? 1 : 0)) {
                    EventReporter.INSTANCE.submitDownloadPageEvent("切换到最近播放页", "", "", "", "");
                } else {
                    EventReporter.INSTANCE.submitDownloadPageEvent("切换到我的下载页", "", "", "", "离线观看页");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Feeds scroll progress to the custom indicator, so it moves with the pager; for
                // example, position 0 with offset 0.5 is halfway to tab 1.
                tabLayout.updateIndicator(position, positionOffset);
            }
        });
        manageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In DownloadEventInfo, type 2 leaves manage mode and type 1 enters it, paired
                // with the type last received from a child. The unselect drawable is shown while
                // managing.
                if (manageMode) {
                    EventBus.getDefault().post(new DownloadEventInfo(manageState, 2));
                    EventReporter.INSTANCE.submitDownloadPageEvent("点击管理-取消", "", "", "", "好看页");
                    updateManageIcon(R.drawable.my_tab_offline_manage);
                } else {
                    EventBus.getDefault().post(new DownloadEventInfo(manageState, 1));
                    EventReporter.INSTANCE.submitDownloadPageEvent("点击管理", "", "", "", "好看页");
                    updateManageIcon(R.drawable.my_tab_offline_manage_unselect);
                }
                manageMode = !manageMode;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns null until initView has built the adapter; otherwise it returns the page at the
     * pager's current position.
     */
    public Fragment getCurrentFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.getItem(viewPager.getCurrentItem());
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering to this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so the view changes below run there. The message type is
     * stored for the next manage tap. State 0 hides the icon, 1 shows it outside manage mode, 2
     * shows it in manage mode, and any other state changes only the stored type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStateThread(DownloadStateEvent msg) {
        manageState = msg.getType();
        switch (msg.getState()) {
            case 0:
                manageIcon.setVisibility(View.GONE);
                break;
            case 1:
                manageIcon.setVisibility(View.VISIBLE);
                updateManageIcon(R.drawable.my_tab_offline_manage);
                manageMode = false;
                break;
            case 2:
                manageIcon.setVisibility(View.VISIBLE);
                updateManageIcon(R.drawable.my_tab_offline_manage_unselect);
                manageMode = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The download page is index 0 in RTL and 1 otherwise; when the pager is null, the recent
        // page event is sent.
        if (viewPager != null && viewPager.getCurrentItem() == (AppLanguageUtil.INSTANCE.isRtlLayout() ? 0 : 1)) {
            EventReporter.INSTANCE.submitDownloadPageEvent("我的下载页-进入", "", "", "", "");
        } else {
            EventReporter.INSTANCE.submitDownloadPageEvent("最近播放页-进入", "", "", "", "离线观看页");
        }
    }

    /**
     * The dimension is applied as raw pixels.
     */
    private static void setTabSelectedStyle(TextView tabView) {
        // Bold text and the selected size always apply. The colour is the theme's selected-tab
        // colour unless a skin is available; in that case the skin's colour is used, with the
        // theme colour as the fallback.
        int mDefaultColorSelected = ContextCompat.getColor(AppContextProvider.getContext(), R.color.replaceable_color_tab_selected);
        SkinConfig skinConfig = GlobalConfigDataProvider.getInstance().getSkinConfig();
        tabView.setTypeface(Typeface.DEFAULT_BOLD);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.getContext().getResources().getDimensionPixelSize(R.dimen.common_tab_selected_size));
        if (!SkinDownloadManger.getInstance().isSkinAvailable()) {
            tabView.setTextColor(mDefaultColorSelected);
            return;
        }
        tabView.setTextColor(UIUtils.parseColorOrDefault(skinConfig.getOfflinePageTabSelectedColor(), mDefaultColorSelected));
    }

    /**
     * Resets only the typeface and size; the text colour set while the tab was selected stays as
     * it is.
     */
    private static void setTabUnselectedStyle(TextView tabView) {
        tabView.setTypeface(Typeface.DEFAULT);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.getContext().getResources().getDimensionPixelSize(R.dimen.common_tab_unselect_size));
    }

}
