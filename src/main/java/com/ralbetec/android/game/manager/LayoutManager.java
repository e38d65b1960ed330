/*
 * Drives the game screen's views: a title bar, a loading page, a failure page and the game web
 * view, all found inside one container. The constructor binds these views and registers on the
 * EventBus, then initGame creates the web view and sizes it for the requested orientation.
 * startLoad, setProgress, gameLoaded and showFail switch which page is visible and record the
 * phase in a GameShowState that the title manager also holds. A load-timeout Runnable posted on
 * the failure container fires a listener unless stopTimeOutCountDown removes it first. Loading-ad
 * events arriving over the EventBus toggle the loading background and GameLoadingInterceptManager
 * flags, and destroy unregisters and releases the views.
 */
package com.ralbetec.android.game.manager;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.activity.BaseGameActivity;
import com.ralbetec.android.game.adapter.ad.AdSpHelper;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.ad.LoadingAdStateEvent;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
import com.ralbetec.android.game.mode.GameShowState;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.BarUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.jalnoren.game.GameConfig;

import com.ralbetec.android.base.util.L;

import org.greenrobot.eventbus.ThreadMode;

import com.ralbetec.jalnoren.game.GameWebView;

public class LayoutManager {
    private static final String TAG = "自研--LayoutManager";
    /**
     * Shared with TitleViewManager through setStatus in initTitle, so both see the same phase;
     * getPage and checkReload read it too.
     */
    private GameShowState status = new GameShowState();
    private BaseGameActivity mActivity;
    private ViewGroup mContainer;
    private FrameLayout mGameContainer;
    private TextView mTvFail;
    private Button mBtnReload;
    private Button mBtnFeedBack;

    private LoadingViewManager mLoadingViewManager;
    private TitleViewManager mTitleViewManager;
    private UiOptions option;

    private GameWebView webView;
    private FragmentManager fragmentManager;

    private Runnable timeOutCallback;
    private TimeOutCountDownListener timeOutCountDownListener;
    /**
     * Static, so it spans every LayoutManager instance: onPause sets it after pausing timers, and
     * the next initGame (in any instance) resumes timers on the new web view and clears it.
     */
    private static volatile boolean isPauseTimers = false;

    private AlertDialog backDialog;

    private ViewGroup mTitleContainer;

    private ViewGroup loadingContainer;
    private ViewGroup mFailContainer;

    /**
     * Reload action remembered by showFail and unloadGame so checkReload can replay it later.
     */
    private View.OnClickListener lastFailClickListener;

    private SimpleGameBean gameBean;

    /**
     * Starts from the constructor's isService argument; when true, restartTimeOutCountDown does
     * nothing and layoutResume hides the back icon.
     */
    private boolean isGameLoaded = false;

    public LayoutManager(BaseGameActivity activity, ViewGroup container,
            FragmentManager fragmentManager, IOnClickListener onClickListener,
            boolean isService) {
        // With no container, every field stays null and initGame later returns false.
        if (container == null) {
            return;
        }
        this.mActivity = activity;

        this.mContainer = container;
        this.fragmentManager = fragmentManager;
        this.isGameLoaded = isService;
        // option must be read before initLoading, which applies its background.
        this.option = BBGame.getInstance().getUiOptions();
        initTitle(container, onClickListener);
        initLoading(container);
        initFail(container);
        // A new screen always starts in the loading phase.
        status.setLoading();
        lastFailClickListener = null;
        // Needed for onEventThread to receive ad events; destroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initFail(ViewGroup container) {
        mFailContainer = container.findViewById(R.id.fail);
        // Without a failure layout the fail views stay null, and every timeout method then returns
        // early, so no timeout is ever posted.
        if (mFailContainer == null) {
            return;
        }
        mTvFail = container.findViewById(R.id.tv_err);
        mBtnReload = container.findViewById(R.id.btn_reload);
        mBtnFeedBack = container.findViewById(R.id.btn_tofeedback);
        if (mFailContainer != null) {
            mFailContainer.setVisibility(View.GONE);
        }
    }

    private void initLoading(ViewGroup container) {
        loadingContainer = container.findViewById(R.id.loading);
        // Built even if the loading view is missing; setGameInfo may later replace the background
        // set here.
        mLoadingViewManager = new LoadingViewManager(mActivity, loadingContainer);
        // 设置背景图
        mLoadingViewManager.setLoadingBg(option);
    }

    /**
     * Returns null and stores nothing when there is no failure container or no callback. Otherwise
     * it first cancels any pending timeout so at most one is queued, then keeps the new Runnable
     * in timeOutCallback so stop and restart can remove it; the caller does the posting.
     */
    private Runnable initTimeOutCallback(TimeOutCountDownListener callback) {
        L.debug(TAG, "初始化倒计时");
        if (mFailContainer == null || callback == null) {
            return null;
        }
        stopTimeOutCountDown();
        timeOutCallback = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.complete();
                }
            }
        };
        L.debug(TAG, "初始化倒计时完成");
        return timeOutCallback;
    }

    private void initTitle(ViewGroup container_title, IOnClickListener onClickListener) {
        mTitleContainer = container_title.findViewById(R.id.title);
        //防止多次初始化导致 View层级叠加
        if (mTitleContainer.findViewById(R.id.title_container) != null) {
            mTitleContainer.removeAllViews();
        }
        // The title manager gets the shared status and the click listener that setOnClickListener
        // can later replace.
        mTitleViewManager = new TitleViewManager(mActivity, mTitleContainer);
        mTitleViewManager.setFragmentManager(fragmentManager);
        mTitleViewManager.setStatus(status);
        mTitleViewManager.setClickListener(onClickListener);
    }

    public void updateGameInfo(int screenOrientation) {
    }

    /**
     * Returns false when there is no container or creating the web view throws, true otherwise;
     * sizing depends on orientation and the container's current layout.
     */
    public boolean initGame(GameConfig.Orientation orientation) {
        if (mContainer == null) {
            return false;
        }
        // On re-init, the old web view is destroyed and removed before a new one is created.
        if (webView != null && mGameContainer != null) {
            webView.destroy();
            mGameContainer.removeAllViews();
            mGameContainer = null;
        }
        // Looked up again each time because the block above nulls it on re-init.
        mGameContainer = mContainer.findViewById(R.id.game_container);
        mGameContainer.setBackgroundColor(
                mContainer.getContext().getResources().getColor(R.color.web_view_container_bg)
        );
        try {
            //创建webview
            webView = BBGame.getInstance().getWebViewFactory().createWebView(
                    mContainer.getContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            //创建webview失败
            return false;
        }
        //之前暂停过定时器时，重新开启
        if (isPauseTimers) {
            webView.resumeTimers();
            isPauseTimers = false;
        }
        // Remote debugging is on only when the app's FLAG_DEBUGGABLE bit is set.
        webView.setDebuggingEnabled((mContainer.getContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // No orientation means the web view simply fills the container and no size report is sent.
        if (orientation == null || TextUtils.isEmpty(orientation.name())) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.LEFT;
            mGameContainer.addView((View) webView, layoutParams);
            return true;
        }
        // Both are 0 if the container has not been laid out yet; setWebViewFixed then falls back
        // to screen sizes.
        int webViewWidth = mGameContainer.getWidth();
        int webViewHeight = mGameContainer.getHeight();
        int screenWidth = ScreenUtils.getAppScreenWidth(mActivity);
        int statusNavBarHeight = 0;
        if (mActivity != null) {
            // Navigation bar height counts only when the device supports one and it is visible on
            // this window.
            if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(mActivity.getWindow())) {
                statusNavBarHeight = BarUtils.getNavBarHeight();
            }
        }
        // Status bar plus any visible navigation bar, subtracted below from the long screen side.
        int statusBarHeight = BarUtils.getStatusBarHeight() + statusNavBarHeight;
        int screenHeight = ScreenUtils.getAppScreenHeight(mActivity);
        // Reports the raw values before any swap or correction.
        submitWebViewSizeReport(orientation.name(), webViewWidth, webViewHeight,
                screenWidth, screenHeight, statusBarHeight);
        if (StringUtils.equalsIgnoreCase(orientation.name(), GameConfig.Orientation.Landscape.name())) {
            if (webViewWidth > 0 && webViewHeight > 0) {
                //webview 宽度小于高度，说明获取到的webview数据高宽值有误，需要重新获取
                if (webViewWidth < webViewHeight) {
                    // Replaces the view size with the title manager's cap container measured
                    // height as width and the container's measured width as height.
                    webViewWidth = mTitleViewManager.getCapContainerMeasureHeight();
                    webViewHeight = mGameContainer.getMeasuredWidth();
                }
            }
            // Screen reported portrait while landscape is wanted: sides are swapped and bars
            // removed from the new width, e.g. 1080x2340 with bars 100 becomes 2240x1080.
            if (screenHeight > 0 && screenWidth > 0 && screenWidth < screenHeight) {
                screenWidth = ScreenUtils.getAppScreenHeight(mActivity) - statusBarHeight;
                screenHeight = ScreenUtils.getAppScreenWidth(mActivity);
            }
            setWebViewFixed(webViewWidth, webViewHeight, screenWidth, screenHeight,
                    statusBarHeight, true);
        } else if (StringUtils.equalsIgnoreCase(orientation.name(), GameConfig.Orientation.Portrait.name())) {
            if (webViewWidth > 0 && webViewHeight > 0) {
                //webview 宽度大于高度进入，说明获取到的webview数据高宽值有误，需要重新获取
                if (webViewWidth > webViewHeight) {
                    webViewWidth = mTitleViewManager.getCapContainerMeasureHeight();
                    webViewHeight = mGameContainer.getMeasuredWidth();
                }
            }
            // Screen reported landscape while portrait is wanted: sides are swapped and bars
            // removed from the new height, e.g. 2340x1080 with bars 100 becomes 1080x2240.
            if (screenHeight > 0 && screenWidth > 0 && screenWidth > screenHeight) {
                screenWidth = ScreenUtils.getAppScreenHeight(mActivity);
                screenHeight = ScreenUtils.getAppScreenWidth(mActivity) - statusBarHeight;
            }
            setWebViewFixed(webViewWidth, webViewHeight, screenWidth, screenHeight,
                    statusBarHeight, false);
        } else {
            // Any other orientation name fills the container like the null case.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.LEFT;
            mGameContainer.addView((View) webView, layoutParams);
            return true;
        }
        return true;
    }

    /**
     * 设置webview高度、宽度
     */
    private void setWebViewFixed(int webViewWidth, int webViewHeight, int screenWidth,
            int screenHeight, int statusBarHeight, boolean isFixed) {
        // Without the cap container or a web view nothing is added, leaving the game container
        // empty.
        if (mTitleViewManager.getCapContainer() == null || webView == null) {
            return;
        }
        // Non-positive or oversized sides are clamped to the screen side, e.g. width 0 on a
        // 2240-wide screen becomes 2240.
        if (webViewWidth <= 0 || webViewWidth > screenWidth) {
            webViewWidth = screenWidth;
        }
        if (webViewHeight <= 0 || webViewHeight > screenHeight) {
            webViewHeight = screenHeight;
        }
        //宽高异常时，webview 使用屏幕宽高
        boolean isFixedWebViewSize = false;
        // Landscape falls back to full screen when the view is still taller than wide or narrower
        // than both screen sides; e.g. view 800x1000 on screen 2240x1080 fails the first test and
        // gets 2240x1080. Portrait falls back when the view is wider than tall or its height is
        // below both screen sides; view 1080x2000 on screen 1080x2240 passes and keeps 1080x2000.
        if (isFixed) {
            isFixedWebViewSize = webViewWidth < webViewHeight
                    || (webViewWidth < screenWidth && webViewWidth < screenHeight);
        } else {
            isFixedWebViewSize = webViewWidth > webViewHeight
                    || (webViewHeight < screenWidth && webViewHeight < screenHeight);
        }
        if (isFixedWebViewSize) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    screenWidth,
                    screenHeight);
            layoutParams.gravity = Gravity.LEFT;
            mGameContainer.addView((View) webView, layoutParams);
            // The fallback is also sent as an event carrying both the view and screen sizes.
            BBGame.getInstance().upUmeng("z020",
                    "WebviewSize",
                    "宽高异常: webview size " + webViewWidth + "x" + webViewHeight + " "
                            + "screen size " + screenWidth + "x" + screenHeight);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    webViewWidth,
                    webViewHeight);
            layoutParams.gravity = Gravity.LEFT;
            mGameContainer.addView((View) webView, layoutParams);
        }
    }

    /**
     * Only acts while the loading page is still visible: it hides it and sets success or failure
     * from isPageFinish; otherwise the status is left as it was.
     */
    private void layoutResume(boolean isPageFinish) {
        if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE) {
            loadingContainer.setVisibility(View.GONE);
            if (isPageFinish) {
                status.setSuccess();
            } else {
                status.setFailure();
            }
        }
        if (isGameLoaded()) {
            if (mTitleViewManager != null) {
                mTitleViewManager.hideBackIv();
            }
        }

    }

    public ViewGroup getWebContainer() {
        return mGameContainer;
    }

    /**
     * Does not change any view; it only calls setLoading(true) on the status and keeps the
     * listener for checkReload.
     */
    public void unloadGame(View.OnClickListener onClickListener) {
        status.setLoading(true);
        lastFailClickListener = onClickListener;
    }

    /**
     * Shows the title bar, hides the back icon, and hides both the loading and failure pages
     * regardless of their previous state.
     */
    public void gameLoaded() {
        status.setSuccess();
        L.info("计时:  ", "显示游戏");
        //显示title
        mTitleViewManager.initCap(option);
        mTitleViewManager.hideBackIv();
        //隐藏加载页面
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        //隐藏失败页面
        if (mFailContainer != null) {
            mFailContainer.setVisibility(View.GONE);
        }
    }

    public void onResume(boolean isPageFinish) {
        layoutResume(isPageFinish);
        webviewResume();
    }

    /**
     * Pauses timers as well as the view and records that in the static flag so the next initGame
     * resumes them.
     */
    public void onPause() {
        if (webView != null) {
            webView.clearFocus();
            webView.onPause();
            webView.pauseTimers();
            isPauseTimers = true;
            L.debug(TAG, "webview pause");
        }
    }

    /**
     * Stops event delivery and any pending timeout before dropping references; the web view is
     * removed from the container but not destroyed here, unlike destroyWebview.
     */
    public void destroy() {
        mTitleViewManager.destroy();
        mLoadingViewManager.destory();
        EventBus.getDefault().unregister(this);

        if (mGameContainer != null) {
            mGameContainer.removeAllViews();
        }
        stopTimeOutCountDown();
        webView = null;
        mActivity = null;
        timeOutCountDownListener = null;
    }

    public void checkReload() {
        // Replays the last reload action, passing the reload button as its view, only when the
        // status reports failure and both exist.
        if (status.isFailure(true) && lastFailClickListener != null && mBtnReload != null) {
            lastFailClickListener.onClick(mBtnReload);
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        mTitleViewManager.setClickListener(onClickListener);
    }

    public IOnClickListener getOnClickListener() {
        return mTitleViewManager.getClickListener();
    }


    /**
     * Marks failure and stores the reload action first, then hides any loading ad, brings the
     * failure page on top with the back icon shown, and rewires both buttons with fresh listeners
     * each call.
     */
    public void showFail(String tip, View.OnClickListener onClickListener) {
        status.setFailure();
        lastFailClickListener = onClickListener;
        IAdService iAdService = BBGame.getInstance().getiAdService();
        if (null != iAdService) {
            iAdService.hideLoadingAd();
        }
        if (mFailContainer != null) {
            mFailContainer.setVisibility(View.VISIBLE);
            if (mTitleViewManager != null) {
                mTitleViewManager.showBackIv();
            }
            mFailContainer.bringToFront();
            if (mBtnReload != null) {
                mBtnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getPage is evaluated at click time, so the logged page reflects the
                        // status then, not when showFail ran.
                        BBGame.getInstance().eventPortOperate(gameBean, getPage(),"失败页点击重新加载");
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                    }
                });
            }
            if (mBtnFeedBack != null) {
                //  拓展 SDK feedbackListener 不为空时，展示“意见反馈”按钮
                boolean isFeedbackExtSDKVisible = (BBGame.getInstance().getFeedbackListener() != null) && !OfflineModeHelper.isIsOfflineMode() && BBGame.getInstance().isOverseaApp();
                mBtnFeedBack.setVisibility(isFeedbackExtSDKVisible ? View.VISIBLE : View.GONE);
                mBtnFeedBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BBGame.getInstance().eventPortOperate(gameBean,getPage(),"失败页点击意见反馈");
                        if (mTitleViewManager != null && mTitleViewManager.getClickListener() != null) {
                            mTitleViewManager.getClickListener().onFeedBack(false);
                        }
                    }
                });
            }
        }
        if (mTvFail != null) {
            // The tip is inserted into the error string resource as its format argument.
            mTvFail.setText(mActivity.getString(R.string.service_progress_error_tip, tip));
        }
    }

    public void setProgress(int progress) {
        // A progress update after a failure switches back to the loading page before showing the
        // value.
        if (status.isFailure(true)) {
            startLoad();
        }
        mLoadingViewManager.updateProgress(progress);
    }

    /**
     * Shows loading, hides failure and shows the back icon, leaving the game view beneath
     * unchanged.
     */
    public void startLoad() {
        status.setLoading();
        L.info("计时:  ", "显示loading");
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
        if (mFailContainer != null) {
            mFailContainer.setVisibility(View.GONE);
        }
        mTitleViewManager.showBackIv();
    }

    public void timeOutCountDown(TimeOutCountDownListener countDownListener) {
        // Stored even when no failure container exists, so restartTimeOutCountDown can rebuild the
        // callback from it.
        this.timeOutCountDownListener = countDownListener;
        L.debug(TAG, "倒计时");
        if (mFailContainer == null) {
            return;
        }
        stopTimeOutCountDown();
        // While a loading ad intercepts, 8000 ms are added; e.g. a 10000 ms timeout becomes 18000
        // ms.
        if (GameLoadingInterceptManager.getInstance().isGameLoadingIntercept()) {
            L.info(TAG, "倒计时时间: " + (BBGame.getInstance().getGameLoadTimeOut() + 8000));
            mFailContainer.postDelayed(initTimeOutCallback(countDownListener),
                    BBGame.getInstance().getGameLoadTimeOut() + 8000);
        } else {
            L.info(TAG, "倒计时时间: " + BBGame.getInstance().getGameLoadTimeOut());
            mFailContainer.postDelayed(initTimeOutCallback(countDownListener),
                    BBGame.getInstance().getGameLoadTimeOut());
        }
    }

    public void restartTimeOutCountDown() {
        L.debug(TAG, "重新倒计时");
        // Skipped entirely once isGameLoaded is true.
        if (mFailContainer == null || isGameLoaded) {
            return;
        }
        // A pending callback is removed and reposted; a cleared one is rebuilt from the stored
        // listener. The restarted delay is the plain timeout, without the 8000 ms ad extension.
        if (timeOutCallback != null) {
            mFailContainer.removeCallbacks(timeOutCallback);
        } else {
            initTimeOutCallback(timeOutCountDownListener);
        }
        mFailContainer.postDelayed(timeOutCallback,
                BBGame.getInstance().getGameLoadTimeOut());
        L.debug(TAG, "重新倒计时开始");
    }

    public void stopTimeOutCountDown() {
        L.debug(TAG, "取消倒计时");
        if (mFailContainer != null && timeOutCallback != null) {
            mFailContainer.removeCallbacks(timeOutCallback);
            // Clearing the field lets restartTimeOutCountDown know it must rebuild the callback.
            timeOutCallback = null;
            L.debug(TAG, "取消倒计时成功");
        }
    }

    /**
     * 更新游戏信息
     *
     * @param gameBean
     */
    public void setGameInfo(SimpleGameBean gameBean) {
        this.gameBean = gameBean;
        //初始化title
        mTitleViewManager.setGameBean(gameBean);
        mLoadingViewManager.setGameBean(gameBean);
        // 随机从配置的 slogan 获取一条展示
        List<String> sloganList = new ArrayList<>();
        // Game slogans are collected first.
        if (gameBean.getSlogan() != null && gameBean.getSlogan().length > 0) {
            for (String slogan : gameBean.getSlogan()) {
                sloganList.add(slogan);
            }
        }
        // Configured slogans replace the game's when the game has none or mingling is off; if the
        // configured list is null, the game's slogans are kept.
        if (option != null && (sloganList.size() == 0 || !option.isMingleServiceLoadingSlogans())
                && option.getLoadingSlogans() != null) {
            sloganList.clear();
            for (String slogan : option.getLoadingSlogans()) {
                sloganList.add(slogan);
            }
        }
        if (sloganList.size() > 0) {
            // Shuffling and taking the first entry picks one slogan at random.
            Collections.shuffle(sloganList);
            mLoadingViewManager.setSlogan(sloganList.get(0));
        }
        // The launch-ad path runs only when no custom loading resource is configured.
        if (option == null || option.getLoadingResourceId() == 0) {
            //  开屏广告
            if (BBGame.getInstance().getiAdService() != null
                    && NetworkUtils.isConnected(mActivity)) {
                // On a game's first open no ad is shown; with mingling enabled the game's first
                // slogan overrides the random pick and the game background is used.
                if (AdSpHelper.isFirstOpen(gameBean.getGameId())) {
                    L.print("====LayoutManager===触发第一次打开逻辑！");
                    //  游戏第一次打开不展示开屏广告
                    if (option != null) {
                        if (option.isMingleServiceLoadingSlogans() && gameBean.getSlogan() != null && gameBean.getSlogan().length > 0) {
                            mLoadingViewManager.setSlogan(gameBean.getSlogan()[0]);
                        }
                    }
                    mLoadingViewManager.setLoadingBg(gameBean);
                } else {
                    //  已点击过广告则不再展示开屏广告
                    if (GameLoadingInterceptManager.getInstance().isClickAd()) {
                        L.print("====LayoutManager===已经点击过广告，不再显示广告！");
                    } else {
                        //  热启初始化开屏广告
                        hotLaunchAd(gameBean);
                    }
                }
            } else {
                // With no ad service or no network, only the game's loading background is applied.
                mLoadingViewManager.setLoadingBg(gameBean);
            }
        }
    }



    /**
     * 热启开屏广告数据初始化
     *
     * @param gameBean
     */
    public void hotLaunchAd(SimpleGameBean gameBean) {
        //  设置gameLoading开启拦截状态
        GameLoadingInterceptManager.getInstance().setGameLoadingIntercept(true);
        // The background is hidden before being reset, and the ad is initialized only when
        // activity, game and game id all exist, but showLoadingAd is called whenever the ad
        // service exists.
        if (BBGame.getInstance().getiAdService() != null) {
            mLoadingViewManager.hideLoadingBg();
        }
        mLoadingViewManager.setLoadingBg(gameBean);
        if (BBGame.getInstance().getiAdService() != null) {
            if (mActivity != null && gameBean != null && gameBean.getGameId() != null) {
                BBGame.getInstance().getiAdService().initAd(mActivity, gameBean.getGameId());
            }
            BBGame.getInstance().getiAdService().showLoadingAd();
        }
    }

    public boolean isLoading() {
        return status.isLoading();
    }

    /**
     * 广告状态事件接收，广告展示或隐藏状态刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(LoadingAdStateEvent adState) {
        L.print("=====LayoutManager====eventbus接收到广告状态事件" + adState);
        switch (adState) {
            case LOADING_AD_LOAD:
                // A loaded ad covers the loading page, so its background is hidden.
                mLoadingViewManager.hideLoadingBg();
                break;
            case LOADING_AD_FAILED:
                // A failed ad restores the background and ends interception so normal timeouts
                // apply.
                mLoadingViewManager.showLoadingBg();
                GameLoadingInterceptManager.getInstance().setGameLoadingIntercept(false);
                break;
            case LOADING_AD_DISMISS:
                //  游戏已就绪时隐藏loading页面
                if (loadingContainer != null) {
                    // On dismissal the loading page is hidden only if the game is already ready;
                    // otherwise it stays until gameLoaded or layoutResume hides it.
                    boolean isGameReady = GameLoadingInterceptManager.getInstance().isGameReady();
                    if (isGameReady) {
                        loadingContainer.setVisibility(View.GONE);
                        status.setSuccess();
                    }
                }
                //  恢复gameLoading拦截状态
                GameLoadingInterceptManager.getInstance().setGameLoadingIntercept(false);
                break;
            //  loading广告点击
            case LOADING_AD_CLICK:
                // Any recorded click makes setGameInfo skip the hot-launch ad on later loads.
                GameLoadingInterceptManager.getInstance().setClickAd(true);
                break;
            //  BANNER广告点击
            case BANNER_AD_CLICK:
            // A reward ad being shown counts as a click too.
            case REWARD_AD_SHOW:
                GameLoadingInterceptManager.getInstance().setClickAd(true);
                break;
            default:
                break;
        }
    }

    /**
     * 暂停开屏广告
     */
    public void onActivityPause() {
        // Everything here, including stopping the timeout, happens only when an ad service exists;
        // onActivityResume resumes the ad but does not repost the timeout.
        if (BBGame.getInstance().getiAdService() != null) {
            BBGame.getInstance().getiAdService().pauseLoadingAd();
            GameLoadingInterceptManager.getInstance().pause();
            stopTimeOutCountDown();
        }
    }

    public void onActivityResume() {
        if (BBGame.getInstance().getiAdService() != null) {
            BBGame.getInstance().getiAdService().resumeLoadingAd();
            GameLoadingInterceptManager.getInstance().resume();
        }
    }

    /**
     * Reverses onPause and clears the static flag so initGame will not resume timers again.
     */
    public void webviewResume() {
        if (webView != null) {
            webView.requestFocus();
            webView.onResume();
            webView.resumeTimers();
            isPauseTimers = false;
        }
    }

    public void cancelDialog() {
        mTitleViewManager.cancelDialog();
    }

    /**
     * complete runs on the main thread, because the callback is posted on the failure container
     * view.
     */
    public interface TimeOutCountDownListener {
        void complete();
    }

    /**
     * 游戏界面点击事件的监听
     */
    public interface IOnClickListener {
        /**
         * 游戏界面点击返回键
         */
        void onBack();

        /**
         * 游戏界面点击收藏按钮
         */
        void onCollectClick();

        void onDownload();

        /**
         * The failure page's feedback button calls this with false.
         */
        void onFeedBack(boolean fullScreen);

        void onAntiAddiction();

        void onFinish();

        void onForbiddenClick();

        /**
         * 重启小程序
         */
        void onRestart();

        /**
         * 删除游戏
         *
         * @param needSetDownloadStatus 是否需要设置游戏下载状态
         */
        void onDeleteGame(boolean needSetDownloadStatus);

    }

    /**
     * Builds an ordered map whose toString is sent as the third report argument; view sizes are
     * included only when the web view is a View.
     */
    public void submitWebViewConditionReport(boolean killedMainProcess,
            boolean isActivityForeground) {
        LinkedHashMap hashMap = new LinkedHashMap<>();
        if (webView != null && webView instanceof View) {
            hashMap.put("webViewWidth", String.valueOf(((View) webView).getWidth()));
            hashMap.put("webViewHeight", String.valueOf(((View) webView).getHeight()));
        }
        hashMap.put("activityActive", String.valueOf(isActivityForeground));
        hashMap.put("isKilledBySystem", String.valueOf(killedMainProcess));
        hashMap.put("gameId", gameBean == null ? "" : gameBean.getGameId());
        hashMap.put("condition", "reportWebviewRenderProcessGone");
        BBGame.getInstance().eventReportWebviewSize(null, null, hashMap.toString());
    }

    /**
     * Any exception, including from a null activity on API 30 and above, is printed and swallowed
     * so the size report never stops initGame.
     */
    private void submitWebViewSizeReport(String gameOrientation, int webViewWidth, int webViewHeight,
            int screenWidth, int screenHeight, int statusBarHeight) {
        try {
            LinkedHashMap hashMap = new LinkedHashMap<>();
            hashMap.put("viewWidth", String.valueOf(webViewWidth));
            hashMap.put("viewHeight", String.valueOf(webViewHeight));
            hashMap.put("screenWidth", String.valueOf(screenWidth));
            hashMap.put("screenHeight", String.valueOf(screenHeight));
            hashMap.put("sysBarHeight", String.valueOf(statusBarHeight));
            hashMap.put("-------", "-------");
            hashMap.put("screenWidth_v1", String.valueOf(ScreenUtils.getAppScreenWidth()));
            hashMap.put("screenHeight_v1", String.valueOf(ScreenUtils.getAppScreenHeight()));
            // From API 30, window bounds from WindowMetrics are added as a third measurement.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowMetrics windowMetrics = mActivity.getWindowManager().getCurrentWindowMetrics();
                int screenWidth_v2 = windowMetrics.getBounds().width();
                int screenHeight_v2 = windowMetrics.getBounds().height();
                hashMap.put("screenWidth_v2", String.valueOf(screenWidth_v2));
                hashMap.put("screenHeight_v2", String.valueOf(screenHeight_v2));
            }
            BBGame.getInstance().eventReportWebviewSize(gameOrientation, hashMap.toString(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getPage() {
        // Checked in order loading, failure, success; returns null when none applies. The returned
        // labels are page names passed to eventPortOperate.
        if (status.isLoading()) {
            return "小程序启动页";
        } else if (status.isFailure()) {
            return "小程序启动失败页";
        } else if (status.isSuccess()) {
            return "小程序启动成功后内容页";
        } else {
            return null;
        }
    }

    public GameShowState getStatus() {
        return status;
    }

    public boolean isGameLoaded() {
        return isGameLoaded;
    }


    public void setGameLoaded(boolean isGameLoaded) {
        this.isGameLoaded = isGameLoaded;
    }

    public GameWebView getWebView() {
        return webView;
    }

    /**
     * Destroys and detaches the web view, and nulling it turns onPause and webviewResume into
     * no-ops.
     */
    public void destroyWebview() {
        if (webView != null) {
            webView.destroy();
            if (getWebContainer() != null) {
                getWebContainer().removeView((View) webView);
            }
            webView = null;
        }
    }
}
