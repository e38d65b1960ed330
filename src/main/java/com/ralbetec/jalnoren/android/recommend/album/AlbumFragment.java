/*
 * Shows one content column as a paged list in a RecyclerView wrapped in a pull-to-refresh layout,
 * and mixes native ads into the same list. Every page request goes through load(), which lets only
 * one request run at a time and hands the call to the presenter; the presenter answers with
 * showData or showErr. showData adds rows to mData, which the adapter shares, and updates the
 * footer state. On page 0 it asks adPresenter for an ad. On later pages it tries to place ads that
 * are still waiting. onAdLoad and showAd insert style-500 ads as item type 31 rows, and the scroll
 * and visibility hooks report when those rows are on screen. A login event for a VIP account
 * removes every ad row.
 */
package com.ralbetec.jalnoren.android.recommend.album;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.ad.manager.AdManagerInterface;
import com.ralbetec.android.ad.mvp.AdPresenter;
import com.ralbetec.android.ad.mvp.AdView;
import com.ralbetec.android.ad.timer.TimerManagerInterface;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.account.event.LoginStateEvent;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.column.BaseColumnFragment;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.widget.DefaultFooterView;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import report.ClickReporter;

/**
 * @des 专辑，合集页面
 */
public class AlbumFragment extends BaseColumnFragment<AlbumContract, AlbumView> implements AlbumView, AdView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    /**
     * Footer view that shows the "no more data" state; showData and the scroll listener set that
     * state, and a refresh resets it.
     */
    MainPageFooter footer;
    private AlbumAdapter adapter;
    /**
     * Index of the last page shown, set by showData; the next load asks for pageNo + 1, and page 0
     * clears mData before new rows are added.
     */
    private int pageNo = 0;
    /**
     * Describes the request in flight: load sets it, and showData reads it to decide whether the
     * load-more animation must also be finished, then resets it.
     */
    private boolean isLoadMore = false;
    /**
     * Guard that allows one request at a time: load sets it, and showData and showErr clear it, so
     * the scroll listener cannot start a second request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Taken from the last showData. While false, scroll prefetch stops, and showAd may append an
     * ad whose position lies past the end of the list.
     */
    private boolean hasMoreData = true;
    /**
     * Same list instance as the adapter's data and changed in place; it holds content rows and ad
     * rows (type 31), so its indexes are the list positions used by the click and exposure code.
     */
    private List<DataBean<MainFieldDataBean>> mData = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Number of rows before the end at which prefetch starts; with 20 rows, a load begins once the
     * last visible position reaches 18.
     */
    private int visibleThreshold = 2;
    /**
     * Network state sampled at the last load() call; scroll prefetch is skipped while it is false.
     */
    private boolean isConnected = true;
    /**
     * Error footer added by showErr and removed by the next showData; null means none is attached.
     */
    private DefaultFooterView fitTabFooter;

    private AdPresenter adPresenter;
    private CommonDialogInterface commonDialogInterface;
    private AdParamBean.Builder adParamBeanBuilder;
    /**
     * Ads waiting to be inserted; showAd removes each one once it has been placed, so an ad whose
     * position lies beyond the current rows waits for a later page.
     */
    private List<AdBean> adBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment_album;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recommend_recyclerView);
        refreshLayout = view.findViewById(R.id.recommend_refreshLayout);
        footer = view.findViewById(R.id.recommend_recyclerView_footer);
        // Registers for LoginStateEvent delivery to onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        adPresenter = new AdPresenter(mActivity, this);
        // Created here so the ad checks can use it early, but it is set on the RecyclerView only
        // in initAdapter, when the first page arrives.
        linearLayoutManager = new LinearLayoutManager(mActivity);
    }

    @Override
    protected boolean isLazyLoad() {
        return super.isLazyLoad();
    }

    @Override
    protected AlbumContract initPresenter() {
        return new AlbumPresenter();
    }

    @Override
    public boolean isAuthorizedNetwork() {
        // Returns true when any one of the four settings flags is on.
        SettingHelper downloadSettings = SettingHelper.getInstance();
        return downloadSettings.isCanDownloadWholeAppOn4G() || downloadSettings.isCan4G() ||
                downloadSettings.isDirty() ||
                downloadSettings.isCanPlayOn4G();
    }

    @Override
    protected void bindEventListener() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader refreshLayout, boolean isDragging, float dragRate, int viewDragHeight,
                    int maxDragHeight, int headerHeight) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over: ad account views are detached, the footer and
                // no-more-data state are reset, and page 0 is requested without cache, so showData
                // clears mData.
                adPresenter.onAccountDetachView();
                footer.resetNoDataMore(AlbumFragment.this.refreshLayout);
                AlbumFragment.this.refreshLayout.setNoMoreData(false);
                // Drag rate 2 while more pages may follow; showData raises it to 3 once the last
                // page is reached.
                AlbumFragment.this.refreshLayout.setFooterMaxDragRate(2);
                load(getColumnBean().getColumnID(), 0, 10, false, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one shown; if a request is already running,
                // load returns without starting another.
                load(getColumnBean().getColumnID(), pageNo + 1, 10, false, true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch check, for example with 12 rows and threshold 2: last visible position
                // 10 meets 12 - 2, so page pageNo + 1 is requested, but only when more data
                // exists, no load is running and the network was up at the last load.
                int currentTotalCount = linearLayoutManager.getItemCount();
                //获取当前recyclerView显示的最后Item的position
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (hasMoreData && !isLoading && lastPosition >= (currentTotalCount -
                        visibleThreshold) && isConnected) {
                    load(getColumnBean().getColumnID(), pageNo + 1, 10, false, true);
                } else if (!hasMoreData) {
                    // Once the last page is known, the footer is set to "no more data" again on
                    // every scroll event.
                    footer.setNoDataMore(refreshLayout);
                }
                //检查广告
                checkAdPosition();
            }
        });
    }

    @Override
    public void loadData() {
        // The first load of the column asks for page 0 and is the only call that lets the
        // presenter use cached data.
        load(getColumnBean().getColumnID(), 0, 10, true, false);
    }

    @Override
    public void showData(List<DataBean<MainFieldDataBean>> list, int pageNo, boolean hasMoreData) {
        // Both values come from the presenter's answer, so the next load-more request continues
        // from this page.
        this.hasMoreData = hasMoreData;
        this.pageNo = pageNo;
        // A successful answer drops any error footer that showErr added.
        removeTabFooter();
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.common_no_net));
        }
        // The adapter is built lazily on the first answer, so the RecyclerView has no adapter
        // until data or an error arrives.
        if (adapter == null) {
            initAdapter();
        }
        // Page 0 replaces the list: mData is cleared and the adapter is told before the new rows
        // are added.
        if (pageNo == 0) {
            mData.clear();
            adapter.notifyDataSetChanged();
        }
        isLoading = false;
        // An empty page adds nothing. After page 0 clears mData, the empty list is shown.
        if (!list.isEmpty()) {
            mData.addAll(list);
            // setNewData receives the same mData list the adapter was built with, after the new
            // rows have been appended.
            adapter.setNewData(mData);
        }
        // The refresh is always finished after a 300 ms delay; for a load-more request, the
        // load-more animation is also finished as a success, with the no-more-data flag passed
        // along.
        if (!isLoadMore) {
            refreshLayout.finishRefresh(300);
        } else {
            isLoadMore = false;
            refreshLayout.finishRefresh(300);
            refreshLayout.finishLoadMore(300, true, !this.hasMoreData);
        }
        // The last page switches the layout into its no-more-data state and raises the footer drag
        // rate from 2 to 3.
        if (!this.hasMoreData) {
            refreshLayout.setFooterMaxDragRate(3);
            refreshLayout.setNoMoreData(true);
            footer.setNoDataMore(refreshLayout);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        // Page 0 requests a fresh ad; later pages retry placing pending ads, whose positions may
        // now fit within the larger list.
        if (this.pageNo == 0) {
            loadAd();
        } else {
            showAd();
        }
    }

    @Override
    public void showErr(ErrorEntity baseEngineException) {
        // The toast text depends on the current connection: a weak-network message when connected,
        // otherwise the no-network message.
        if (NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity, getResources().getString(R.string.common_weak_net_check));
        } else {
            ToastUtil.showToast(mActivity, getResources().getString(R.string.common_no_net));
        }
        // Clearing the guard lets the user retry; pageNo stays unchanged, so a retry asks for the
        // same next page.
        isLoading = false;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        addTabFooter();
    }

    private void initAdapter() {
        // The adapter shares mData, so changes to the list show up after the notify calls; the
        // column's isMixture flag is passed to it.
        adapter = new AlbumAdapter(mData, getColumnBean().getDataValueBean().isMixture());
        /*推荐item点击*/
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into mData, which holds ad rows
                // as well as content rows.
                DataBean<MainFieldDataBean> dataBean = mData.get(position);
                if (dataBean == null || dataBean.getFieldData() == null) {
                    return;
                }
                MainFieldDataBean fieldDataBean = dataBean.getFieldData();
                switch (dataBean.getItemType()) {
                    // Type 2 is a content album: a click sound plays, then analytics events are
                    // sent, choosing the paid or free event by the column's isPay flag, with the
                    // price as text.
                    case 2:
                        SoundEffectUtil.INSTANCE.playClickSound();
                        UmengAssistHelper.eventPot("c003", getColumnBean().getColumnID(),
                                dataBean.getId() + "_" + dataBean.getTitle());
                        /*点击播放派打点*/
                        if (getColumnBean().getDataValueBean().isPay()) {
                            UmengAssistHelper.eventPot("pay_album_click",
                                    PageDataHelper.parseSafeInt(dataBean.getId()) + "_" + dataBean.getTitle(),
                                    String.valueOf(fieldDataBean.getPrice()));
                        } else {
                            UmengAssistHelper.eventPot("free_album_click",
                                    PageDataHelper.parseSafeInt(dataBean.getId()) + "_" + dataBean.getTitle(),
                                    String.valueOf(fieldDataBean.getPrice()));
                        }
                        // Reports the click and opens the album on the play page.
                        ClickReporter.reportAlbumClick(getColumnBean().getColumnName(), "", "", "",
                                String.valueOf(position + 1), getColumnBean().getColumnID(),
                                PageDataHelper.parseSafeInt(dataBean.getId()), dataBean.getTitle(), 0,
                                fieldDataBean.getPrice(), null, ClickReporter.ExtraData.from(dataBean), null);
                        break;
                    // Type 31 is an ad row built by showAd; its click is passed to the ad listener
                    // only when adBean reports it has been exposed.
                    case 31:
                        AdBean adBean = fieldDataBean.getAdBean();
                        if (adBean != null && adBean.isExposed()) {
                            List<View> clickList = new ArrayList<>();
                            clickList.add(view);
                            adBean.getAdListener().onAdClick(clickList);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void removeTabFooter() {
        // Called on every successful answer, even when no footer was added; the field is then
        // cleared so addTabFooter can add one again.
        DefaultFooterView.remove(adapter, fitTabFooter);
        fitTabFooter = null;
    }

    private void addTabFooter() {
        // Adds at most one error footer, however many errors arrive in a row.
        if (fitTabFooter == null) {
            fitTabFooter = DefaultFooterView.add(mActivity, adapter);
        }
    }

    @SuppressLint({"CheckResult", "MissingPermission"})
    private void load(String columnId, int pageNo, int pageSize, boolean useCache,
            boolean isLoadMore) {
        // Requests made while another is running are dropped, not queued; this includes a
        // pull-to-refresh made during a page load.
        if (isLoading) {
            //正在加载中
            return;
        }
        isLoading = true;
        // Recorded for the request now starting, for showData to read.
        this.isLoadMore = isLoadMore;
        isConnected = NetworkUtils.isConnected(mActivity);
        // The answer comes back through showData or showErr; until then isLoading blocks further
        // loads.
        mPresenter.loadColumnDetail(columnId, pageNo, pageSize, useCache);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
        // A parent-check dialog still showing is dismissed so it does not outlive the fragment.
        if (ParentChecker.Companion.isShowing(mActivity)) {
            ParentChecker.Companion.dismiss(mActivity);
        }
        if (adPresenter != null) {
            // Detaches the ad presenter created in init.
            adPresenter.detachView();
        }
    }

    //订阅方法，处理登录状态变化事件
    @Subscribe
    public void onEventMainThread(LoginStateEvent event) {
        //接受登录状态改变
        if (!event.isLogin) {
            // Logout events are ignored; only a login can change ad visibility here.
            return;
        }
        // For a VIP account, every type 31 ad row is removed through the iterator, pending ads are
        // dropped, and the ad presenter's account views are detached.
        if (AccountCentre.getInstance().isVip()) {
            Iterator<DataBean<MainFieldDataBean>> iterator = mData.iterator();
            while (iterator.hasNext()) {
                if (31 == iterator.next().getItemType()) {
                    iterator.remove();
                }
            }
            adBeanList.clear();
            adPresenter.onAccountDetachView();
        }
        // The adapter may not exist yet if no page has arrived.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible reports exposure for ads already on screen.
            checkAdPositionOnVisible();
        }
    }

    @Override
    public void onAdLoad(int adPlaceType, List<AdBean> list) {
        // Each ad answer replaces the pending list; the place type is not checked.
        adBeanList.clear();
        adBeanList.addAll(list);
        showAd();
    }

    /**
     * Turns each pending ad of style 500 into a type 31 row. With 12 rows, an ad at position 5 is
     * inserted at index 5 and pushes later rows down. An ad at position 15 waits unless
     * hasMoreData is false, in which case it is appended at the end. Ads of other styles stay in
     * adBeanList. Positions are indexes into mData, counting ad rows inserted earlier.
     */
    private void showAd() {
        Iterator<AdBean> iterator = adBeanList.iterator();
        while (iterator.hasNext()) {
            AdBean adBean = iterator.next();
            DataBean<MainFieldDataBean> bannerData = new DataBean<>();
            MainFieldDataBean fieldDataBean = new MainFieldDataBean();
            bannerData.setFieldData(fieldDataBean);
            switch (adBean.getStyle()) {
                case 500:
                    bannerData.setItemType(31);
                    fieldDataBean.setAdBean(adBean);
                    int position = adBean.getPosition();
                    if (position < mData.size()) {
                        mData.add(position, bannerData);
                        adapter.notifyDataSetChanged();
                        iterator.remove();
                        checkAdPositionOnVisible();
                    } else {
                        if (!hasMoreData) {
                            mData.add(mData.size(), bannerData);
                            adapter.notifyDataSetChanged();
                            iterator.remove();
                            checkAdPositionOnVisible();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void checkAdPositionOnVisible() {
        // mIsVisible comes from the base class; while the fragment is hidden, no exposure is
        // reported.
        if (!mIsVisible) {
            return;
        }
        if (linearLayoutManager != null) {
            final int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            final int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // Walks every visible position from first to last, skips positions past the end of
            // mData and rows without a view, and reports onAdShow once for each ad not yet
            // exposed.
            if (firstVisibleItem >= 0 && lastVisibleItem >= 0) {
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    if (i < mData.size()) {
                        final View view = linearLayoutManager.findViewByPosition(i);
                        final DataBean<MainFieldDataBean> bannerData = mData.get(i);
                        if (view == null || bannerData == null || bannerData.getFieldData() == null) {
                            continue;
                        }
                        AdBean adBean = bannerData.getFieldData().getAdBean();
                        if (adBean != null && !adBean.isExposed()) {
                            adBean.getAdListener().onAdShow(view);
                        }
                    }
                }
            }
        }
    }

    private void checkAdPosition() {
        if (!mIsVisible) {
            return;
        }
        if (linearLayoutManager != null) {
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Checks only the last visible row, clamped to the last mData index: last visible
            // position 14 with 12 rows checks index 11.
            if (lastVisibleItemPosition >= 0 && !mData.isEmpty()) {
                if (lastVisibleItemPosition >= mData.size()) {
                    lastVisibleItemPosition = mData.size() - 1;
                }
                final View view = linearLayoutManager.findViewByPosition(lastVisibleItemPosition);
                final DataBean<MainFieldDataBean> lastBannerData = mData.get(lastVisibleItemPosition);
                if (view == null || lastBannerData == null || lastBannerData.getFieldData() == null) {
                    return;
                }
                AdBean adBean = lastBannerData.getFieldData().getAdBean();
                if (adBean != null && !adBean.isExposed()) {
                    adBean.getAdListener().onAdShow(view);
                }
            }
        }
    }

    private int getPlaceId() {
        // Chooses between two ad place ids according to the developer debug-ad flag.
        if (BBDeveloper.getInstance().getDeveloperBean().isShowDebugAdData()) {
            return 436;
        } else {
            return 439;
        }
    }

    private void loadAd() {
        // Requests one native ad for the chosen place; the result arrives in onAdLoad.
        adParamBeanBuilder = new AdParamBean.Builder();
        adParamBeanBuilder.setAppName(getString(R.string.replaceable_string_app_name))
                .setPlaceId(getPlaceId())
                .setCount(1);
        try {
            adPresenter.loadNativeAd(adParamBeanBuilder.build());
        } catch (Exception e) {
            // Exceptions from building or requesting the ad are printed and swallowed, so the page
            // still shows without ads.
            e.printStackTrace();
        }
    }

    @Override
    public void getAdConfigSuccess() {

    }

    @Override
    public void getAdConfigFailed(String msg) {

    }

    @Override
    public boolean isAppInstalled(String url, String appName) {
        // Tells the ad presenter that no app is installed, whatever url or name it is given.
        return false;
    }

    @Override
    public void onAdInit(int placeType, TimerManagerInterface timerManagerInterface) {

    }

    @Override
    public void onAdShow(int adPlaceType, AdParamBean adParamBean) {

    }

    @Override
    public void onAdFinish(int adPlaceType, int appPlaceId, String url) {

    }

    @Override
    public void onAdShow(int adPlaceType) {
    }

    @Override
    public void onAdFailed(int adPlaceType, String errMsg) {

    }

    @Override
    public void onAdShowTime(int adPlaceType, int count) {

    }

    @Override
    public void onAdTimeOut(int adPlaceType) {

    }

    @Override
    public void onDialogShow(int action, Dialog dialog, CommonDialogInterface commonDialogInterface) {

    }

    @Override
    public AdMediaBean getAdMediaBean() {
        return null;
    }

    @Override
    public void bannerSizeComputerFinish(int adPlaceType, int adWidth, int adHeight) {

    }

    @Override
    public void getAdManagerInterfaceSuccess(int adPlaceType, AdManagerInterface adManagerInterface) {

    }

    @Override
    public void getAdManagerInterfaceFailed(int adPlaceType, String errMsg) {

    }

    @Override
    public void onAdAnalyse(final String type, final int adType, final String posId,
            Throwable throwable) {

    }

    @Override
    @SuppressLint("MissingPermission")
    public void onAdAnalyse(final int i, final String type, final int adType, final String posId,
            String msg) {
        // Only adType 4 is logged: "load" records the network kind (Wi-Fi or other) and posId
        // joined with msg under G042, and "failed" records posId and msg under G043; other types
        // are ignored.
        switch (type) {
            case "load":
                if (adType == 4) {
                    if (NetworkUtils.isWifiConnected(mActivity)) {
                        UmengAssistHelper.eventPot("G042", "network", "wifi");
                    } else {
                        UmengAssistHelper.eventPot("G042", "network", "流量");
                    }
                    UmengAssistHelper.eventPot("G042", "load", posId + msg);
                }
                break;
            case "failed":
                if (adType == 4) {
                    UmengAssistHelper.eventPot("G043", posId, msg);
                }
                break;
        }
    }

    @Override
    public void onAdClick(int placeType, int appPlaceId, String url) {
        // Clicks with appPlaceId -1 are not counted.
        if (-1 != appPlaceId) {
            AiolosAssistHelper.eventPot("ad_click", "好看栏目");
        }
    }

    @Override
    public void onAppClick(int appPlaceId, String title, String appPackageName, String url, String extra, String sourceAdInfo, String adId,
            AdBean.AdListener adListener) {

    }

    @Override
    public void onAppletClick(int placeId, String appId, String path) {

    }

    @Override
    public void onAdDismiss(int adPlaceType, int appPlaceId) {

    }

    @Override
    public void onAdVideoComplete(int placeType, int appPlaceId, int completed) {

    }

    @Override
    public void onAdVideoContainerClick(int placeType, int appPlaceId, int url) {

    }

    @Override
    public void onAdVideoHintClick(int placeType, int appPlaceId, int url) {

    }

    @Override
    public void onAdVideoProgressChanged(int placeType, int appPlaceId, int progress) {

    }

    @Override
    public void onAdVideoPrepared(int placeType, int appPlaceId, int duration) {

    }

    @Override
    public void onAdTurnToWebView(int placeId, String title, String url) {
        // An empty or null url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            BBBrowserManager.open(url, title);
        }
    }

    @Override
    public void onAdClickParentCheck(int placeId, CommonDialogInterface commonDialogInterface) {
        // Stored so the dialog callbacks can confirm or cancel the ad action; a newer call
        // replaces the stored interface before the dialog is shown.
        this.commonDialogInterface = commonDialogInterface;
        showAdParentCheckDialog();
    }

    private void showAdParentCheckDialog() {
        // One check at a time: a check left on screen is cleared before the new one shows.
        ParentChecker.Companion.dismiss(mActivity);
        ParentChecker.Companion.show(mActivity, new ParentCheckArgs(
                mActivity.getResources().getString(R.string.ad_click_parent_check_tip), "", true), new OnResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                // On success, the ad action is confirmed and the dialog is dismissed; on cancel,
                // the ad action is only told to cancel.
                if (commonDialogInterface != null) {
                    commonDialogInterface.onConfirm();
                }
                ParentChecker.Companion.dismiss(mActivity);
            }

            @Override
            public void onCancel(Intent intent) {
                if (commonDialogInterface != null) {
                    commonDialogInterface.onCancel();
                }
            }
        });
    }

    @Override
    public void onAccountClick(int appPlaceId, String ext) {

    }

    @Override
    public void onAccountDetachView() {

    }

    @Override
    public boolean isImmersiveState() {
        return false;
    }

    @Override
    public View getHeadSpaceView() {
        return null;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Gives the base column fragment access to the list and refresh views bound in init.
        return recyclerView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }
}
