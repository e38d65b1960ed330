/*
 * Runs the cache screen: a toolbar, a storage bar, a login prompt, and a ViewPager of
 * cached-content fragments tied to a sliding tab strip. initView finds the views, registers with
 * EventBus, builds the pager and custom tab views, and sets up the toolbar last.
 * DownloadStateEvents posted elsewhere then set the right toolbar button's visibility and label,
 * refresh the storage readout and update the login prompt. Tapping that button toggles between
 * manage and cancel and posts a DownloadEventInfo with taskCount. Downloads are stopped through
 * DownloadManager.stopAllDownload2 on stop, on destroy and whenever the page is hidden.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import android.text.format.Formatter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import navigation.ArgumentBundleUtils;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.mvp.BaseFragment;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.service.login.LoginService;
import com.ralbetec.android.util.BarUtils;
import com.ralbetec.jalnoren.android.account.member.callback.LoginCallbackAdapter;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.mytab.helper.TabStyler;
import com.ralbetec.jalnoren.core.service.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;


import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import com.ralbetec.jalnoren.base.utils.PageTracker;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import org.greenrobot.eventbus.Subscribe;



import com.ralbetec.jalnoren.android.download.state.DownloadState;

import org.greenrobot.eventbus.EventBus;

import com.ralbetec.android.base.util.L;

public class CacheFragment extends BaseVisibilityFragment implements View.OnClickListener {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    TextView toolbarLeft;
    TextView toolbarRight;
    TextView toolbarTitle;
    RelativeLayout toolbar;
    ProgressBar memoryProgress;
    TextView memoryText;
    View topDivider;
    View loginLayout;
    TextView loginDesc;

    private String[] mTabTitles;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * True only when the view was rebuilt from saved state; the first onPageSelected after that
     * snaps the indicator and clears it.
     */
    private boolean whetherFirst;
    /**
     * Last value of DownloadStateEvent.getType(), forwarded in every DownloadEventInfo the right
     * button posts.
     */
    private int taskCount = 0;
    // 3：页面未拖动，6：页面拖动中
    int pageType = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_download;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void initToolbar() {
        // Replaces the toolbar's top padding with the status bar height so its content sits below
        // the status bar; any top padding from the layout is discarded.
        toolbar.setPadding(toolbar.getPaddingLeft(), BarUtils.getStatusBarHeight(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText("我的缓存");
        }
        if (toolbarLeft != null) {
            toolbarLeft.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            if (drawable != null) {
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                toolbarLeft.setCompoundDrawablePadding(12);
                toolbarLeft.setCompoundDrawables(drawable, null, null, null);
            }
            toolbarLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    mActivity.finish();
                }
            });
        }
        if (toolbarRight != null) {
            toolbarRight.setCompoundDrawables(null, null, null, null);
            toolbarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    // The button's current label is the only record of the mode: "manage" posts
                    // mode 1 and switches to cancel, any other label posts mode 2 and switches
                    // back.
                    if (toolbarRight.getText().toString().equals(getString(R.string.my_tab_downloadmanager_btn_manager))) {
                        UmengAssistHelper.eventPot("c009", "cache_page", "管理");
                        EventBus.getDefault().post(new DownloadEventInfo(taskCount, 1));
                        toolbarRight.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                    } else {
                        EventBus.getDefault().post(new DownloadEventInfo(taskCount, 2));
                        toolbarRight.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                    }
                    // Must run after setText, because updateLoginVisibility decides from the
                    // button's label.
                    updateLoginVisibility();
                }
            });
        }

    }

    /**
     * Posted from initView so it runs after the custom tab views exist; the tab selected during
     * setup gets no onTabSelected from the listener added afterwards, so its selected style is
     * applied here.
     */
    private void highlightFirstTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.tv_tab);
        TabStyler.applySelectedStyle(textView);
    }

    @Override
    protected void initView(View layout, Bundle savedInstanceState) {
        tabLayout = layout.findViewById(R.id.my_tab_download_tl_video_download);
        topDivider = layout.findViewById(R.id.my_tab_download_top_divider);
        viewPager = layout.findViewById(R.id.my_tab_download_vp_video_download);
        toolbarLeft = layout.findViewById(R.id.common_main_toolbar_tv_left);
        toolbarRight = layout.findViewById(R.id.common_main_toolbar_tv_right);
        toolbarTitle = layout.findViewById(R.id.common_main_toolbar_tv_title);
        toolbar = layout.findViewById(R.id.my_tab_download_toolbar);
        memoryProgress = layout.findViewById(R.id.my_tab_download_pb_memory);
        memoryText = layout.findViewById(R.id.my_tab_download_tv_memory);
        loginLayout = layout.findViewById(R.id.my_tab_cl_login);
        loginDesc = layout.findViewById(R.id.my_tab_tv_login_des);
        bindLoginClick(layout);
        // Balanced by unregister in onDestroy; without it the two @Subscribe handlers never
        // receive events.
        EventBus.getDefault().register(this);
        // Titles must be loaded before the adapter is created, because getCount and getPageTitle
        // read mTabTitles.
        mTabTitles = getResources().getStringArray(R.array.my_tab_downloadmanager_download_tab);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(sectionsPagerAdapter);
        // Keeps every page alive while off screen, so the pager never destroys and rebuilds a
        // child fragment.
        viewPager.setOffscreenPageLimit(sectionsPagerAdapter.getCount());
        whetherFirst = savedInstanceState != null;
        // On restore the fragments list stays empty; instantiateItem lets FragmentPagerAdapter
        // find the fragments the child FragmentManager already holds by tag instead of asking
        // getItem.
        if (whetherFirst) {
            //fragment恢复态，需手动创建fragment的实例
            sectionsPagerAdapter.instantiateItem(viewPager, 0);
            sectionsPagerAdapter.instantiateItem(viewPager, 1);
        } else {
            //第一次启动，创建fragment对象.
            CacheVideoFragment fragment = new CacheVideoFragment();
            // Each child receives this fragment's own arguments.
            ArgumentBundleUtils.applyArguments(fragment, getArguments());
            CacheVideoAlbumFragment cacheVideoAlbumFragment = new CacheVideoAlbumFragment();
            ArgumentBundleUtils.applyArguments(cacheVideoAlbumFragment, getArguments());
            fragments.add(fragment);
            fragments.add(cacheVideoAlbumFragment);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab position sends its own analytics label before the selected style is
                // applied.
                switch (tab.getPosition()) {
                    case 0:
                        UmengAssistHelper.eventPot("c009", "cache_page", "切换至视频");
                        break;
                    case 1:
                        UmengAssistHelper.eventPot("c009", "cache_page", "切换至音频");
                        break;
                    case 2:
                        UmengAssistHelper.eventPot("c009", "cache_page", "切换至视频专辑");
                        break;
                    case 3:
                        UmengAssistHelper.eventPot("c009", "cache_page", "切换至音频专辑");
                        break;
                }
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView textView = customView.findViewById(R.id.tv_tab);

                TabStyler.applySelectedStyle(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView textView = customView.findViewById(R.id.tv_tab);

                TabStyler.applyUnselectedStyle(textView);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout 布局后再设置首个 Tab 的样式
        tabLayout.post(this::highlightFirstTab);
        // Replaces each tab's default view with an inflated text view carrying the matching title;
        // this needs the tabs that setupWithViewPager created from the adapter.
        for (int i = 0; i < mTabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {
                View tabView = LayoutInflater.from(mActivity).inflate(R.layout.replaceable_view_tab_textview, null);
                TextView textView = tabView.findViewById(R.id.tv_tab);

                textView.setText(mTabTitles[i]);
                tab.setCustomView(tabView);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tabLayout != null) {
                    // Moves the indicator by the drag fraction, so position 0 with offset 0.5 puts
                    // it halfway to tab 1.
                    tabLayout.updateIndicator(position, positionOffset);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // After a restore the first selection places the indicator exactly on the page
                // (offset 0), then clears the flag so later selections rely on onPageScrolled.
                if (whetherFirst) {
                    tabLayout.updateIndicator(position, 0);
                    whetherFirst = false;
                }
                // A selection while pageType is 3 came without a drag and is tracked with true;
                // one during a drag (6) is tracked with false.
                if (pageType == 3) {
                    PageTracker.trackTabSwitch(true);
                } else if (pageType == 6) {
                    PageTracker.trackTabSwitch(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 1 and 0 are ViewPager's dragging and idle states; settling (2) leaves pageType
                // unchanged, so a swipe counts as a drag until the pager goes idle.
                if (state == 1) {
                    pageType = 6;
                } else if (state == 0) {
                    pageType = 3;
                }

            }
        });

        initToolbar();
        loginDesc.setText(getString(R.string.my_tab_login_des_download));
    }


    void startLogin() {
        // The login screen gets the same description text as the prompt plus a fixed source label;
        // the empty callback adapter overrides nothing.
        Bundle bundle=new Bundle();
        bundle.putString("title",getString(R.string.my_tab_login_des_download));
        bundle.putString("login_from_source", "我的缓存页");
        LoginService.getInstance().login(bundle,mActivity,new LoginCallbackAdapter(){

        });
    }

    private void bindLoginClick(View view) {
        // 绑定点击事件
        view.findViewById(R.id.my_tab_cl_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_cl_login) {
            startLogin();
        }
    }

    /**
     * Inner (non-static) class so it can read the outer fragments list and mTabTitles: the page
     * count comes from the titles, the pages from the list by index.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null for any position past the last title instead of throwing.
            if (position < mTabTitles.length) {
                return mTabTitles[position];
            } else {
                return null;
            }

        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus.getDefault().register(this) call made in initView.
        EventBus.getDefault().unregister(this);
        // Pauses downloads when the screen is destroyed, as onStop and setUserVisibleHint also do.
        DownloadManager.stopAllDownload2();
    }

    @Subscribe
    public void onEventMainThread(DownloadEvent event) {
        DownloadInfo downloadInfo = event.downloadInfo;
        if (downloadInfo != null) {
            if (downloadInfo.getType() == DownloadInfo.Type.AUDIO && downloadInfo.getState() == DownloadState.FINISHED) {
                UmengAssistHelper.eventPot("p031", "audio_download",
                        downloadInfo.getAudioId() + "_" + downloadInfo.getAudioName());
            }
        }
    }

    @Subscribe
    public void onEventStateThread(DownloadStateEvent stateEvent) {
        // Refreshes the storage readout on every state event, then reads the task count and the
        // button mode from the event.
        updateStorageInfo();
        taskCount = stateEvent.getType();
        L.debug(BaseFragment.TAG, "stateEvent" + stateEvent.getState());
        // State 0 hides the right button, 1 shows it as manage, 2 shows it as cancel; any other
        // value leaves the button as it was.
        switch (stateEvent.getState()) {
            case 0:
                toolbarRight.setVisibility(View.GONE);
                break;
            case 1:
                toolbarRight.setVisibility(View.VISIBLE);
                toolbarRight.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                break;
            case 2:
                toolbarRight.setVisibility(View.VISIBLE);
                toolbarRight.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                break;
        }
        // Runs after the button update, since the login prompt depends on the button's visibility
        // and label.
        updateLoginVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding the page through the user-visible hint stops downloads; becoming visible does not
        // restart them.
        super.setUserVisibleHint(isVisibleToUser);
        //fragment不可见，只要处于暂停状态
        if (!isVisibleToUser) {
            DownloadManager.stopAllDownload2();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DownloadManager.stopAllDownload2();
    }

    private void updateStorageInfo() {
        // Example: 25 GB free of 100 GB gives status 25 and a bar at 75, labelled used 75 GB,
        // remaining 25 GB. Integer division truncates, so 33.9% free becomes 33 and the bar reads
        // 67. A total of 0 leaves status 0, and the bar shows 100.
        long avaliableSize = SDCardUtils.getSDAvailSize();
        long totalSize = SDCardUtils.getTotalSDMemorySize();
        int status = 0;
        if (totalSize > 0) {
            status = (int) (avaliableSize * 100 / totalSize);
        }

        memoryProgress.setProgress(100 - status);
        memoryText.setText("存储空间：已用" + Formatter.formatFileSize(mActivity, totalSize - avaliableSize) + "剩下" + Formatter.formatFileSize(mActivity, avaliableSize));

    }

    private void updateLoginVisibility() {
        // While the button shows cancel the prompt is always hidden; otherwise it shows only when
        // no account is logged in.
        if (toolbarRight.getVisibility() == View.VISIBLE && toolbarRight.getText().toString().equals(getString(R.string.my_tab_downloadmanager_btn_cancel))) {
            loginLayout.setVisibility(View.GONE); // 隐藏点击区域
            return;
        }
        if (!AccountCentre.getInstance().isLogin()) {
            loginLayout.setVisibility(View.VISIBLE); // 显示点击区域
        } else {
            loginLayout.setVisibility(View.GONE); // 隐藏点击区域
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks login on every resume, so the prompt updates after returning from the login
        // screen.
        updateLoginVisibility();
    }
}
