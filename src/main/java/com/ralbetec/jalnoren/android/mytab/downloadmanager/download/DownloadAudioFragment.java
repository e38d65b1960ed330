/*
 * Shows the downloaded audio items in a list, plays or re-downloads an item when it is tapped, and
 * has an edit mode for selecting and deleting entries. Items are loaded off the main thread from
 * AudioDownloadProvider into the shared downloadItems list. The adapter, the selection counters
 * and the delete loop all read and change that one list in place. DownloadEventInfo events or a
 * deletion switch edit mode, and once the adapter exists setEditMode clears every selection and
 * updates the action bar, delete button and select-all label. Becoming visible triggers a reload,
 * and player callbacks copy the playback state onto the matching items.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.AudioActionAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseAudioOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.mvp.AudioDownloadProvider;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.CacheAudioItem;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import downloader.DownloadHelper;

import downloadtask.DownloadTask;
import downloadtask.DownloadTaskListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import visibility.VisibilityManager;

/**
 * Also handles clicks for the select-all and delete buttons, which bindActionButtons wires to this
 * instance.
 */
public class DownloadAudioFragment extends BaseAudioOfflineFragment implements View.OnClickListener{
    private AudioDownloadProvider downloadProvider;
    private AudioActionAdapter actionAdapter;
    TextView deleteButton;
    TextView selectAllButton;
    TextView moveDownloadButton;
    RecyclerView actionList;
    LinearLayout actionBar;
    /**
     * Backing list shared with AudioActionAdapter, which is built with this same instance. It is
     * therefore cleared and refilled in place rather than replaced, so the adapter keeps seeing
     * it.
     */
    private List<CacheAudioItem> downloadItems;

    public DownloadAudioFragment() {
        // Created in the constructor so the list already exists when setupRecyclerView hands it to
        // the adapter.
        downloadItems = new ArrayList<>();
    }

    /**
     * Walks the list with an explicit iterator so selected items can be removed during the walk
     * without a ConcurrentModificationException. For each removed item, the matching download
     * record is looked up by the id as a string plus the item's language, and is passed to
     * removeDownload2 with true.
     */
    private void deleteSelected() {

        Iterator<CacheAudioItem> iterator = downloadItems.iterator();
        while (iterator.hasNext()) {
            CacheAudioItem cacheAudioItem = iterator.next();
            if (cacheAudioItem.isSelected()) {
                iterator.remove();
                DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByAudioId2(cacheAudioItem.getAudioId() + "", cacheAudioItem.getLang());
                DownloadManager.removeDownload2(downloadInfo, true);
            }
        }
        // Posts whether items remain, then leaves edit mode. setEditMode also clears the remaining
        // selections and refreshes the adapter, so only the empty-list case needs the extra empty
        // view below.
        notifySelectionCount();
        setEditMode(false);
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
        if (downloadItems.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_audio), false);
        }
    }

    /**
     * Linear scan over downloadItems. The click handlers call it more than once per click, so each
     * call costs O(n) again.
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        for (CacheAudioItem item : downloadItems) {
            if (item.isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    @Override
    public void onServiceConnected() {

    }

    private void setupRecyclerView() {
        actionAdapter = new AudioActionAdapter(R.layout.my_tab_download_item_audio_action, downloadItems, 2);
        // The footer is attached to the adapter before the adapter is set on the RecyclerView.
        ListFooterView.attachFooter(mActivity, actionAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        actionList.setLayoutManager(linearLayoutManager);
        actionList.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click position indexes downloadItems directly, since that list is the
                // adapter's data.
                final CacheAudioItem audioItem = downloadItems.get(i);
                if (actionAdapter.isEditMode()) {
                    if (audioItem.isSelected()) {
                        audioItem.setSelected(false);
                    } else {
                        audioItem.setSelected(true);
                    }
                    // Payload 1 asks for a partial rebind of this row only, not a full refresh of
                    // the list.
                    actionAdapter.notifyItemChanged(i, 1);
                    // The delete button is gray when nothing is selected and red when at least one
                    // item is.
                    if (countSelected(DownloadAudioFragment.this) == 0) {
                        deleteButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray));
                    } else {
                        deleteButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
                    }
                    // The label switches to unselect-all only when every item is selected. For
                    // example, 3 of 3 selected shows unselect-all, while 2 of 3 shows select-all.
                    if (countSelected(DownloadAudioFragment.this) == getItems(DownloadAudioFragment.this).size()) {
                        selectAllButton.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
                    } else {
                        selectAllButton.setText(getString(R.string.my_tab_downloadmanager_select_all));
                    }
                } else {
                    UmengAssistHelper.eventPot("c010", "audio_click", "音频单曲");
                    UmengAssistHelper.eventPot("c010", "audio_single", audioItem.getAudioId() + "_" + audioItem.getAlbumId());
                    // State 5 plays the stored file. Any other state builds a DownloadTask and
                    // starts the download again.
                    if (audioItem.getState() == 5) {
                        SoundEffectUtil.INSTANCE.playClickSound();
                        AudioAnalytics.recordPlayEntry("本地下载-单曲列表");
                        String audioToken = AudioProviderUtil.getCurrentAudioTaken(controller);
                        // If the player already holds this item's token, and neither audio-record
                        // mode nor offline type 1 is active, it only opens the player page with
                        // continue_play set. Otherwise playAudio starts this file as offline
                        // playback.
                        if (audioToken != null && audioToken.equals(audioItem.getAudioToken()) && !isFromAudioRecord() && !DownloadAudioFragment.this.isOfflinePlaying()) {
                            ModuleRouter.getInstance().build("/audioplay/main").withString("sharjah_analysis_tag", "本地下载页").withBoolean("continue_play", true).navigation();
                        } else {
                            UmengAssistHelper.eventPot("我的", "我的下载—音频");
                            playAudio(audioItem.getAudioToken(),audioItem.getAudioPage(), true, "本地下载页");
                        }
                        // The page source is set after playback starts. The play source uses
                        // whatever detail bean the controller reports at that moment and is
                        // skipped when there is none.
                        audioHelper.setPageSource(getPageInfo());
                        if (AudioProviderUtil.getCurrentAudioDetailBean(controller) != null) {
                            AudioDetailBean audioDetailBean = AudioProviderUtil.getCurrentAudioDetailBean(controller);
                            audioHelper.setPlaySource(audioDetailBean.getAudioId() + getPageInfo());
                        }
                    } else {
                        // Only the audio id and language are set on the task. The listener and the
                        // "download" tag go to DownloadHelper alongside it.
                        DownloadTask task = new DownloadTask();
                        task.setAudioId(audioItem.getAudioId());
                        task.setLang(audioItem.getLang());
                        DownloadHelper.startDownload(mActivity, task, new DownloadTaskListener() {
                            @Override
                            public void onCancelDownload() {

                            }

                            @Override
                            public void onStartDownload() {
                                // Start and retry share the same one-time start toast.
                                onRetryDownload();
                            }

                            @Override
                            public void onRetryDownload() {
                                // The start toast appears only while the flag is off. Setting
                                // the flag right after stops the toast repeating for later
                                // downloads.
                                if (!VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                                    ToastUtil.showShortToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
                                    VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                                }
                            }
                        }, "download");
                    }
                }
            }
        });
    }

    /**
     * Queries the provider on the io scheduler and delivers the result on the main thread. There
     * the shared list is cleared and refilled, the optional callback runs, and then the view, the
     * item-count event and edit mode are refreshed. A null result leaves the list empty. On error
     * the list keeps its old contents and only the view is refreshed. The subscription is stored
     * in the inherited disposable field.
     */
    private void loadItems(final Runnable loadCallback) {
        // Observable.just(true) only triggers the chain; the boolean itself is ignored in map.
        disposable = Observable.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<Boolean, List<CacheAudioItem>>() {
            @Override
            public List<CacheAudioItem> apply(Boolean aBoolean) throws Exception {
                return getProvider(DownloadAudioFragment.this).queryAudios(controller);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CacheAudioItem>>() {
            @Override
            public void accept(List<CacheAudioItem> cacheAudioItems) throws Exception {
                getItems(DownloadAudioFragment.this).clear();
                if (cacheAudioItems != null) {
                    getItems(DownloadAudioFragment.this).addAll(cacheAudioItems);
                }
                if (loadCallback != null) {
                    loadCallback.run();
                }
                refreshContent(DownloadAudioFragment.this);
                notifyCount(DownloadAudioFragment.this);
                // Leaving edit mode after each load also clears every selection on the freshly
                // loaded items.
                setEditMode(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                refreshContent(DownloadAudioFragment.this);
            }
        });
    }

    /**
     * Picks the content or empty view from the list size. The null check covers calls made before
     * setupRecyclerView has created the adapter.
     */
    private void refreshView() {
        if (downloadItems.size() > 0) {
            showContentView();
        } else {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_audio), false);
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        actionList = view.findViewById(R.id.my_tab_download_rv_video_action);
        deleteButton = view.findViewById(R.id.my_tab_download_tv_delete);
        actionBar = view.findViewById(R.id.my_tab_download_ll_action);
        moveDownloadButton = view.findViewById(R.id.my_tab_download_tv_move_download);
        selectAllButton = view.findViewById(R.id.my_tab_download_tv_select);
        bindActionButtons(view);
        ((DownloadFragment)getParentFragment()).addOnVisibilityChangedListener(this);
        // One provider instance goes into both the base-class audioProvider field and
        // downloadProvider. It is created before setupRecyclerView and before any load reads it
        // through getProvider.
        audioProvider = downloadProvider = new AudioDownloadProvider();
        setupRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_audio;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (view.getId() == R.id.my_tab_download_tv_delete) {
            onDeleteClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (actionAdapter != null) {
            // Releases the adapter's holders when the view hierarchy is torn down, while the
            // fragment itself may live on.
            actionAdapter.releaseHolders();
        }
    }

    private void bindActionButtons(View view) {
        view.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    /**
     * Reports whether the list has any items, not how many are selected: type 9 with state 1 for a
     * non-empty list, state 0 for an empty one.
     */
    private void notifySelectionCount() {
        if (getItemCount() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(9, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(9, 0));
        }
    }

    /**
     * With nothing selected it only shows a toast and returns. For example, 3 selected items open
     * the parent check, and deletion runs only from onSuccess.
     */
    public void onDeleteClick() {
        final int selectedCount = getSelectedCount();
        if (selectedCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_please_select_audio));
            return;
        }
        // Deleting more than two items asks for a parent check first
        if (selectedCount == 1 || selectedCount <= 2) {
            deleteSelected();
        } else {
            ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    // Deletion happens only on confirm. Cancel keeps the current selection.
                    runDelete(DownloadAudioFragment.this);
                }

                @Override
                public void onCancel(Intent data) {

                }
            });
        }
    }

    /**
     * A partial selection becomes a full one, and a full selection is cleared. With an empty list,
     * 0 equals 0 counts as all selected, so the clear branch runs.
     */
    public void toggleSelectAll() {
        // toggle select/unselect
        if (getSelectedCount() == downloadItems.size()) {
            // already all selected, now unselect all
            for (CacheAudioItem item : downloadItems) {
                item.setSelected(false);
            }
        } else {
            for (CacheAudioItem item : downloadItems) {
                item.setSelected(true);
            }
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
        // Uses the same gray/red and label rules as the row click handler, applied after the bulk
        // change.
        if (getSelectedCount() == 0) {
            deleteButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray));
        } else {
            deleteButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
        }
        if (getSelectedCount() == downloadItems.size()) {
            selectAllButton.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectAllButton.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    /**
     * Switches the adapter's edit mode, clears every item's selection, and shows or hides the
     * action bar. Turning edit mode on always hides the move-download button. When the adapter
     * exists, selections are cleared before the count is read, so the delete button starts gray.
     * In that case the label reads unselect-all only for an empty list (0 of 0).
     */
    public void setEditMode(boolean editMode) {
        if (actionAdapter != null) {
            actionAdapter.setEditMode(editMode);
            int i = 0;
            while (true) {
                // Size is read on each pass, and the loop exits to a single full adapter refresh.
                int size = this.downloadItems.size();
                if (i < size) {
                    this.downloadItems.get(i).setSelected(false);
                    i++;
                } else {
                    actionAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (editMode) {
            this.actionBar.setVisibility(View.VISIBLE);
            moveDownloadButton.setVisibility(View.GONE);
            if (getSelectedCount() == 0 ) {
                deleteButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray));
            } else {
                deleteButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
            }
        } else {
            this.actionBar.setVisibility(View.GONE);
        }
        if (getSelectedCount() == downloadItems.size()) {
            selectAllButton.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectAllButton.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus handler for DownloadEventInfo. Type 9 with state 1 enters edit mode and state 2
     * leaves it. Other states and types change nothing.
     */
    @Subscribe
    public void onEventMgrThread(DownloadEventInfo eventInfo) {
        switch (eventInfo.getType()) {
            case 9:
                switch (eventInfo.getState()) {
                    case 1:
                        setEditMode(true);
                        break;

                    case 2:
                        setEditMode(false);
                        break;

                    default:
                        break;
                }

            default:
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
            reloadItems();
        }
        VisibilityManager.getInstance().setVisible(visible);
    }

    @Override
    public void onDataChanged(AudioDetailBean audioDetailBean, boolean isOffline) {

    }

    @Override
    public void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queueItems) {
        // A queue change resets every item to STATE_NONE without looking at the queue contents.
        // This happens only once the adapter exists.
        if (actionAdapter != null) {
            for (CacheAudioItem itemList : downloadItems) {
                itemList.setPlayState(PlaybackStateCompat.STATE_NONE);
            }
            actionAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPlayStateChanged(PlaybackStateCompat playbackState, AudioDetailBean data, boolean isOffline) {
        // Skips updates that are not offline, and also skips them while the controller reports
        // offline type 1.
        if (!isOffline || isOfflinePlaying()) {
            return;
        }
        // Each item is reset before the token check, so only the item matching data carries the
        // new state. For example, with three items where the second matches, the result is NONE,
        // new state, NONE. data must be non-null here.
        for (CacheAudioItem itemList : downloadItems) {
            itemList.setPlayState(PlaybackStateCompat.STATE_NONE);
            if (data.getAudioToken().equals(itemList.getAudioToken())) {
                itemList.setPlayState(playbackState.getState());
            }
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getPlayState() {
        // Returns the number of loaded items.
        return this.downloadItems.size();
    }

    @Override
    protected void playAudio(String token,String url, boolean isOffline, String tag) {
        UmengAssistHelper.eventPot("p010", "special_click", "离线观看_本地下载");
        super.playAudio(token,url, isOffline, tag);
    }

    private void reloadItems() {
        loadItems(null);
    }

    @Override
    public String getPageInfo() {
        return "page_download";
    }
    /**
     * Static forwarders that let the anonymous listeners reach private members through an explicit
     * fragment instance.
     */
    static AudioActionAdapter getAdapter(DownloadAudioFragment downloadAudioFragment) {
        return downloadAudioFragment.actionAdapter;
    }

    static int countSelected(DownloadAudioFragment downloadAudioFragment) {
        return downloadAudioFragment.getSelectedCount();
    }

    static List getItems(DownloadAudioFragment downloadAudioFragment) {
        return downloadAudioFragment.downloadItems;
    }

    static void notifyCount(DownloadAudioFragment downloadAudioFragment) {
        downloadAudioFragment.notifySelectionCount();
    }

    static void refreshContent(DownloadAudioFragment downloadAudioFragment) {
        downloadAudioFragment.refreshView();
    }

    static AudioDownloadProvider getProvider(DownloadAudioFragment downloadAudioFragment) {
        return downloadAudioFragment.downloadProvider;
    }

    static void runDelete(DownloadAudioFragment downloadAudioFragment) {
        downloadAudioFragment.deleteSelected();
    }

    public int getItemCount(){
        // Treats a null list as zero items.
        return this.downloadItems == null ? 0 : this.downloadItems.size();
    }
    public boolean isOfflinePlaying() {
        // Offline type 1 from the controller blocks the resume-player shortcut on click and the
        // play-state updates.
        return AudioProviderUtil.getCurrentAudioDetailBeanOfflineType(this.controller) == 1;
    }
}
