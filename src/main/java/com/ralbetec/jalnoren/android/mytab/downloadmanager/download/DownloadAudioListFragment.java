/*
 * Shows the downloaded audio tracks of one album named in the fragment arguments, lets the user
 * play them or finish downloading them, and offers an edit mode for selecting and deleting tracks.
 * initView must run first: it binds the views, reads the album arguments and creates the provider
 * and the adapter that loadData and the click handlers rely on. loadData queries the provider on
 * an io thread and refills audioList on the main thread. audioList is also the list the adapter
 * renders, so every change to the list or its selection flags is followed by a notify call.
 * EventBus events switch edit mode or trigger reloads, and playback callbacks mark the row that is
 * playing.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import android.app.Dialog;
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
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.event.AlbumEvent;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.AudioActionAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseAudioOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.mvp.AudioDownloadProvider;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.CacheAudioItem;

import record.PlayRecordManager;

import visibility.VisibilityManager;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import downloader.DownloadHelper;

import downloadtask.DownloadTask;
import downloadtask.DownloadTaskListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下载的音频列表
 */
public class DownloadAudioListFragment extends BaseAudioOfflineFragment implements View.OnClickListener {

    /**
     * Built in setupAdapter over audioList itself, so list changes appear after a notify call. It
     * is null until initView runs, which is why several methods check it first.
     */
    private AudioActionAdapter actionAdapter;
    /**
     * Also assigned to the inherited audioProvider in initView, so both fields refer to the same
     * instance.
     */
    private AudioDownloadProvider downloadProvider;

    /**
     * 专辑ID
     */
    private int albumId;

    /**
     * 专辑名字
     */
    private String albumName;

    /**
     * 专辑描述
     */
    private String albumDescribe;

    /**
     * 专辑图片
     */
    private String albumImage;

    /**
     * Backing list of the adapter. loadData clears and refills it in place rather than replacing
     * it, so the adapter keeps rendering the same list object.
     */
    private List<CacheAudioItem> audioList = new ArrayList<>();
    /**
     * Bound in initView. setEditMode, toggleSelectAll and the item click handler use these views
     * directly, so those calls must come after initView.
     */
    RecyclerView recyclerView;
    TextView deleteText;
    LinearLayout actionLayout;
    TextView moveDownloadText;
    TextView selectText;

    /**
     * Removes each selected item through the iterator's own remove, which avoids a
     * ConcurrentModificationException while looping. It also removes the matching download record,
     * passing true. Afterwards it reports the new count and leaves edit mode, which also clears
     * any remaining selections. It shows the empty view if nothing is left.
     */
    private void deleteSelected() {
        for (Iterator<CacheAudioItem> iterator = audioList.iterator(); iterator.hasNext(); ) {
            CacheAudioItem item = iterator.next();
            if (item.isSelected()) {
                iterator.remove();
                // The numeric audio id is converted to a string for the lookup, which is keyed by
                // id and language.
                DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByAudioId2("" + item.getAudioId(), item.getLang());
                DownloadManager.removeDownload2(downloadInfo, true);
            }
        }
        // Reports whether any audio remains, based on the list after removal.
        postCountEvent();
        setEditMode(false);
        ToastUtil.showShortToast(mActivity,getString(R.string.my_tab_record_delect_succeed));
        // Only the empty case is handled here. A non-empty list keeps its content view and is
        // redrawn by setEditMode's notifyDataSetChanged.
        if (audioList.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_audio), false);
        }
    }

    /**
     * Linear scan, repeated after each toggle. An empty list gives 0, which equals
     * audioList.size(), so callers then show the unselect-all label.
     */
    private int countSelected() {
        int count = 0;
        for (CacheAudioItem item : audioList) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private void setupAdapter() {
        // The adapter renders audioList directly. The footer is attached before the adapter is set
        // on the RecyclerView.
        actionAdapter = new AudioActionAdapter(R.layout.my_tab_download_item_audio_action, audioList, 2);
        ListFooterView.attachFooter(mActivity, actionAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(actionAdapter);

        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes audioList directly, which matches because the adapter was
                // built over the same list.
                CacheAudioItem cacheAudioItem = audioList.get(position);
                if (actionAdapter.isEditMode()) {
                    //编辑模式
                    if (cacheAudioItem.isSelected()) cacheAudioItem.setSelected(false);
                    else cacheAudioItem.setSelected(true);
                    // Payload 1 requests a partial rebind of just this row instead of a full
                    // rebind.
                    actionAdapter.notifyItemChanged(position, 1);

                    // The delete button turns red once at least one item is selected and grey when
                    // none are.
                    deleteText.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) : ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
                    // Example: with 3 tracks and 2 already selected, selecting the third makes the
                    // count 3, so the label switches to unselect all.
                    if (countSelected() == audioList.size()) {
                        selectText.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
                    } else {
                        selectText.setText(getString(R.string.my_tab_downloadmanager_select_all));
                    }
                } else {
                    //非编辑模式
                    UmengAssistHelper.eventPot("c010", "audio_click", "音频专辑_单曲");
                    UmengAssistHelper.eventPot("c010", "audio_album", cacheAudioItem.getAudioId() + "_" + cacheAudioItem.getAudioName());

                    // Only items in state 5 are played. Any other state starts a download for that
                    // audio instead.
                    if (cacheAudioItem.getState() == 5) {
                        //播放页
                        //添加页面记录
                        SoundEffectUtil.INSTANCE.playClickSound();

                        // equals is called on the controller's token after a null check, so a null
                        // token on the row simply fails the match.
                        String audioToken = AudioProviderUtil.getCurrentAudioTaken(controller);
                        // Reopens the playback screen without restarting when this same track is
                        // already the current offline audio and the page was not opened from the
                        // play record. Otherwise playAudio starts the clicked track.
                        if (audioToken != null && audioToken.equals(cacheAudioItem.getAudioToken())
                                && !isFromAudioRecord() && isOfflineAudio()) {
                            //返回已经在播放
                            ModuleRouter.getInstance().build("/audioplay/main") //播放页
                                    .withString("sharjah_analysis_tag", "本地下载专辑页")
                                    .withBoolean("continue_play", true)
                                    .navigation();
                        } else {
                            UmengAssistHelper.eventPot("我的","我的下载—音频专辑列表页");
                            //从头开始播放就播放当前点击的
                            playAudio(cacheAudioItem.getAudioToken(), cacheAudioItem.getAudioPage(), true, 1, "本地下载专辑页");
                        }

                        // The page source is set whichever branch ran. The play source, the
                        // current audio id followed by the page tag, is set only when the
                        // controller reports a current audio.
                        audioHelper.setPageSource(getPageInfo());
                        if (AudioProviderUtil.getCurrentAudioDetailBean(controller) != null) {
                            audioHelper.setPlaySource(AudioProviderUtil.getCurrentAudioDetailBean(controller).getAudioId() + getPageInfo());
                        }
                    } else {
                        // The task carries only the audio id and language. Of the listener
                        // callbacks, only cancellation does anything, by showing a toast.
                        DownloadTask task = new DownloadTask();
                        task.setAudioId(cacheAudioItem.getAudioId());
                        task.setLang(cacheAudioItem.getLang());
                        DownloadHelper.startDownload(mActivity, task, new DownloadTaskListener() {
                            @Override
                            public void onStartDownload() {

                            }

                            @Override
                            public void onRetryDownload() {

                            }

                            @Override
                            public void onCancelDownload() {
                                ToastUtil.showShortToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.core.service.R.string.common_flow_download_toast));
                            }
                        }, "download");
                    }
                }
            }
        });
    }

    /**
     * Chooses the content or empty view from the list size, then redraws the adapter if it exists.
     * It also runs after a failed load, where it shows whatever audioList already holds.
     */
    private void updateViewState() {
        if (audioList.size() > 0) {
            showContentView();
        } else {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_audio), false);
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Missing keys fall back to 0 or an empty string. With no bundle at all, the fields keep their
     * defaults and the play record album id is not set.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            albumId = bundle.getInt("album_id", 0);
            albumName = bundle.getString("album_name", "");
            albumDescribe = bundle.getString("album_describe", "");
            albumImage = bundle.getString("album_image", "");
            //记录专辑ID
            PlayRecordManager.getInstance().setAlbumId(albumId);
        }
    }

    /**
     * Runs the provider query on an io thread and applies the result on the main thread. There the
     * list is refilled, the optional callback runs, the views refresh, the count is posted and
     * edit mode is reset. The subscription is kept in the inherited disposable field.
     */
    private void loadData(final Runnable callback) {
        disposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<CacheAudioItem>>() {
                    @Override
                    public List<CacheAudioItem> apply(Boolean aBoolean) throws Exception {
                        // Without arguments an empty list is returned, so the page ends on the
                        // empty view.
                        if (getArguments() != null) {
                            return downloadProvider.queryAudios(controller, albumId, albumName, albumDescribe, albumImage);
                        }
                        return new ArrayList<>();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CacheAudioItem>>() {
                    @Override
                    public void accept(List<CacheAudioItem> audioDetailBeans) throws Exception {
                        //更新数据
                        audioList.clear();
                        // A null result still clears the list, leaving it empty.
                        if (audioDetailBeans != null) {
                            audioList.addAll(audioDetailBeans);
                        }

                        // The callback runs after the list is refilled but before the views are
                        // refreshed.
                        if (callback != null) {
                            callback.run();
                        }

                        //刷新界面等
                        updateViewState();
                        postCountEvent();
                        // Leaving edit mode also clears the selection flags on the newly loaded
                        // items.
                        setEditMode(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is left unchanged and only the view state is
                        // refreshed.
                        updateViewState();
                    }
                });
    }

    /**
     * Both clicks go to onClick, which dispatches by view id.
     */
    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        rootView.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    /**
     * 发送事件
     */
    private void postCountEvent() {
        // Posts a type 11 state event carrying 1 when the list has audio and 0 when it is empty.
        if (getAudioCount() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(11, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(11, 0));
        }
    }

    /**
     * 点击删除
     */
    public void onDeleteClick() {
        // With no selection, a hint toast is shown and nothing is deleted.
        int count = countSelected();
        if (count == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_please_select_audio));
        } else {
            // The parent check appears only when more than two items are selected. For example,
            // deleting 3 needs the check, while 1 or 2 are deleted at once. Cancelling the check
            // deletes nothing.
            if (count != 1 && count > 2) {
                ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                    @Override
                    public void onSuccess(Intent data) {
                        deleteSelected();
                    }

                    @Override
                    public void onCancel(Intent data) {

                    }
                });
            } else {
                deleteSelected();
            }
        }
    }

    /**
     * 全选、取消全选
     */
    public void toggleSelectAll() {
        // If everything is already selected, all items are cleared; otherwise all are selected.
        // This includes an empty list, where 0 equals 0.
        if (countSelected() == audioList.size()) {
            //全部取消选择
            for (CacheAudioItem item : audioList) {
                item.setSelected(false);
            }
        } else {
            //全选
            for (CacheAudioItem item : audioList) {
                item.setSelected(true);
            }
        }
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }

        // The button and label are refreshed from the new selection, the same way the item click
        // handler does it.
        deleteText.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) : ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
        if (countSelected() == audioList.size()) {
            selectText.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectText.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    public int getAudioCount() {
        // Null guard. The field is set where it is declared, so in practice this returns the list
        // size.
        if (audioList == null) return 0;
        return audioList.size();
    }

    /**
     * 设置成编辑模式
     *
     * @param editMode 是否是编辑模式
     */
    public void setEditMode(boolean editMode) {
        // Entering or leaving edit mode clears all selections, so a reopened edit mode starts with
        // nothing selected.
        if (actionAdapter != null) {
            actionAdapter.setEditMode(editMode);
            for (int i = 0; i < audioList.size(); i++) {
                audioList.get(i).setSelected(false);
            }
            actionAdapter.notifyDataSetChanged();
        }

        if (editMode) {
            // Edit mode shows the action bar and hides the move-download text. Leaving edit mode
            // only hides the action bar.
            actionLayout.setVisibility(View.VISIBLE);
            moveDownloadText.setVisibility(View.GONE);
            deleteText.setBackground(countSelected() == 0 ? ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray) : ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
        } else {
            actionLayout.setVisibility(View.GONE);
        }

        // When the adapter exists, selections were just cleared, so this shows unselect all only
        // for an empty list.
        if (countSelected() == audioList.size()) {
            selectText.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectText.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Becoming visible dismisses any open parent check and reloads from the provider.
        // Visibility is reported in both cases.
        if (visible) {
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
            reloadData();
        }
        VisibilityManager.getInstance().setVisible(visible);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; data comes from the provider directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_audio;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_tab_download_rv_video_action);
        deleteText = (TextView) rootView.findViewById(R.id.my_tab_download_tv_delete);
        actionLayout = (LinearLayout) rootView.findViewById(R.id.my_tab_download_ll_action);
        moveDownloadText = (TextView) rootView.findViewById(R.id.my_tab_download_tv_move_download);
        selectText = (TextView) rootView.findViewById(R.id.my_tab_download_tv_select);

        bindClickListeners(rootView);
        readArguments();
        // Created after readArguments and before any loadData, which queries it with the album
        // fields.
        audioProvider = downloadProvider = new AudioDownloadProvider();
        setupAdapter();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getPlayState() {
        return audioList.size();
    }

    @Override
    public String getPageInfo() {
        // Used as the page source tag and compared with the current audio's owning page in
        // onServiceConnected.
        return "page_download";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_download_tv_delete) {
            onDeleteClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (actionAdapter != null) {
            actionAdapter.releaseHolders();
        }
    }

    @Subscribe
    public void onEventAlbumThread(AlbumEvent event) {
        //当前专辑的事件，刷新列表
        if (isFragmentVisible()) {
            // Reloads only while visible, and only for type 1, status 1 events about this album.
            // Events for other albums are ignored.
            if (1 == event.getType()
                    && 1 == event.getStatus()) {
                if (albumId == event.getAlbumId()) {
                    reloadData();
                }
            }
        }
    }

    @Subscribe
    public void onEventMgrThread(DownloadEventInfo downloadEventInfo) {
        // Only type 11 events are handled. State 1 enters edit mode, state 2 leaves it, and other
        // states do nothing.
        if (!(downloadEventInfo.getType() == 11)) {
            return;
        }

        //根据状态切换编辑模式
        switch (downloadEventInfo.getState()) {
            case 1:
                setEditMode(true);
                break;
            case 2:
                setEditMode(false);
                break;
        }
    }

    @Override
    public void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        if (actionAdapter != null) {
            // A queue change clears every row's play indicator. Rows stay unmarked until
            // onPlayStateChanged marks one.
            for (CacheAudioItem audio : audioList) {
                audio.setPlayState(PlaybackStateCompat.STATE_NONE);
            }
            actionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean audioDetailBean, boolean isPlayingPage) {
        // Ignores updates not meant for this page. Every row is reset, then only rows whose token
        // equals the current audio's get the new state.
        if (!isPlayingPage) {
            return;
        }
        for (CacheAudioItem audio : audioList) {
            audio.setPlayState(PlaybackStateCompat.STATE_NONE);
            // equals is called on the current audio's token, so that token must be non-null here.
            if (audioDetailBean.getAudioToken().equals(audio.getAudioToken())) {
                audio.setPlayState(state.getState());
            }
        }

        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataChanged(AudioDetailBean audioDetailBean, boolean isCurrentPage) {

    }

    @Override
    public void onServiceConnected() {
        //初始化播放按钮状态
        AudioDetailBean currentAudio = AudioProviderUtil.getCurrentAudioDetailBean(controller);
        // Restores the play indicator when the service connects, unless the helper's page name
        // contains page_record. A row is marked only when the current audio belongs to this page
        // and is offline.
        if (currentAudio != null) {
            String pageName = audioHelper.getPage();
            if (pageName != null && pageName.contains("page_record"))
                return;
            onPlayStateChanged(controller.getPlaybackState(), currentAudio,
                    getPageInfo() != null && getPageInfo().equals(currentAudio.getAudioBelongPage())
                            && isOfflineAudio());
        }
    }

    /**
     * Reloads with no extra callback.
     */
    private void reloadData() {
        loadData(null);
    }

    public boolean isOfflineAudio() {
        // True only when the controller reports offline type 1 for the current audio.
        return AudioProviderUtil.getCurrentAudioDetailBeanOfflineType(controller) == 1;
    }
}
