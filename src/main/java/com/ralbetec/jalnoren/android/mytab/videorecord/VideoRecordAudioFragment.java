/*
 * Shows the user's recently played audio records in a list, with an edit mode for selecting and
 * deleting them and tap-to-play for everything else. Records are loaded by AudioRecordProvider on
 * an io thread and handed to the list on the main thread. Selection lives in each RecordViewBean's
 * selected flag and is shared by the adapter, the select-all and delete buttons, and
 * deleteSelected. Edit mode is switched by EventBus DownloadEventInfo events of type 13. Playback
 * of a paid-type record by a logged-out user is parked in pendingBean and replayed in onResume
 * after login. initView must run first: it builds the provider, registers on the bus and builds
 * the adapter.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailRepository;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailServerBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioVisibilityFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.AudioProviderBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.Transformer;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

import track.PlaybackTracker;
import track.PlayerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import audioplay.PlayAnalysis;


import sync.RecordSyncEvent;
import tracking.PlayerRefreshEvent;
import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.core.service.util.lambda.IAction;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * Play-record audio page; it also receives player callbacks through the base fragment so each row
 * can show its play state.
 */
public class VideoRecordAudioFragment extends BaseAudioVisibilityFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    TextView deleteView;
    LinearLayout actionLayout;
    TextView selectAllView;
    /**
     * Backing list that is passed to the adapter as its data; loadRecords clears and refills it in
     * place and then notifies the adapter.
     */
    List<AudioRecordItem> records = new ArrayList<>();
    private AudioRecordAdapter adapter;
    private AudioRecordProvider provider;
    private Disposable loadDisposable;
    private Disposable deleteDisposable;
    private Disposable albumDisposable;
    /**
     * Record the user tapped while logged out that needs login before playing; it is consumed and
     * cleared in onResume.
     */
    private RecordViewBean pendingBean;
    /**
     * Confirmation dialog for deleting every record; it is created lazily on first use and then
     * reused.
     */
    private CommonDialog deleteDialog;

    /**
     * 获取选中数量
     */
    private int getSelectedCount() {
        // Linear count over all records; an empty list gives 0.
        int i = 0;
        for (AudioRecordItem item : records) {
            if (item.getRecord().isSelected()) {
                i++;
            }
        }
        return i;
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The records list is handed over at construction, so later loads change the rows by
        // refilling that list rather than by replacing the adapter data.
        adapter = new AudioRecordAdapter(R.layout.my_tab_record_item_audio_action, records);
        ListFooterView.attachFooter(mActivity, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SoundEffectUtil.INSTANCE.playClickSound();
                // The outer adapter field is used because the callback parameter named adapter
                // shadows it and is only a BaseQuickAdapter.
                if (VideoRecordAudioFragment.this.adapter.isEditMode()) {
                    if (records.get(position).getRecord().isSelected()) {
                        records.get(position).getRecord().setSelected(false);
                    } else {
                        records.get(position).getRecord().setSelected(true);
                    }
                    // Payload 1 asks for a partial rebind of just this row instead of a full
                    // refresh.
                    VideoRecordAudioFragment.this.adapter.notifyItemChanged(position, 1);
                    //选中状态的变化，刷新按钮颜色
                    deleteView.setBackground(getSelectedCount() == 0 ?
                            ContextCompat.getDrawable(mActivity, R.drawable.record_video_delete_selector_gray) : ContextCompat.getDrawable(mActivity, R.drawable.record_video_delete_selector_red));
                    // With 3 records, selecting the third makes the count 3 == 3, so the label
                    // switches to the unselect-all text.
                    if (getSelectedCount() == records.size()) {
                        selectAllView.setText(getString(R.string.my_tab_record_unselect_all));
                    }
                    else  {
                        selectAllView.setText(getString(R.string.my_tab_record_select_all));
                    }

                } else {
                    //埋点
                    UmengAssistHelper.eventPot("最近播放", "点击播放音频");
                    RecordViewBean record = records.get(position).getRecord();
                    // Publish type 2 needs a logged-in user: the attempt is tracked with code 4
                    // and parsed item and album ids, and the record is kept so onResume can play
                    // it once login has happened.
                    if (record.getPublishType() == 2 && !AccountCentre.getInstance().isLogin()) {
                        PlaybackTracker.track(4, NumberParseUtil.parseInt(record.getItemID()), NumberParseUtil.parseInt(record.getAlbumID()));
                        pendingBean = record;
                    } else {
                        playRecord(record.getItemID(), record.getAlbumID(), record.getAlbumCoverUrl());
                    }
                }
            }
        });
    }

    /**
     * 加载记录
     */
    private void loadRecords(final IAction callback) {
        // The provider query runs on an io thread; the list update, the view switch and the
        // adapter refresh run on the main thread.
        loadDisposable = Observable
                .just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<AudioRecordItem>>() {
                    @Override
                    public List<AudioRecordItem> apply(Boolean aBoolean) throws Exception {
                        return provider.queryRecords(controller);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AudioRecordItem>>() {
                    @Override
                    public void accept(List<AudioRecordItem> audioRecordItems) throws Exception {
                        // The list is cleared and refilled in place because the adapter holds this
                        // instance.
                        records.clear();
                        records.addAll(provider.queryRecords(controller));
                        // The callback runs after the list is refilled, so onSyncComplete sees the
                        // new count.
                        if (callback != null) {
                            callback.call();
                        }
                        if (records.size() > 0) {
                            showContentView();
                        } else {
                            showEmptyViewDefault(getString(R.string.my_tab_record_no_audio_record), false);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Every completed load also leaves edit mode and clears all selections, so
                        // a reload after a delete or a sync always ends outside edit mode.
                        postSelectionEvent();
                        setEditMode(false);
                    }
                });
    }


    /**
     * 删除处理结果
     */
    private void onDeleteResult(Boolean ok) throws Exception {
        // Declared to throw Exception so it fits the RxJava Consumer that deleteSelected
        // subscribes with.
        hideLoadingDialog();
        if (ok) {
            if (adapter != null) {
                // Edit mode is turned off before the reload; loadRecords then resets the
                // selections and refreshes the list.
                adapter.setEditMode(false);
            }
            //重新加载
            loadRecords(null);
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
        } else {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_failed));
        }
    }

    private void onDeleteError(Throwable e) throws Exception {
        hideLoadingDialog();
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_failed));
    }

    private void onSyncComplete() {
        // The sync toast is shown only when the reloaded list has at least one record.
        if (records != null && !records.isEmpty()) {
            ToastUtil.showShortToast(mActivity, "播放记录已同步");
        }
    }

    /**
     * 播放专辑音频
     */
    private void playAlbumAudio(String coverUrl, String albumId, String audioId, BaseResponse<AlbumDetailServerBean> response) throws Exception {
        // Used on the offline path once the cached album detail has been read; it builds the same
        // play queue as the online branch of playRecord.
        AudioProviderBean extras = new AudioProviderBean()
                .setAlbumImage(coverUrl);

        // Builds the queue identifier from the album id; albumId must be numeric or Long.parseLong
        // throws NumberFormatException.
        String belongPlayQueue = AudioProviderUtil.createAudioBelongPlayQueueBeanString(
                "page_home_column",
                "page_home_column",
                Long.parseLong(albumId),
                true);

        UmengAssistHelper.eventPot("我的", "我的播放-音频");

        // The media id is the queue string with the audio id appended, so the player can find the
        // item inside that album queue.
        playAudio(belongPlayQueue + audioId, belongPlayQueue, extras, false, "最近播放");
    }

    /**
     * 播放播放单集
     */
    private void playRecord(String audioId, String albumId, String coverUrl) {
        //判断播放音频与当前正在播放的是否是同一个
        AudioDetailBean detailBean = AudioProviderUtil.getCurrentAudioDetailBean(controller);
        //埋点
        PlayAnalysis analysis = new PlayAnalysis(mActivity);
        analysis.setPageInfo(getPageInfo());
        if (detailBean != null) {
            analysis.setAudioId(detailBean.getAudioId() + getPageInfo());
        }
        // The tap counts as the same album only if something is loaded, it came from the play page
        // or a home column, and its album id matches; for example, albumId "42" matches a current
        // album 42, and then the player page opens and continues instead of restarting.
        if (detailBean != null &&
                ("page_play".equals(detailBean.getAudioSourceType()) ||
                        "page_home_column".equals(detailBean.getAudioSourceType()))
                && !TextUtils.isEmpty(albumId) && albumId.equals("" + detailBean.getAlbumId())) {
            //同一个专辑
            Bundle args = new Bundle();
            args.putBoolean("continue_play", true);
            args.putString("sharjah_analysis_tag", "最近播放");
            // The bundle is applied only when there is a controller whose playback state is
            // something other than STATE_NONE.
            if (controller != null && controller.getPlaybackState().getState() != PlaybackStateCompat.STATE_NONE) {
                PlayerHelper.applyBundle(args);
            }
            EventBus.getDefault().post(new PlayerRefreshEvent());
            ModuleRouter.getInstance()
                    .build("/audioplay/main")
                    .with(args)
                    .navigation();
            // Returning here skips the analytics event and the queue rebuild below.
            return;
        }

        UmengAssistHelper.eventPot("p010", "special_click", "最近播放");

        // Without a network, album detail is read only from the cache keyed by
        // "AudioV3/GetAlbumDetail/" plus the album id; a cache hit plays through playAlbumAudio,
        // and a failure shows the no-network toast.
        if (!NetworkUtils.isConnected(mActivity)) {
            final String tag = "AudioV3/GetAlbumDetail/" + albumId;
            // 如果没网络，终止使用网络，并读取缓存
            Observable<BaseResponse<AlbumDetailServerBean>> obsNet = new AlbumDetailRepository()
                    .getAlbumDetail(NumberParseUtil.parseInt(albumId), "")
                    .compose(Transformer.applySchedulers())
                    .compose(Transformer.withCache(CacheMode.ONLYCACHE, tag,
                            new TypeToken<BaseResponse<AlbumDetailServerBean>>() {
                            }.getType()));
            // Kept in albumDisposable so onDestroy can cancel a cache read that is still pending.
            albumDisposable = obsNet.subscribe(response -> playAlbumAudio(coverUrl, albumId, audioId, response),
                    error -> onSyncError(error));
        } else {
            AudioProviderBean extras = new AudioProviderBean()
                    .setAlbumImage(coverUrl);

            String belongPlayQueue = AudioProviderUtil.createAudioBelongPlayQueueBeanString(
                    "page_home_column",
                    "page_home_column",
                    Long.parseLong(albumId),
                    true);

            UmengAssistHelper.eventPot("我的", "我的播放-音频");

            // The online branch builds the queue and starts playback right away, without any album
            // detail request.
            super.playAudio(belongPlayQueue + audioId, belongPlayQueue, extras, false, "最近播放");
        }
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.my_tab_record_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_record_tv_delete).setOnClickListener(this);
    }

    /**
     * Posts one of two DownloadStateEvent values depending on whether any records exist, so
     * listeners outside this fragment can tell whether there is anything to manage.
     */
    private void postSelectionEvent() {
        if (getRecordCount() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(12, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(13, 0));
        }
    }

    private void deleteSelected() {
        // The loading dialog is shown before the check so that the empty case below must hide it
        // again.
        showLoadingDialog("");
        List<RecordViewBean> recordViewBeanList = new ArrayList<>();
        for (AudioRecordItem item : records) {
            if (item.getRecord().isSelected()) {
                recordViewBeanList.add(item.getRecord());
            }
        }
        // Nothing selected means no delete request is sent.
        if (recordViewBeanList.size() <= 0) {
            hideLoadingDialog();
            return;
        }
        // Success and failure both end in a handler that hides the loading dialog; on success the
        // list is reloaded.
        deleteDisposable = RecordDataHelper.deleteRecords(recordViewBeanList)
                .subscribe(
                        ok -> onDeleteResult(ok),
                        error -> onDeleteError(error)
                );
    }

    /**
     * 全选或者全不选
     */
    public void toggleSelectAll() {
        //全不选
        if (getSelectedCount() == records.size()) {
            // All records are selected, so this branch clears them; with 3 records and 2 selected,
            // the else branch selects all 3 instead. An empty list takes this branch because 0 ==
            // 0.
            for (AudioRecordItem item : records) {
                item.getRecord().setSelected(false);
            }
        } else {
            //全选
            for (AudioRecordItem item : records) {
                item.getRecord().setSelected(true);
            }
        }
        // A full refresh is needed because every row's selection mark may have changed.
        adapter.notifyDataSetChanged();
        //选中状态的变化，刷新按钮颜色
        deleteView.setBackground(getSelectedCount() == 0 ?
                ContextCompat.getDrawable(mActivity, R.drawable.record_video_delete_selector_gray) : ContextCompat.getDrawable(mActivity, R.drawable.record_video_delete_selector_red));
        if (getSelectedCount() == records.size()) {
            UmengAssistHelper.eventPot("最近播放", "音频-点击全选");
            selectAllView.setText(getString(R.string.my_tab_record_unselect_all));
        }
        else  {
            UmengAssistHelper.eventPot("最近播放", "音频-点击全不选");
            selectAllView.setText(getString(R.string.my_tab_record_select_all));
        }
    }

    /**
     * 编辑模式的变化
     */
    public void setEditMode(boolean isEditMode) {
        // Entering or leaving edit mode clears every selection, so a new edit session always
        // starts with nothing selected and the delete button gray.
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
            int i;
            for (i = 0; i < records.size(); i++) {
                records.get(i).getRecord().setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }

        if (isEditMode) {
            actionLayout.setVisibility(View.VISIBLE);
            deleteView.setBackground(getSelectedCount() == 0 ?
                    ContextCompat.getDrawable(mActivity, R.drawable.record_video_delete_selector_gray) : ContextCompat.getDrawable(mActivity, R.drawable.record_video_delete_selector_red));
        } else {
            actionLayout.setVisibility(View.GONE);
        }

        // With an empty list both counts are 0, so the label shows the unselect-all text.
        if (getSelectedCount() == records.size()) {
            selectAllView.setText(getString(R.string.my_tab_record_unselect_all));
        }
        else  {
            selectAllView.setText(getString(R.string.my_tab_record_select_all));
        }
    }

    @Override
    protected void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            // A dialog still open from before login is dismissed before the list is reloaded for
            // the new account state.
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }

            loadRecords(null);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.my_tab_record_rv_audio);
        deleteView = view.findViewById(R.id.my_tab_record_tv_delete);
        actionLayout = view.findViewById(R.id.my_tab_record_ll_action);
        selectAllView = view.findViewById(R.id.my_tab_record_tv_select);

        // Both the select-all and delete views route clicks to onClick below.
        bindClickListeners(view);

        // The provider must exist before any load, because loadRecords calls it inside the
        // io-thread map.
        provider = new AudioRecordProvider();
        // Registration happens here and is undone in onDestroy, so events are received only
        // between those two points.
        registerEventBus();
        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_record_fragment_audio;
    }

    @Override
    protected IPresenter initPresenter() {
        // Returns no presenter; this page does all of its loading and deleting itself.
        return null;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_record_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_record_tv_delete) {
            onDeleteClick();
        }
    }

    @Override
    public String getPageInfo() {
        return "page_record";
    }

    @Override
    public void onDestroy() {
        // Pending load, album and delete subscriptions are disposed before the view goes away. The event
        // bus is unregistered after super.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

        if (albumDisposable != null && !albumDisposable.isDisposed()) {
            albumDisposable.dispose();
        }

        if (deleteDisposable != null && !deleteDisposable.isDisposed()) {
            deleteDisposable.dispose();
        }
        super.onDestroy();
        // Unregistering keeps the bus from calling handlers on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 编辑事件
     */
    @Subscribe
    public void onEventMgrThread(DownloadEventInfo eventInfo) {
        // Only type 13 events concern this page; any other type is ignored.
        if (eventInfo.getType() != 13) {
            return;
        }
        // State 1 enters edit mode and state 2 leaves it; any other state is ignored.
        switch (eventInfo.getState()) {
            //编辑状态
            case 1:
                UmengAssistHelper.eventPot("最近播放", "音频-点击管理");
                setEditMode(true);
                break;
            //完成状态
            case 2:
                setEditMode(false);
                break;
        }
    }

    @Subscribe
    public void onEventUserRecordSync(RecordSyncEvent result) {
        // Sync events are ignored while the fragment is hidden, so no loading dialog or reload
        // happens off screen.
        if (isFragmentVisible()) {
            // State 1 means the sync has started; any other state ends the loading dialog and
            // reloads, and a toast follows only if records exist.
            if (result.state == 1) {
                showLoadingDialog("");
            } else {
                hideLoadingDialog();
                loadRecords(() -> onSyncComplete());
            }
        }
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onPlayStateChanged(PlaybackStateCompat mPlaybackState, AudioDetailBean currentMetadata, boolean isBuffing) {
        //更新各个item的播放状态
        for (AudioRecordItem item : records) {
            // Each row is reset first, so rows from albums other than the current one never keep
            // an old play state.
            item.setPlayState(PlaybackStateCompat.STATE_NONE);
            // Matches by album rather than by audio, so every record from the currently playing
            // album shows the live playback state.
            if (currentMetadata.getAlbumId() == NumberParseUtil.parseInt(item.getRecord().getAlbumID())) {
                item.setPlayState(mPlaybackState.getState());
            }
        }
        if (null != adapter) {
            L.debug("VideoRecordAudioFragmen1", "1+notifyDataSetChanged");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataChanged(AudioDetailBean currentMetadata, boolean changeByUser) {
    }

    @Override
    public void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queueItems) {
    }

    /**
     * 返回本fragment保存的记录总数
     */
    public int getRecordCount() {
        // Guards against a null list and returns 0 in that case.
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录后继续播放
        if (pendingBean != null) {
            if (AccountCentre.getInstance().isLogin()) {
                playRecord(pendingBean.getItemID(), pendingBean.getAlbumID(), pendingBean.getAlbumCoverUrl());
            }
        }
        // Cleared whether or not it was played, so a tap made while logged out is retried once at
        // most.
        pendingBean = null;
    }

    public void onDeleteClick() {
        //埋点
        UmengAssistHelper.eventPot("最近播放", "音频-点击删除");
        // Nothing selected shows a prompt toast and skips the delete entirely.
        if (getSelectedCount() == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_audio));
            return;
        }
        // Deleting every record needs confirmation in the dialog; a partial selection is deleted
        // right away.
        if (getSelectedCount() == records.size()) {
            if (deleteDialog == null) {
                deleteDialog = new CommonDialog(mActivity,
                        getString(R.string.common_cancel),
                        getString(R.string.common_confirm),
                        getString(R.string.my_tab_record_delete_check_dailog_msg),
                        new DialogClickListener() {
                            @Override
                            public void onDismiss(boolean clicked) {
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                VideoRecordAudioFragment.this.deleteSelected();
                            }
                        }, true, true, false, false, 0.9f);
            }
            deleteDialog.show();
        } else {
            deleteSelected();
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Error handler for the offline cache read in playRecord; it shows the no-network toast.
     */
    private void onSyncError(Throwable error) throws Exception {
        ToastUtil.showShortToastRes(mActivity, R.string.common_no_net);
    }
}
