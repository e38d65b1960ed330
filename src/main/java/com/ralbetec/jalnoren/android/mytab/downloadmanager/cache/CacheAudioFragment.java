/*
 * Shows the automatically cached audio list and lets the user play an item or, in edit mode,
 * select items to delete or move into downloads. AudioCacheProvider is queried on an RxJava io
 * thread, and the result is copied into audioList on the main thread. That one list backs the
 * adapter, the selection counts and the button states. Edit mode is switched by DownloadEventInfo
 * events from EventBus, and row taps or ItemSelectEvent update the selection UI. Each reload,
 * delete or edit-mode switch clears the selections, and playback callbacks mark the row whose
 * token matches the current audio.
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
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import visibility.VisibilityManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import model.CacheAudioItem;
import downloadevent.DownloadEventInfo;
import downloadevent.ItemSelectEvent;
import downloadevent.DownloadStateEvent;
import com.ralbetec.jalnoren.android.download.event.AlbumEvent;
import audiodownload.AudioDownloadChecker;

/**
 * Description：缓存音频Fragment
 */

public class CacheAudioFragment extends BaseAudioOfflineFragment implements View.OnClickListener {

    RecyclerView actionRecyclerView;

    private AudioActionAdapter actionAdapter;
    /**
     * The adapter, the selection logic, delete and move all share this single list; it is only
     * cleared, refilled or trimmed in place, never replaced, so the adapter built on it keeps
     * seeing the current items.
     */
    private List<CacheAudioItem> audioList = new ArrayList<>();
    LinearLayout actionLayout;
    TextView deleteView;
    TextView moveDownloadView;
    TextView selectView;
    LinearLayout bufferingLayout;
    ImageView bufferingImage;
    /**
     * Taken from bufferingImage's drawable in initView; it is started and stopped around the
     * move-to-download job.
     */
    private AnimationDrawable bufferingAnimation;
    /**
     * Same object as the inherited audioProvider field, set in initView; loadData queries it on
     * the io thread.
     */
    private AudioCacheProvider cacheProvider;
    /**
     * Handle of the running move job, disposed in onDestroyView.
     */
    private Disposable moveDisposable;

    public int getTotalCount() {
        // postSelectCount uses this to report whether any cached audio exists.
        return audioList == null ? 0 : audioList.size();
    }

    public boolean isOfflineAudio() {
        // True only when the offline type reported for the current audio is 2; such audio is sent
        // through playAudio on click and ignored by onPlayStateChanged.
        return AudioProviderUtil.getCurrentAudioDetailBeanOfflineType(controller) == 2;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    @Override
    public String getPageInfo() {
        return "page_cache";
    }

    @Override
    protected void initView(View view,Bundle savedInstanceState) {
        actionRecyclerView = (RecyclerView) view.findViewById(R.id.my_tab_download_rv_video_action);
        deleteView = (TextView) view.findViewById(R.id.my_tab_download_tv_delete);
        actionLayout = (LinearLayout) view.findViewById(R.id.my_tab_download_ll_action);
        moveDownloadView = (TextView) view.findViewById(R.id.my_tab_download_tv_move_download);
        selectView = (TextView) view.findViewById(R.id.my_tab_download_tv_select);
        bufferingLayout = (LinearLayout) view.findViewById(R.id.my_tab_download_ll_buffering);
        bufferingImage = (ImageView) view.findViewById(R.id.my_tab_download_iv_buffering);
        bindClickListeners(view);
        // The parent must be a CacheFragment or this cast throws ClassCastException; this fragment
        // is registered with it as a visibility listener.
        CacheFragment fragment = (CacheFragment) getParentFragment();
        fragment.addOnVisibilityChangedListener(this);
        // One provider object fills both the base class field and the typed field that loadData
        // uses.
        audioProvider = cacheProvider = new AudioCacheProvider();
        // The layout's image must hold an AnimationDrawable, otherwise this cast fails.
        bufferingAnimation = (AnimationDrawable) bufferingImage.getDrawable();

        // Runs last because it needs actionRecyclerView, found above.
        initAdapter();
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_move_download).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_download_tv_move_download) {
            moveToDownload();
        } else if (v.getId() == R.id.my_tab_download_tv_delete) {
            confirmDelete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (actionAdapter != null) {
            actionAdapter.releaseHolders();
        }
        // Disposing keeps the move result from arriving after the views are gone, where it would
        // touch bufferingLayout and show toasts.
        if (moveDisposable != null) {
            moveDisposable.dispose();
        }
    }

    @Override
    public void onServiceConnected() {

    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // Dismiss is only called while the dialog is showing; afterwards the list is reloaded
            // so the page shows current cache content each time it becomes visible.
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
            reloadData();
        }
        // Reported for both the shown and the hidden state.
        VisibilityManager.getInstance().setVisible(isVisibleToUser);
    }

    private void initAdapter() {
        // The adapter wraps audioList itself, so the rows show whatever the list holds after each
        // notify call.
        actionAdapter = new AudioActionAdapter(R.layout.my_tab_download_item_audio_action, audioList, 1);

        ListFooterView.attachFooter(mActivity, actionAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        actionRecyclerView.setLayoutManager(layoutManager);
        actionRecyclerView.setAdapter(actionAdapter);

        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CacheAudioItem item = audioList.get(position);
                // In edit mode a tap toggles the item's selection; otherwise it starts playback.
                if (actionAdapter.isEditMode()) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                    } else {
                        item.setSelected(true);
                    }
                    // Refreshes only this row, passing 1 as the payload.
                    actionAdapter.notifyItemChanged(position, 1);

                    //设置删除按钮和移入下载按钮背景
                    moveDownloadView.setBackground(
                            getSelectedCount() == 0 ? ContextCompat.getDrawable(mActivity,
                                    R.drawable.download_video_delete_selector_gray)
                                    : ContextCompat.getDrawable(mActivity,
                                            R.drawable.download_video_delete_selector_red));
                    deleteView.setBackground(
                            getSelectedCount() == 0 ? ContextCompat.getDrawable(mActivity,
                                    R.drawable.download_video_delete_selector_gray)
                                    : ContextCompat.getDrawable(mActivity,
                                            R.drawable.download_video_delete_selector_red));
                    // The label switches to unselect-all once every item is selected, e.g. 3 of 3;
                    // with 2 of 3 it shows select-all.
                    if (getSelectedCount() == audioList.size()) {
                        selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
                    } else {
                        selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
                    }
                } else {
                    SoundEffectUtil.INSTANCE.playClickSound();

                    //ActionLog
                    AudioAnalytics.recordPlayEntry("自动缓存-单曲列表");

                    UmengAssistHelper.eventPot("c009", "audio_click", "音频单曲");
                    UmengAssistHelper.eventPot("c009", "audio_single", item.getAudioId() + "_" + item.getAudioName());

                    //点击到不是当前播放的音频则进入在线播放，否则跳转播放页
                    String currentAudioTaken = AudioProviderUtil.getCurrentAudioTaken(controller);
                    // When the tapped token matches the current audio and the page was not opened
                    // from the audio record and the audio is not offline, the play page opens with
                    // continue_play set; any other tap plays the item from its stored page.
                    if (currentAudioTaken != null && currentAudioTaken.equals(item.getAudioToken())
                            && !isFromAudioRecord() && !isOfflineAudio()) {
                        ModuleRouter.getInstance()
                                .build("/audioplay/main")
                                .withString("sharjah_analysis_tag", "自动缓存页")
                                .withBoolean("continue_play", true)
                                .navigation();
                    } else {
                        UmengAssistHelper.eventPot("我的", "我的缓存—音频");
                        playAudio(item.getAudioToken(), item.getAudioPage(), true, "自动缓存页");
                    }

                    // Runs after either branch; the play source is the current audio id followed
                    // by page_cache, e.g. id 42 gives 42page_cache, and it is not set while there
                    // is no current audio.
                    audioHelper.setPageSource(getPageInfo());
                    if (AudioProviderUtil.getCurrentAudioDetailBean(controller) != null) {

                        audioHelper.setPlaySource(AudioProviderUtil.getCurrentAudioDetailBean(controller).getAudioId()
                                + getPageInfo());
                    }
                }
            }
        });
    }

    private void reloadData() {
        // Reloads without a callback.
        loadData(null);
    }

    private void loadData(final Runnable callback) {
        // Observable.just only triggers the chain: the query runs in map on the io thread, and the
        // result is delivered on the main thread.
        Observable<Boolean> observable = Observable.just(true);
        disposable = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Boolean, List<CacheAudioItem>>() {
                    @Override
                    public List<CacheAudioItem> apply(Boolean aBoolean) throws Exception {
                        return cacheProvider.queryAudios(controller);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CacheAudioItem>>() {
                    @Override public void accept(List<CacheAudioItem> cacheAudioItems)
                            throws Exception {
                        // The list is cleared in place before refilling; a null result leaves it
                        // empty, which leads to the empty view.
                        audioList.clear();
                        if (cacheAudioItems != null) {
                            audioList.addAll(cacheAudioItems);
                        }
                        if (callback != null) {
                            // The callback runs after the list is refilled but before the views
                            // refresh.
                            callback.run();
                        }
                        refreshContent();
                        postSelectCount();
                        // Resets edit mode, which also clears every selection and hides the action
                        // bar.
                        setEditMode(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // On failure only a log line is written; audioList and the views keep
                        // their previous state.
                        L.log("CacheAudioFragment", "accept = " + throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getPlayState() {
        // Returns the number of cached items.
        return audioList.size();
    }

    @Override
    public void onDataChanged(AudioDetailBean detailBean, boolean isLoadComplete) {

    }

    private void refreshContent() {
        if (audioList.size() > 0) {
            showContentView();
        } else {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_audio),
                    false);
        }

        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    private void postSelectCount() {
        // Posts a DownloadStateEvent with 3 and 1 when items exist, and with 3 and 0 when the list
        // is empty.
        if (getTotalCount() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(3, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(3, 0));
        }
    }

    public void confirmDelete() {
        int selectCount = getSelectedCount();
        // With zero selected a hint toast shows; one or two selected items are deleted at once;
        // three or more need the parent check to succeed first, and cancelling leaves the
        // selection unchanged.
        if (selectCount == 0) {
            ToastUtil.showShortToast(mActivity,
                    getString(R.string.my_tab_downloadmanager_please_select_audio));
        } else if (selectCount == 1 || selectCount <= 2) {
            deleteSelected();
        } else {
            // The parent check is closed by onVisibilityChanged when the page is shown again.
            ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                @Override public void onSuccess(Intent data) {
                    deleteSelected();
                }

                @Override public void onCancel(Intent data) {

                }
            });
        }
    }

    private void deleteSelected() {
        // Iterator.remove drops matching items during the loop without a
        // ConcurrentModificationException; each removed item's cache entry is deleted by audio id.
        for (Iterator<CacheAudioItem> iterator = audioList.iterator();iterator.hasNext(); ) {
            CacheAudioItem cacheAudioItem = iterator.next();
            if (cacheAudioItem.isSelected()) {
                iterator.remove();
                AudioCacheManager.getInstance().delete(cacheAudioItem.getAudioId());
            }
        }
        // No direct adapter notify is needed here: setEditMode(false) refreshes the rows when the
        // adapter exists, and postSelectCount reports whether anything is left.
        postSelectCount();
        setEditMode(false);
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));

        // Only the empty case switches views; while items remain, the content view stays.
        if (audioList.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_audio),
                    false);
        }
    }

    public void moveToDownload() {
        int selectCount = getSelectedCount();
        if (selectCount == 0) {
            ToastUtil.showShortToast(mActivity,
                    getString(R.string.my_tab_downloadmanager_please_select_audio));
        } else {
            // The buffering overlay stays until the result or the error arrives on the main
            // thread.
            bufferingAnimation.start();
            bufferingLayout.setVisibility(View.VISIBLE);
            // The copy is taken on the main thread so the io thread iterates its own list even if
            // loadData clears audioList in the meantime; the items themselves are shared.
            final List<CacheAudioItem> moveList = new ArrayList<>(audioList);
            moveDisposable = Observable.just(true)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new Function<Boolean, Boolean>() {
                        @Override public Boolean apply(Boolean aBoolean) throws Exception {
                            boolean result = false;
                            for (CacheAudioItem item : moveList) {
                                if (item.isSelected()) {
                                    // Items whose file length is Long.MIN_VALUE are skipped.
                                    if (item.getFileLength() != Long.MIN_VALUE) {
                                        // result keeps only the latest move outcome, e.g. A moved
                                        // and then B failing gives false; if no selected item
                                        // qualifies, it stays false and the fail toast shows.
                                        result = AudioDownloadChecker.moveToDownload(item,
                                                AudioCacheManager.getInstance().getCache(item.getAudioId()));
                                    }
                                }
                            }
                            return result;
                        }
                    }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override public void accept(Boolean result) throws Exception {
                            if (result) {
                                // Success reloads the list, which also leaves edit mode.
                                reloadData();
                                ToastUtil.showShortToast(mActivity, getString(
                                        R.string.my_tab_downloadmanager_move_to_download_succeed));
                            } else {
                                ToastUtil.showShortToast(mActivity, getString(
                                        R.string.my_tab_downloadmanager_move_to_download_fail));
                            }
                            bufferingAnimation.stop();
                            bufferingLayout.setVisibility(View.GONE);
                        }
                    }, new Consumer<Throwable>() {
                        // Errors hide the overlay and show the same fail toast as a false result.
                        @Override public void accept(Throwable throwable) throws Exception {
                            L.log("VideoCacheFragment",
                                    "accept = " + throwable.getMessage());
                            bufferingAnimation.stop();
                            bufferingLayout.setVisibility(View.GONE);
                            ToastUtil.showShortToast(mActivity, getString(
                                    R.string.my_tab_downloadmanager_move_to_download_fail));
                        }
                    });
        }
    }

    public void toggleSelectAll() {
        int selectCount = getSelectedCount();

        // If all items are selected, all are cleared; otherwise all are selected, e.g. 1 of 3
        // becomes 3 of 3. An empty list counts as fully selected, so nothing changes and the label
        // shows unselect-all.
        if (selectCount == audioList.size()) {
            for (CacheAudioItem item : audioList) {
                item.setSelected(false);
            }
        } else {
            for (CacheAudioItem item : audioList) {
                item.setSelected(true);
            }
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }

        // Buttons turn gray with nothing selected and red otherwise.
        moveDownloadView.setBackground(
                getSelectedCount() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray)
                        : ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
        deleteView.setBackground(
                getSelectedCount() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray)
                        : ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));

        if (getSelectedCount() == audioList.size()) {
            selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    /**
     * Counts by scanning the whole list; callers invoke it several times per update, and each call
     * is a fresh scan.
     */
    private int getSelectedCount() {
        int selectCount = 0;
        for (CacheAudioItem item : audioList) {
            if (item.isSelected()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    @Subscribe
    public void onEventMgrThread(DownloadEventInfo msg) {
        // Only type 3 events are handled; state 1 enters edit mode, state 2 leaves it, and other
        // states are ignored.
        if (3 != msg.getType()) {
            return;
        }

        switch (msg.getState()) {
            case 1:
                setEditMode(true);
                break;
            case 2:
                setEditMode(false);
                break;
        }
    }

    public void setEditMode(boolean editMode) {
        if (actionAdapter != null) {
            // When the adapter exists, selections are cleared on every call, in either direction,
            // so entering edit mode starts with nothing selected and gray buttons.
            actionAdapter.setEditMode(editMode);
            for (int i = 0; i < audioList.size(); i++) {
                audioList.get(i).setSelected(false);
            }
            actionAdapter.notifyDataSetChanged();
        }

        if (editMode) {
            actionLayout.setVisibility(View.VISIBLE);
            moveDownloadView.setBackground(
                    getSelectedCount() == 0 ? ContextCompat.getDrawable(mActivity,
                            R.drawable.download_video_delete_selector_gray)
                            : ContextCompat.getDrawable(mActivity,
                                    R.drawable.download_video_delete_selector_red));
            deleteView.setBackground(
                    getSelectedCount() == 0 ? ContextCompat.getDrawable(mActivity,
                            R.drawable.download_video_delete_selector_gray)
                            : ContextCompat.getDrawable(mActivity,
                                    R.drawable.download_video_delete_selector_red));
        } else {
            actionLayout.setVisibility(View.GONE);
        }

        // After that reset the count is 0, so the label reads select-all unless the list is empty,
        // where 0 equals 0 and it reads unselect-all.
        if (getSelectedCount() == audioList.size()) {
            selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    @Override public void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> list) {
        if (actionAdapter != null) {
            for (CacheAudioItem item : audioList) {
                // A queue change clears every row's play icon.
                item.setPlayState(PlaybackStateCompat.STATE_NONE);
            }
            actionAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onPlayStateChanged(PlaybackStateCompat state,
            AudioDetailBean audioDetailBean, boolean isCurrentAudio) {
        // Only the current audio updates the rows, and offline audio is ignored.
        if (!isCurrentAudio || isOfflineAudio()) {
            return;
        }

        //隐藏所有的播放状态icon
        for (CacheAudioItem audioItem : audioList) {
            audioItem.setPlayState(PlaybackStateCompat.STATE_NONE);
            // Only rows whose token matches get the new state; all others stay at STATE_NONE.
            if (audioDetailBean.getAudioToken().equals(audioItem.getAudioToken())) {
                audioItem.setPlayState(state.getState());
            }
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(ItemSelectEvent event) {
        // Events that arrive before the adapter exists are dropped.
        if (actionAdapter == null) {
            return;
        }

        String message = event.getAction();
        switch (message) {
            // Only item_select is handled; it refreshes that row, the button backgrounds and the
            // label, and it does not change any selection itself.
            case "item_select":
                actionAdapter.notifyItemChanged(event.getPosition(), 1);
                //设置删除按钮和移入下载按钮背景
                moveDownloadView.setBackground(
                        getSelectedCount() == 0 ? ContextCompat.getDrawable(mActivity,
                                R.drawable.download_video_delete_selector_gray)
                                : ContextCompat.getDrawable(mActivity,
                                        R.drawable.download_video_delete_selector_red));
                deleteView.setBackground(
                        getSelectedCount() == 0 ? ContextCompat.getDrawable(mActivity,
                                R.drawable.download_video_delete_selector_gray)
                                : ContextCompat.getDrawable(mActivity,
                                        R.drawable.download_video_delete_selector_red));
                if (getSelectedCount() == audioList.size()) {
                    selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
                } else {
                    selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
                }
                break;
        }
    }

    @Subscribe
    public void onEventAlbumThread(AlbumEvent albumEvent) {
        // Reloads only while visible, and only for album events of type 0 with status 1.
        if(isFragmentVisible() && albumEvent.getType() == 0 && 1 == albumEvent.getStatus()){
            reloadData();
        }
    }
}
