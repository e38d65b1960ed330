/*
 * Shows the cached audio items of one album and lets the user play them, select them, delete them
 * or move them to downloads. The album id, name, description and image come from the fragment
 * arguments and are passed to AudioCacheProvider.queryAudios. That query runs on an io thread and
 * its result refills audioList on the main thread. audioList is the shared state: it backs
 * actionAdapter, and each item carries its own selection flag and play state. Edit mode is
 * switched on and off by DownloadEventInfo events, and ItemSelectEvent refreshes the action
 * buttons. The list reloads when the fragment becomes visible, after a move, and on a matching
 * AlbumEvent.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import android.graphics.drawable.AnimationDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.AudioActionAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseAudioOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.mvp.AudioCacheProvider;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import record.PlayRecordManager;

import model.CacheAudioItem;

import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;

import com.ralbetec.android.base.util.L;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import audiodownload.AudioDownloadChecker;

import visibility.VisibilityManager;

import com.ralbetec.jalnoren.android.download.event.AlbumEvent;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;
import downloadevent.ItemSelectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频列表
 */
public class CacheAudioListFragment extends BaseAudioOfflineFragment implements View.OnClickListener {

    TextView deleteView; // 删除

    RecyclerView actionRecyclerView; // 列表

    LinearLayout actionLayout;//操作布局

    TextView moveDownloadView; // 移动到下载

    TextView selectView;//全选或全不选

    ImageView bufferingImage; // 操作时的缓冲动画

    LinearLayout bufferingLayout;

    private AnimationDrawable bufferingAnimation;

    //Adapter
    private AudioActionAdapter actionAdapter;

    private int albumId; //专辑id

    private String albumName;

    private String albumDescribe;

    private String albumImage;

    /**
     * Passed to actionAdapter at construction; loads clear and refill this same instance rather
     * than assigning a new list.
     */
    private List<CacheAudioItem> audioList = new ArrayList<>();

    private AudioCacheProvider cacheProvider;

    /**
     * Disposed in onDestroyView so that a pending move result is not delivered after the view is
     * torn down.
     */
    private Disposable moveDisposable;

    @Override
    protected void initView(View contentView, Bundle bundle) {
        actionRecyclerView = contentView.findViewById(R.id.my_tab_download_rv_video_action);
        deleteView = contentView.findViewById(R.id.my_tab_download_tv_delete);
        actionLayout = contentView.findViewById(R.id.my_tab_download_ll_action);
        moveDownloadView = contentView.findViewById(R.id.my_tab_download_tv_move_download);
        selectView = contentView.findViewById(R.id.my_tab_download_tv_select); //找到全选按钮
        bufferingLayout = contentView.findViewById(R.id.my_tab_download_ll_buffering);
        bufferingImage = contentView.findViewById(R.id.my_tab_download_iv_buffering);
        bindActionListeners(contentView);
        // The same provider instance goes into the inherited audioProvider and into cacheProvider,
        // which loadAudioList uses for its query.
        audioProvider = cacheProvider = new AudioCacheProvider();

        // This cast needs the buffering image in the layout to hold an AnimationDrawable, or it
        // throws ClassCastException.
        bufferingAnimation = (AnimationDrawable) bufferingImage.getDrawable();

        // Fills the album fields that loadAudioList later passes to queryAudios. Without arguments
        // they stay 0 and null, and loads then return an empty list.
        readArguments();

        setupAdapter();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to 0 and to empty strings.
            albumId = arguments.getInt("album_id", 0);
            albumName = arguments.getString("album_name", "");
            albumDescribe = arguments.getString("album_describe", "");
            albumImage = arguments.getString("album_image", "");

            // Stores the album id in the PlayRecordManager singleton, but only when arguments
            // exist.
            PlayRecordManager.getInstance().setAlbumId(albumId);

        }
    }

    private void setupAdapter() {
        actionAdapter = new AudioActionAdapter(R.layout.my_tab_download_item_audio_action, audioList, 1);

        ListFooterView.attachFooter(mActivity, actionAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        actionRecyclerView.setLayoutManager(linearLayoutManager);

        actionRecyclerView.setAdapter(actionAdapter);

        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                final CacheAudioItem audioItem = audioList.get(position);
                // In edit mode a tap toggles the item's selection; outside edit mode the tap plays
                // the item.
                if (actionAdapter.isEditMode()) {
                    if (audioItem.isSelected()) {
                        audioItem.setSelected(false);
                    } else {
                        audioItem.setSelected(true);
                    }
                    // Refreshes only the tapped row rather than the whole list.
                    actionAdapter.notifyItemChanged(position, 1);

                    // Delete and move buttons turn gray when nothing is selected and red
                    // otherwise. The label flips to unselect-all once every item is selected: with
                    // 3 items, 3 selected shows unselect-all and 2 selected shows select-all.
                    moveDownloadView.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) :
                            ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
                    deleteView.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) :
                            ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));

                    if (countSelected() == audioList.size()) {
                        selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
                    } else {
                        selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
                    }

                } else {
                    UmengAssistHelper.eventPot("c009", "audio_click", "音频专辑_单曲");
                    UmengAssistHelper.eventPot("c009", "audio_album", audioItem.getAudioId() + "_" + audioItem.getAudioName());
                    String currentTaken = AudioProviderUtil.getCurrentAudioTaken(controller);
                    // If the player already holds this item's token, playback was not started from
                    // the audio record, and the current audio is offline, the player page opens to
                    // continue playback. Otherwise playAudio starts the item afresh.
                    if (currentTaken != null && currentTaken.equals(audioItem.getAudioToken()) && !isFromAudioRecord() && isCurrentAudioOffline()) {
                        ModuleRouter.getInstance().build("/audioplay/main")
                                .withString("sharjah_analysis_tag", "自动缓存专辑页")
                                .withBoolean("continue_play", true)
                                .navigation();
                    } else {
                        UmengAssistHelper.eventPot("我的", "我的缓存—音频专辑列表页");
                        playAudio(audioItem.getAudioToken(), audioItem.getAudioPage(), true, 2, "自动缓存专辑页");
                    }

                    // Runs after either path. It records the page source and, when the player has
                    // a current audio, a play source of that audio's id followed by "page_cache".
                    audioHelper.setPageSource(getPageInfo());
                    if (AudioProviderUtil.getCurrentAudioDetailBean(controller) != null) {
                        audioHelper.setPlaySource(AudioProviderUtil.getCurrentAudioDetailBean(controller).getAudioId() + getPageInfo());
                    }
                }
            }
        });
    }

    /**
     * Registers the three action views found in initView; onClick dispatches on their ids.
     */
    private void bindActionListeners(View contentView) {
        contentView.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        contentView.findViewById(R.id.my_tab_download_tv_move_download).setOnClickListener(this);
        contentView.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    /**
     * Queries on an io thread and handles the result on the main thread, storing the subscription
     * in the inherited disposable field. The result handler runs the callback, then
     * updateContentState, then postSelectionCount, then setEditMode(false), which clears every
     * selection and hides the action bar. On error it only logs, and the previous list stays
     * shown.
     */
    private void loadAudioList(final Runnable loadCallback) {
        disposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<CacheAudioItem>>() {
                    @Override
                    public List<CacheAudioItem> apply(Boolean aBoolean) throws Exception {
                        // With no arguments the result is an empty list, so the empty view is
                        // shown.
                        if (getArguments() != null){
                            return cacheProvider.queryAudios(controller, albumId, albumName, albumDescribe, albumImage);
                        } else {
                            return new ArrayList<CacheAudioItem>();
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CacheAudioItem>>() {
                    @Override
                    public void accept(List<CacheAudioItem> videoItems) throws Exception {
                        // The list is cleared before refilling; a null result leaves it empty.
                        audioList.clear();
                        if (videoItems != null) {
                            audioList.addAll(videoItems);
                        }

                        if (loadCallback != null) {
                            loadCallback.run();
                        }

                        updateContentState();
                        postSelectionCount();
                        setEditMode(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.error("CacheAudioListFragment", "load = " + throwable.getMessage());
                    }
                });
    }

    /**
     * Picks the content view or the empty view by list size, then fully refreshes the adapter.
     */
    private void updateContentState() {
        if (audioList.size() > 0) {
            showContentView();

        } else {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_audio), false);
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a DownloadStateEvent of type 5. The second value is 1 when the list has any items and
     * 0 when it is empty; it does not depend on the selection.
     */
    private void postSelectionCount() {
        if (getAudioCount() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(5, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(5, 0));
        }
    }

    /**
     * 选中的个数
     */
    private int countSelected() {
        // Scans the whole list each call, and callers invoke it several times per update.
        int n = 0;
        for (CacheAudioItem cacheVideoItem : audioList) {
            if (cacheVideoItem.isSelected()) {
                n++;
            }
        }
        return n;
    }

    /**
     * If every item is selected, all are cleared; otherwise all are selected. For example, 2 of 5
     * selected becomes 5 of 5. On an empty list, 0 equals 0, so the clearing branch runs and
     * changes nothing.
     */
    public void toggleSelectAll() {
        if (countSelected() == audioList.size()) {
            for (CacheAudioItem cacheVideoItem : audioList) {
                cacheVideoItem.setSelected(false);
            }
        } else {
            for (CacheAudioItem cacheVideoItem : audioList) {
                cacheVideoItem.setSelected(true);
            }
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }

        moveDownloadView.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) :
                ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
        deleteView.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) :
                ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));

        if (countSelected() == audioList.size()) {
            selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }

    }

    /**
     * Entering or leaving edit mode first clears every selection, so edit mode always starts with
     * zero selected and gray buttons. Before setupAdapter has run, nothing is cleared, but the
     * action layout is still toggled.
     */
    public void setEditMode(boolean editMode) {
        if (actionAdapter != null) {
            actionAdapter.setEditMode(editMode);
            for (int i = 0; i < audioList.size(); i++) {
                audioList.get(i).setSelected(false);
            }
            actionAdapter.notifyDataSetChanged();
        }

        if (editMode) {
            actionLayout.setVisibility(View.VISIBLE);
            moveDownloadView.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) :
                    ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
            deleteView.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) :
                    ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));

        } else {
            actionLayout.setVisibility(View.GONE);
        }
        // With an empty list, 0 equals the size, so the label reads unselect-all.
        if (countSelected() == audioList.size()) {
            selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }

    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // On becoming visible, any open parent-check dialog is dismissed and the list reloads.
        // Visibility is passed to VisibilityManager in both cases.
        if (visibility){
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
            reloadAudioList();
        }
        VisibilityManager.getInstance().setVisible(visibility);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    //删除确认
    public void confirmDelete() {
        // pos is the number of selected items.
        int pos = countSelected();
        if (pos == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_please_select_audio));
        } else {
            // One or two selected items are deleted at once. Three or more first need
            // ParentChecker to succeed; a cancel does nothing and keeps the selection.
            if (pos == 1 || pos <= 2) {
                deleteSelectedAudios();
            } else {
                ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                    @Override
                    public void onSuccess(Intent data) {
                        deleteSelectedAudios();
                    }

                    @Override
                    public void onCancel(Intent data) {
                    }
                });
            }
        }
    }

    /**
     * The iterator lets selected items be removed from audioList during the loop. Each removed
     * item is also deleted from AudioCacheManager by its audio id. setEditMode(false) then
     * refreshes the adapter, and the empty view is shown if nothing remains.
     */
    private void deleteSelectedAudios() {
        // 真正删除
        for (Iterator<CacheAudioItem> iterator = audioList.iterator(); iterator.hasNext(); ) {
            CacheAudioItem cacheAudioItem = iterator.next();
            if (cacheAudioItem.isSelected()) {
                iterator.remove();
                AudioCacheManager.getInstance().delete(cacheAudioItem.getAudioId());
            }
        }
        postSelectionCount();
        setEditMode(false);
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
        if (audioList.size() <= 0){
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_audio), false);
        }
    }
    //移动到音频下载
    public void moveToDownload() {
        int pos = countSelected();
        if (pos == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_please_select_audio));
        } else {
            // The buffering overlay is shown before the work starts and is hidden in both the
            // success and error handlers.
            bufferingAnimation.start();
            bufferingLayout.setVisibility(View.VISIBLE);
            // The work runs on an io thread over the items that were selected when it started.
            final List<CacheAudioItem> selectedItems = new ArrayList<>();
            for (CacheAudioItem item : audioList) {
                if (item.isSelected()) {
                    selectedItems.add(item);
                }
            }
            // The map step runs on an io thread because both subscribeOn and observeOn use
            // Schedulers.io().
            moveDisposable = Observable.just(true).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean aBoolean) throws Exception {
                            // Each attempted move overwrites success, so the result reflects only
                            // the last attempted item. For example, if the first of three fails
                            // and the last succeeds, the result is true. If every item is skipped,
                            // the result is false.
                            boolean success = false;
                            for (final CacheAudioItem videoItem : selectedItems) {
                                // Items whose file length equals Long.MIN_VALUE are skipped and
                                // not moved.
                                if (videoItem.getFileLength() != Long.MIN_VALUE) {
                                    success = AudioDownloadChecker
                                            .moveToDownload(videoItem, AudioCacheManager.getInstance().getCache(videoItem.getAudioId()));
                                }
                            }
                            return success;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            // The list reloads whether the result is true or false; the error
                            // handler below does not reload.
                            reloadAudioList();
                            if (success) {
                                ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_move_to_download_succeed));
                            } else {
                                ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_move_to_download_fail));
                            }
                            bufferingAnimation.stop();
                            bufferingLayout.setVisibility(View.GONE);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            L.error("VideoCacheFragment", "accept = " + throwable.getMessage());
                            bufferingAnimation.stop();
                            bufferingLayout.setVisibility(View.GONE);
                            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_move_to_download_fail));
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to select-all, move or delete.
        if (view.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();

        } else if (view.getId() == R.id.my_tab_download_tv_move_download){
            moveToDownload();

        } else if (view.getId() == R.id.my_tab_download_tv_delete) {
            confirmDelete();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (moveDisposable != null) {
            moveDisposable.dispose();
        }
        if (actionAdapter != null) {
            // Releases the adapter's holders after the view is destroyed.
            actionAdapter.releaseHolders();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Subscribe
    public void onEventAlbumThread(AlbumEvent event) {
        // Only events with status 0 and type 1 trigger a reload, and only while the fragment is
        // visible. A hidden fragment reloads in onVisibilityChanged when it becomes visible.
        if (isFragmentVisible() && event.getStatus() == 0 && 1 == event.getType()) {
            reloadAudioList();
        }
    }

    @Subscribe
    public void onEventMainThread(ItemSelectEvent event) {
        // Events that arrive before setupAdapter has run are ignored.
        if (actionAdapter == null) {
            return;
        }
        switch (event.getAction()) {
            // Handles only "item_select". It changes no selection flag itself; it re-reads the
            // flags to refresh the row at the event position, the button colors and the label.
            case "item_select":
                actionAdapter.notifyItemChanged(event.getPosition(), 1);
                moveDownloadView.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) :
                        ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
                deleteView.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) :
                        ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));

                if (countSelected() == audioList.size()) {
                    selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
                } else {
                    selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
                }

                break;
        }

    }

    @Subscribe
    public void onEventMgrThread(DownloadEventInfo event) {
        // Type 5 with state 1 enters edit mode and state 2 leaves it; other types and states are
        // ignored.
        switch (event.getType()) {
            case 5:
                switch (event.getState()) {
                    case 1:
                        setEditMode(true);
                        break;
                    case 2:
                        setEditMode(false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        // Any queue change resets every item's play state to STATE_NONE.
        if (actionAdapter != null) {
            for (CacheAudioItem audioItem : audioList) {
                audioItem.setPlayState(PlaybackStateCompat.STATE_NONE);
            }
            actionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayStateChanged(PlaybackStateCompat playbackState, AudioDetailBean audioDetailBean, boolean isPlayable) {
        // When playable, every item is reset and each item whose token matches the current audio
        // gets the new state. When not playable, nothing changes.
        if (isPlayable) {
            for (CacheAudioItem audioItem : audioList) {
                audioItem.setPlayState(PlaybackStateCompat.STATE_NONE);
                if (audioDetailBean.getAudioToken().equals(audioItem.getAudioToken())) {
                    audioItem.setPlayState(playbackState.getState());
                }
            }
            if (actionAdapter != null) {
                actionAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onDataChanged(AudioDetailBean audioDetailBean, boolean isPlayable) {

    }

    @Override
    public void onServiceConnected() {
        // On connection, play marks are synced unless the last page contains "page_record". They
        // count as playable only if the current audio belongs to "page_cache" and is offline.
        AudioDetailBean audioDetailBean = AudioProviderUtil.getCurrentAudioDetailBean(controller);
        if (audioDetailBean != null) {
            String lastPage = audioHelper.getPage();
            if (lastPage == null || !lastPage.contains("page_record")) {
                onPlayStateChanged(controller.getPlaybackState(), audioDetailBean,
                    getPageInfo() != null && getPageInfo().equals(audioDetailBean.getAudioBelongPage()) && isCurrentAudioOffline());
            }
        }
    }

    /**
     * 重新加载音频列表
     */
    private void reloadAudioList(){
        loadAudioList(null);
    }

    public int getAudioCount() {
        // Returns 0 when audioList is null.
        return audioList == null ? 0 : audioList.size();
    }

    public boolean isCurrentAudioOffline(){
        return AudioProviderUtil.getCurrentAudioDetailBeanOfflineType(controller) == 2;
    }

    @Override
    public String getPageInfo() {
        // Used as the page source and compared with the current audio's belonging page in
        // onServiceConnected.
        return "page_cache";
    }

    @Override
    protected int getPlayState() {
        return audioList.size();
    }
}
