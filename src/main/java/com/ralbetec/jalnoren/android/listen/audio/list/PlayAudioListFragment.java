/*
 * Shows the player's current play queue as a tappable list and keeps each row's download and
 * playback state in step with the media session. Queue callbacks turn session QueueItems into
 * AudioDetailBean lists through an RxJava chain, rebuild queueIds, and pass the list to
 * applyAudioList. That method refills the shared columnItems list that backs the adapter. A tap
 * resumes the current track or switches tracks through playSelected; for a paid item and a non-VIP
 * user it opens the purchase guide and parks the item in pendingBean for onResume. Ids of rows
 * seen on screen collect in analysisAudioIds and are reported when the list hides or the fragment
 * pauses.
 */
package com.ralbetec.jalnoren.android.listen.audio.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.audio.PlayAudioActivity;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioColumnItemBean;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.network.Transformer;


import com.ralbetec.jalnoren.android.download.state.DownloadState;

import report.ListenReporter;

import io.reactivex.Observable;

import com.ralbetec.android.base.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

import purchase.PurchaseGuide;

import com.ralbetec.jalnoren.account.AccountCentre;

/**
 * 选集详情页Fragment
 */
public class PlayAudioListFragment extends BaseAudioFragment<IPresenter<IBaseView>, IBaseView> {
    RecyclerView recyclerView;
    TextView titleView;
    LinearLayout listLayout;
    View exitView;
    private PlayAudioAdapter adapter;
    /**
     * Last list given to applyAudioList, in the same order as columnItems and queueIds;
     * getCurrentAudio, getNextAudio, playPrevious and playNext index into it.
     */
    private List<AudioDetailBean> audioDetails = new ArrayList<>();
    /**
     * Row models shown by the adapter. The adapter and setNewData receive this same list instance,
     * so it is cleared and refilled in place rather than replaced.
     */
    private List<AudioColumnItemBean> columnItems = new ArrayList<>();
    LinearLayoutManager layoutManager;
    private PlayAudioListener listener;
    /**
     * Row index of the audio loaded in the player, set by taps, onDataChanged and scrollToAudio.
     */
    private int playingPosition;
    /**
     * Row index last chosen by a tap or by playPrevious/playNext; playSelected plays whatever row
     * it points to.
     */
    private int selectedPosition;
    /**
     * Set when the base class reports the audio finished, and cleared by resetAudioFinished.
     */
    private boolean audioFinished;
    /**
     * Maps queue position to audio id and is rebuilt on each queue callback; keys 0..n-1 are put
     * in order, so valueAt(i) is the id at position i.
     */
    private SparseIntArray queueIds = new SparseIntArray();
    /**
     * Paid item tapped by a non-VIP user; onResume plays it or resumes playback on return, then
     * clears it.
     */
    private AudioColumnItemBean pendingBean;
    /**
     * Distinct ids of rows seen on screen since the last flush to ListenReporter.
     */
    private List<Integer> analysisAudioIds = new ArrayList<>();

    /**
     * 为列表项填充数据
     *
     * @param list 音频详情列表
     */
    private void fillColumnItems(List<AudioDetailBean> list) {
        // Reads the session's current metadata so that the row whose token matches the loaded
        // audio can carry its playback state.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(mActivity);
        AudioDetailBean currentAudioDetail = null;
        String audioToken = null;
        if (mediaController != null && mediaController.getMetadata() != null) {
            currentAudioDetail = AudioProviderUtil.createAudioDetailBean(mediaController.getMetadata().getBundle());
            if (currentAudioDetail != null) {
                audioToken = currentAudioDetail.getAudioToken();
            }
        }
        // Download state keyed by audio id string for every audio download, so each row needs one
        // lookup; audio with no download gets null.
        Map<String, DownloadState> map = new HashMap<>(64);
        for (DownloadInfo info : (List<DownloadInfo>) DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.AUDIO)) {
            map.put(info.getAudioId(), info.getState());
        }
        for (AudioDetailBean item : list) {
            AudioColumnItemBean columnItem = new AudioColumnItemBean();
            columnItem.setAudioId(item.getAudioId());
            columnItem.setAudioName(item.getAudioName());
            columnItem.setAudioPlayLen(item.getAudioPlayLen());
            columnItem.setState(map.get(String.valueOf(item.getAudioId())));
            columnItem.setAudioAlbumId(item.getAudioAlbumId());
            columnItem.setAudioToken(item.getAudioToken());
            columnItem.setAudioAlbumName(item.getAudioAlbumName());
            columnItem.setPublishType(item.getPublishType());
            columnItem.setAudioBelongPage(item.getAudioBelongPage());
            columnItem.setAudioBelongPlayQueueBeanString(item.getAudioBelongPlayQueueBeanString());
            // Only the row whose token matches the session metadata gets a playback state here;
            // the others are left unset.
            if (audioToken != null && audioToken.equals(item.getAudioToken())) {
                columnItem.setPlaybackState(mediaController.getPlaybackState().getState());
            }
            // Appends, so callers must clear columnItems first, as applyAudioList does.
            columnItems.add(columnItem);
        }
    }

    /**
     * 记录界面可见的item,待上报
     */
    private void reportVisibleItems() {
        // Does nothing until initView has created the layout manager.
        if (this.layoutManager != null) {
            // findFirst/LastVisibleItemPosition return -1 when nothing is laid out. Clamping first
            // to 0 keeps the index from going negative.
            int first = Math.max(0, layoutManager.findFirstVisibleItemPosition());
            int last = layoutManager.findLastVisibleItemPosition();
            // A last index below 0 means no row is visible, so nothing is recorded in that case.
            if (last < 0) {
                return;
            }
            L.debug("AnalysisUtil", "i2=" + first + "_" + last);
            while (first <= last) {
                // Skips positions past the end of columnItems; for example first=3, last=7 with 6
                // rows records rows 3 to 5.
                if (first < columnItems.size()) {
                    int audioId = columnItems.get(first).getAudioId();
                    // The contains check keeps ids unique, so a row scrolled past several times is
                    // recorded once per flush.
                    if (!analysisAudioIds.contains(audioId)) {
                        L.debug("AnalysisUtil", "name2=" + columnItems.get(first).getAudioName());
                        analysisAudioIds.add(audioId);
                    }
                }
                first++;
            }
        }
    }

    /**
     * 创建适配器
     *
     * @param list 列表项数据
     * @return {@code PlayAudioAdapter}
     */
    private PlayAudioAdapter createAdapter(List<AudioDetailBean> list) {
        // Fills columnItems before the adapter is built, because the adapter receives that list as
        // its data.
        fillColumnItems(list);
        PlayAudioAdapter adapter = new PlayAudioAdapter(R.layout.audio_fragment_item_list, columnItems);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only taps on the row's audio_list_parent child act; other child views are ignored.
            if (view.getId() != R.id.audio_list_parent) {
                return;
            }
            AudioColumnItemBean bean = columnItems.get(position);
            // The click is reported before deciding whether to play or show the purchase guide.
            reportSingleClick(bean);
            // Paid items (publish type 2) for a non-VIP user open the purchase guide, unless the
            // row came from the cache or download pages.
            if (bean.getPublishType() == 2
                    && !AccountCentre.getInstance().isVip()
                    && !"page_cache".equals(bean.getAudioBelongPage())
                    && !"page_download".equals(bean.getAudioBelongPage())
            ) {
                PurchaseGuide.show(3, bean.getAudioId(), bean.getAudioAlbumId());
                if (mTransportControls != null) {
                    mTransportControls.pause();
                }
                // Remembered so onResume can start or resume it once the purchase flow returns.
                pendingBean = bean;
            } else {
                selectedPosition = position;
                // Tapping the row already playing only resumes it if paused; it never restarts it.
                if (selectedPosition == playingPosition) {
                    if (listener != null && listener.isPause()) {
                        listener.playMedia();
                    }
                } else {
                    // Tap-driven switches set the static MusicService.sSkipRecord flag;
                    // playPrevious and playNext do not.
                    MusicService.sSkipRecord = true;
                    playingPosition = selectedPosition;
                    playSelected();
                }
            }
        });
        return adapter;
    }

    /**
     * 播放选中的音频
     */
    private void playSelected() {
        // playPrevious and playNext wrap selectedPosition before calling this, and taps pass an
        // adapter position, so the index stays within columnItems.
        AudioColumnItemBean audio = columnItems.get(selectedPosition);
        if (audio != null) {
            AudioAnalytics.reportPlayAudioEvent("选集切换");
            // Hands the row's token and its serialized queue string to the base class's play
            // method.
            play(audio.getAudioToken(), audio.getAudioBelongPlayQueueBeanString());
        }
    }

    /**
     * 上报单曲点击
     *
     * @param bean 单曲
     */
    private void reportSingleClick(AudioColumnItemBean bean) {
        // Only items with a positive publish type are reported; the event carries album id, single
        // id and a fixed type of 2.
        if (bean != null && bean.getPublishType() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("AlbumID", String.valueOf(bean.getAudioAlbumId()));
            map.put("SingleID", String.valueOf(bean.getAudioId()));
            map.put("Type", "2");
            SharjahAssistHelper.eventPot("单曲点击", map);
            L.info("Log_PlayAudioList", "Sharjah 单曲点击: " + map.toString());
        }
    }

    /**
     * 更新标题
     *
     * @param head 列表第一项
     */
    private void updateTitle(AudioDetailBean head) {
        // The title is chosen from the first row's source type; a type not listed leaves the
        // previous title in place.
        switch (head.getAudioSourceType()) {
            case "page_recent":
                titleView.setText(R.string.audio_list_title_new);
                break;
            case "page_download":
                titleView.setText(R.string.audio_list_title_download);
                break;
            case "page_play":
            case "page_home_column":
                titleView.setText(head.getAudioAlbumName());
                break;
            case "page_cache":
                titleView.setText(R.string.audio_list_title_cache);
                break;

            default:
                break;
        }
    }

    /**
     * 显示音频列表
     *
     * @param v 音频列表
     */
    private void applyAudioList(List<AudioDetailBean> v) {
        if (listener != null) {
            listener.showAudioColumnInfo();
        }
        // audioDetails and columnItems are updated before the empty check, so an empty list leaves
        // both empty and returns without touching the adapter or title.
        this.audioDetails = v;
        columnItems.clear();
        if (v.size() < 1) {//没有数据
            return;
        }
        // The first non-empty list builds the adapter and registers it as a lifecycle observer,
        // removed in onDestroy; later lists refill columnItems and hand it to setNewData.
        if (adapter == null) {
            adapter = createAdapter(v);
            getLifecycle().addObserver(adapter);
            recyclerView.setAdapter(adapter);
        } else {
            fillColumnItems(v);
            adapter.setNewData(columnItems);
        }
        updateTitle(v.get(0));
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean audioDetailBean, boolean isLive) {
        // Only paused, playing, error and stopped states repaint the rows; other states are
        // ignored.
        if (state.getState() == PlaybackStateCompat.STATE_PAUSED
                || state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_ERROR
                || state.getState() == PlaybackStateCompat.STATE_STOPPED) {
            // Every row is reset, then rows whose id matches the reported audio take the new
            // state.
            for (AudioColumnItemBean item : columnItems) {
                item.setPlaybackState(PlaybackStateCompat.STATE_NONE);
                if (audioDetailBean.getAudioId() == item.getAudioId()) {
                    item.setPlaybackState(state.getState());
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDataChanged(AudioDetailBean audioDetailBean, boolean isLive) {
        // On a new current audio, its row is marked paused until a play state arrives and
        // playingPosition moves to it; if no row matches, playingPosition keeps its old value.
        for (int i = 0; i < columnItems.size(); i++) {
            AudioColumnItemBean item = columnItems.get(i);
            item.setPlaybackState(PlaybackStateCompat.STATE_NONE);
            if (audioDetailBean.getAudioId() == item.getAudioId()) {
                item.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                playingPosition = i;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queue) {
        L.trace("Log_PlayAudioActivity", " onBrowserConnect = " + listener);
        if (listener != null) {
            listener.onBrowserConnect();
        }
        // An empty or missing queue shows the loading state instead of a list.
        if (queue == null || queue.size() == 0) {
            if (listener != null) {
                listener.showLoading();
            }
        } else {
            // Each QueueItem is converted to AudioDetailBean inside map and then passed through
            // Transformer.applySchedulers(); the Disposable returned by subscribe is not kept,
            // which the CheckResult suppression covers.
            Observable.just(queue).map(
                    items -> {
                        List<AudioDetailBean> list = new ArrayList<>();
                        for (MediaSessionCompat.QueueItem item : items) {
                            list.add(AudioProviderUtil.createAudioDetailBeanFromQueueItem(item));
                        }
                        return list;
                    }).compose(Transformer.applySchedulers()).
                    subscribe(list -> {
                        Log.i("Log_PlayAudioList", "onPlayQueueInit success ");
                        // The position-to-id map is rebuilt before applyAudioList, so getNextAudio
                        // and findQueueIndex match the new rows.
                        queueIds.clear();
                        for (int i = 0; i < list.size(); i++) {
                            queueIds.put(i, list.get(i).getAudioId());
                        }
                        applyAudioList(list);
                        L.debug(" 队列初始化 获取专辑新队列 ");
                        // The listener's album name comes from the first item, or is empty for an
                        // empty list.
                        String albumName = CollectionUtils.isNotEmpty(list) ? list.get(0).getAlbumName() : "";
                        if (listener != null) {
                            listener.updateQueue(queue, albumName);
                        }
                    }, v -> Log.i("Log_PlayAudioList", "onPlayQueueInit throwable " + v.getMessage()));
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        Log.i("Log_PlayAudioList", " onPlayQueueChanged ");
        // Unlike onPlayQueueInit, an empty queue is ignored here rather than showing the loading
        // state.
        if (queue == null || queue.size() <= 0) {
            return;
        }
        Observable.just(queue).
                map(
                        items -> {
                            List<AudioDetailBean> list = new ArrayList<>();
                            for (MediaSessionCompat.QueueItem item : items) {
                                list.add(AudioProviderUtil.createAudioDetailBeanFromQueueItem(item));
                            }
                            return list;
                        }).compose(Transformer.applySchedulers()).
                subscribe(list -> {
                    Log.i("Log_PlayAudioList", "onPlayQueueInit success ");
                    queueIds.clear();
                    for (int i = 0; i < list.size(); i++) {
                        queueIds.put(i, list.get(i).getAudioId());
                    }
                    L.debug(" 队列改变 获取专辑新队列 ");
                    String albumName = CollectionUtils.isNotEmpty(list) ? list.get(0).getAlbumName() : "";
                    // Here the listener hears of the new queue before the rows are rebuilt, the
                    // reverse of the order in onPlayQueueInit.
                    if (listener != null) {
                        listener.updateQueue(queue, albumName);
                    }
                    applyAudioList(list);
                }, v -> Log.i("Log_PlayAudioList", "onPlayQueueInit throwable " + v.getMessage()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_fragment_list;
    }

    @Override
    public String getPageInfo() {
        return "";
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void onLocalWatchTimeFinish() {
        if (listener != null) {
            listener.onLocalWatchTimeFinish();
        }
    }

    @Override
    protected void onAudioFinish() {
        L.trace("Log_PlayAudioActivity", " onAudioFinish ");
        audioFinished = true;
    }

    @Override
    public void onWatchTimeFinish() {
        if (listener != null) {
            listener.onWatchTimeFinish();
        }
    }

    @Override
    protected void onCacheAvailable(int percentsAvailable, String url) {
        if (listener != null) {
            listener.onCacheAvailable(percentsAvailable, url);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recommend_recyclerView);
        titleView = view.findViewById(R.id.tv_title);
        listLayout = view.findViewById(R.id.audio_list_layout);
        exitView = view.findViewById(R.id.iv_exit);
        // Kept in a field so reportVisibleItems can read the visible positions.
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visible rows are recorded only when a scroll settles, not on every scroll event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems();
                }
            }
        });
        // Tapping the outer layout hides the list and flushes the exposure ids, the same steps as
        // hideList.
        listLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.hideAudioListFragment();
            }
            ListenReporter.reportExposed(analysisAudioIds);
            analysisAudioIds.clear();
        });
        exitView.setOnClickListener(v -> {
            hideList();
        });
    }

    public void setListener(PlayAudioListener listener) {
        this.listener = listener;
    }

    public void hideList() {
        if (listener != null) {
            listener.hideAudioListFragment();
        }
        // The collected ids are flushed and then emptied, so the next showing starts a fresh set.
        ListenReporter.reportExposed(analysisAudioIds);
        analysisAudioIds.clear();
    }

    public void resetAudioFinished() {
        this.audioFinished = false;
    }

    public AudioDetailBean getCurrentAudio() {
        // Indexes audioDetails by playingPosition; before any queue arrives the list is empty and
        // this get throws IndexOutOfBoundsException.
        return this.audioDetails.get(playingPosition);
    }

    public AudioDetailBean getNextAudio(int audioId) {
        // Finds the queue position of audioId and returns the following row, wrapping to the
        // first: with ids [7, 9, 4], id 4 returns the item at position 0. An id not in the queue
        // returns null.
        for (int i = 0; i < queueIds.size(); i++) {
            if (queueIds.valueAt(i) == audioId) {
                if (i != queueIds.size() - 1) {
                    return audioDetails.get(i + 1);
                } else {
                    return audioDetails.get(0);
                }
            }
        }
        return null;
    }

    public void playPrevious() {
        // Steps back and wraps: with 5 rows, position 0 becomes 4. playingPosition is left for
        // onDataChanged to update.
        selectedPosition -= 1;
        selectedPosition = selectedPosition < 0 ? audioDetails.size() - 1 : selectedPosition;
        playSelected();
        Log.i("Log_PlayAudioList", "playPre2Position: " + selectedPosition);
    }

    public void playNext() {
        // Steps forward and wraps: with 5 rows, position 4 becomes 0.
        selectedPosition += 1;
        selectedPosition = selectedPosition > audioDetails.size() - 1 ? 0 : selectedPosition;
        playSelected();
        Log.i("Log_PlayAudioList", "playNext2Position: " + selectedPosition);
    }

    public int findQueueIndex(int audioId) {
        // Returns the queue position of audioId, or 0 if it is absent, so an unknown id maps to
        // the first row.
        for (int i = 0; i < queueIds.size(); i++) {
            if (queueIds.valueAt(i) == audioId) {
                return i;
            }
        }
        return 0;
    }

    public void scrollToAudio(int audioId) {
        if (adapter != null) {
            // playingPosition is taken from the queue position, and that row is redrawn before
            // scrolling.
            playingPosition = findQueueIndex(audioId);
            adapter.notifyItemChanged(playingPosition);
            if (playingPosition != -1) {
                recyclerView.scrollToPosition(playingPosition);//尽量显示出来
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(playingPosition, 0);
                reportVisibleItems();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportVisibleItems();
        // On return from the purchase guide, a VIP user whose pending item differs from the
        // current audio gets that item played; any other pending case resumes playback and
        // refreshes the activity's ahead state.
        if (pendingBean != null && AccountCentre.getInstance().isVip() && !pendingBean.getAudioToken().equals(getCurrentAudio().getAudioToken())) {
            play(pendingBean.getAudioToken(), pendingBean.getAudioBelongPlayQueueBeanString());
        } else if (pendingBean != null) {
            if (mTransportControls != null) {
                mTransportControls.play();
                if (mActivity instanceof PlayAudioActivity) {
                    ((PlayAudioActivity) mActivity).changeSvipAheadState(getCurrentAudio());
                }
            }
        }
        // Cleared every time, so a pending choice is acted on at most once.
        pendingBean = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exposure ids are flushed on every pause, so each visible period is reported separately.
        ListenReporter.reportExposed(analysisAudioIds);
        analysisAudioIds.clear();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes the lifecycle observer added in applyAudioList before the base class tears down.
        if (adapter != null) {
            getLifecycle().removeObserver(adapter);
        }
        super.onDestroy();
    }
}
