/*
 * Builds the download screen: a two-page ViewPager holding a video page and an album page, with
 * custom text tabs, a toolbar with a back button and a manage/cancel button, a storage-usage bar
 * and a login prompt. initView wires everything in order: it looks up the views, registers with
 * EventBus, creates the adapter over the shared fragments list, fills that list, then adds the tab
 * and page listeners and sets up the toolbar. Each DownloadStateEvent refreshes the storage bar,
 * stores its type in state and sets the manage button's visibility and text. Pressing that button
 * posts a DownloadEventInfo carrying the stored state and action 1 or 2.
 * DownloadManager.stopAllDownload2 is called when the fragment stops, is destroyed or is hidden.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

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
import androidx.viewpager.widget.ViewPager;

import navigation.ArgumentBundleUtils;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.mvp.BaseFragment;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.widget.SectionsPagerAdapter;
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


import com.ralbetec.jalnoren.android.download.state.DownloadState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.android.base.util.L;

public class DownloadFragment extends BaseVisibilityFragment implements View.OnClickListener {

    /**
     * Holds the type from the latest DownloadStateEvent; the manage button posts it back as the
     * first value of DownloadEventInfo.
     */
    private int state = 0;

    // 3: 点击切换页面, 6: 滑动切换页面
    int pageType = 3;

    View topDivider;
    ProgressBar memoryProgressBar;
    TextView memoryText, leftText, rightText, titleText, loginDesText;
    RelativeLayout toolbar;
    SlidingTabLayout slidingTabLayout;
    View loginLayout;

    private String[] tabTitles;

    ViewPager viewPager;
    /**
     * The same list instance is handed to the adapter in initView, and initFragments fills it
     * afterwards, so position 0 is the video page and position 1 the album page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * True only when the view is rebuilt from saved state; the first onPageSelected then snaps the
     * tab indicator to the page and clears the flag.
     */
    private boolean pendingTabSync;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_download;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; the fragment handles its events itself.
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        slidingTabLayout = view.findViewById(R.id.my_tab_download_tl_video_download);
        topDivider = view.findViewById(R.id.my_tab_download_top_divider);
        viewPager = view.findViewById(R.id.my_tab_download_vp_video_download);
        leftText = view.findViewById(R.id.common_main_toolbar_tv_left);
        rightText = view.findViewById(R.id.common_main_toolbar_tv_right);
        titleText = view.findViewById(R.id.common_main_toolbar_tv_title);
        toolbar = view.findViewById(R.id.my_tab_download_toolbar);
        memoryProgressBar = view.findViewById(R.id.my_tab_download_pb_memory);
        memoryText = view.findViewById(R.id.my_tab_download_tv_memory);
        loginLayout = view.findViewById(R.id.my_tab_cl_login);
        loginDesText = view.findViewById(R.id.my_tab_tv_login_des);
        bindLoginClick(view);
        // Unregistered in onDestroy; both @Subscribe handlers below depend on this registration.
        EventBus.getDefault().register(this);
        tabTitles = getResources().getStringArray(R.array.my_tab_downloadmanager_download_tab);
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(fragments, java.util.Arrays.asList(tabTitles), getChildFragmentManager());
        slidingTabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        view.findViewById(R.id.my_tab_download_top_hint).setVisibility(View.GONE);
        initFragments();
        // A non-null savedInstanceState marks a restore, so both child pages are instantiated up
        // front and the indicator is synced on the next page selection.
        pendingTabSync = savedInstanceState != null;
        if (pendingTabSync) {
            // 恢复状态时先实例化子页面
            adapter.instantiateItem(viewPager, 0);
            adapter.instantiateItem(viewPager, 1);
        }
        slidingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_tab);
                    TabStyler.applySelectedStyle(textView);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_tab);
                    TabStyler.applyUnselectedStyle(textView);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posted so it runs after the custom tab views below are attached; the selection listener
        // only styles later changes, so without this the first tab would never get the selected
        // style.
        slidingTabLayout.post(() -> highlightFirstTab());
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = slidingTabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab's custom view holds the tv_tab text view that the selection listener
                // and highlightFirstTab restyle.
                View tabView = LayoutInflater.from(mActivity).inflate(R.layout.replaceable_view_tab_textview, null);
                TextView textView = tabView.findViewById(R.id.tv_tab);
                textView.setText(tabTitles[i]);
                tab.setCustomView(tabView);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //拖拽状态
                    pageType = 6;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //静止状态
                    pageType = 3;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (slidingTabLayout != null) {
                    // Moves the custom indicator with the drag, using the fraction of the way from
                    // position to position + 1.
                    slidingTabLayout.updateIndicator(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // After a restore the indicator may not match the restored page, so the first
                // selection sets it once with zero offset.
                if (pendingTabSync) {
                    slidingTabLayout.updateIndicator(position, 0);
                    pendingTabSync = false;
                }
                // pageType stays 6 from the start of a drag until the pager is idle, so a swipe
                // reports false and a tab click reports true.
                if (pageType == 3) {
                    PageTracker.trackTabSwitch(true);
                } else if (pageType == 6) {
                    PageTracker.trackTabSwitch(false);
                }
            }
        });
        setupToolbar();
        loginDesText.setText(getString(R.string.my_tab_login_des_download));
    }

    private void initFragments() {
        DownloadVideoFragment downloadVideoFragment = new DownloadVideoFragment();
        DownloadVideoAlbumFragment downloadVideoAlbumFragment = new DownloadVideoAlbumFragment();
        // Both child pages receive the same values copied from this fragment's arguments.
        if (getArguments() != null) {
            ArgumentBundleUtils.applyArguments(downloadVideoFragment, getArguments());
            ArgumentBundleUtils.applyArguments(downloadVideoAlbumFragment, getArguments());
        }
        fragments.add(downloadVideoFragment);
        fragments.add(downloadVideoAlbumFragment);
    }

    /**
     * 初始化标题栏
     */
    private void setupToolbar() {
        // Adds the status bar height to the top padding so the toolbar content sits below the
        // status bar, keeping the other paddings.
        toolbar.setPadding(toolbar.getPaddingLeft(), BarUtils.getStatusBarHeight(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.my_tab_download));
        }
        if (leftText != null) {
            leftText.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            if (drawable != null) {
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                leftText.setCompoundDrawablePadding(12);
                leftText.setCompoundDrawables(drawable, null, null, null);
            }
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    mActivity.finish();
                }
            });
        }
        if (rightText != null) {
            // The right button shows text only; that text switches between the manage and cancel
            // strings.
            rightText.setCompoundDrawables(null, null, null, null);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    // The button's current text serves as the mode flag: manage text posts action
                    // 1, logs a click event and switches to cancel; any other text posts action 2
                    // and switches back to manage.
                    if (rightText.getText().toString().equals(getString(R.string.my_tab_downloadmanager_btn_manager))) {
                        UmengAssistHelper.eventPot("c009", "cache_page", "管理");
                        EventBus.getDefault().post(new DownloadEventInfo(state, 1));
                        rightText.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                    } else {
                        EventBus.getDefault().post(new DownloadEventInfo(state, 2));
                        rightText.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                    }
                    updateView();
                }
            });
        }
    }

    /**
     * 初始化首个tab选中态
     */
    private void highlightFirstTab() {
        TabLayout.Tab tab = slidingTabLayout.getTabAt(0);
        // Returns quietly if the tabs do not exist yet.
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.tv_tab);
            TabStyler.applySelectedStyle(textView);
        }
    }

    //更新sd卡内存信息
    private void updateMemoryInfo() {
        long freeBytesExternal = SDCardUtils.getSDAvailSize();
        long totalSize = SDCardUtils.getTotalSDMemorySize();
        long userSize = totalSize - freeBytesExternal;
        // Integer percent of free space, rounded down; a total of zero gives 0 so no division by
        // zero happens. Example: 64 GB total and 16 GB free gives 16 * 100 / 64 = 25, and the bar
        // shows 75.
        long freeFilePros = totalSize > 0 ? freeBytesExternal * 100 / totalSize : 0;
        memoryProgressBar.setProgress((int) (100 - freeFilePros));
        // Shows used bytes (total minus free) and free bytes, each turned into a readable size
        // string for the device locale.
        memoryText.setText(getString(R.string.download_storage_space_info, Formatter.formatFileSize(mActivity, userSize), Formatter.formatFileSize(mActivity, freeBytesExternal)));
    }

    void startLogin() {
        // The login screen gets the download login description as its title and a source tag
        // naming this page; the callback adapter overrides nothing.
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.my_tab_login_des_download));
        bundle.putString("login_from_source", "我的下载页");
        LoginService.getInstance().login(bundle, mActivity, new LoginCallbackAdapter() {

        });
    }

    @Override
    public void onClick(View v) {
        // Only the login prompt is bound to this listener, through bindLoginClick.
        if (v.getId() == R.id.my_tab_cl_login) {
            startLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before stopping downloads so no more events reach a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        DownloadManager.stopAllDownload2();
    }

    @Subscribe
    public void onEventMainThread(DownloadEvent event) {
        DownloadInfo downloadInfo = event.downloadInfo;
        if (downloadInfo != null && downloadInfo.getType() == DownloadInfo.Type.AUDIO && downloadInfo.getState() == DownloadState.FINISHED) {
            //音频下载成功
            UmengAssistHelper.eventPot("p031", "audio_download", downloadInfo.getAudioId() + "_" + downloadInfo.getAudioName());
        }
    }

    @Subscribe
    public void onEventStateThread(DownloadStateEvent stateEvent) {
        updateMemoryInfo();
        state = stateEvent.getType();
        L.debug(BaseFragment.TAG, "stateEvent" + stateEvent.getState());
        switch (stateEvent.getState()) {
            case 0:
                rightText.setVisibility(View.GONE);
                break;
            case 1:
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                break;
            case 2:
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                break;
            default:
                break;
        }
        updateView();
    }

    private void updateView() {

    }

    private void bindLoginClick(View view) {
        view.findViewById(R.id.my_tab_cl_login).setOnClickListener(this);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Downloads are stopped whenever the screen leaves the foreground, as well as in
        // onDestroy.
        DownloadManager.stopAllDownload2();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Downloads are stopped only when the fragment becomes hidden; becoming visible starts
        // nothing.
        if (!isVisibleToUser) {
            DownloadManager.stopAllDownload2();
        }
    }
}
