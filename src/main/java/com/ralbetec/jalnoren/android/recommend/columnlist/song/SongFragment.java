/*
 * Hosts the song column list in a five-span grid, wiring up a SongAdapter that it also registers
 * as a lifecycle observer. A tap on a row's download icon passes pay, VIP-ahead and download-state
 * checks, then a network check and a login check, before VideoDownloader starts the download with
 * one-time start and finish tips. A receiver for minute ticks and clock changes is registered in
 * init and unregistered in onDestroy; it pushes a new scene code into the adapter when SceneHelper
 * reports a different mode. Toasts from the adapter's helpers are allowed only while this fragment
 * is visible and not paused, and while the target TopRecommendFragment allows them.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.song;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.TopRecommendFragment;
import com.ralbetec.jalnoren.android.recommend.columnbase.ui.ColumnListFragment;
import com.ralbetec.jalnoren.android.recommend.strategy.change.DataChangeStrategy;
import com.ralbetec.jalnoren.base.download.VideoDownloader;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.SceneClickUtils;
import com.ralbetec.jalnoren.base.utils.scene.SceneTimeTickReceiver;
import com.ralbetec.jalnoren.base.utils.scene.SceneHelper;
import com.ralbetec.jalnoren.base.video.bean.VideoDetailBean;
import com.ralbetec.jalnoren.base.viewholder.ToastCallback;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.common.TipSpHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.login.check.LoginChecker;
import com.ralbetec.jalnoren.core.service.mediapay.MediaPayManager;
import com.ralbetec.jalnoren.core.service.video.download.DownloadCallback;

import java.util.List;

public class SongFragment extends ColumnListFragment<SongAdapter> implements ToastCallback {
    @Override
    protected DataChangeStrategy getDataChangeStrategy() {
        return new DataChangeStrategyLocal();
    }

    /**
     * isCanShowToast is recomputed only in setUserVisibleHint; isPause follows onPause and
     * onResume. Both feed isCanShowToast().
     */
    private boolean isCanShowToast;
    private boolean isPause;

    @Override
    protected int getAllSpan() {
        // Matches the span of 5 that SongAdapter.create gives full-width rows.
        return 5;
    }

    @Override
    protected boolean isOpenAd() {
        return true;
    }

    @Override
    protected SongAdapter initRecommendAdapter(List<DataBean<MainFieldDataBean>> list, RecyclerView rv) {
        SongAdapter adapter = SongAdapter.create(list,this);
        // Registering as observer is what triggers the adapter's ON_RESUME VIP check and its
        // ON_DESTROY release of helpers.
        getLifecycle().addObserver(adapter);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Every child tap except the download icon plays the click sound before the checks
            // below.
            if (R.id.recommend_ic_download != view.getId())
                SoundEffectUtil.INSTANCE.playClickSound();

            // Looks up the item in the list given to initRecommendAdapter, by the clicked
            // position.
            DataBean<MainFieldDataBean> item = list.get(position);
            if (item != null && item.getFieldData() != null) {
                if (R.id.recommend_ic_download == view.getId()) {
                    // The payment gate runs first, then VIP-ahead items are refused, and only
                    // after both does the download state matter.
                    if (!MediaPayManager.getInstance().canDownload(PageDataHelper.parseSafeInt(item.getRefID()),
                            item.getFieldData().getPrice(), item.getFieldData().getVipPrice(), item.getFieldData().getPriceInfo())) {
                        ToastUtil.showShortToastRes(mActivity, R.string.base_payview_pay_tip);
                        return;
                    }
                    if (item.getFieldData().isVipAhead()) {
                        ToastUtil.showShortToastRes(mActivity, R.string.base_ahead_pay_unlock_download);
                        return;
                    } else {
                        // A null state or any value not listed starts a download, e.g. value 3
                        // reaches default. Values 0, 1 and 2 show the downloading toast. Value 5
                        // shows the finish tip only once, with the shown flag kept in TipSpHelper.
                        DownloadState state = item.getFieldData().getState();
                        if (state == null) {
                            downloadVideoWithCheck(item);
                        } else {
                            switch (state.value()) {
                                case 0:
                                case 1:
                                case 2:
                                    ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.recommend_downloading));
                                    break;
                                case 5:
                                    if (!TipSpHelper.getInstance().isDownloadFinishTipShown()) {
                                        ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.recommend_finish_download));
                                        TipSpHelper.getInstance().setDownloadFinishTipShown(true);
                                    }
                                    break;
                                default:
                                    downloadVideoWithCheck(item);
                                    break;
                            }
                        }
                    }

                }
            }
        });
        return adapter;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        super.init(rootView, savedInstanceState);
        registerTimeTickReceiver();
    }

    @Override
    public void onAdFailed(int adType, String adCode) {

    }

    @Override
    public void onDialogShow(int adType, Dialog dialog, CommonDialogInterface anInterface) {

    }

    @Override
    public void onAdDismiss(int adType, int adSource) {

    }

    /**
     * All three conditions must hold. With no target fragment the result is false, and a target
     * that is not a TopRecommendFragment would fail the cast.
     */
    @Override
    public boolean isCanShowToast() {
        boolean canShowToast = false;
        if (getTargetFragment() != null) {
            canShowToast = ((TopRecommendFragment) getTargetFragment()).isCanShowToast();
        }
        return isCanShowToast && !isPause && canShowToast;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // True only when the page becomes visible while the fragment is already resumed.
        isCanShowToast = isVisibleToUser && isResumed();
    }

    @Override
    protected boolean onItemClickAndInterrupted(DataBean<MainFieldDataBean> item, View view) {
        // The base handler runs first; scene items are then handled by SceneClickUtils with the
        // same section string used in SongFragmentAnalysis, and their event label gets the current
        // scene tag appended.
        if (super.onItemClickAndInterrupted(item, view))
            return true;
        if (SceneClickUtils.handleClick(item, "宝宝看", getColumnName())) {
            UmengAssistHelper.eventPot("c003", getColumnBean().getColumnID()
                    , item.getId() + "_" + item.getTitle() + "_" + SceneHelper.getCurrentSceneTag());
            return true;
        }
        // Other items log the label id_title, e.g. id 12 and title A give "12_A", and return false
        // so the click is not treated as handled.
        UmengAssistHelper.eventPot("c003", getColumnBean().getColumnID()
                , item.getId() + "_" + item.getTitle());
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    /**
     * Without a network connection only a toast is shown. Otherwise a VideoDetailBean is built
     * from the item, with ids parsed through parseSafeInt, and the download is deferred behind a
     * login check.
     */
    private void downloadVideoWithCheck(DataBean<MainFieldDataBean> item) {
        if (item.getFieldData() == null) return;
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.common_no_net));
        } else {
            MainFieldDataBean courseMediaModel = item.getFieldData();
            VideoDetailBean mVdeoData = new VideoDetailBean();
            mVdeoData.setID(PageDataHelper.parseSafeInt(item.getId()));
            mVdeoData.setName(item.getTitle());
            mVdeoData.setImg(item.getPicUrl());
            mVdeoData.setMediaType(PageDataHelper.parseSafeInt(courseMediaModel.getType()));
            mVdeoData.setNo(item.getNo());
            mVdeoData.setPublishType(courseMediaModel.getPublishType());
            mVdeoData.setAlbumId(PageDataHelper.parseSafeInt(item.getRefID()));
            mVdeoData.setAlbumName(item.getAlbumName());
            mVdeoData.setAlbumImage(courseMediaModel.getCoverUrl());
            // Title and source extras for the login flow that LoginChecker may open.
            Bundle bundle = new Bundle();
            bundle.putString("title", "登录可免费下载高清视频");
            bundle.putString("login_from_source", "儿歌栏目页下载");
            LoginChecker.check(
                    "download"
                    , bundle
                    , mActivity
                    , () -> downloadVideo(mVdeoData)
            );
        }
    }

    /**
     * 下载视频
     */
    private void downloadVideo(VideoDetailBean videoData) {
        // The start tip is shown at most once in total, tracked by TipSpHelper. In showToast, a
        // message equal to the start string goes through that same once-only gate, while any other
        // message is always shown.
        VideoDownloader.download(mActivity, videoData, false, new DownloadCallback() {

            @Override
            public void onStart(String videoName) {
                if (!TipSpHelper.getInstance().isDownloadStartTipShown()) {
                    ToastUtil.showShortToast(mActivity, BaseApplication.getContext().getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
                    TipSpHelper.getInstance().setDownloadStartTipShown(true);
                }
            }

            @Override
            public void showToast(String msg) {
                if (msg.equals(BaseApplication.getContext().getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start))) {
                    if (!TipSpHelper.getInstance().isDownloadStartTipShown()) {
                        ToastUtil.showShortToast(mActivity, msg);
                        TipSpHelper.getInstance().setDownloadStartTipShown(true);
                    }
                } else {
                    ToastUtil.showShortToast(mActivity, msg);
                }
            }
        }, 0, true);
    }

    private SceneTimeTickReceiver timeTickReceiver;

    /**
     * Listens for the minute tick and manual clock changes. The adapter is rebound only when the
     * scene mode actually differs from its stored code.
     */
    private void registerTimeTickReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        timeTickReceiver = new SceneTimeTickReceiver(new SceneTimeTickReceiver.Callback() {
            @Override
            public void onTimeChanged() {
                if (adapter != null
                        && adapter.getSceneCode() != SceneHelper.getCurrentSceneMode()) {
                    adapter.setSceneCode(SceneHelper.getCurrentSceneMode());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Registered on the activity, so onDestroy must unregister it on the same activity.
        mActivity.registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before init has registered the receiver.
        if (timeTickReceiver != null)
            mActivity.unregisterReceiver(timeTickReceiver);
    }
}
