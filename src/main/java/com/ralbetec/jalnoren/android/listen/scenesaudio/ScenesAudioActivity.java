/*
 * Scene detail screen that shows three audio pages in a tab-backed ViewPager, plus an overlay
 * playlist fragment. initWidget binds the views and creates an SvgaAnimHelper, and loadData starts
 * its animation. On either of the animation's callbacks, loadData asks the presenter to load the
 * scene by pageId. showData then builds the playlist fragment, the tabs and the three page
 * fragments from one SceneDetailServerBean, and picks the opening page from the time of day. The
 * page fragments share the same SvgaAnimHelper and the intent's analytics extra, and a back press
 * closes the playlist overlay before it closes the screen.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;
import com.ralbetec.jalnoren.android.listen.scenesaudio.list.ScenesAudioPlaylistFragment;
import com.ralbetec.jalnoren.android.listen.scenesaudio.mvp.ScenesAudioActivityContract$Presenter;
import com.ralbetec.jalnoren.android.listen.scenesaudio.mvp.ScenesAudioActivityContract$View;
import com.ralbetec.jalnoren.android.listen.scenesaudio.mvp.ScenesAudioActivityPresenter;
import com.ralbetec.jalnoren.android.listen.scenesaudio.play.ScenesAudioFragment;
import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.base.utils.PageTracker;
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

/**
 * 场景详情页
 */

@Route(path = "/audio/scene")
public class ScenesAudioActivity extends
        BaseActivity<ScenesAudioActivityContract$Presenter, ScenesAudioActivityContract$View>
        implements ScenesAudioActivityContract$View
{

    private int columnId;
    private int sceneId;
    /**
     * Passed to the presenter as the load key in loadData; it is null if the intent lacks the
     * pageID extra.
     */
    private String pageId;

    /**
     * Created in initWidget; its callback triggers the data load, and the same instance is handed
     * to every page fragment.
     */
    private SvgaAnimHelper sceneLoader;
    ImageView backButton;
    View toolbarLayout;
    View playlistContainer;
    /**
     * Null until showData runs setupPages; showPlaylistView and onBackPressed both check for that.
     */
    private ScenesAudioPlaylistFragment playlistFragment;
    private SectionsPagerAdapter pagerAdapter;
    private String[] tabTitles;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Records how the current page change began: it is set to 6 while the user drags the pager and
     * back to 3 when the pager settles, and onPageSelected reads it to report the switch.
     */
    private int audioMode = 3;
    ScenesAudioFragment morningFragment;
    ScenesAudioFragment heartFragment;
    ScenesAudioFragment nightFragment;
    /**
     * Page fragments in pager order (morning, heart, night); getItem indexes into this list, so it
     * must hold at least as many entries as tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 根据数据加载对应界面
     */
    private void setupPages(SceneDetailServerBean data)
    {
        //播放页埋点数据
        Serializable serializable = null;
        // The analytics payload is optional; it stays null when the intent has no extras, and it
        // is forwarded to every fragment built here.
        if (getIntent().getExtras() != null)
        {
            serializable = getIntent().getExtras().getSerializable("audio_analyse");
        }
        //播放列表
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        playlistFragment = ScenesAudioPlaylistFragment.newInstance(serializable);
        transaction.add(R.id.scenes_play_list_fragment, playlistFragment);
        // commitAllowingStateLoss lets the add go through even after the state has been saved, but
        // such an add is not kept in the saved state.
        transaction.commitAllowingStateLoss();

        //顶部标题
        tabTitles = getResources().getStringArray(R.array.scenes_tab);
        // The adapter's count and titles come from tabTitles, so the array must be loaded before
        // this point.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
            {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
        //内容部分
        morningFragment = ScenesAudioFragment.newInstance("page_morning", data.getMorningCall(), sceneLoader, serializable);
        heartFragment = ScenesAudioFragment.newInstance("page_heart", data.getListenRandom(), sceneLoader, serializable);
        nightFragment = ScenesAudioFragment.newInstance("page_night", data.getSleep(), sceneLoader, serializable);
        fragments.add(morningFragment);
        fragments.add(heartFragment);
        fragments.add(nightFragment);

        // A limit of 3 with three pages keeps every page fragment alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        //监听
        bindListeners();
        // Example: at 11:00 getHourBucket returns 10, so the morning page opens; at 11:01 it
        // returns 11, and at 18:00 it returns 17, so page 1 opens; at 5:30 or 23:00 the last page
        // opens.
        int hour = getHourBucket(11, 18);
        if (hour >= 6 && hour < 11)// 6~11点 早安时光
        {
            viewPager.setCurrentItem(0);
        } else if (hour >= 11 && hour < 18)// 11~18点
        {
            viewPager.setCurrentItem(1);
        } else// 其余时段
        {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * 添加事件
     */
    private void bindListeners()
    {
        // Each tab gets the custom view from createTabView; the listener below looks up that
        // view's title TextView to restyle it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
            {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }

        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                // Tabs without a custom view are skipped, since only the custom title can be
                // restyled.
                if (tab == null || tab.getCustomView() == null)
                {
                    return;
                }
                TextView tabText = tab.getCustomView().findViewById(R.id.scenes_main_custom_tab_item_tv_title);
                if (tabText != null)
                {
                    TextViewCompat.setTextAppearance(tabText, R.style.MainTabUnSelectedAppearance);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                if (tab == null || tab.getCustomView() == null)
                {
                    return;
                }
                TextView tabText = tab.getCustomView().findViewById(R.id.scenes_main_custom_tab_item_tv_title);
                if (tabText != null)
                {
                    TextViewCompat.setTextAppearance(tabText, R.style.MainTabSelectedAppearance);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                String pageName = tabTitles[position];
                // The event text wraps the selected tab's title from the scenes_tab array.
                AudioAnalytics.reportPlayAudioEvent("\u5207\u6362\u5230" + pageName + "\u573a\u666f");
                // A value of 6 means the selection came from a drag, so the switch is tracked with
                // false; 3 tracks it with true; 0 is tracked with false and reset to 3.
                if (audioMode == 3)
                {
                    PageTracker.trackTabSwitch(true);
                } else if (audioMode == 6)
                {
                    PageTracker.trackTabSwitch(false);
                } else if (audioMode == 0)
                {
                    audioMode = 3;
                    PageTracker.trackTabSwitch(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // 1 and 0 are ViewPager's dragging and idle states. The settling state leaves
                // audioMode unchanged, so a drag's 6 is still set when onPageSelected fires; a
                // programmatic setCurrentItem sees 3.
                if (state == 1)
                {
                    audioMode = 6;
                } else if (state == 0)
                {
                    audioMode = 3;
                }
            }
        });
    }

    /**
     * 初始化界面控件
     */
    private void initViews()
    {
        playlistContainer = findViewById(R.id.scenes_play_list_fragment);
        backButton = findViewById(R.id.scenes_audio_iv_back);
        toolbarLayout = findViewById(R.id.scenes_audio_rl_toolbar);
        tabLayout = findViewById(R.id.scenes_audio_tl);
        viewPager = findViewById(R.id.scenes_audio_vp);
        // With state saving off, a recreated pager does not restore its last page, so the
        // time-based choice in setupPages applies.
        viewPager.setSaveEnabled(false);//取消恢复

        backButton.setOnClickListener(this::closeActivity);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.scenes_audio_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState)
    {
        initViews();

        // Missing extras default to 0 for the two ids and to null for pageID.
        columnId = getIntent().getIntExtra("columnID", 0);
        sceneId = getIntent().getIntExtra("sceneID", 0);
        pageId = getIntent().getStringExtra("pageID");
        // Adds the status bar height to the toolbar's top padding so its content sits below the
        // status bar.
        toolbarLayout.setPadding(toolbarLayout.getPaddingLeft(), toolbarLayout.getPaddingTop() + StatusBarCompat.getStatusBarHeight(), toolbarLayout.getPaddingRight(), toolbarLayout.getPaddingBottom());
        sceneLoader = new SvgaAnimHelper(this);
    }

    @Override
    protected boolean isUseFragment()
    {
        return false;
    }

    protected boolean isUseStatusBar()
    {
        return false;
    }

    @Override
    protected boolean isUseToolbar()
    {
        return false;
    }

    @Override
    public void loadData()
    {
        // Both outcomes call loadScenesAudio with pageId, so the scene loads whether or not the
        // animation succeeds.
        sceneLoader.setCallback(new SvgaAnimHelper.Callback()
        {
            @Override
            public void onSuccess()
            {
                mPresenter.loadScenesAudio(pageId);
            }

            @Override
            public void onFailure()
            {
                mPresenter.loadScenesAudio(pageId);
            }
        });
        sceneLoader.start();
    }

    @Override
    public void onBackPressed()
    {
        // While the playlist overlay is shown, back hides it instead of leaving the screen; the
        // fragment does the hiding when it exists, otherwise the container is hidden directly.
        if (playlistContainer.getVisibility() == View.VISIBLE)
        {
            if (playlistFragment != null)
            {
                playlistFragment.hidePlaylist();
            } else
            {
                hidePlaylistView();
            }
        } else
        {
            super.onBackPressed();
        }

    }

    @Override
    protected ScenesAudioActivityContract$Presenter initPresenter()
    {
        return new ScenesAudioActivityPresenter();
    }

    protected int setLoadingLayoutId()
    {
        return R.id.scenes_state_view;
    }

    @Override
    public void showData(SceneDetailServerBean data)
    {
        if (backButton != null)
        {
            // The light back icon is used over loaded content; the loading and error states switch
            // to the dark variant.
            backButton.setImageResource(R.drawable.listen_scenes_audio_play_toolbar_back);
        }
        setupPages(data);
    }

    @Override
    public void showErrorView()
    {
        if (backButton != null)
        {
            backButton.setImageResource(R.drawable.listen_scenes_audio_play_toolbar_back_black);
        }
        super.showErrorView();
    }

    @Override
    public void showLoadingView()
    {
        if (backButton != null)
        {
            backButton.setImageResource(R.drawable.listen_scenes_audio_play_toolbar_back_black);
        }
        super.showLoadingView();
    }

    /**
     * Before setupPages has created the playlist fragment, only a short toast is shown and the
     * container stays hidden.
     */
    public void showPlaylistView(PlaylistData playlistData, PlaylistActionHandler handler)
    {
        if (playlistFragment != null)
        {
            playlistContainer.setVisibility(View.VISIBLE);
            playlistFragment.updateData(playlistData, handler);
        } else
        {
            ToastUtil.showShortToast(this, "\u8bf7\u7a0d\u540e...");
        }
    }

    /**
     * 获取当前小时，恰在分界整点时取前一小时
     *
     * @param morningValue 第一个分界小时
     * @param nightValue   第二个分界小时
     * @return 当前小时值
     */
    public int getHourBucket(int morningValue, int nightValue)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // The hour is lowered only in the exact boundary minute: 18:00 gives 17 while 18:01 gives
        // 18; seconds are not checked.
        if ((currentHour == morningValue || currentHour == nightValue) && calendar.get(Calendar.MINUTE) == 0)
        {
            currentHour--;
        }
        return currentHour;
    }

    public void hidePlaylistView()
    {
        playlistContainer.setVisibility(View.GONE);
    }

    private void closeActivity(View view)
    {
        finish();
    }

    public void onClickBackIv()
    {
        finish();
    }

    /**
     * Pages come from the fragments list; titles and the page count come from tabTitles.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter
    {
        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        public View createTabView(int position)
        {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.scenes_main_custom_tabitem_view, null);
            TextView tabText = view.findViewById(R.id.scenes_main_custom_tab_item_tv_title);
            tabText.setText(tabTitles[position]);
            // Position 0 starts in the selected style and the others start unselected; the tab
            // listener restyles them when the selection changes.
            if (position == 0)
            {
                TextViewCompat.setTextAppearance(tabText, R.style.MainTabSelectedAppearance);
            } else
            {
                TextViewCompat.setTextAppearance(tabText, R.style.MainTabUnSelectedAppearance);
            }
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Positions past the end of the title array get a null title.
            if (position < tabTitles.length)
            {
                return tabTitles[position];
            }
            return null;
        }

        @Override
        public int getCount()
        {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        /**
         * Returning POSITION_NONE makes every page count as removed on notifyDataSetChanged, so
         * every page is rebuilt.
         */
        @Override
        public int getItemPosition(@NonNull Object object)
        {
            //刷新Fragment必须复写此方法，否则仍然会显示旧Fragment
            return POSITION_NONE;
        }
    }
}
