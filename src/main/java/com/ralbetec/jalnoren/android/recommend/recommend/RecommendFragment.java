/*
 * Shows one recommendation column as a paged grid and turns taps on its items into playback,
 * downloads, app launches or page jumps. The presenter loads pages through load(), and showData or
 * one of the error methods reports back, appending to mData, rebuilding the adapter and clearing
 * the loading flags. Taps first store the tapped item in mCurrentData. They then go through
 * onAdapterItemClick and usually on to PageEngineUtils.parseDataCode, which gets this fragment as
 * its JumpHandler, and many turnTo callbacks read mCurrentData. Visibility, pause, scroll and
 * refresh events feed checkAppExposed, which reports the fully visible items and keeps module
 * exposure state in moduleExposeList.
 */
package com.ralbetec.jalnoren.android.recommend.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.TopRecommendFragment;
import com.ralbetec.jalnoren.base.active.ActivePosView;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.browser.BrowserUtils;
import com.ralbetec.jalnoren.base.column.BaseColumnFragment;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.ui.immersive.ImmersiveRecyclerView;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.widget.DefaultFooterView;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.base.weaknet.WeakNetToastEvent;
import com.ralbetec.jalnoren.android.recommend.columnbase.report.ColumnLoadRecorder;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.base.weaknet.WeakNetManager;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.age.AgeService;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.util.navigation.ActivityLauncherCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

import me.ActionCallback;

import mm.AutoScrollState;
import mm.DownloadTip;
import mm.PlaybackChecker;
import mm.TouchGuard;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;

import pk.BannerReporter;
import pk.PlayConfig;
import pk.PlayController;

import rc.JumpHandler;
import rc.JumpUtils;
import rc.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.jalnoren.base.ui.immersive.its.IHeaderHeightUpdateListener;
import com.ralbetec.jalnoren.base.ui.immersive.its.IPageVisibilityObserver;
import listener.ImmersiveStateListener;

import zj.BeanReporter;
import zj.MediaReporter;
import zj.PageClickReporter;
import zj.PageSwitchTracker;
import zj.ParentCheckListener;
import zj.RecommendJumper;
import zj.ReportHelper;

import ti.RouterEvent;
import tj.HeaderOffsetManager;
import tk.AppNavigator;
import uh.AppParams;
import fj.AppParamsFactory;
import hm.MediaParams;
import com.ralbetec.android.base.util.L;
import expose.ModuleExposeHelper;
import uk.ExposeTracker;
import yl.LoginHelper;
import oi.PageLoadTracker;
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector;
import ui.ListHelper;
import ui.PageRouter;
import vh.ColorTheme;
import vh.ThemeHelper;
import ri.MediaNavigator;
import nh.CoursePackageRouter;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import fk.VideoDownloader;
import dn.DownloadCallback;
import ij.RecommendAnalyser;
import zg.AnalyseHelper;
import jj.PreloadManager;

/**
 * Acts as the presenter's view, as the JumpHandler target for parsed data codes, and as the
 * immersive-header listener and page-visibility observer for its own ImmersiveRecyclerView.
 */
public class RecommendFragment extends BaseColumnFragment<RecommendContract$Presenter, RecommendContract$View> implements RecommendContract$View, JumpHandler, ImmersiveStateListener, IHeaderHeightUpdateListener, IPageVisibilityObserver {
    /**
     * Key that init adds to ExposeTracker and removeAppExposed removes from it.
     */
    private static final String APP_EXPOSED_PAGE = "\u597d\u770b";
    private static final String TAG = "RecommendFragment";
    /**
     * Stays null until the first non-empty page arrives in showData, so every use of it is
     * null-checked or comes after that point.
     */
    private PageEngineAdapter adapter;
    private PageSwitchTracker analyseSp;
    /**
     * Error footer from addTabFooter; null means no footer is attached.
     */
    private DefaultFooterView fitTabFooter;
    MainPageFooter footer;
    private GridLayoutManager gridLayoutManager;
    protected boolean isFragmentVisible;
    ActivePosView ivActivePosView;
    ImmersiveRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View spaceBottom;
    View headSpaceView = null;
    /**
     * Equals the span count that init gives the GridLayoutManager, so the span sizes in
     * initRecommendAdapter are shares of this width.
     */
    private final int spanCount = 5640;
    /**
     * Item that the latest tap chose; the click helpers may replace it with a child of its
     * aggregation list before the jump callbacks read it.
     */
    private DataBean<MainFieldDataBean> mCurrentData = null;
    /**
     * Every loaded page, in order; the span lookup and the click guards index into this list by
     * adapter position.
     */
    private List<DataBean<MainFieldDataBean>> mData = new ArrayList();
    /**
     * Set by load() and read by showData to decide how the refresh layout is finished; showData
     * then resets it.
     */
    private boolean isLoadMore = false;
    /**
     * Guard against overlapping requests; load() sets it, and showData clears it 300 ms later,
     * while the error paths clear it at once.
     */
    private boolean isLoading = false;
    /**
     * While true, taps, scroll-triggered paging and exposure checks are ignored; showData and the
     * error paths reset it to false.
     */
    private boolean isLazyLoad = false;
    private boolean hasMoreData = true;
    /**
     * Paging starts when the last visible position comes within this many items of the end.
     */
    private int visibleThreshold = 10;
    private int pageIndex = 0;
    /**
     * Passed to ModuleExposeHelper on each module check and emptied whenever page exposure is
     * removed.
     */
    private Map<String, String> moduleExposeList = new HashMap();

    /**
     * Copies the fields into an AlbumDetailItem; numeric ids come through
     * PageDataHelper.parseSafeInt, and refId is used both as album id and as ref id.
     */
    private AlbumDetailItem createAlbumDetailBean(String audioId, String title, String picUrl, int duration, int publishType, String refId, String coverUrl, String albumName, String contentUrl, int sortIndex, String defaultLang) {
        AlbumDetailItem albumDetailItem = new AlbumDetailItem();
        albumDetailItem.setAudioId(PageDataHelper.parseSafeInt(audioId));
        albumDetailItem.setTitle(title);
        albumDetailItem.setPicUrl(picUrl);
        albumDetailItem.setDuration(duration);
        albumDetailItem.setPublishType(publishType);
        albumDetailItem.setDefaultLang(defaultLang);
        albumDetailItem.setContentUrl(contentUrl);
        albumDetailItem.setSortIndex(sortIndex);
        // The play-queue string is built from the page info, passed twice, plus the album id
        // parsed from refId.
        String belongQueue = AudioProviderUtil.createAudioBelongPlayQueueBeanString(getPageInfo(), getPageInfo(), PageDataHelper.parseSafeInt(refId), true);
        albumDetailItem.setBelongQueue(belongQueue);
        // The queue key is the queue string followed by the raw audio id text, so the same audio
        // in another page or album gets a different key.
        albumDetailItem.setQueueKey(belongQueue + audioId);
        int albumId = PageDataHelper.parseSafeInt(refId);
        albumDetailItem.setAlbumId(albumId);
        albumDetailItem.setRefId(albumId);
        albumDetailItem.setAlbumName(albumName);
        albumDetailItem.setCoverUrl(coverUrl);
        return albumDetailItem;
    }

    /**
     * Returns at once when the item has no field data. Otherwise it copies the item into a
     * VideoDetailBean and hands the download to LoginHelper.checkLoginThen as the action to run.
     */
    private void downloadVideoWithCheck(DataBean<MainFieldDataBean> dataBean) {
        if (dataBean.getFieldData() == null) {
            return;
        }
        final MainFieldDataBean fieldData = dataBean.getFieldData();
        final VideoDetailBean videoDetailBean = new VideoDetailBean();
        videoDetailBean.setID(PageDataHelper.parseSafeInt(dataBean.getId()));
        videoDetailBean.setName(dataBean.getTitle());
        videoDetailBean.setImg(dataBean.getPicUrl());
        videoDetailBean.setMediaType(PageDataHelper.parseSafeInt(fieldData.getType()));
        videoDetailBean.setNo(dataBean.getNo());
        videoDetailBean.setPublishType(fieldData.getPublishType());
        videoDetailBean.setAlbumId(PageDataHelper.parseSafeInt(dataBean.getRefID()));
        videoDetailBean.setAlbumName(dataBean.getAlbumName());
        videoDetailBean.setAlbumImage(fieldData.getCoverUrl());
        Bundle bundle = new Bundle();
        bundle.putString("title", "\u767b\u5f55\u53ef\u514d\u8d39\u4e0b\u8f7d\u9ad8\u6e05\u89c6\u9891");
        bundle.putString("login_from_source", "\u513f\u6b4c\u680f\u76ee\u9875\u4e0b\u8f7d");
        // The bundle's title and source strings go with the login check; downloadVideo is the
        // Runnable passed as the follow-up action.
        LoginHelper.checkLoginThen("download", bundle, this.mActivity, new Runnable() {
            @Override
            public void run() {
                RecommendFragment.this.downloadVideo(videoDetailBean);
            }
        });
    }

    /**
     * Returns null for a null item or one without field data, and otherwise reads the audio, album
     * and cover fields from the item's field data.
     */
    private AlbumDetailItem getAlbumDetailBean(DataBean<MainFieldDataBean> dataBean) {
        if (dataBean == null || dataBean.getFieldData() == null) {
            return null;
        }
        return createAlbumDetailBean(dataBean.getFieldData().getAudioID(), dataBean.getTitle(), dataBean.getPicUrl(), PageDataHelper.parseSafeInt(dataBean.getFieldData().getDuration()), dataBean.getFieldData().getPublishType(), dataBean.getRefID(), dataBean.getFieldData().getCoverUrl(), dataBean.getFieldData().getAlbumName(), dataBean.getFieldData().getContentUrl(), dataBean.getSortIndex(), dataBean.getFieldData().getDefaultLang());
    }

    /**
     * Chooses the starting page for the first auto-scroll banner (item type 44). It uses the album
     * id stored in AutoScrollState, or a random page when that id is missing or not found.
     */
    private int getAutoScrollFirstPos() {
        List<DataBean<MainFieldDataBean>> list = this.mData;
        if (list == null || list.size() == 0) {
            return 0;
        }
        AutoScrollState autoScrollState = AutoScrollState.instance;
        int albumId = autoScrollState.getAlbumId();
        L.info(TAG, "getAutoScrollFirstPos albumId " + albumId);
        // The stored album id is consumed: once it has been read it is reset to -1, so the next
        // call falls back to a random page.
        if (albumId != -1) {
            autoScrollState.setAlbumId(-1);
        }
        // Only the first item of type 44 counts; any later ones are not searched.
        for (DataBean<MainFieldDataBean> dataBean : this.mData) {
            if (44 == dataBean.getItemType()) {
                return getAutoScrollFirstPos(dataBean.getAggregationList(), albumId);
            }
        }
        return 0;
    }

    /**
     * Builds the adapter over the given list and wires item clicks, child clicks, span sizes and
     * banner clicks back into this fragment.
     */
    @NonNull
    private PageEngineAdapter initRecommendAdapter(List<DataBean<MainFieldDataBean>> list) {
        // Plain item clicks go to onRecommendItemClick, which takes the item object directly
        // instead of indexing mData.
        PageEngineAdapter pageEngineAdapter = new PageEngineAdapter(getAdapterContext(), list, getColumnName(),
                (dataBean, position, view) -> onRecommendItemClick(dataBean, position, view));
        pageEngineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores child taps while PlaybackChecker reports playing, while a lazy load
                // runs, or when the position is outside mData; this bounds check is what makes the
                // get below safe.
                if (PlaybackChecker.isPlaying() || RecommendFragment.this.isLazyLoad || CollectionUtils.isEmpty(RecommendFragment.this.mData) || position >= RecommendFragment.this.mData.size() || position < 0) {
                    return;
                }
                // mCurrentData must be set before onAdapterItemClick, because every branch there
                // reads it.
                RecommendFragment.this.mCurrentData = (DataBean) RecommendFragment.this.mData.get(position);
                onAdapterItemClick(view, position);
            }
        });
        // the grid has 5640 spans; each item type takes a share of the row
        pageEngineAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int index) {
                // Widths are shares of 5640 spans: 5640 fills a row, 2820 is a half, 1880 a third,
                // 3760 two thirds and 1128 a fifth.
                switch (((DataBean) RecommendFragment.this.mData.get(index)).getItemType()) {
                    // Type 1 is a row of columnSize equal cells, and columnSize must not be zero
                    // because it divides 5640.
                    case 1:
                        int columnSize = ((MainFieldDataBean) ((DataBean) RecommendFragment.this.mData.get(index)).getFieldData()).getColumnSize();
                        int position = ((DataBean) RecommendFragment.this.mData.get(index)).getPosition() - 1;
                        // Five cells cannot split 5640 evenly in a way that suits the layout, so
                        // the two edge cells get 1155 and the three middle ones 1110: 2×1155 +
                        // 3×1110 = 5640. With position 6, getPosition()-1 = 5 and 5 % 5 = 0, so
                        // that is a left-edge cell of 1155.
                        if (columnSize == 5) {
                            int column = position % columnSize;
                            return (column == 0 || column == columnSize - 1) ? 1155 : 1110;
                        }
                        // Integer division, e.g. columnSize 4 gives 1410 spans per cell and 3
                        // gives 1880.
                        return 5640 / columnSize;
                    case 2:
                    case 55:
                        // Half width: two of these share a row.
                        return 2820;
                    case 3:
                        // Third width: three per row.
                        return 1880;
                    case 4:
                    case 6:
                    case 14:
                    case 40:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                        // Full-width modules, each alone on its row.
                        return 5640;
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                        return 5640;
                    case 32:
                    case 33:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 52:
                        return 5640;
                    case 50:
                        // Two-thirds width; one type 51 item (1880) fills out the row beside it.
                        return 3760;
                    case 51:
                        return 1880;
                    default:
                        // Any unlisted type is a fifth of the row, five per row.
                        return 1128;
                }
            }
        });
        // Banner clicks go to onBannerItemClick, which, unlike item clicks, is not blocked by
        // playback.
        pageEngineAdapter.setOnBannerClickListener((dataBean, position, view) -> onBannerItemClick(dataBean, position, view));
        return pageEngineAdapter;
    }

    /**
     * Loads without forcing a cache refresh.
     */
    private void load(int index, boolean isFirstLoad, boolean isLoadMore) {
        load(index, isFirstLoad, isLoadMore, false);
    }

    /**
     * Routes a tap by the id of the tapped view. Most branches end with a click report on
     * mCurrentData, which may by then be the chosen child item rather than the tapped container.
     */
    private void onAdapterItemClick(View view, int position) {
        TouchGuard.markClick();
        // The sort-item branch records click and show data only when the item has field data with
        // a VideoDetailBean; it does no navigation.
        if (R.id.recommend_media_recommend_item_sort == view.getId()) {
            RecommendAnalyser recommendAnalyser = RecommendAnalyser.instance;
            recommendAnalyser.getClickAnalyser().clear();
            MainFieldDataBean fieldData = this.mCurrentData.getFieldData();
            if (fieldData != null) {
                int intValue = PageDataHelper.parseSafeInt(this.mCurrentData.getId());
                int albumId = this.mCurrentData.getAlbumId();
                VideoDetailBean videoDetailBean = fieldData.getVideoDetailBean();
                if (videoDetailBean != null) {
                    recommendAnalyser.getClickAnalyser().recordClick(videoDetailBean.getRecommendPlace(), albumId, intValue, fieldData.getDefaultLang());
                    recommendAnalyser.getClickAnalyser().recordShow(videoDetailBean.getRecommendPlace(), intValue, fieldData.getDefaultLang(), albumId, this.mCurrentData.getCurrentAreaName() + this.mCurrentData.getPosition(), this.mPresenter.getCurrentAlbumDetail());
                }
            }
        } else if (R.id.ll_title_more == view.getId()) {
            // Returns without the shared click report, since onClickMore reports its own button
            // click.
            onClickMore();
            return;
        } else if (isBannerChildItem(view.getId())) {
            // The banner, app button and app content helpers each replace mCurrentData with a
            // child before dispatching.
            onClickBanner(view, position);
        } else if (isAppInfoChildBtnItem(view.getId())) {
            onAppBtnClick(view);
        } else if (isAppInfoChildContentItem(view.getId())) {
            onAppContentClick(view);
        } else if (R.id.ll_app_topic_more == view.getId()) {
            onClickMore();
            return;
        } else if (RecommendJumper.isBabyShowItem(this.mCurrentData, "\u5b9d\u5b9d\u770b", getColumnName())) {
            // Baby-show items are only reported; no data-code jump follows.
            SharjahUtils.reportClick("\u597d\u770b\u9875", getColumnName(), this.mCurrentData);
            return;
        } else {
            // Default path: the data code of mCurrentData decides which JumpHandler callback
            // follows.
            parseDataCode();
        }
        SharjahUtils.reportClick("\u597d\u770b\u9875", getColumnName(), this.mCurrentData);
    }

    /**
     * Needs at least four aggregated apps; buttons 1 to 3 pick children 0 to 2, and any other
     * button id picks child 3.
     */
    private void onAppBtnClick(View view) {
        List<DataBean<MainFieldDataBean>> aggregationList = this.mCurrentData.getAggregationList();
        if (aggregationList == null || aggregationList.size() < 4) {
            return;
        }
        if (R.id.recommend_btn_app_uninstall_1 == view.getId()) {
            this.mCurrentData = aggregationList.get(0);
        } else if (R.id.recommend_btn_app_uninstall_2 == view.getId()) {
            this.mCurrentData = aggregationList.get(1);
        } else if (R.id.recommend_btn_app_uninstall_3 == view.getId()) {
            this.mCurrentData = aggregationList.get(2);
        } else {
            this.mCurrentData = aggregationList.get(3);
        }
        // Opens the app unless the child says to go to its detail ("1"); a child without field
        // data also takes the detail route through parseDataCode.
        if (this.mCurrentData.getFieldData() != null && !"1".equals(this.mCurrentData.getFieldData().getIsGotoDetail())) {
            AppParams create = AppParamsFactory.create(this.mCurrentData, "ZMT_Song_HomePage");
            // Both callback methods are empty, so the result of the open is not used here.
            AppNavigator.openWithCallback(this.mActivity, create, new ActionCallback() {
                @Override
                public void onFinish(boolean success) {
                }

                @Override
                public void onStart() {
                }
            });
            return;
        }
        // Reached when the child has no field data or its isGotoDetail is "1".
        PageEngineUtils.parseDataCode(this.mCurrentData, this);
    }

    /**
     * Uses the same four-child rule as onAppBtnClick, but always dispatches through the data code.
     */
    private void onAppContentClick(View view) {
        List<DataBean<MainFieldDataBean>> aggregationList = this.mCurrentData.getAggregationList();
        if (aggregationList == null || aggregationList.size() < 4) {
            return;
        }
        if (R.id.recommend_app_ll_content_1 == view.getId()) {
            this.mCurrentData = aggregationList.get(0);
        } else if (R.id.recommend_app_ll_content_2 == view.getId()) {
            this.mCurrentData = aggregationList.get(1);
        } else if (R.id.recommend_app_ll_content_3 == view.getId()) {
            this.mCurrentData = aggregationList.get(2);
        } else {
            // Content 4 and any other id resolve to the fourth child.
            this.mCurrentData = aggregationList.get(3);
        }
        PageEngineUtils.parseDataCode(this.mCurrentData, this);
    }

    /**
     * Each image id is matched only when the aggregation list is long enough, e.g. img3 needs at
     * least three children. With no match, mCurrentData stays the banner container and its own
     * data code is parsed.
     */
    private void onClickBanner(View view, int position) {
        List<DataBean<MainFieldDataBean>> aggregationList = this.mCurrentData.getAggregationList();
        if (aggregationList == null) {
            return;
        }
        int size = aggregationList.size();
        if (R.id.recommend_iv_banner_img1 == view.getId() && size > 0) {
            this.mCurrentData = this.mCurrentData.getAggregationList().get(0);
            View viewByPosition = this.adapter.getViewByPosition(this.recyclerView, position, R.id.recommend_fl_play_amin);
            // Tapping the first image toggles playback: pause when the play animation view in that
            // row is visible (visibility 0 is View.VISIBLE), resume otherwise.
            if (viewByPosition != null && viewByPosition.getVisibility() == 0) {
                PlayController.pause();
            } else {
                PlayController.resume();
            }
            BannerReporter.reportPlay();
        } else if (R.id.recommend_iv_banner_img2 == view.getId() && size > 1) {
            this.mCurrentData = this.mCurrentData.getAggregationList().get(1);
        } else if (R.id.recommend_iv_banner_img3 == view.getId() && size > 2) {
            this.mCurrentData = this.mCurrentData.getAggregationList().get(2);
        }
        // Runs for every branch, including the first image after the play toggle.
        PageEngineUtils.parseDataCode(this.mCurrentData, this);
    }

    /**
     * Handles the header "more" tap for mCurrentData.
     */
    private void onClickMore() {
        // Only the mini-program module checks the network first and shows the no-network toast
        // when offline.
        if ("VIDEO_RECOMMEND_MINI_PROGRAM".equals(this.mCurrentData.getId()) && !NetworkUtils.isConnected(this.mActivity)) {
            Activity activity = this.mActivity;
            ToastUtil.showShortToast(activity, activity.getString(R.string.common_no_net));
            return;
        }
        SharjahUtils.reportButtonClick("\u597d\u770b\u9875", getColumnName(), this.mCurrentData, "\u66f4\u591a");
        // Channel-column headers switch the top-level fragment's tab to the header's column id;
        // nothing happens when there is no target fragment.
        if ("ChannelColumn".equals(this.mCurrentData.getHeaderMoreTag())) {
            TopRecommendFragment topRecommendFragment = (TopRecommendFragment) getTargetFragment();
            if (topRecommendFragment != null) {
                topRecommendFragment.routeToColumn(this.mCurrentData.getHeaderMoreID());
                return;
            }
            return;
        }
        // Other headers open a detail page with the item's data code, area id and the current age
        // level.
        MediaParams mediaParams = new MediaParams();
        mediaParams.setDataCode(this.mCurrentData.getDataCode());
        mediaParams.setFromRecommendPage(true);
        mediaParams.setAreaID(this.mCurrentData.getAreaId());
        mediaParams.setAgeLevel(AgeService.instance.get().getAgeLevel());
        PageRouter.openDetail(SharjahUtils.getSourceTag(String.format("\u597d\u770b\u9875-%s", getColumnName()), this.mCurrentData.getModuleCode(), this.mCurrentData.getCurrentAreaName()), this.mCurrentData, getColumnName(), mediaParams);
    }

    /**
     * Plays or reopens an audio item, after the VIP and offline checks.
     */
    @SuppressLint({"MissingPermission"})
    private void playSelectAudio(final AlbumDetailItem albumDetailItem, final String sourceTag, final int position) {
        if (albumDetailItem == null) {
            return;
        }
        // Publish type 2 needs VIP: non-VIP users are sent to the VIP page with a tag that ends in
        // the position, and nothing is played.
        if (albumDetailItem.getPublishType() == 2 && !AccountCentre.getInstance().isVip()) {
            Bundle bundle = new Bundle();
            bundle.putString("formSource", "\u5b9d\u5b9d\u770b\u97f3\u9891\u63a8\u8350\u6a21\u5757");
            bundle.putString("sharjah_analysis_tag", "\u5b9d\u5b9d\u770b\u97f3\u9891\u63a8\u8350\u6a21\u5757_" + position);
            ActivityLauncherCompat.launch(this.mActivity, "/accountHsm/vip", bundle, null);
            return;
        }
        TouchGuard.markClick();
        // Offline play is allowed only for an audio that DownloadManager lists as FINISHED or that
        // AudioCacheManager holds.
        if (!NetworkUtils.isConnected(this.mActivity)) {
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfo(String.valueOf(albumDetailItem.getAudioId()));
            AudioCacheBean audioCache = AudioCacheManager.getInstance().getCache(albumDetailItem.getAudioId());
            // offline play needs a finished download or a cached copy
            if ((downloadInfo == null || downloadInfo.getState() != DownloadState.FINISHED) && audioCache == null) {
                Activity activity = this.mActivity;
                ToastUtil.showShortToast(activity, activity.getString(R.string.common_no_net));
                return;
            }
        }
        String currentAudioTaken = AudioProviderUtil.getCurrentAudioTaken(this.mController);
        // A new audio, or any call when isFromAudioRecord is true, starts playback; tapping the
        // audio that is already current opens the play screen with continue_play instead.
        if (currentAudioTaken == null || !currentAudioTaken.equals(albumDetailItem.getPlayKey()) || isFromAudioRecord()) {
            AnalyseHelper.instance.report(new AnalyseHelper.AnalyseParams("\u5b9d\u5b9d\u770b", "\u63a8\u8350", sourceTag, Integer.valueOf(position), albumDetailItem.getDuration() + ""));
            // Analytics come first, then play() with the item's play key and the tag
            // sourceTag_position.
            play(albumDetailItem.getPlayKey(), albumDetailItem.getTitle(), getPageInfo(), 101, null, true, sourceTag + "_" + position, false, albumDetailItem.getAudioId());
        } else {
            ModuleRouter.getInstance().build("/audioplay/main").withInt("audio_id", albumDetailItem.getAudioId()).withBoolean("continue_play", true).withString("sharjah_analysis_tag", sourceTag + "_" + position).withString("jump_play_screen_page", getPageInfo()).navigation();
        }
        // Runs after both branches so the helper ties the playing audio to this page; the key is
        // the current audio id followed by the page info.
        this.mAudioHelper.setPageInfo(getPageInfo());
        if (AudioProviderUtil.getCurrentAudioDetailBean(this.mController) != null) {
            this.mAudioHelper.setPlayingAudioKey(AudioProviderUtil.getCurrentAudioDetailBean(this.mController).getAudioId() + getPageInfo());
        }
    }

    /**
     * Clears page-level exposure and then module exposure, so items are reported again the next
     * time they are checked.
     */
    private void removeAppExposed() {
        ExposeTracker.getInstance().removeExpose(APP_EXPOSED_PAGE);
        removeModuleExposed();
    }

    /**
     * The map is handed back to ModuleExposeHelper before it is emptied, so the helper sees what
     * was exposed.
     */
    private void removeModuleExposed() {
        ModuleExposeHelper.removeExposed(this.moduleExposeList);
        this.moduleExposeList.clear();
    }

    /**
     * Always leaves fitTabFooter null, so a later addTabFooter attaches a fresh footer.
     */
    private void removeTabFooter() {
        DefaultFooterView.detach(this.adapter, this.fitTabFooter);
        this.fitTabFooter = null;
    }

    /**
     * Selects the banner page chosen by getAutoScrollFirstPos; this consumes the stored album id.
     */
    private void setNewRecommendAutoScroll(boolean isNotify) {
        L.info(TAG, "setNewRecommendAutoScroll isNotify " + isNotify);
        PageEngineAdapter pageEngineAdapter = this.adapter;
        if (pageEngineAdapter != null) {
            // No-op before the adapter exists; notifyDataSetChanged runs only when isNotify is
            // true.
            pageEngineAdapter.selectBannerItem(getAutoScrollFirstPos());
            if (isNotify) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Wires the refresh layout's drag, refresh and load-more listeners, and the banner
     * pause/resume scroll listener.
     */
    @Override
    protected void bindEventListener() {
        this.refreshLayout.b(true);
        this.refreshLayout.O(new q8.b_2() {
            @Override
            public void f(n8.d_2 header, boolean dragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Header drag is forwarded as a percentage only while the list is immersive and
                // this page is visible, so hidden pages do not move the shared header.
                if (RecommendFragment.this.recyclerView != null && RecommendFragment.this.recyclerView.isImmersive() && RecommendFragment.this.isPageVisible()) {
                    HeaderOffsetManager.getInstance().updateOffset(percent);
                }
            }
        });
        // Pull-to-refresh resets the footer's no-more state and then reloads page 0 as a non-first
        // load.
        this.refreshLayout.P(new p8.g_2() {
            @Override
            public void n(n8.f_2 layout) {
                RecommendFragment.this.footer.resetNoDataMore(RecommendFragment.this.refreshLayout);
                RecommendFragment.this.refreshLayout.M(false);
                RecommendFragment.this.refreshLayout.K(2.0f);
                RecommendFragment.this.load(0, false, false);
            }
        });
        // Load-more from the refresh layout goes through onLoadMoreRequested, which checks
        // hasMoreData.
        this.refreshLayout.N(layout -> onLoadMoreRequested(layout));
        this.recyclerView.setPageVisibilityObserver(this);
        // On each scroll, each auto-scrolling banner type is matched to its pager view id.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecommendFragment.this.adapter != null) {
                    // Types 44, 57 and 14 are handled the same way: resumeBannersByType when the
                    // pager view is not found under the list, pauseBannersByType when it is.
                    if (recyclerView.findViewById(R.id.recommend_auto_scroll_banner_view_pager) == null) {
                        RecommendFragment.this.adapter.resumeBannersByType(44);
                    } else {
                        RecommendFragment.this.adapter.pauseBannersByType(44);
                    }
                    if (recyclerView.findViewById(R.id.media_album_horizontal_image_auto_scroll_viewpager) == null) {
                        RecommendFragment.this.adapter.resumeBannersByType(57);
                    } else {
                        RecommendFragment.this.adapter.pauseBannersByType(57);
                    }
                    if (recyclerView.findViewById(R.id.vpPromote) == null) {
                        RecommendFragment.this.adapter.resumeBannersByType(14);
                    } else {
                        RecommendFragment.this.adapter.pauseBannersByType(14);
                    }
                }
            }
        });
    }

    /**
     * Marks the page visible and schedules an exposure pass.
     */
    @Override
    public void doVisibleWork() {
        this.isFragmentVisible = true;
        PageEngineAdapter pageEngineAdapter = this.adapter;
        if (pageEngineAdapter != null) {
            pageEngineAdapter.pauseBanners();
        }
        // The pass is posted, so it runs after layout and reads settled positions.
        checkAppExposed(true);
    }

    /**
     * Returns 0 before the list view exists.
     */
    @Override
    public int getCurrentScrolledY() {
        ImmersiveRecyclerView immersiveRecyclerView = this.recyclerView;
        if (immersiveRecyclerView != null) {
            return immersiveRecyclerView.getScrolledY();
        }
        return 0;
    }

    /**
     * Binds the views, sets up the 5640-span grid and the immersive head space, and adds the
     * paging and exposure scroll listener.
     */
    @Override
    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    protected void init(View view, Bundle bundle) {
        this.recyclerView = (ImmersiveRecyclerView) view.findViewById(R.id.recommend_recyclerView);
        this.spaceBottom = view.findViewById(R.id.spaceBottom);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.recommend_refreshLayout);
        this.footer = (MainPageFooter) view.findViewById(R.id.recommend_recyclerView_footer);
        this.ivActivePosView = (ActivePosView) view.findViewById(R.id.activePosView);
        this.headSpaceView = view.findViewById(R.id.recommend_page_head_space_view);
        // Registered here and unregistered in onDestroy; the @Subscribe method below depends on
        // it.
        EventBus.getDefault().register(this);
        this.analyseSp = new PageSwitchTracker();
        // Paired with removeAppExposed, which runs on pause, on page reload and when the page goes
        // invisible.
        ExposeTracker.getInstance().addExpose(APP_EXPOSED_PAGE);
        this.ivActivePosView.show();
        // The span count must match the widths returned by the span lookup.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mActivity, 5640);
        this.gridLayoutManager = gridLayoutManager;
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(new GridItemDecoration());
        // The head space is the immersive header height plus the status bar height, so the first
        // row starts below both; onHeaderHeightUpdate later resizes it.
        float dimension = getResources().getDimension(R.dimen.common_immersive_head_height) + StatusBarCompat.getStatusBarHeight();
        this.headSpaceView.getLayoutParams().height = (int) dimension;
        this.recyclerView.setHeadSpaceView(this.headSpaceView);
        // This fragment receives header height updates through onHeaderHeightUpdate.
        HeaderOffsetManager.getInstance().addListener(this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE; the counting and exposure work run
                // only when scrolling stops.
                if (newState == 0) {
                    // The first idle raises the count from 0 to 1. The next idle sets triggered
                    // when PlayConfig.autoPlay is on, and otherwise leaves the count at 1. After
                    // triggering, each idle raises the count again.
                    if (RecommendFragment.this.analyseSp.getScrollCount() < 1 || RecommendFragment.this.analyseSp.isTriggered()) {
                        RecommendFragment.this.analyseSp.setScrollCount(RecommendFragment.this.analyseSp.getScrollCount() + 1);
                    } else if (PlayConfig.autoPlay) {
                        RecommendFragment.this.analyseSp.setTriggered(true);
                    }
                    // Each idle reports the newly visible items.
                    RecommendFragment.this.checkAppExposed();
                }
                ActivePosView activePosView = RecommendFragment.this.ivActivePosView;
                if (activePosView != null) {
                    // ActivePosView gets every scroll state, not only idle.
                    activePosView.onTabChanged(newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int lastVisiblePosition;
                int itemCount;
                super.onScrolled(recyclerView, dx, dy);
                // No paging while a lazy load runs.
                if (RecommendFragment.this.isLazyLoad) {
                    return;
                }
                // Paging needs more data and a connection; with hasMoreData false, the footer is
                // switched to its no-more state instead.
                if (RecommendFragment.this.hasMoreData) {
                    boolean isConnected = NetworkUtils.isConnected(RecommendFragment.this.mActivity);
                    // Without a layout manager both values are 0, so the condition below is 0 >=
                    // -10 and a load is requested.
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        itemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    } else {
                        lastVisiblePosition = 0;
                        itemCount = 0;
                    }
                    // preload the next page when close to the end of the list
                    if (lastVisiblePosition >= itemCount - RecommendFragment.this.visibleThreshold && isConnected) {
                        // Example: 40 items with last visible position 30 gives 30 >= 40 - 10, so
                        // page pageIndex+1 is requested. Repeated scroll events do not pile up,
                        // because load() returns while isLoading is true.
                        RecommendFragment.this.load(RecommendFragment.this.pageIndex + 1, false, true);
                        return;
                    }
                    return;
                }
                RecommendFragment.this.footer.setNoDataMore(RecommendFragment.this.refreshLayout);
            }
        });
    }

    /**
     * Runs when the page is hidden after a pause; it calls resumeBanners and removes exposure,
     * like onInvisible.
     */
    @Override
    public void invisibleAfterPause() {
        PageEngineAdapter pageEngineAdapter = this.adapter;
        if (pageEngineAdapter != null) {
            pageEngineAdapter.resumeBanners();
        }
        checkAppExposed(false);
    }

    /**
     * Delegates to isPageInImmersiveState, which is false when the list view is missing.
     */
    @Override
    public boolean isImmersiveState() {
        boolean isPageInImmersiveState = isPageInImmersiveState();
        L.verbose("\u6c89\u6d78\u5f0f->\u63a8\u8350 isImmersiveState>>> : " + isPageInImmersiveState);
        return isPageInImmersiveState;
    }

    /**
     * The first load asks for page 0 with isFirstLoad true.
     */
    @Override
    public void loadData() {
        super.loadData();
        load(0, true, false);
    }

    /**
     * Arguments are forwarded in a different order (str5 third), so keep the mapping when either
     * signature changes.
     */
    @Override
    public void onAppDownload(String str, String str2, String str3, String str4, boolean z, String str5) {
        BrowserUtils.appDownload(str, str2, str5, str3, str4, z, "ZMT_Song_HomePage", ReportHelper.getReportTag(this.mCurrentData));
    }

    /**
     * Ends the column's load record, stops ActivePosView and unsubscribes from the event bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still marked as loading at destroy is recorded as a failed column load.
        if (this.isLoading) {
            ColumnLoadRecorder.getInstance().recordLoad("BabySee", getColumnID(), getColumnName(), false);
        }
        ActivePosView activePosView = this.ivActivePosView;
        if (activePosView != null) {
            activePosView.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores updates before the views exist. The new height is applied as a whole number of
     * pixels and handed back to the list.
     */
    @Override
    public void onHeaderHeightUpdate(float height) {
        View view = this.headSpaceView;
        if (view == null || view.getLayoutParams() == null || this.recyclerView == null) {
            return;
        }
        this.headSpaceView.getLayoutParams().height = (int) height;
        this.recyclerView.setHeadSpaceView(this.headSpaceView);
    }

    /**
     * Order matters: the flag is cleared before super.onInvisible, and exposure is removed last.
     */
    @Override
    public void onInvisible() {
        this.isFragmentVisible = false;
        PageEngineAdapter pageEngineAdapter = this.adapter;
        if (pageEngineAdapter != null) {
            pageEngineAdapter.resumeBanners();
        }
        super.onInvisible();
        checkAppExposed(false);
    }

    /**
     * Leaving the screen clears exposure, so a resume reports visible items again.
     */
    @Override
    public void onPause() {
        super.onPause();
        removeAppExposed();
    }

    /**
     * Exposure is rechecked only if the page was visible when paused; page-load tracking starts on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.isFragmentVisible) {
            checkAppExposed(true);
        }
        PageLoadTracker.getInstance().startPage("BabySee");
    }

    /**
     * Reports a click only for items with a data code; the reports use mCurrentData, not the
     * passed bean.
     */
    @Override
    public void pageClickAnalysis(DataBean dataBean, String str, boolean isParentChecked) {
        if (dataBean == null || TextUtils.isEmpty(dataBean.getDataCode())) {
            return;
        }
        PageClickReporter.reportClickTag(this.mCurrentData, "\u597d\u770b_\u63a8\u8350");
        String dataCode = dataBean.getDataCode();
        // Route and URL items also get a route-click report, flagged 1 when the parent check
        // passed and 0 otherwise, followed by the after-click report.
        if (dataCode.equals("RouteInfo") || dataCode.equals("UrlInfo")) {
            if (isParentChecked) {
                BeanReporter.reportRouteClick(this.mCurrentData, 1);
            } else {
                BeanReporter.reportRouteClick(this.mCurrentData, 0);
            }
            PageClickReporter.reportAfterClick(this.mCurrentData);
        }
    }

    /**
     * Presenter callback for a loaded page: it applies hasMoreData and pageIndex, resets the list
     * on page 0, appends the new items and finishes the refresh or load-more state.
     */
    @Override
    @SuppressLint({"MissingPermission"})
    public void showData(List<DataBean<MainFieldDataBean>> list, int pageIndex, boolean hasMoreData, boolean fromCache) {
        L.debug(TAG, "showData pageIndex = " + pageIndex + ", loadMore = " + this.isLoadMore + " hasMore = " + hasMoreData);
        this.hasMoreData = hasMoreData;
        this.pageIndex = pageIndex;
        // Any error footer from an earlier failure is removed before new data is shown.
        removeTabFooter();
        // When the server reports no more data, mData goes through ListHelper.reset and the
        // adapter is refreshed before the new page is handled.
        if (!this.hasMoreData) {
            ListHelper.reset(this.mData);
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Offline results still post the weak-network toast event, with a page tag that depends on
        // whether the data came from cache.
        if (!NetworkUtils.isConnected(this.mActivity)) {
            EventBus.getDefault().post(new WeakNetToastEvent(this.mActivity.getString(R.string.common_no_net), fromCache ? "\u597d\u770b\u9875" : "\u65e0\u7f51\u9875"));
        }
        // Page 0 replaces everything: items, stored scroll offset and exposure records, so items
        // on the reloaded page are reported afresh.
        if (pageIndex == 0) {
            this.mData.clear();
            ImmersiveRecyclerView immersiveRecyclerView = this.recyclerView;
            if (immersiveRecyclerView != null) {
                immersiveRecyclerView.resetScrolledY();
            }
            removeAppExposed();
            RecyclerView.Adapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        }
        // The theme comes from the column bean and is applied to the adapter and the backgrounds
        // even when the page is empty.
        ColorTheme obtain = ThemeHelper.obtain(getColumnBean().getDataValueBean());
        // An empty or null page leaves mData and the adapter unchanged.
        if (list != null && !list.isEmpty()) {
            this.mData.addAll(list);
            PageEngineAdapter pageEngineAdapter = this.adapter;
            if (pageEngineAdapter == null) {
                // The first page creates the adapter; the auto-scroll start page is chosen before
                // the adapter is attached.
                this.adapter = initRecommendAdapter(this.mData);
                setNewRecommendAutoScroll(false);
                ImmersiveRecyclerView immersiveRecyclerView2 = this.recyclerView;
                if (immersiveRecyclerView2 != null) {
                    immersiveRecyclerView2.setAdapter(this.adapter);
                }
            } else {
                // Later pages turn banner auto-play on, choose the start page again and rebind the
                // whole list.
                pageEngineAdapter.setBannersAutoPlay(true);
                setNewRecommendAutoScroll(false);
                this.adapter.setNewData(this.mData);
            }
            this.adapter.setColorTheme(obtain);
        }
        this.recyclerView.setBackgroundColor(obtain.bgColor);
        this.refreshLayout.setBackgroundColor(obtain.bgColor);
        // A refresh ends with a 300 ms finish. A load-more finishes by telling the layout whether
        // data ran out, and then shows the footer's no-more state.
        if (!this.isLoadMore) {
            this.refreshLayout.s(300);
        } else {
            this.isLoadMore = false;
            this.refreshLayout.o(300, true, !this.hasMoreData);
            if (!this.hasMoreData) {
                this.refreshLayout.K(3.0f);
                this.footer.setNoDataMore(this.refreshLayout);
            }
        }
        this.isLazyLoad = false;
        // isLoading is cleared only after 300 ms, so scroll events during the finish animation
        // cannot start another load.
        this.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecommendFragment.this.isLoading = false;
            }
        }, 300L);
        // Exposure is checked after the new rows are laid out; checkAppExposedSafely ignores any
        // exception thrown by that pass.
        this.recyclerView.post(() -> checkAppExposedSafely());
    }

    /**
     * Load failure while data is shown: it posts the no-network toast event, clears both loading
     * flags, finishes the refresh layout and adds the error footer.
     */
    @Override
    @SuppressLint({"MissingPermission"})
    public void showErr(ErrorEntity errorInfo) {
        Resources resources = this.mActivity.getResources();
        String pageName = "\u65e0\u7f51\u9875";
        String noNetText = resources.getString(R.string.common_no_net);
        EventBus.getDefault().post(new WeakNetToastEvent(noNetText, pageName));
        this.isLoading = false;
        this.isLazyLoad = false;
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.u(false);
            this.refreshLayout.p(false);
            // addTabFooter attaches at most one footer, so repeated failures do not stack them.
            addTabFooter();
        }
    }

    /**
     * Full-page error: it clears both loading flags, updates the top fragment's tab bar and,
     * unless WeakNetManager reports a successful load, records a failure reason.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        this.isLoading = false;
        this.isLazyLoad = false;
        // getTargetFragment may be null, and then the tab bar is left alone.
        TopRecommendFragment topRecommendFragment = (TopRecommendFragment) getTargetFragment();
        if (topRecommendFragment != null) {
            topRecommendFragment.updateTabBarVisibility();
        }
        WeakNetManager.Helper helper = WeakNetManager.instance;
        helper.showWeakNet(this.rootView, "\u597d\u770b\u9996\u9875");
        helper.hideWeakNet(this.rootView, "\u597d\u770b\u9996\u9875");
        if (helper.isLoadSuccess()) {
            return;
        }
        ErrorInfoCollector.INSTANCE.addReason("\u9996\u9875\u672a\u6210\u529f\u52a0\u8f7d", "\u597d\u770b\u9875", null);
    }

    /**
     * A loading view shown before any successful load is recorded as a slow-load reason.
     */
    @Override
    public void showLoadingView() {
        super.showLoadingView();
        if (WeakNetManager.instance.isLoadSuccess()) {
            return;
        }
        ErrorInfoCollector.INSTANCE.addReason("\u597d\u770b\u9875_\u52a0\u8f7d\u8fc7\u6162", "\u597d\u770b\u9875", null);
    }

    @Override
    public View getHeadSpaceView() {
        return this.headSpaceView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment_recommend;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    public boolean isPageInImmersiveState() {
        ImmersiveRecyclerView immersiveRecyclerView = this.recyclerView;
        return immersiveRecyclerView != null && immersiveRecyclerView.isImmersive();
    }

    @Override
    public boolean isPageVisible() {
        return this.isFragmentVisible;
    }

    /**
     * True when PreloadManager already holds this column's data.
     */
    public boolean isPreload() {
        return PreloadManager.getInstance().isPreloaded(getColumnID());
    }

    @Override
    protected void onPlayStateChanged(PlaybackStateCompat playbackStateCompat, AudioDetailBean audioDetailBean, boolean z) {
    }

    @Override
    protected void onServiceConnected() {
    }

    /**
     * Sharing is delegated to JumpUtils with this fragment as context.
     */
    @Override
    public void onShare(String str, String str2, String str3, String str4, String str5, String str6, String str7, boolean z) {
        JumpUtils.share(this, str, str2, str3, str4, str5, str6, str7, z);
    }

    /**
     * Arguments are forwarded in a different order (str7 second, str6 last); keep the mapping when
     * either signature changes.
     */
    @Override
    public void openApp(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        BrowserUtils.openApp(str, str7, str2, str3, str4, str5, str8, str6);
    }

    @Override
    @Deprecated
    public void openWebAnalysis(String str) {
        JumpUtils.openWebAnalysis(this, str);
    }

    /**
     * Asks for a parent check, then answers the callback with false on cancel or true on confirm;
     * a null callback is skipped.
     */
    @Override
    public void parentCheckTypeResult(String str, final ResultCallback resultCallback, String str2, String str3) {
        showParentCheckDialog(new ParentCheckListener() {
            @Override
            public void onCancel() {
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onConfirm() {
                // A passed check is reported on mCurrentData before the caller is told.
                BeanReporter.reportParentCheckPassed(RecommendFragment.this.mCurrentData);
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    @Override
    public void protocolAnalysisError(@NonNull String str) {
        JumpUtils.protocolAnalysisError(this, str);
    }

    @Override
    public void turnToAppAlbum() {
        JumpUtils.turnToAppAlbum(this);
    }

    /**
     * The jump callbacks that read mCurrentData return early when it is null, so a data-code
     * dispatch with no stored item does nothing.
     */
    @Override
    public void turnToAppInfo() {
        if (this.mCurrentData == null) {
            return;
        }
        RecommendJumper.turnToAppInfo(this.mCurrentData, "ZMT_Song_HomePage");
    }

    @Override
    public void turnToAppInfoTopic() {
        JumpUtils.turnToAppInfoTopic(this);
    }

    /**
     * Opens the audio album for mCurrentData.
     */
    @Override
    public void turnToAudioAlbum() {
        if (this.mCurrentData == null) {
            return;
        }
        RecommendJumper.turnToAudioAlbum("\u5b9d\u5b9d\u770b", getColumnName(), this.mCurrentData);
    }

    /**
     * Passes the item id plus a location tag made of area name and position.
     */
    @Override
    public void turnToAudioAlbumPictureBook() {
        if (this.mCurrentData == null) {
            return;
        }
        RecommendJumper.turnToAudioAlbumPictureBook(this.mCurrentData.getId(), this.mCurrentData.getCurrentAreaName() + this.mCurrentData.getPosition(), "\u5b9d\u5b9d\u770b", getColumnName(), this.mCurrentData);
    }

    @Override
    public void turnToAudioAlbumRef() {
        JumpUtils.turnToAudioAlbumRef(this);
    }

    @Override
    public void turnToAudioPictureBook() {
        if (this.mCurrentData == null) {
            return;
        }
        // Needs an item id made only of decimal digits, since Integer.parseInt throws otherwise.
        RecommendJumper.turnToAudioPictureBook(Integer.parseInt(this.mCurrentData.getId()), this.mCurrentData.getPicUrl(), this.mCurrentData.getCurrentAreaName() + this.mCurrentData.getPosition(), "\u5b9d\u5b9d\u770b", getColumnName(), this.mCurrentData);
    }

    @Override
    public void turnToAudioSingle() {
        JumpUtils.turnToAudioSingle(this);
    }

    @Override
    public void turnToBabyCoursePackage() {
        JumpUtils.turnToBabyCoursePackage(this);
    }

    /**
     * Records the entrance and reports the click before the jump.
     */
    @Override
    public void turnToBabyMiniProgram() {
        LiteAppAiolos.recordEntrance(this.mCurrentData.getCurrentAreaName(), this.mCurrentData.getPosition() + "");
        // The source tag is "column-module-area".
        String format = String.format("%s-%s-%s", getColumnName(), SharjahUtils.getModuleName(this.mCurrentData.getModuleCode()), this.mCurrentData.getCurrentAreaName());
        SharjahUtils.reportMiniProgramClick("\u597d\u770b\u9875", getColumnName(), this.mCurrentData);
        RecommendJumper.turnToBabyMiniProgram(this.mCurrentData, format);
    }

    @Override
    public void turnToBabyMiniProgramCourse() {
        JumpUtils.turnToBabyMiniProgramCourse(this);
    }

    @Override
    public void turnToBceApp() {
        JumpUtils.turnToBceApp(this);
    }

    /**
     * The source tag is built from the column name, the module code and the area name.
     */
    @Override
    public void turnToCollect() {
        RecommendJumper.turnToCollect(SharjahUtils.getSourceTag(String.format("\u597d\u770b\u9875-%s", getColumnName()), this.mCurrentData.getModuleCode(), this.mCurrentData.getCurrentAreaName()), this.mCurrentData.getId(), this.mCurrentData.getPageId(), this.mCurrentData.getRefDataCode(), this.mCurrentData.getTitle(), this.mCurrentData.getCurrentAreaName(), getColumnName());
    }

    @Override
    public void turnToEnglishWordPlay() {
        JumpUtils.turnToEnglishWordPlay(this);
    }

    /**
     * The report tag for the market jump comes from mCurrentData.
     */
    @Override
    public void turnToMarket(String str, String str2) {
        BrowserUtils.turnToMarket(str, str2, "ZMT_Song_HomePage", ReportHelper.getReportTag(this.mCurrentData));
    }

    /**
     * Opens a media album. It needs mCurrentData, its field data, the local data model and the
     * model's data all non-null, or it does nothing.
     */
    @Override
    public void turnToMediaAlbum() {
        if (this.mCurrentData == null || this.mCurrentData.getFieldData() == null || this.mCurrentData.getFieldData().getLocalDataModel() == null || this.mCurrentData.getFieldData().getLocalDataModel().getData() == null) {
            return;
        }
        MediaReporter.reportModule(this.mCurrentData.getFieldData().getPrice(), this.mCurrentData.getModuleCode());
        MediaReporter.reportAlbum(this.mCurrentData.getFieldData().getPrice(), this.mCurrentData.getAlbumId(), this.mCurrentData.getTitle());
        MediaParams mediaParams = new MediaParams();
        // Item type 3402 marks a banner entry.
        mediaParams.setBanner(this.mCurrentData.getItemType() == 3402);
        mediaParams.setDataCode(this.mCurrentData.getDataCode());
        mediaParams.setFromRecommendPage(true);
        mediaParams.setAreaID(this.mCurrentData.getAreaId());
        mediaParams.setAgeLevel(AgeService.instance.get().getAgeLevel());
        // The image index and the play queue from the expose analyser go with the album jump.
        mediaParams.setImgIndex(this.mCurrentData.getFieldData().getImgIndexReal());
        L.warn("RecommendFragmentTag", "MediaAlbum \u4f4d\u7f6e\u9009\u9879" + this.mCurrentData.getCurrentAreaName() + this.mCurrentData.getPosition());
        String sourceTag = SharjahUtils.getSourceTag(String.format("\u597d\u770b\u9875-%s", getColumnName()), this.mCurrentData.getModuleCode(), this.mCurrentData.getCurrentAreaName());
        MediaNavigator.instance.openAlbum(sourceTag, this.mCurrentData, getColumnBean(), mediaParams, RecommendAnalyser.instance.getExposeAnalyser().getPlayQueue(this.mCurrentData), null);
    }

    /**
     * Opens the referenced album; both module and album are reported first.
     */
    @Override
    public void turnToAlbumMediaRef() {
        if (this.mCurrentData == null || this.mCurrentData.getFieldData() == null) {
            return;
        }
        MediaReporter.reportModule(this.mCurrentData.getFieldData().getPrice(), this.mCurrentData.getModuleCode());
        // The album id here is refID parsed with Integer.parseInt, so it must hold only decimal
        // digits.
        MediaReporter.reportAlbum(this.mCurrentData.getFieldData().getPrice(), Integer.parseInt(this.mCurrentData.getRefID()), this.mCurrentData.getFieldData().getAlbumName());
        MediaParams mediaParams = new MediaParams();
        mediaParams.setBanner(this.mCurrentData.getItemType() == 3402);
        // Here the data code is the module code, not the item's data code.
        mediaParams.setDataCode(this.mCurrentData.getModuleCode());
        String sourceTag = SharjahUtils.getSourceTag(String.format("\u597d\u770b\u9875-%s", getColumnName()), this.mCurrentData.getModuleCode(), this.mCurrentData.getCurrentAreaName());
        MediaNavigator.instance.openAlbumRef(sourceTag, this.mCurrentData, getColumnBean(), null);
    }

    /**
     * English-language singles follow the same path as other singles.
     */
    @Override
    public void turnToMediaEnLangSingle() {
        turnToMediaSingle();
    }

    @Override
    public void turnToMediaFigure() {
        JumpUtils.turnToMediaFigure(this);
    }

    /**
     * Opens a single media item after reporting its module and album price.
     */
    @Override
    public void turnToMediaSingle() {
        if (this.mCurrentData == null || this.mCurrentData.getFieldData() == null) {
            return;
        }
        MediaReporter.reportModule(this.mCurrentData.getFieldData().getPrice(), this.mCurrentData.getModuleCode());
        MediaReporter.reportAlbum(this.mCurrentData.getFieldData().getPrice(), this.mCurrentData.getAlbumId(), this.mCurrentData.getFieldData().getAlbumName());
        MediaParams mediaParams = new MediaParams();
        // Item type 3402 marks a banner entry.
        mediaParams.setBanner(this.mCurrentData.getItemType() == 3402);
        mediaParams.setDataCode(this.mCurrentData.getDataCode());
        mediaParams.setFromRecommendPage(true);
        mediaParams.setAreaID(this.mCurrentData.getAreaId());
        L.warn("RecommendFragmentTag", "MediaSingle \u4f4d\u7f6e\u9009\u9879" + this.mCurrentData.getCurrentAreaName() + this.mCurrentData.getPosition());
        String sourceTag = SharjahUtils.getSourceTag(String.format("\u597d\u770b\u9875-%s", getColumnName()), this.mCurrentData.getModuleCode(), this.mCurrentData.getCurrentAreaName());
        MediaNavigator.instance.openSingle(sourceTag, this.mCurrentData, getColumnBean(), mediaParams, null);
    }

    @Override
    public void turnToMpMINIProgram() {
        JumpUtils.turnToMpMiniProgram(this);
    }

    @Override
    public void turnToPackageGame() {
        JumpUtils.turnToPackageGame(this);
    }

    /**
     * Opens a course package by course type and numeric item id.
     */
    @Override
    public void turnToPackageInfo() {
        if (this.mCurrentData == null || this.mCurrentData.getFieldData() == null) {
            return;
        }
        // The item id must hold only decimal digits for Integer.parseInt.
        CoursePackageRouter.openPackage(this.mCurrentData.getFieldData().getCourseType(), Integer.parseInt(this.mCurrentData.getId()));
    }

    @Override
    public void turnToVerticalMediaAlbum() {
        JumpUtils.turnToVerticalMediaAlbum(this);
    }

    /**
     * The area name is passed twice: once as it is and once with the position added.
     */
    @Override
    public void turnToVerticalVideo() {
        if (this.mCurrentData == null) {
            return;
        }
        RecommendJumper.turnToVerticalVideo(this.mCurrentData, this.mCurrentData.getCurrentAreaName(), this.mCurrentData.getCurrentAreaName() + this.mCurrentData.getPosition(), getColumnBean().getColumnName(), getColumnBean().getColumnID());
    }

    /**
     * Router-info jumps get the page source tag and the column name with the caller's three
     * strings.
     */
    @Override
    public void turnToWithRouterInfo(String str, String str2, String str3) {
        if (this.mCurrentData == null) {
            return;
        }
        RecommendJumper.turnToWithRouterInfo(SharjahUtils.getSourceTag(String.format("\u597d\u770b\u9875-%s", getColumnName()), this.mCurrentData.getModuleCode(), this.mCurrentData.getCurrentAreaName()), this.mCurrentData, str, str2, getColumnName(), str3);
    }

    @Override
    public void turnToWordCardLearningPackage() {
        JumpUtils.turnToWordCardLearningPackage(this);
    }

    /**
     * Unknown protocols are handed to JumpUtils.
     */
    @Override
    public void unknowClientProtocol(String str) {
        JumpUtils.unknownClientProtocol(this, str);
    }

    /**
     * Every request goes through here, and the loading flag ensures only one is in flight.
     */
    private void load(int index, boolean isFirstLoad, boolean isLoadMore, boolean refreshCache) {
        if (this.isLoading) {
            return;
        }
        // Set before the presenter call, so an answer that comes back at once still finds the flag
        // set and can clear it.
        this.isLoading = true;
        // Stored so showData knows whether to finish a refresh or a load-more.
        this.isLoadMore = isLoadMore;
        L.debug(TAG, "load pageIndex = " + index + ", loadMore = " + isLoadMore);
        this.mPresenter.loadData(isFirstLoad, index, refreshCache);
    }

    /**
     * Attaches the error footer only when none is attached.
     */
    private void addTabFooter() {
        if (this.fitTabFooter == null) {
            this.fitTabFooter = DefaultFooterView.attach(this.mActivity, this.adapter);
        }
    }

    /**
     * Item taps are ignored during playback or a lazy load; otherwise the tapped bean becomes
     * mCurrentData.
     */
    private void onRecommendItemClick(DataBean dataBean, int position, View view) {
        if (PlaybackChecker.isPlaying() || this.isLazyLoad) {
            return;
        }
        this.mCurrentData = dataBean;
        onAdapterItemClick(view, position);
    }

    /**
     * Banner taps are blocked only by a lazy load.
     */
    private void onBannerItemClick(DataBean dataBean, int position, View view) {
        if (this.isLazyLoad) {
            return;
        }
        this.mCurrentData = dataBean;
        onAdapterItemClick(view, position);
    }

    /**
     * Requests the next page, or tells the refresh layout to stop when there is no more data.
     */
    private void onLoadMoreRequested(n8.f_2 layout) {
        if (this.hasMoreData) {
            load(this.pageIndex + 1, false, true, false);
        } else {
            this.refreshLayout.q();
        }
    }

    /**
     * Wraps the posted exposure pass so that an exception in reporting is caught and ignored.
     */
    private void checkAppExposedSafely() {
        try {
            checkAppExposed();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the download-start message only once, using DownloadTip's shown flag; every other
     * message is always shown.
     */
    private void onDownloadMessage(String message) {
        if (message.equals(BaseApplication.getContext().getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start))) {
            if (!DownloadTip.getInstance().isShown()) {
                ToastUtil.showShortToast(this.mActivity, message);
                DownloadTip.getInstance().setShown(true);
                return;
            }
            return;
        }
        ToastUtil.showShortToast(this.mActivity, message);
    }

    /**
     * Shows the fixed download-start text once, whatever message arrives.
     */
    private void onDownloadStarted(String message) {
        if (!DownloadTip.getInstance().isShown()) {
            ToastUtil.showShortToast(this.mActivity, BaseApplication.getContext().getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
            DownloadTip.getInstance().setShown(true);
        }
    }

    /**
     * Becoming visible posts an exposure pass; becoming hidden clears exposure records at once.
     */
    private void checkAppExposed(boolean isVisible) {
        if (isVisible) {
            ImmersiveRecyclerView immersiveRecyclerView = this.recyclerView;
            if (immersiveRecyclerView != null) {
                immersiveRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        RecommendFragment.this.checkAppExposed();
                    }
                });
                return;
            }
            return;
        }
        removeAppExposed();
    }

    /**
     * Reports each fully visible item, sends the batch to the expose analyser, starts visible
     * adapter items and checks modules.
     */
    private void checkAppExposed() {
        // Skipped while the page is invisible (the inherited mIsVisible), during a lazy load or
        // before init.
        if (!this.mIsVisible || this.isLazyLoad || this.gridLayoutManager == null) {
            return;
        }
        // Both bounds are clamped to 0, because the manager returns -1 when no item is fully
        // visible.
        int max = Math.max(0, this.gridLayoutManager.findFirstCompletelyVisibleItemPosition());
        int max2 = Math.max(0, this.gridLayoutManager.findLastCompletelyVisibleItemPosition());
        // A last index of 0 ends the pass: when only the first row is fully visible, nothing is
        // reported.
        if (max2 <= 0) {
            return;
        }
        // Example: first 2 and last 5 report items 2 to 5; indexes past mData, such as footers,
        // are skipped.
        for (int i = max; i <= max2; i++) {
            if (i < this.mData.size()) {
                L.warn("RecommendTag", " stateChange Expose ");
                ReportHelper.reportExpose("\u597d\u770b", getColumnName(), this.mData.get(i));
            }
        }
        // The builder takes an exclusive end, hence max2 + 1.
        RecommendAnalyser.instance.getExposeAnalyser().getBuilder(getColumnName()).expose(this.mData, max, max2 + 1).send();
        PageEngineAdapter pageEngineAdapter = this.adapter;
        if (pageEngineAdapter != null) {
            pageEngineAdapter.startVisibleItems(this.mData, max, max2);
        }
        // Module checks use partly visible rows too, so they cover a wider range than item
        // exposure.
        checkModuleExposed();
    }

    /**
     * Checks module exposure for every partly visible item, recording results in moduleExposeList.
     */
    private void checkModuleExposed() {
        GridLayoutManager gridLayoutManager = this.gridLayoutManager;
        if (gridLayoutManager == null || this.mData == null) {
            return;
        }
        // Both bounds are clamped to 0, so the max2 < 0 check below is never true.
        int max = Math.max(0, gridLayoutManager.findFirstVisibleItemPosition());
        int max2 = Math.max(0, this.gridLayoutManager.findLastVisibleItemPosition());
        if (max2 < 0) {
            return;
        }
        L.debug("\u6a21\u5757\u66dd\u5149", "i=" + max + "_" + max2);
        for (int i = max; i <= max2; i++) {
            if (i < this.mData.size()) {
                ModuleExposeHelper.checkExposed(this.mData.get(i), "\u597d\u770b\u9875-" + getColumnName(), this.moduleExposeList);
            }
        }
    }

    /**
     * Event-bus handler: it only handles "routerToVideoColumn" events that have a target and when
     * a top fragment exists, and then switches to that column.
     */
    @Subscribe
    public void onEventRouterVideoColumnId(RouterEvent routerEvent) {
        TopRecommendFragment topRecommendFragment;
        if (routerEvent == null || !"routerToVideoColumn".equals(routerEvent.getAction()) || TextUtils.isEmpty(routerEvent.getTarget()) || (topRecommendFragment = (TopRecommendFragment) getTargetFragment()) == null) {
            return;
        }
        topRecommendFragment.routeToColumn(routerEvent.getTarget());
    }

    /**
     * Returns the index of the first child whose album id matches a positive albumId; otherwise a
     * random index. Example: albums [3, 7, 9] with albumId 7 give 1, while albumId -1 gives 0, 1
     * or 2 at random.
     */
    private int getAutoScrollFirstPos(List<DataBean<MainFieldDataBean>> list, int albumId) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        int pos = -1;
        if (albumId > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAlbumId() == albumId) {
                    pos = i;
                    break;
                }
            }
        }
        // no remembered album: start the banner at a random item
        if (pos < 0) {
            pos = new Random().nextInt(list.size());
        }
        L.info(TAG, "setNewRecommendAutoScroll pos " + pos);
        return pos;
    }

    /**
     * The error entity is ignored; the no-argument error view is shown.
     */
    @Override
    public void showErrorView(ErrorEntity errorInfo) {
        showErrorView();
    }

    /**
     * Clears only isLoading (isLazyLoad is left as it is), then records a failure reason unless a
     * load has succeeded.
     */
    @Override
    public void showErrorView(String str) {
        super.showErrorView(str);
        this.isLoading = false;
        WeakNetManager.Helper helper = WeakNetManager.instance;
        helper.showWeakNet(this.rootView, "\u597d\u770b\u9996\u9875");
        helper.hideWeakNet(this.rootView, "\u597d\u770b\u9996\u9875");
        if (helper.isLoadSuccess()) {
            return;
        }
        ErrorInfoCollector.INSTANCE.addReason("\u9996\u9875\u672a\u6210\u529f\u52a0\u8f7d", "\u597d\u770b\u9875", null);
    }

    public ColumnBean getColumnBeanFormView() {
        return getColumnBean();
    }

    @Override
    public void onOpenApplet(String str, String str2) {
        BrowserUtils.openWeChatApplet(str, str2);
    }

    public void onJumpUrl(String str, String str2) {
        JumpUtils.jumpUrl(this, str, str2);
    }

    /**
     * Returns what JumpUtils.interceptUrl decides for the URL.
     */
    @Override
    public boolean jumpUrlInterceptor(String str, String str2, boolean z, String str3) {
        return JumpUtils.interceptUrl(this, str, str2, z, str3);
    }

    public void beforeTurnToWeb() {
        JumpUtils.beforeTurnToWeb(this);
    }

    /**
     * Starts the video download; messages go to onDownloadMessage and the start callback to
     * onDownloadStarted.
     */
    private void downloadVideo(VideoDetailBean videoDetailBean) {
        VideoDownloader.download(this.mActivity, videoDetailBean, false, new DownloadCallback() {
            @Override
            public void onMessage(String message) {
                RecommendFragment.this.onDownloadMessage(message);
            }

            @Override
            public void onStart(String message) {
                RecommendFragment.this.onDownloadStarted(message);
            }
        }, 0, true);
    }

    /**
     * Matches the four app buttons that onAppBtnClick maps to children 0 to 3.
     */
    private boolean isAppInfoChildBtnItem(int id) {
        return R.id.recommend_btn_app_uninstall_1 == id || R.id.recommend_btn_app_uninstall_2 == id || R.id.recommend_btn_app_uninstall_3 == id || R.id.recommend_btn_app_uninstall_4 == id;
    }

    private boolean isAppInfoChildContentItem(int id) {
        return R.id.recommend_app_ll_content_1 == id || R.id.recommend_app_ll_content_2 == id || R.id.recommend_app_ll_content_3 == id || R.id.recommend_app_ll_content_4 == id;
    }

    /**
     * Only three banner images are recognised, matching onClickBanner.
     */
    private boolean isBannerChildItem(int id) {
        return R.id.recommend_iv_banner_img1 == id || R.id.recommend_iv_banner_img2 == id || R.id.recommend_iv_banner_img3 == id;
    }

    /**
     * Dispatches mCurrentData's data code back into this fragment's JumpHandler methods.
     */
    private void parseDataCode() {
        PageEngineUtils.parseDataCode(this.mCurrentData, this);
    }

    /**
     * The presenter that load() calls and whose results come back through showData and the error
     * views.
     */
    @Override
    protected RecommendContract$Presenter initPresenter() {
        return new RecommendPresenter();
    }
}
