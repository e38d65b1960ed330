/*
 * Audio play page that reads album and player settings from its arguments and asks the presenter
 * to load album details when the media service connects or on reload. When the list arrives,
 * showAlbumDetailInfo copies the first item's album fields onto the rest and chooses a track. It
 * starts that track through the media transport controls and forwards the list to the page
 * listener. One of two paths picks the track: the pushNo index when no album audio was requested,
 * or autoPlayAudioIndex when one was. The second path skips restarting a track that is already
 * current.
 */
package com.ralbetec.jalnoren.android.listen.audio.page;

import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralbetec.android.mvp.BaseFragment;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.List;

import com.ralbetec.android.base.util.L;
import deeplink.DeepLinkHelper;
import playpage.AudioPageListener;
import playpage.PlayerConfigBuilder;

/**
 * description 音频播放页面
 */
public class PlayPageAudioFragment extends BaseAudioFragment<PlayPageAudioPresenterBase, PlayPageAudioView> implements PlayPageAudioView {

    private int albumId;
    private String albumImg;
    private String sourceArea;
    private int pushNo;

    private int albumAudioId;
    private int autoPlayAudioIndex;
    private String page;
    private int topicId;
    private long pushId;
    private String playerBg;
    private int playerRadioType;
    private String playerCircleBg;
    private int fromPageCode;

    @Override
    protected PlayPageAudioPresenterBase initPresenter() {
        // Only this method reads player_radio_type, so playerRadioType keeps whatever value was
        // set here; initView re-reads the other player fields.
        fromPageCode = getArguments().getInt("from_page_code", 0);
        playerBg = getArguments().getString("player_bg", "");
        playerCircleBg = getArguments().getString("player_circle_bg", "");
        playerRadioType = getArguments().getInt("player_radio_type", 0);
        return new PlayPageAudioPresenter(fromPageCode, new PlayerConfigBuilder()
                .setPlayerBg(playerBg)
                .setPlayerCircleBg(playerCircleBg)
                .setRadioType(playerRadioType));
    }

    private AudioPageListener audioPageListener;
    /**
     * Shows the listener's loading state and then repeats the same album load used when the
     * service connects.
     */
    public void reload() {
        if (audioPageListener != null) {
            audioPageListener.showLoading();
        }
        mPresenter.loadAlbumDetail(true, albumId, albumImg, sourceArea, mController);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        albumId = getArguments().getInt("album_id");
        albumImg = getArguments().getString("album_img");
        sourceArea = getArguments().getString("source_area");
        // -1 means no specific album audio or index was requested; isAlbumAudioRequested relies on
        // this sentinel.
        albumAudioId = getArguments().getInt("album_audio_id", -1);
        autoPlayAudioIndex = getArguments().getInt("auto_play_audio_index", -1);
        page = getArguments().getString("page");
        topicId = getArguments().getInt("topic_id");
        // Defaults to 1. A value of 1 or less lets showAlbumDetailInfo recompute it from audioId,
        // while larger values are used unchanged.
        pushNo = getArguments().getInt("no", 1);
        pushId = getArguments().getLong("push_id");
        playerBg = getArguments().getString("player_bg", "");
        playerCircleBg = getArguments().getString("player_circle_bg", "");
        audioId = getArguments().getInt("audio_id", 0);
        dotAudioPage = getArguments().getString("dot_audio_page");
        fromPageCode = getArguments().getInt("from_page_code", 0);
        initData();
        Log.i("PlayPage", "initView");
    }

    private void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_fragment_play;
    }

    @Override
    protected void onServiceConnected() {
        //加载专辑的音频
        mPresenter.loadAlbumDetail(true, albumId, albumImg, sourceArea, mController);
    }

    public void setAudioPageListener(AudioPageListener audioPageListener) {
        this.audioPageListener = audioPageListener;
    }


    private int audioId;
    private String dotAudioPage;

    /**
     * Does nothing if the transport controls or either id is null. The player background and radio
     * extras are attached only when playerRadioType is positive.
     */
    @Override
    protected void playWithoutRouter(String queueItemId, String queueTitle) {
        if (mTransportControls != null && queueItemId != null && queueTitle != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_queue_type", queueTitle);
            bundle.putBoolean("bundle_key_is_retake_queue", true);
            if (playerRadioType > 0) {
                bundle.putString("player_bg", playerBg);
                bundle.putString("player_circle_bg", playerCircleBg);
                bundle.putInt("player_radio_type", playerRadioType);
            }
            mTransportControls.playFromMediaId(queueItemId, bundle);
        }
    }

    @Override
    public void showAlbumDetailInfo(List<AlbumDetailItem> albumDetailItemList) {
        // A null list means loading failed: the error view is shown and the listener's showError
        // is called through the showErrorView override.
        if (albumDetailItemList == null) {
            showErrorView();
            return;
        }

        if (!albumDetailItemList.isEmpty()) {
            // Item 0 supplies album name, description, image and id for the others, and the loop
            // starts at 1, so item 0 is never rewritten or matched below.
            AlbumDetailItem albumDetailItem = albumDetailItemList.get(0);
            for(int i = 1;i < albumDetailItemList.size();i ++) {
                AlbumDetailItem item = albumDetailItemList.get(i);
                item.setAlbumName(albumDetailItem.getAlbumName());
                item.setAlbumDescribe(albumDetailItem.getAlbumDescribe());
                // A non-empty album_img argument overrides the image of every item except the
                // first.
                item.setAlbumImage(!TextUtils.isEmpty(albumImg) ? albumImg : albumDetailItem.getAlbumImage());
                item.setAlbumId(albumDetailItem.getAlbumId());
                if (pushNo <= 1) {
                    // Once pushNo reaches i > 1 this block stops running. Example: audioId 42 on
                    // item 3 gives pushNo 1, 1, then 3, and later items leave it alone; with
                    // audioId 0 it stays 1.
                    if(audioId == 0 || audioId != item.getAudioId()) {
                        pushNo = 1;
                    } else {
                        pushNo = i;
                    }
                }
                if (albumAudioId != -1) {
                    // The last matching item wins, and because matching starts at index 1, a
                    // request for item 0's audio never sets the index this way.
                    if (albumAudioId == albumDetailItemList.get(i).getAudioId()) {
                        autoPlayAudioIndex = i;
                        Log.i("PlayPage", "albumAudioId = " + albumAudioId + " autoPlayAudioIndex = " + autoPlayAudioIndex);
                    }
                }
                if (autoPlayAudioIndex == -1) {
                    // Fallback for deep-link entry: play the first item. A later albumAudioId
                    // match in the loop still overrides this 0.
                    if (DeepLinkHelper.isFromDeepLink(dotAudioPage)) {
                        autoPlayAudioIndex = 0;
                    }
                }
            }
        }
        Log.i("PlayPage", "pushNo = " + pushNo);

        // pushNo path, used only when no album audio was requested; the size check keeps the index
        // in bounds. A deep-link fallback makes isAlbumAudioRequested true, so this path is then
        // skipped.
        if(!isAlbumAudioRequested() && albumDetailItemList.size() > pushNo) {
            Log.i("PlayPage", " play page audio play ");

            playWithoutRouter(albumDetailItemList.get(pushNo).getAudioToken(), albumDetailItemList.get(pushNo).getAudioBelongPlayQueueBeanString());
        }
        if (isAlbumAudioRequested() && autoPlayAudioIndex >= 0 && albumDetailItemList.size() > autoPlayAudioIndex) {
            L.log(BaseFragment.TAG, "play album audio id");
            AudioDetailBean currentAudioDetailBean = AudioProviderUtil.getCurrentAudioDetailBean(mController);
            // Playback is left running when the current audio already has the requested id and
            // matchesFromPage accepts it; otherwise the chosen item is played.
            if (currentAudioDetailBean != null
                    && currentAudioDetailBean.getAudioId() == albumAudioId
                    && matchesFromPage(currentAudioDetailBean)) {
                L.log(BaseFragment.TAG, "keep album audio id");
            } else {
                playWithoutRouter(albumDetailItemList.get(autoPlayAudioIndex).getAudioToken(), albumDetailItemList.get(autoPlayAudioIndex).getAudioBelongPlayQueueBeanString());
            }
        }
        L.log("PlayAudioActivityTag", "audioPageListener" + audioPageListener);
        if (audioPageListener != null) {
            audioPageListener.showAlbumDetailInfo(albumDetailItemList);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (audioPageListener != null) {
            audioPageListener.showError();
        }
    }

    @Override
    public void showContentView() {
        super.showContentView();

    }


    private boolean isAlbumAudioRequested() {
        return albumAudioId != -1 || autoPlayAudioIndex != -1;
    }

    private boolean matchesFromPage(AudioDetailBean audioDetailBean) {
        // When this page was opened with code 257, the current audio must also carry 257. Any
        // other code accepts every audio.
        return fromPageCode != 257 || audioDetailBean.getFromPageCode() == 257;
    }

    @Override
    protected void onDataChanged(AudioDetailBean audioDetailBean, boolean override) {

    }

    @Override
    protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue
    ) {
    }

    @Override
    protected void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean detailBean, boolean fromReport) {

    }

    @Override
    protected String getPageInfo() {
        return "page_play";
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
