/*
 * Shows a tab strip over a paging set of column pages, with a toolbar whose background, icon
 * colors and status bar text follow how far the current page's header has scrolled. The
 * presenter's column list arrives in showColumns, which drops audio columns, builds one child
 * fragment per remaining column, maps column ids to page indices, and installs the adapter and
 * custom tab views. Two delayed UI-thread runs then show the content and pick the starting tab,
 * either from a pending route event or the recommend page. Header callbacks from HeadScrollManager
 * feed computeScrollAlpha and applyTransparentMode, which recolor everything through applyTheme.
 * EventBus and LiveBus events trigger page refreshes, route-driven column switches and column
 * recording; the EventBus and header listeners added in initView are removed in onDestroy.
 */
package com.ralbetec.jalnoren.android.recommend;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.base.ContextHolder;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.recommend.columnbase.ui.ColumnListFragment;
import com.ralbetec.jalnoren.android.recommend.columnlist.page.RecommendPageFragment;
import com.ralbetec.jalnoren.android.recommend.recommend.RecommendFragment;
import com.ralbetec.jalnoren.base.column.BaseColumnFragment;
import com.ralbetec.jalnoren.base.column.ColumnAgeBean;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.column.DataValue;
import com.ralbetec.jalnoren.base.column.see.ColumnContract$Presenter;
import com.ralbetec.jalnoren.base.column.see.ColumnContract$View;
import com.ralbetec.jalnoren.base.column.see.ColumnPresenter;
import com.ralbetec.jalnoren.base.utils.PageTracker;
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector;
import com.ralbetec.android.business1.changeskin.SkinDownloadManger;
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper;
import com.ralbetec.jalnoren.base.weaknet.WeakNetMonitor;
import com.ralbetec.jalnoren.base.weaknet.WeakNetToastEvent;
import com.ralbetec.jalnoren.base.widget.TopCustomIndicatorTabLayout;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.skinconfig.SkinConfig;
import com.ralbetec.jalnoren.core.service.widget.NoScrollHorizontalViewPager;

import columnrecord.ColumnIdProvider;
import columnrecord.ColumnRecorder;
import columnrecord.NavPathCommand;

import common.PageSwitchTracker;
import clickhelper.PlaybackChecker;
import util.ToolbarHelper;
import common.ViewMeasureUtils;

import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;

import guide.MenuGuide;

import head.OnHeadScrollListener;
import head.OnHeadStateChangeListener;

import headscroll.HeadScrollManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import livebus.LiveBus;

import com.ralbetec.android.base.util.L;

import menu.MainMenuPopup;
import menu.OnMenuDismissListener;


import navevent.ColumnRefreshEvent;
import navevent.NavigationEvent;

import onlineres.OnlineSkin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import router.RouteEvent;


import statusbar.StatusBarStyle;

import theme.TabTheme;
import theme.TabThemes;

import tips.TipsGuideDialog;

import utils.ColumnRouteCache;
import utils.RestoreFlag;
import utils.TabStyleHelper;
import utils.TabTitleFont;

/**
 * Besides hosting the column pages, the fragment answers column-id lookups by index and listens
 * for header scroll offsets and expanded/collapsed states.
 */
@ClassFilter
@Route(path = "/recommend/main")
public class TopRecommendFragment extends BaseAudioFragment<ColumnContract$Presenter, ColumnContract$View> implements ColumnContract$View, ColumnIdProvider, OnHeadScrollListener, OnHeadStateChangeListener {
    private TopRecommendAdapter adapter;
    RelativeLayout mainLayout;
    TopCustomIndicatorTabLayout tabLayout;
    NoScrollHorizontalViewPager viewPager;
    RelativeLayout toolbarLayout;
    ImageView toolbarLeftIcon;
    TextView toolbarTitle;
    ImageView toolbarRightIcon;
    View toolbarBg;
    Drawable titleDrawable;
    View topFrameLayout;
    View contentLayout;
    /**
     * 详细列表数据
     */
    private List<ColumnBean> columnBeans;
    /**
     * columnFragments, columnNames and columnIdIndexMap are cleared and refilled together in
     * showColumns, so position i in each refers to the same column.
     */
    private ArrayList<BaseColumnFragment> columnFragments = new ArrayList<>();
    private ArrayList<String> columnNames = new ArrayList<>();
    /**
     * initView replaces this map with the one ColumnRouteCache returns, and showColumns then
     * clears and fills whichever map the field holds at that point.
     */
    private Map<String, Integer> columnIdIndexMap = new HashMap<>(); // 保存栏目id和index栏目index的关系
    /**
     * Created in initView. While it is showing, onHeadScrolled leaves the toolbar alone, and
     * onResume checks its comment flag.
     */
    private MainMenuPopup commentDialog;
    /**
     * tab init
     */
    private boolean defaultToRecommendTab = true;

    private boolean userVisible;
    /**
     * visibleFlag follows onVisible/onInvisible and pausedFlag is true between onPause and
     * onResume; isCanShowToast combines the two.
     */
    private boolean visibleFlag;
    private boolean pausedFlag;
    /**
     * Scroll distance in pixels over which the toolbar fades from transparent to opaque. initView
     * sets a first value, updateTabBarVisibility recomputes it, and the result is handed to
     * HeadScrollManager.
     */
    private float titleBarHeight;
    /**
     * Used by every tab icon load. The same default tab drawable is shown while loading and if the
     * load fails.
     */
    private RequestOptions glideOptions = new RequestOptions().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.common_tab_img_default).error(R.drawable.common_tab_img_default);
    private boolean restoredFromBundle = false;
    protected boolean skipRestore;
    protected String pageTitle;
    boolean isRestored;
    private boolean transparentMode;
    /**
     * Theme of the page nearest the current scroll position, reassigned on every onPageScrolled
     * call; applyTransparentMode starts from a copy of it, or from the default theme while it is
     * null.
     */
    private TabTheme themeStyle;

    /**
     * Records how the next page change started: optCenter while a drag is in progress,
     * optHandWrite once the pager is idle, and optSlide after switchToColumn. onPageSelected reads
     * it to decide what to report.
     */
    private int pageSwitchState = optHandWrite;
    private static final int optSlide = 0;
    private static final int optHandWrite = 3;
    private static final int optCenter = 6;
    private boolean toolbarTransparent;
    /**
     * Last page reported by onPageSelected, or the pager's item right after showColumns;
     * onNavPathEvent records the column at this position.
     */
    private int currentPosition = 0;
    /**
     * Index of the last column flagged as the recommend page in showColumns, and 0 if none is
     * flagged. restoreTabSelection selects it when no route event is pending.
     */
    private int recommendPageIndex = 0;

    public TopRecommendFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment_top_recommend;
    }

    @Override
    protected ColumnContract$Presenter initPresenter() {
        return new ColumnPresenter();
    }

    @Override
    protected String getPageInfo() {
        return "page_only_monitor_play";
    }

    /**
     * Finds the first child page with a true user-visible hint and tells it the host went
     * invisible, using the pause variant when called from onPause. The break means at most one
     * page is notified.
     */
    private void notifyColumnVisibility(boolean paused) {
        if (columnFragments == null) {
            return;
        }
        for (Fragment fragment : columnFragments) {
            if (fragment instanceof BaseColumnFragment && fragment.getUserVisibleHint()) {
                if (paused) {
                    ((BaseColumnFragment) fragment).invisibleAfterPause();
                } else {
                    ((BaseColumnFragment) fragment).invisibleAfter();
                }
                break;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        visibleFlag = true;
        // dispatchVisibleWork does nothing unless mIsVisible is also true.
        dispatchVisibleWork();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        visibleFlag = false;
        notifyColumnVisibility(false);
    }

    /**
     * The argument is the header's scroll offset in pixels, not an alpha; computeScrollAlpha
     * converts it. Nothing changes while the page is hidden or the menu popup is open, so the
     * opaque look the menu forces is kept.
     */
    @Override
    public void onHeadScrolled(int alpha) {
        if (!mIsVisible) {
            return;
        }
        if (commentDialog != null && commentDialog.isShowing()) {
            return;
        }
        // Example: with titleBarHeight 200 and a scroll of 100, curAlpha is 0.5, which takes the
        // dark-text, non-transparent branch below.
        float curAlpha = computeScrollAlpha(alpha);
        //透明度渐变
        toolbarBg.setAlpha(curAlpha);
        topFrameLayout.setAlpha(curAlpha);
        //状态栏 + 功能栏 字体颜色渐变
        if (curAlpha >= 0.5f) {
            // applyTransparentMode ends in applyTheme, which sets the status bar again from the
            // theme's background color, so that later call decides the final text color.
            StatusBarStyle.useDarkText(getActivity());
            applyTransparentMode(0);
        } else {
            StatusBarStyle.useLightText(getActivity());
            applyTransparentMode(1);
        }
    }

    /**
     * Fades the tab strip and toolbar opposite to the given value: an alpha of 0.3 leaves both at
     * 0.7 opacity.
     */
    @Override
    public void onHeadAlphaChanged(float alpha) {
        if (tabLayout != null) {
            tabLayout.setAlpha(1f - alpha);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setAlpha(1f - alpha);
        }
    }

    /**
     * 滚动高度与透明度的换算
     *
     * @param alpha 滚动高度
     * @return 滚动透明度
     */
    private float computeScrollAlpha(int alpha) {
        float alphaValue = alpha / titleBarHeight;
        if (alphaValue < 0) {
            alphaValue = 0;
        }
        if (alphaValue > 1) {
            alphaValue = 1;
        }
        return alphaValue;
    }

    @Override
    public void onHeadExpanded() {
        if (!mIsVisible) {
            return;
        }
        toolbarBg.setAlpha(0);
        topFrameLayout.setAlpha(0);
        StatusBarStyle.useLightText(getActivity());
        applyTransparentMode(1);
    }

    @Override
    public void onHeadCollapsed() {
        if (!mIsVisible) {
            return;
        }
        toolbarBg.setAlpha(1);
        topFrameLayout.setAlpha(1);
        StatusBarStyle.useDarkText(getActivity());
        applyTransparentMode(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initView adds these once per instance (the root view is kept across onDestroyView), so
        // they are removed when the fragment itself goes.
        EventBus.getDefault().unregister(this);
        HeadScrollManager.getInstance().removeOnScrollListener(this);
        HeadScrollManager.getInstance().removeOnHeadStateChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausedFlag = true;
        notifyColumnVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.log("RecommendTag", "onResume");
        if (visibleFlag) {
            dispatchVisibleWork();
        }
        pausedFlag = false;
        if (commentDialog != null && commentDialog.shouldShowComment()) {
            CommentDialogHelper.Companion.show(getChildFragmentManager(), null, "好看页");
            commentDialog.resetCommentFlag();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavigationEvent event) {
        // A tap on the already selected navigation item refreshes the page the adapter currently
        // shows and reports it with pageTitle. Before showColumns has created the adapter, the tap
        // is ignored.
        if (event != null && event.getType() == NavigationEvent.TYPE_CLICK_CURRENT) {
            if (adapter == null) {
                return;
            }
            Fragment fragment = adapter.getPrimaryFragment();
            if (fragment instanceof BaseColumnFragment) {
                ((BaseColumnFragment) fragment).invokeRefresh();
                HashMap<String, String> map = new HashMap<>(4);
                map.put("Operation", String.format("单击导航栏-%s页", pageTitle));
                SharjahAssistHelper.customReport("好看页点击", map);
            }
        }
    }

    /**
     * The playback callbacks required by BaseAudioFragment are left empty; this screen does not
     * react to queue, state or data changes.
     */
    @Override
    protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    protected void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean audioDetailBean, boolean fromSkipPrevious) {
    }

    @Override
    protected void onDataChanged(AudioDetailBean audioDetailBean, boolean fromSkipPrevious) {
    }

    @Override
    protected void onServiceConnected() {

    }

    /**
     * Looks up the page index for a column id. An empty or unknown id falls back to page 0. A
     * found id sets optSlide first, so onPageSelected reports the switch as not made by hand and
     * resets the state.
     */
    public void switchToColumn(String columnId) {
        Integer pageIndex = columnIdIndexMap.get(columnId);
        if (TextUtils.isEmpty(columnId) || pageIndex == null) {
            //没找到该栏目
            viewPager.setCurrentItem(0, true);
        } else {
            //选中当前栏目
            pageSwitchState = optSlide;
            viewPager.setCurrentItem(pageIndex, true);
        }

    }

    @Override
    protected int setLoadingLayoutId() {
        return R.id.recommend_rl_content;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        toolbarLeftIcon = view.findViewById(R.id.common_main_toolbar_tv_left);
        toolbarTitle = view.findViewById(R.id.common_main_toolbar_tv_title);
        toolbarRightIcon = view.findViewById(R.id.common_main_toolbar_tv_right);
        toolbarLayout = view.findViewById(R.id.recommend_toolbar);
        toolbarBg = view.findViewById(R.id.toolbarBg);
        mainLayout = view.findViewById(R.id.rly_main);
        topFrameLayout = view.findViewById(R.id.recommend_top_fl);
        contentLayout = view.findViewById(R.id.recommend_rl_content);
        tabLayout = view.findViewById(R.id.recommend_top_tabLayout);
        viewPager = view.findViewById(R.id.recommend_top_viewpager);
        commentDialog = new MainMenuPopup(getActivity());
        //注册监听
        EventBus.getDefault().register(this);
        //恢复tab
        if (savedInstanceState != null) {
            // Titles saved by onSaveInstanceState under "title" replace the empty list created at
            // construction.
            columnNames = savedInstanceState.getStringArrayList("title");
        }

        restoredFromBundle = savedInstanceState != null;
        if (restoredFromBundle) {
            viewPager.setDisable(true);//设置true 禁用viewPager的滑动事件
        }

        // First estimate of the fade distance, the title bar plus the tab strip.
        // updateTabBarVisibility replaces it once the column count is known.
        titleBarHeight = getResources().getDimension(R.dimen.common_title_bar_size) + getResources().getDimension(R.dimen.top_recommend_tab_height);
        //获取相应的映射
        columnIdIndexMap = ColumnRouteCache.getInstance().getColumnIndexMap();
        // The LiveBus observer is tied to this fragment's lifecycle and passes each "nav_path"
        // event to onNavPathEvent.
        LiveBus.with("nav_path").observe(this, event -> onNavPathEvent(event));

        // Paired with the removals in onDestroy.
        HeadScrollManager.getInstance().addOnScrollListener(this);
        HeadScrollManager.getInstance().addOnHeadStateChangeListener(this);
    }

    @Override
    protected void bindEventListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                // A drag sets optCenter and an idle pager sets optHandWrite; the settling state
                // leaves the value unchanged, so a drag that settles onto a new page is still
                // optCenter when onPageSelected runs.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    pageSwitchState = optCenter;
                } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                    pageSwitchState = optHandWrite;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Rounds position plus offset to the nearest page: position 1 with offset 0.6
                // becomes 2. The theme and toolbar fade therefore switch to the incoming page
                // halfway through a swipe. Passing -1 makes updateToolbarAlpha use that page's
                // recorded scroll.
                i = Math.round(i + v);
                DataValue dv = getColumnDataValue(i);
                themeStyle = TabThemes.fromDataValue(dv);
                updateToolbarAlpha(i, -1);
            }

            @Override
            public void onPageSelected(int i) {
                //埋点
                if (pageSwitchState == optHandWrite) {
                    PageTracker.trackTabSwitch(true);
                } else if (pageSwitchState == optCenter) {
                    PageTracker.trackTabSwitch(false);
                } else if (pageSwitchState == optSlide) {
                    pageSwitchState = optHandWrite;
                    PageTracker.trackTabSwitch(false);
                }
                setToolbarTransparent(i != 0);
                L.log("MainTag", " 好看页面 onPageSelected = " + i);
                ArrayList<String> columnNames = TopRecommendFragment.this.columnNames;
                // The size check skips reporting when there is no title for position i.
                if (columnNames != null && columnNames.size() > i) {
                    reportColumnShow(i, columnNames.get(i));
                }
                currentPosition = i;
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first selection after creation is reported as the default recommend tab;
                // later ones are reported with the tab's title from getTabTitle.
                if (!defaultToRecommendTab) {
                    SharjahAssistHelper.customReport("好看页点击",
                            Collections.singletonMap("Operation", String.format("切换到%s", getTabTitle(tab.getPosition()))));
                } else {
                    SharjahAssistHelper.customReport("好看页点击", Collections.singletonMap("Operation", "默认进入推荐TAB"));
                }
                defaultToRecommendTab = false;
                // Keeps the pager on the tapped tab, then restyles that tab as active.
                viewPager.setCurrentItem(tab.getPosition());

                View tabView = getTabView(tab.getPosition());
                if (tabView instanceof TextView) {
                    TextView textView = (TextView) tabView;
                    TabTitleFont.refresh(textView);
                    TabStyleHelper.apply(null, textView, false);
                } else if (tabView instanceof ImageView) {
                    ImageView imageView = (ImageView) tabView;
                    // 替换Tab的图片
                    ColumnBean columnBean = columnBeans.get(tab.getPosition());
                    Glide.with(ContextHolder.getContext())
                            .asBitmap().load(columnBean.getActivelIco())
                            .apply(glideOptions)
                            .into(new BitmapImageViewTarget(imageView));
                    TabStyleHelper.apply(imageView, null, false);
                }

                setToolbarTransparent(tab.getPosition()!=0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = getTabView(tab.getPosition());
                if (tabView instanceof TextView) {
                    TextView textView = (TextView) tabView;
                    TabTitleFont.refresh(textView);
                    TabStyleHelper.apply(null, textView, true);
                } else if (tabView instanceof ImageView) {
                    ImageView imageView = (ImageView) tabView;
                    // 替换Tab的图片
                    ColumnBean columnBean = columnBeans.get(tab.getPosition());
                    Glide.with(ContextHolder.getContext())
                            .asBitmap().load(columnBean.getNormalIco())
                            .apply(glideOptions)
                            .into(new BitmapImageViewTarget(imageView));
                    TabStyleHelper.apply(imageView, null, true);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initToolbar();
    }

     /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        ToolbarHelper.setupToolbar(toolbarLayout);
        SkinConfig skinConfig = GlobalConfigDataProvider.getInstance().getSkinConfig();
        //左边设置菜单
        if (toolbarLeftIcon != null) {
            //设置图片
            toolbarLeftIcon.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setImageResource(R.drawable.main_page_setting);
            OnlineSkin.tintIcon(toolbarLeftIcon, skinConfig.getMenuIconColor());
            toolbarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while PlaybackChecker reports busy.
                    if (PlaybackChecker.isBusy()) {
                        return;
                    }
                    SharjahAssistHelper.customReport("好看页点击", Collections.singletonMap("Operation", "功能菜单栏"));
                    if (commentDialog != null) {
                        PageSwitchTracker.recordToolbarClick();
                        // When the menu closes, the toolbar look is recomputed from the current
                        // page's recorded scroll, undoing the opaque look forced below.
                        commentDialog.setOnDismissListener(new OnMenuDismissListener() {
                            @Override
                            public void onDismiss() {
                                updateToolbarAlpha(viewPager.getCurrentItem(), -1);
                            }
                        });
                        commentDialog.show(toolbarLayout);
                    }
                    // While the menu is open the toolbar is made opaque. The default theme is
                    // applied last, so it replaces the page theme that applyTransparentMode just
                    // applied.
                    applyTransparentMode(0);
                    toolbarBg.setAlpha(1);
                    topFrameLayout.setAlpha(1);

                    applyTheme(TabThemes.getDefault());
                }
            });
            // 吃掉外部的事件
            toolbarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Posting waits until after layout, so getLocationOnScreen returns the icon's real
            // position for the menu guide anchor.
            toolbarLeftIcon.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    toolbarLeftIcon.getLocationOnScreen(location);
                    MenuGuide.INSTANCE.setAnchorLocation(getActivity(), location);
                }
            });
        }
        //右边显示最近播放记录
        if (toolbarRightIcon != null) {
            //设置图片
            toolbarRightIcon.setVisibility(View.VISIBLE);
            toolbarRightIcon.setImageResource(R.drawable.replaceable_drawable_history);
            OnlineSkin.tintIcon(toolbarRightIcon, skinConfig.getRecentlyPlayedIconColor());
            toolbarRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The history tap marks the toolbar transparent, records and reports the
                    // click, then posts an "OffLine" RouteEvent for a subscriber to handle the
                    // navigation.
                    setToolbarTransparent(true);
                    PageSwitchTracker.recordToolbarClick();
                    SharjahAssistHelper.customReport("好看页点击", Collections.singletonMap("Operation", "最近播放入口"));
                    EventBus.getDefault().post(new RouteEvent().setAction("OffLine"));

                }
            });
        }
        //显示标题的左侧图标
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText("");
            // Resources are passed only while the activity is alive, otherwise null. Along with
            // the file name, loadDrawable also receives a drawable resource id.
            Resources resources = ActivityUtils.isActivityAlive(getActivity()) ? getResources() : null;
            titleDrawable = SkinDownloadManger.getInstance().loadDrawable(resources, "onlineImg_toolbar_home_title.png", R.drawable.replaceable_drawable_toolbar_title_home, -1, -1, -1f);
            toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(titleDrawable, null, null, null);
        }
        OnlineSkin.loadBackground("onlineImg_toolbar_bg.png", toolbarBg);
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.loadColumnList(true);
    }

    @Override
    public void showErrorView(String errorCode) {
        // Every error code except "1002" also posts a no-network toast event.
        if (!"1002".equals(errorCode)) {
            String noNet = mActivity.getResources().getString(R.string.common_no_net);
            EventBus.getDefault().post(new WeakNetToastEvent(noNet, "无网页"));
        }
        super.showErrorView(errorCode);
        updateTabBarVisibility();

        // The load-failure reason is added only while WeakNetMonitor has not reported yet. After
        // that, the root view is attached to the weak-network monitor and checked.
        if (!WeakNetMonitor.Companion.hasReported()) {
            ErrorInfoCollector.INSTANCE.addReason("首页未成功加载", "好看页", null);
        }
        WeakNetMonitor.Companion.attach(rootView, "好看首页");
        WeakNetMonitor.Companion.check(rootView, "好看首页");
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        if (!WeakNetMonitor.Companion.hasReported()) {
            ErrorInfoCollector.INSTANCE.addReason("好看页_加载过慢", "好看页", null);
        }
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // 控制Tab的展开和收缩
        updateTabBarVisibility();
    }

    /**
     * 根据待展示的Tab的数量, 更新Tab的可见性
     */
    public void updateTabBarVisibility() {
        if (topFrameLayout == null || columnFragments == null || tabLayout == null) {
            return;
        }
        if (columnFragments.size() > 1) {
            topFrameLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            titleBarHeight = getResources().getDimension(R.dimen.common_title_bar_size) + getResources().getDimension(R.dimen.top_recommend_tab_height) + 18;
        } else {
            topFrameLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            titleBarHeight = getResources().getDimension(R.dimen.common_title_bar_size) + 18;
        }
        HeadScrollManager.getInstance().setHeadHeight(titleBarHeight);
    }

    @Override
    public void showColumns(List<ColumnBean> columnBeans, List<ColumnAgeBean> columnAgeBeans, boolean isSimpleRefresh) {
        if (CollectionUtils.isEmpty(columnBeans)) {
            return;
        }

        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            Collections.reverse(columnBeans);
        }

        // Audio columns are removed from the caller's list itself, so the list can end up empty
        // here even though it passed the check above.
        if (columnBeans != null) {
            Iterator<ColumnBean> iterator = columnBeans.iterator();
            while (iterator.hasNext()) {
                ColumnBean columnBean = iterator.next();
                if (columnBean.isAudioColumn()) {
                    iterator.remove();
                }
            }
        }

        this.columnBeans = columnBeans;
        if (this.columnBeans.size() > 0) {
            ColumnRecorder.getInstance().setFirstColumn(this.columnBeans.get(0));
        }

        // 清空栏目ID和index的映射关系
        columnIdIndexMap.clear();
        columnFragments.clear();
        columnNames.clear();
        if (CollectionUtils.isNotEmpty(columnBeans)) {
            for (int i = 0; i < columnBeans.size(); i++) {
                ColumnBean columnBean = columnBeans.get(i);
                // 保存栏目ID和index的映射关系
                columnIdIndexMap.put(columnBean.getColumnID(), i);
                // 记录栏目名
                columnNames.add(columnBean.getColumnName());

                // The column flagged as the recommend page gets a RecommendFragment, and every
                // other column gets a RecommendPageFragment. Both receive their bean under
                // "column-bean" and this fragment as target.
                if (columnBean.isRecommendPage()) {
                    recommendPageIndex = i;
                    BaseColumnFragment fragment = new RecommendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("column-bean", columnBean);
                    fragment.setArguments(bundle);
                    fragment.setTargetFragment(this, 0);
                    columnFragments.add(fragment);
                } else {
                    BaseColumnFragment fragment = new RecommendPageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("column-bean", columnBean);
                    fragment.setArguments(bundle);
                    fragment.setTargetFragment(this, 0);
                    columnFragments.add(fragment);
                }

            }
        }
        // Setting the limit to the column count keeps every page alive, so each page's scroll
        // record and visible hint stay available to the lookups by index.
        viewPager.setOffscreenPageLimit(columnFragments.size());
        adapter = new TopRecommendAdapter(getContext(), getFragmentManager(), columnFragments, this.columnBeans);
        viewPager.setAdapter(adapter);
        // Keeps currentPosition in step with the pager after the adapter is replaced.
        currentPosition = viewPager.getCurrentItem();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabRippleColor(null);
        //初始化Tab
        List<Integer> widthList = new ArrayList<>();

        // Each tab gets a custom view from the adapter, and its width is measured before it is
        // attached; setTabWidths uses the collected widths.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View customTabView = adapter.createTabView(i);
            widthList.add(ViewMeasureUtils.measureWidth(customTabView));
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(customTabView);
            }
        }

        if (tabLayout != null) {
            if (tabLayout.getTabAt(0) != null) {
                View customTabView = tabLayout.getTabAt(0).getCustomView();
                if (customTabView != null) {
                    // The first tab's title view sets up TabTitleFont; the result of findViewById
                    // is cast to TextView.
                    TabTitleFont.init((TextView) customTabView.findViewById(R.id.recommend_tv_tab_title));
                }
            }
        }

        tabLayout.setTabWidths(widthList);
        updateTabBarVisibility();
        // The loading view is shown first. After 200 ms the tab padding is adjusted and content is
        // shown, and 500 ms later (about 700 ms in total) restoreTabSelection picks the starting
        // tab.
        showLoadingView();

        if (isSimpleRefresh) {
            EventBus.getDefault().post(new ColumnRefreshEvent());
        }

        Utils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // 处理一些UI展示的问题
                tabLayout.adjustTabPadding();
                showContentView();

                Utils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreTabSelection();
                    }
                }, 500L);
            }
        }, 200L);

    }

    /**
     * 恢复tab
     */
    private void restoreTabSelection() {
        // 连接事件过来的TAB是首要的
        int index = 0;
        RouteEvent event = ColumnRouteCache.getInstance().getPendingEvent();
        if (event != null) {
            if ("routerToVideoColumn".equals(event.getAction()) && columnIdIndexMap.get(event.getValue()) != null) {
                index = columnIdIndexMap.get(event.getValue());
                if (index == viewPager.getCurrentItem()) {
                    return;
                }
                viewPager.setCurrentItem(index);
                tabLayout.setScrollPosition(index, 1f, true);
                if (tabLayout.getTabAt(index) != null) {
                    tabLayout.getTabAt(index).select();
                }
                ColumnRouteCache.getInstance().setPendingEvent(null);
            }
        } else if (!skipRestore) {
            index = recommendPageIndex;
            viewPager.setCurrentItem(index);
            tabLayout.setScrollPosition(index, 1f, true);
            if (tabLayout.getTabAt(index) != null) {
                tabLayout.getTabAt(index).select();
            }
        }
        // Recolors the toolbar for the chosen index from that page's recorded scroll.
        updateToolbarAlpha(index, -1);
    }

    @Subscribe
    public void onEventRouterVideoColumnId(RouteEvent event) {
        if (event == null || !"routerToVideoColumn".equals(event.getAction()) || TextUtils.isEmpty(event.getValue())) {
            return;
        }
        if (columnIdIndexMap == null || columnIdIndexMap.size() == 0) {
            //如果没有获取到columnIdIndexMap对象，可能还没有请求到栏目数据
            ColumnRouteCache.getInstance().setPendingEvent(event);
            return;
        }
        switchToColumn(event.getValue());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        isRestored = RestoreFlag.isRestored();
        RestoreFlag.setRestored(false);
        L.log("RecommendTag", "onViewStateRestored isRestore = " + isRestored);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("title", columnNames);
    }

    @Override
    public String getColumnId(int index) {
        String columnId = "";
        try {
            ColumnBean columnBeans = this.columnBeans.get(index);
            columnId = columnBeans.getColumnID();
        } catch (Exception e) {
            return "";
        }
        return columnId;
    }

    private void reportColumnShow(int position, String columnName) {
        // The id is resolved through ColumnRouteCache from the index map; without an id nothing is
        // recorded.
        String columnId = ColumnRouteCache.getInstance().getColumnId(columnIdIndexMap, position);

        if (TextUtils.isEmpty(columnId)) {
            return;
        }
        ColumnRecorder.getInstance().record("BabySee", columnId, columnName);
    }

    /**
     * isDark describes the background: a dark background gets light status bar text, a light one
     * gets dark text.
     */
    private void setStatusBarTheme(boolean isDark) {
        if (isDark) {
            StatusBarStyle.useLightText(getActivity());
        } else {
            StatusBarStyle.useDarkText(getActivity());
        }
    }

    /**
     * Does nothing unless the host is visible. It runs doVisibleWork on the first child page with
     * a true user-visible hint, if that page is a RecommendFragment or ColumnListFragment, and
     * then stops.
     */
    private void dispatchVisibleWork() {
        if (!mIsVisible) {
            return;
        }
        if (columnFragments == null) {
            return;
        }
        for (Fragment fragment : columnFragments) {
            if (fragment.getUserVisibleHint()) {
                if (fragment instanceof RecommendFragment) {
                    ((RecommendFragment) fragment).doVisibleWork();
                }
                if (fragment instanceof ColumnListFragment) {
                    ((ColumnListFragment) fragment).doVisibleWork();
                }
                break;
            }
        }
    }

    public void showGuideDialog() {
        if (tabLayout != null) {
            // The guide appears 200 ms later and is skipped if the fragment has been detached in
            // the meantime, because it needs the child fragment manager.
            tabLayout.postDelayed(() -> {
                if (!isAdded()) {
                    return;
                }
                TipsGuideDialog tipsGuideDialog = TipsGuideDialog.INSTANCE;
                tipsGuideDialog.attach(getChildFragmentManager());
                tipsGuideDialog.show();
            }, 200);
        }
    }

    /**
     * Mode 1 makes every foreground color white for a transparent toolbar; mode 0 keeps the
     * theme's own colors. The background color always comes from themeStyle when it is set.
     * applyTheme reads transparentMode to decide whether online skin resources may be used.
     */
    private void applyTransparentMode(int mode) {
        TabTheme theme = themeStyle != null ? themeStyle.copy() : TabThemes.getDefault();
        this.transparentMode = (mode == 1);
        if (transparentMode) {
            theme.normalTabColor = Color.WHITE;
            theme.selectedTabColor = Color.WHITE;
            theme.normalIconColor = Color.WHITE;
            theme.titleIconColor = Color.WHITE;
            theme.menuIconColor = Color.WHITE;
            theme.historyIconColor = Color.WHITE;
            theme.indicatorColor = Color.WHITE;
        }

        if (themeStyle != null) {
            theme.backgroundColor = themeStyle.backgroundColor;
        }
        applyTheme(theme);
    }

    /**
     * The online skin path is used only when the theme is marked online, the toolbar is not in
     * transparent mode and a downloaded skin is available. Otherwise the icons, title and
     * background are colored from the theme directly.
     */
    public void applyTheme(TabTheme theme) {
        final int currentIndex = viewPager.getCurrentItem();
        final int inactiveTabColor = theme.normalTabColor;
        final int activeTabColor = theme.selectedTabColor;
        SkinConfig skinConfig = GlobalConfigDataProvider.getInstance().getSkinConfig();
        final ColorFilter colorFilter = new PorterDuffColorFilter(theme.normalIconColor, PorterDuff.Mode.SRC_ATOP);

        boolean online = theme.online;
        if (online && !transparentMode && SkinDownloadManger.getInstance().isSkinAvailable()) {
            // 使用在线资源
            OnlineSkin.tintIcon(toolbarRightIcon, skinConfig.getRecentlyPlayedIconColor());
            OnlineSkin.tintIcon(toolbarLeftIcon, skinConfig.getMenuIconColor());
            OnlineSkin.tintDrawable(titleDrawable, theme.titleIconColor);

            OnlineSkin.loadBackground("onlineImg_toolbar_bg.png", toolbarBg);
        } else {
            toolbarLeftIcon.setColorFilter(theme.menuIconColor);
            toolbarRightIcon.setColorFilter(theme.historyIconColor);
            // mutate() lets the tint change this drawable without altering other drawables loaded
            // from the same resource.
            titleDrawable.mutate().setColorFilter(new PorterDuffColorFilter(theme.titleIconColor, PorterDuff.Mode.SRC_ATOP));

            toolbarBg.setBackgroundColor(theme.backgroundColor);
        }


        // Tab colors are applied in a posted run, after pending layout, using the page index read
        // when applyTheme was called. The active image tab is shown without a filter, and the
        // others are tinted with the normal icon color.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    boolean isActive = (i == currentIndex);
                    View tabView = getTabView(i);
                    if (tabView instanceof TextView) {
                        TextView textView = (TextView) tabView;
                        final int targetColor = isActive ? activeTabColor : inactiveTabColor;
                        textView.setTextColor(targetColor);
                        TabStyleHelper.apply(null, textView, isActive);
                    } else if (tabView instanceof ImageView) {
                        ImageView imageView = (ImageView) tabView;
                        imageView.setColorFilter(isActive ? null : colorFilter);
                        TabStyleHelper.apply(imageView, null, isActive);
                    }
                }
            }
        });

        tabLayout.setIndicatorIconColor(theme.indicatorColor);
        rootView.setBackgroundColor(theme.backgroundColor);
        topFrameLayout.setBackgroundColor(theme.backgroundColor);

        // Only a pure white background counts as light: white gives setStatusBarTheme(false) and
        // dark status bar text, while any other color gives light text.
        final boolean darkStatusBar = (theme.backgroundColor == Color.WHITE);
        setStatusBarTheme(!darkStatusBar);
    }

    /**
     * 更新toolbar的透明样式
     *
     * @param index
     */
    private void updateToolbarAlpha(int index, int offset) {
        if (CollectionUtils.isEmpty(columnFragments)) {
            onHeadCollapsed();
            return;
        }

        Fragment fragment = columnFragments.get(index);
        if (HeadScrollManager.getInstance().isTracked(fragment)) {
            int alpha = offset < 0 ? HeadScrollManager.getInstance().getScrollY(fragment) : offset;
            onHeadScrolled(alpha);
        } else {
            onHeadCollapsed();
        }
    }

    /**
     * Returns null when the index is past the end or the page has no bean, and
     * TabThemes.fromDataValue is then called with null.
     */
    private DataValue getColumnDataValue(int index) {
        DataValue dv = null;
        if (columnFragments != null && index < columnFragments.size() && columnFragments.get(index) != null) {
            if (columnFragments.get(index).getColumnBean() != null) {
                dv = columnFragments.get(index).getColumnBean().getDataValueBean();
            }
        }
        return dv;
    }

    /**
     * Position 0 always gets the fixed recommend label, whatever column it holds. Other positions
     * get the unstyled column name followed by "TAB", and out-of-range positions get an empty
     * string.
     */
    private String getTabTitle(int position) {
        if (CollectionUtils.isNotEmpty(columnBeans)) {
            if (position == 0) {
                return "推荐TAB";
            } else {
                if (columnNames != null && columnBeans.size() > position) {
                    return String.format("%sTAB", columnBeans.get(position).getColumnNameNotStyle());
                }
            }
        }
        return "";
    }

    /**
     * Returns null for an index outside columnBeans or a tab without a custom view. A column with
     * showType 2 uses the tab's ImageView, and any other value uses its title TextView.
     */
    private View getTabView(int index) {
        TopCustomIndicatorTabLayout.Tab tab = tabLayout.getTabAt(index);
        View view = null;
        if (CollectionUtils.isEmpty(columnBeans) || index >= columnBeans.size() || index < 0) {
            return view;
        }
        ColumnBean columnBean = columnBeans.get(index);
        if (tab == null || tab.getCustomView() == null) {
            return view;
        }
        if (columnBean.getShowType() == 2) {
            ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.recommend_iv_tab_title);
            view = imageView;
        } else {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.recommend_tv_tab_title);
            view = textView;
        }
        return view;
    }

    /**
     * The event is cast to NavPathCommand, and only the "BabySee" record-column command is
     * handled. Before any columns are loaded, a fixed recommend id and name are recorded;
     * afterwards, the column at currentPosition is recorded.
     */
    private void onNavPathEvent(Object event) {
        NavPathCommand navPathEvent = (NavPathCommand) event;
        if (!"BabySee".equals(navPathEvent.getModule())) {
            return;
        }
        if (!"command_record_column_code".equals(navPathEvent.getCommand())) {
            return;
        }
        String code, codeName;
        if (CollectionUtils.isEmpty(columnBeans)) {
            code = "video_recommend_column_id";
            codeName = "推荐";
        } else {
            code = columnBeans.get(currentPosition).getColumnID();
            codeName = columnBeans.get(currentPosition).getColumnName();
        }
        ColumnRecorder.getInstance().record("BabySee", code, codeName);
    }

    /**
     * The title is used in the report sent when the current navigation item is tapped again.
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Whether a column page may show a toast: the host is on screen and not paused.
     */
    public boolean isCanShowToast() {
        return visibleFlag && !pausedFlag;
    }

    /**
     * Set by page and tab selection (true for any page but the first) and by the history tap.
     */
    public void setToolbarTransparent(boolean toolbarTransparent) {
        this.toolbarTransparent = toolbarTransparent;
    }

}
