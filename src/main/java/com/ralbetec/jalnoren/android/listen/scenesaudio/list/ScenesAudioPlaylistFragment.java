/*
 * Shows a scene's audio playlist as a panel. updateData copies playback and scene fields from
 * PlaylistData, then bindPlaylist fills the header, marks the current audio, wires the click
 * handlers and scrolls to that audio. A click either starts playback through the inherited audio
 * helper and the PlaylistActionHandler, sends non-VIP users to the VIP page for gated items, or
 * shows a toast when the device is offline and the audio is neither downloaded nor cached.
 * Playback callbacks from the base fragment update each item's play state, but only for events
 * whose album and scene match this list. A tap outside the header hides the panel with an
 * animation and then asks the host activity to remove it.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.list;

import static android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_NONE;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.widget.AnimationFactory;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.util.navigation.ActivityLauncherCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.android.business2.usercenter.base.events.LoginEvent;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.analyse.AnalyseHelper;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.android.listen.scenesaudio.PageNameResolver;
import com.ralbetec.jalnoren.android.listen.scenesaudio.PlaylistActionHandler;
import com.ralbetec.jalnoren.android.listen.scenesaudio.PlaylistData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.android.base.util.L;

public class ScenesAudioPlaylistFragment extends BaseAudioFragment<IPresenter<IBaseView>, IBaseView> {
    private static final String TAG = ScenesAudioPlaylistFragment.class.getSimpleName();

    private com.ralbetec.jalnoren.android.listen.scenesaudio.list.ScenesAudioPlaylistAdapter playlistAdapter;
    /**
     * Backing list handed to the adapter. bindPlaylist refills it in place, and the play-state
     * callbacks change its items and then ask the adapter to redraw.
     */
    private List<AlbumDetailItem> playlistItems = new ArrayList<>();
    private String pageInfo;
    /**
     * Chooses the refresh or the play icon, and switches the circle button between changing the
     * topic and starting playback.
     */
    private boolean playing;
    private int currentAudioId;
    /**
     * Copied from PlaylistData. On bind, only paused, playing, error and stopped cause the current
     * audio to be marked.
     */
    private int playState;
    private int albumId;
    private String sectionName;
    private boolean showBlueFilter;
    private int currentPosition;//当前列表位置
    /**
     * -1 means no row of this list is known to be playing. updateData resets it, and a list click
     * or onDataChanged sets it.
     */
    private int playingPosition;//播放列表位置
    /**
     * Read from the fragment arguments; while it is null, trackPlayEvent reports nothing.
     */
    private AnalyseHelper.AnalyseParams analyseBean = null;

    ConstraintLayout rootLayout;
    RelativeLayout contentLayout;
    RelativeLayout headLayout;
    TextView albumNameView;
    TextView albumDesView;
    ImageView circleModeImage;
    ImageView albumCover;
    RecyclerView playlistRecycler;
    LinearLayout circleModeContainer;
    View blueFilterView;

    @Override
    protected IPresenter<IBaseView> initPresenter() {
        return null;
    }

    /**
     * Stores the analytics object under the key initView reads back. It must be an
     * AnalyseHelper.AnalyseParams, or the cast there fails.
     */
    public static ScenesAudioPlaylistFragment newInstance(Serializable analyse) {
        Bundle args = new Bundle();
        args.putSerializable("audio_analyse", analyse);
        ScenesAudioPlaylistFragment fragment = new ScenesAudioPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scenes_audio_play_list_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        analyseBean = (AnalyseHelper.AnalyseParams) getArguments().getSerializable("audio_analyse");
        // Paired with unregister in onDestroy; this registration delivers LoginEvent to
        // onLoginEvent.
        EventBus.getDefault().register(this);

        initViews(view);
        // A tap on the root that no child consumes closes the panel.
        rootLayout.setOnClickListener(v -> hidePlaylist());
        // 拦截头部点击，避免关闭列表
        headLayout.setOnClickListener(v -> {

        });
    }

    @Override
    public String getPageInfo() {
        return pageInfo;
    }


    /**
     * Resets the positions so that no row counts as playing until a click or a data callback
     * arrives. The album description, not the section name, becomes the header text, and an empty
     * image URL is passed.
     */
    public void updateData(PlaylistData dataBean, PlaylistActionHandler handler) {
        pageInfo = dataBean.getPageInfo();
        playing = dataBean.isPlaying();
        currentAudioId = dataBean.getCurrentAudioId();
        playState = dataBean.getPlayState();
        showBlueFilter = dataBean.isShowBlueFilter();
        sectionName = dataBean.getSectionName();
        albumId = dataBean.getAlbumId();
        currentPosition = 0;
        playingPosition = -1;
        bindPlaylist(dataBean.getAudioList(), dataBean.getAlbumDescription(), "", handler, dataBean.isShowAnimation());
    }

    /**
     * The loop body runs at most once: it binds from the first item and ends with break, so an
     * empty list leaves the views untouched. Any exception during binding is printed and
     * swallowed, and the panel stays partly bound.
     */
    private void bindPlaylist(List<AlbumDetailItem> data, String sectionName, String imgUrl, PlaylistActionHandler handler, boolean hasAnim) {
        try {
            while (data.size() != 0) {
                AlbumDetailItem datum = data.get(0);
                albumDesView.setText(sectionName);
                albumNameView.setText(datum.getAlbumName());
                // The header uses the first item's album name and cover, with the default drawable
                // shown while loading and on error.
                Glide.with(mActivity).load(datum.getAlbumImage()).apply(new RequestOptions().placeholder(R.drawable.common_audio_default).error(R.drawable.common_audio_default)).into(albumCover);

                //正在播放且页数小于3时，不展示刷新按钮
                if (handler.getTopicCount() < 3 && playing) {
                    circleModeImage.setVisibility(View.GONE);
                } else {
                    circleModeImage.setVisibility(View.VISIBLE);
                    circleModeImage.setBackgroundResource(playing ? R.drawable.audio_scenes_list_refresh : R.drawable.audio_scenes_list_play);
                }

                blueFilterView.setVisibility(showBlueFilter ? View.VISIBLE : View.GONE);
                showContentView();
                // Refills the existing list instead of replacing it, so the adapter keeps working
                // on the same list object.
                playlistItems.clear();
                playlistItems.addAll(data);
                int scrollPosition = 0;
                // Example: if currentAudioId matches index 3 and the state is paused, items 0 to 2
                // are reset to 0 and item 3 is set to paused. playingPosition and scrollPosition
                // both become 3, and the loop stops, so later items keep their old states. With
                // error or stopped, only scrollPosition moves.
                if (playState == STATE_PAUSED || playState == STATE_PLAYING || playState == STATE_ERROR || playState == STATE_STOPPED) {
                    for (int i = 0; i < playlistItems.size(); i++) {
                        AlbumDetailItem bean = playlistItems.get(i);
                        bean.setPlayState(0);
                        if (currentAudioId == bean.getAudioId()) {
                            bean.setPlayState(playState);
                            if (playState == STATE_PLAYING || playState == STATE_PAUSED) {
                                playingPosition = i;
                            }
                            scrollPosition = i;
                            break;
                        }
                    }
                }
                // Taps on the surrounding container are forwarded to the circle button, so both
                // share one handler.
                circleModeContainer.setOnClickListener(this::onCircleModeClick);
                circleModeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While playing, the button spins and asks the handler for a new topic.
                        // Otherwise it starts the first item's queue and closes the panel.
                        if (playing) {
                            circleModeImage.clearAnimation();
                            circleModeImage.setAnimation(AnimationFactory.createRotateAnimation());
                            handler.onChangeTopic();
                            AudioAnalytics.reportPlayAudioEvent("子场景弹窗刷新按钮");
                        } else {
                            // 判断该资源是否已下载，下载了可以继续播放
                            if (NetworkUtils.isConnected(mActivity) || isAudioAvailable(datum.getAudioId())) {
                                // Reached when the device is online or the first item is stored
                                // locally; playback is marked as running before the queue starts.
                                playing = true;
                                AudioAnalytics.reportPlayAudioEvent("子场景弹窗播放按钮");
                                handler.onSceneConfirmed();
                                // The page source is set before the queue starts, so that playback
                                // is attributed to this page.
                                mAudioHelper.setPageSource(getPageInfo());

                                trackPlayEvent(datum.getAlbumId() + "");
                                playByRetakeQueue(datum.getAudioToken(), datum.getAudioBelongPlayQueueBeanString(), true);
                                hidePlaylist();
                            } else {
                                ToastUtil.showShortToastRes(mActivity, R.string.common_no_net);
                            }
                        }
                    }
                });
                // The adapter and layout manager are created only on the first bind; later binds
                // pass in the refilled list.
                if (playlistAdapter == null) {
                    playlistAdapter = new ScenesAudioPlaylistAdapter(mActivity, R.layout.scenes_audio_play_list_item, playlistItems);
                    playlistRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
                    playlistRecycler.setAdapter(playlistAdapter);
                } else {
                    playlistAdapter.setNewData(playlistItems);
                }
                // The listener is replaced on every bind, so it uses the latest handler.
                playlistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        AlbumDetailItem bean = playlistItems.get(position);

                        // For a gated item and a non-VIP user, this opens the VIP page. The item
                        // plays only if the account is VIP when that page returns, and the tap
                        // does nothing else.
                        if (bean.getPublishType() == 2 &&
                                !AccountCentre.getInstance().isVip()) {
                            Bundle args = new Bundle();
                            args.putString("formSource", getPageInfo());
                            args.putString("sharjah_analysis_tag",getPageName());
                            ActivityLauncherCompat.launch(mActivity, "/accountHsm/vip", args, new ActivityLauncherCompat.ActivityResultCallback() {
                                @Override
                                public void onResult(int resultCode, Intent data) {
                                    if (AccountCentre.getInstance().isVip()) {
                                        trackPlayEvent(bean.getAlbumId() + "");
                                        playByRetakeQueue(bean.getAudioToken(), bean.getAudioBelongPlayQueueBeanString(), true);
                                    }
                                }
                            });
                            return;
                        }

                        // 判断该资源是否已下载，下载了可以继续播放
                        if (NetworkUtils.isConnected(mActivity) || isAudioAvailable(bean.getAudioId())) {
                            // Online, or the tapped audio is downloaded or cached: the button
                            // switches to refresh because playback is now running.
                            playing = true;
                            circleModeImage.setBackgroundResource(R.drawable.audio_scenes_list_refresh);
                            L.debug(TAG,
                                    "mPosition " + currentPosition + " mPlayPosition " + playingPosition);
                            // The log above shows the positions before this click changes them.
                            currentPosition = position;

                            handler.onSceneConfirmed();
                            handler.onAudioSelected(bean.getAudioId());

                            // When the same row that is already playing is tapped and the helper's
                            // page is this one, playback resumes through handler.onPlay, but only
                            // for a paused, stopped or none item. Any other tap makes the tapped
                            // row the playingPosition and starts its queue from the beginning.
                            // Example: with playingPosition 2, tapping a paused row 2 resumes it,
                            // while tapping row 4 starts row 4 and sets playingPosition to 4.
                            if (currentPosition == playingPosition && isCurrentPage()) {
                                if (isPlayable(bean)) {
                                    mAudioHelper.setPageSource(getPageInfo());
                                    handler.onPlay();
                                }
                            } else {
                                playingPosition = currentPosition;
                                mAudioHelper.setPageSource(getPageInfo());
                                trackPlayEvent(bean.getAlbumId() + "");
                                playByRetakeQueue(bean.getAudioToken(), bean.getAudioBelongPlayQueueBeanString(), true);
                            }

                            AudioAnalytics.reportPlayAudioEvent("子场景弹窗列表点击播放");
                        } else {
                            ToastUtil.showShortToastRes(mActivity, R.string.common_no_net);
                        }

                    }
                });
                // Runs after the adapter is attached. scrollPosition stays 0 when no item matched.
                scrollToPosition(scrollPosition);
                contentLayout.setVisibility(View.VISIBLE);
                if (hasAnim) {
                    // The show animation plays only when PlaylistData asks for it.
                    contentLayout.setAnimation(AnimationFactory.createShowAnimation());
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True if the audio's download record has state value 5 or the audio cache holds an entry for
     * it. Either case lets the click handlers play the audio without a connection.
     */
    private boolean isAudioAvailable(int audioId) {
        // The lookup uses the audio id as a string and an empty second argument.
        DownloadInfo videoInfo = DownloadManager.getDownloadInfoByAudioId2(audioId + "", "");
        boolean isDownloaded = false;
        if (videoInfo != null && videoInfo.getState().value() == 5) {
            isDownloaded = true;
        }
        Object audioInfo = AudioCacheManager.getInstance().getCache(audioId);
        boolean isCached = false;
        if (audioInfo != null) {
            isCached = true;
        }
        return isCached || isDownloaded;
    }

    /**
     * Must run before bindPlaylist or hidePlaylist, which use these views without null checks.
     */
    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.scenes_play_list_layout);
        contentLayout = view.findViewById(R.id.scenes_play_list_content_layout);
        headLayout = view.findViewById(R.id.scene_list_rl_head);
        albumDesView = view.findViewById(R.id.scene_list_tv_album_des);
        albumNameView = view.findViewById(R.id.scene_list_tv_album_name);
        circleModeImage = view.findViewById(R.id.story_audio_play_list_iv_circle_mode);
        albumCover = view.findViewById(R.id.scene_list_iv_album);
        blueFilterView = view.findViewById(R.id.scenes_play_list_blue_filter);
        playlistRecycler = view.findViewById(R.id.scenes_play_list_rv_list);
        circleModeContainer = view.findViewById(R.id.story_audio_play_list_iv_circle_mode_container);
    }

    //获取当前页面name
    public String getPageName() {
        // Maps the three known page codes to display names; any other code gives an empty string.
        // The result is sent as the analysis tag when the VIP page opens.
        String pageName = "";
        String pageCode = getPageInfo();
        switch (pageCode) {
            case "page_heart":
                pageName = "随心听场景";
                break;
            case "page_morning":
                pageName = "叫早场景";
                break;
            case "page_night":
                pageName = "哄睡场景";
                break;
        }
        L.debug(TAG,"pageName "+pageName);
        return pageName;
    }

    /**
     * Resumable states are paused, stopped and none; a null item is never playable.
     */
    private boolean isPlayable(AlbumDetailItem item) {
        return item != null && (item.getPlayState() == STATE_PAUSED
                || item.getPlayState() == STATE_STOPPED
                || item.getPlayState() == STATE_NONE);
    }

    /**
     * Hides the content at once and plays the hide animation, and the host activity removes the
     * panel when the animation ends. The host must be ScenesAudioActivity, or the cast in
     * onAnimationEnd fails.
     */
    public void hidePlaylist() {
        TranslateAnimation anim = AnimationFactory.createHideAnimation();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((com.ralbetec.jalnoren.android.listen.scenesaudio.ScenesAudioActivity) mActivity).hidePlaylistView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.setVisibility(View.GONE);
        contentLayout.setAnimation(anim);
    }

    public void scrollToPosition(int position) {
        // Negative positions, such as the -1 marker, are ignored. Offset 0 pins the row to the
        // top. Errors, such as a layout manager that is not linear, are printed and swallowed.
        if (position > -1) {
            try {
                playlistRecycler.scrollToPosition(position);
                ((LinearLayoutManager)
                        playlistRecycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onCircleModeClick(View v) {
        circleModeImage.performClick();
    }

    private boolean isCurrentPage() {
        // True only when the audio helper's current page equals this fragment's page info; null
        // page info gives false.
        return getPageInfo() != null && getPageInfo().equals(mAudioHelper.getPage());
    }

    @Override
    protected void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean info, boolean connected) {

        // Goes on only when the resolved scene id is empty or equals sectionName and the event's
        // album equals albumId. Every other case returns early.
        String subScene = PageNameResolver.getCurrentSceneId(pageInfo);
        if (TextUtils.isEmpty(subScene) || subScene.equals(sectionName)) {
            if (albumId != info.getAlbumId()) {
                return;
            }
        } else {
            return;
        }

        // Unlike bind, every item is reset to 0 and only the match gets the new state. Other
        // states, such as buffering, leave the list unchanged.
        if (state.getState() == STATE_PLAYING
                || state.getState() == STATE_PAUSED
                || state.getState() == STATE_ERROR
                || state.getState() == STATE_STOPPED) {
            for (AlbumDetailItem bean : playlistItems) {
                bean.setPlayState(0);
                if (info.getAudioId() == bean.getAudioId()) {
                    bean.setPlayState(state.getState());
                }
            }
            if (playlistAdapter != null) {
                playlistAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDataChanged(AudioDetailBean info, boolean connected) {
        // Uses the same scene and album filter as onPlayStateChanged.
        String subScene = PageNameResolver.getCurrentSceneId(pageInfo);
        if (subScene.equals(sectionName) || TextUtils.isEmpty(subScene)) {
            if (albumId != info.getAlbumId()) {
                return;
            }
        } else {
            return;
        }
        // The changed audio is marked paused and its index becomes playingPosition, so a later tap
        // on that row resumes instead of restarting. If no item matches, all items are reset and
        // playingPosition keeps its old value.
        for (int i = 0; i < playlistItems.size(); i++) {
            AlbumDetailItem bean = playlistItems.get(i);
            bean.setPlayState(0);
            if (bean.getAudioId() == info.getAudioId()) {
                bean.setPlayState(STATE_PAUSED);
                playingPosition = i;
                L.debug(TAG, " mPlayPosition " + playingPosition);
            }
        }
        if (playlistAdapter != null) {
            playlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Login can change VIP status, so the adapter rereads it and redraws its tags.
        if(playlistAdapter !=null){
            playlistAdapter.refreshVip();
        }
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    protected void onServiceConnectionFailed() {
        super.onServiceConnectionFailed();
    }

    @Override
    protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queue) {
    }

    @Override
    protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads VIP status when the fragment returns, for example from the VIP page, so the tags
        // match the account.
        if (playlistAdapter != null) {
            playlistAdapter.refreshVip();
        }
    }

    private void trackPlayEvent(String albumId) {
        // Reports a copy of the argument analytics with the given album id put in; does nothing
        // when no analytics were passed.
        if (analyseBean != null) {
            AnalyseHelper.AnalyseParams analyse = new AnalyseHelper.AnalyseParams(analyseBean.getSectionCode(), analyseBean.getPageCode(),
                    analyseBean.getAreaName(), analyseBean.getAreaPos(), albumId);
            AnalyseHelper.INSTANCE.report(analyse);

        }
    }

}
