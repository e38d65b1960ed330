/*
 * Turns album detail responses into two forms: a list of rows for the play page view (one album
 * header, then one row per track) and MediaMetadataCompat entries that the shared audio provider
 * reads for playback. loadAlbumDetail and updateRadioInfo both fetch the album through the
 * repository with the same cache key per album. Both then fill mediaByToken (metadata by audio
 * token) and mediaQueues (track lists by play-queue string) before calling notifyAudioChanged, so
 * listeners see the new data. The view path also marks new, downloaded and currently playing
 * tracks. The player path answers the ReadyCallback and falls back to the stored current audio
 * when the request fails.
 */
package com.ralbetec.jalnoren.android.listen.audio.page;

import android.content.Context;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.AppStateManager;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailRepository;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailServerBean;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.AudioProviderBean;
import com.ralbetec.jalnoren.core.service.audio.provider.IAudioProvider;
import com.ralbetec.jalnoren.core.service.componentbase.ICollectionProvider;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.android.audio.AudioRecordDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playpage.PlayerConfigBuilder;
import com.ralbetec.jalnoren.core.service.audio.AudioHelper;
import com.ralbetec.jalnoren.android.analyse.AnalyseHelper;
import com.ralbetec.android.base.util.L;

/**
 * Registers the presenter under this route path so it can be looked up through the router; both
 * constructors call inject(this) to fill routed dependencies.
 */
@Route(path = "/audio/playpage/audioprovider")
public class PlayPageAudioPresenter extends BasePresenter<PlayPageAudioView> implements PlayPageAudioPresenterBase, IAudioProvider {

    private AlbumDetailRepository albumRepository;
    /**
     * Metadata keyed by audio token. Entries are added or replaced on each load and this class
     * never removes them, so tokens from earlier albums stay readable.
     */
    private Map<String, MediaMetadataCompat> mediaByToken;
    /**
     * Track queues keyed by play-queue string; a later load for the same string replaces the
     * earlier list.
     */
    private Map<String, List<MediaMetadataCompat>> mediaQueues;
    /**
     * Radio styling copied into every built AudioDetailBean when non-null; only the two-argument
     * constructor sets it.
     */
    private PlayerConfigBuilder radioInfo;
    /**
     * Copied into each bean as its from-page code; the no-argument constructor uses 1.
     */
    private final int pageCode;
    /**
     * Looked up through the router only once the app state is ready. It may stay null, and then
     * every track is reported as not collected.
     */
    private ICollectionProvider collectionProvider;

    public PlayPageAudioPresenter(){
        pageCode = 1;
        albumRepository = new AlbumDetailRepository();
        mediaByToken = new HashMap<>();
        mediaQueues = new HashMap<>();
        // Before the app is ready the provider is not fetched here; createAudioDetailBean retries
        // the lookup later.
        if(AppStateManager.getInstance().isReady()){
            collectionProvider = (ICollectionProvider) ModuleRouter.getInstance().build("/collection/provider").navigation() ;
        }
        ModuleRouter.getInstance().inject(this);
    }


    /**
     * Unlike the no-argument constructor, this one never fetches the collection provider up front;
     * it is resolved lazily when the first bean is built.
     */
    public PlayPageAudioPresenter(int pageCode, PlayerConfigBuilder radioInfo){
        this.albumRepository = new AlbumDetailRepository();
        this.mediaByToken = new HashMap<>();
        this.mediaQueues = new HashMap<>();
        this.pageCode = pageCode;
        ModuleRouter.getInstance().inject(this);
        L.debug("PlayPage", " PlayPageAudioPresenter pageCode = " + pageCode);
        this.radioInfo = radioInfo ;
    }
    
    @Override
    public void prepareAudio(String token, int playbackPreparer, IAudioProvider.ReadyCallback callback) {

    }

    /**
     * Used as the source type, belonging page and queue source of beans built for the view path;
     * updateRadioInfo takes the belonging page from the parsed queue bean instead.
     */
    public String getSourceType() {
        return "page_play";
    }

    /**
     * Hands this presenter to the shared provider; callers fill both maps first so the
     * notification reflects the new data.
     */
    public void notifyAudioChanged() {
        AudioProvider.getInstance().notify(this);
    }

    @Override
    public void init(Context context) {
        L.debug("test"," PlayPageAudioPresenter init ");
    }

    @Override
    public Map<String, MediaMetadataCompat> getMetadataMap() {
        return mediaByToken;
    }

    /**
     * Delegates to updateRadioInfo with no radio info, so only the field's radio styling applies;
     * the token must be a JSON play-queue string.
     */
    @Override
    public void loadAlbumData(String token, IAudioProvider.ReadyCallback callback){
        updateRadioInfo(token,callback,null);
    }

    /**
     * Returns the live map, so readers see entries added by later loads.
     */
    @Override
    public Map<String, List<MediaMetadataCompat>> getPlaylistMap() {
        return mediaQueues;
    }

    /**
     * Returns an empty list when the response has no data. Otherwise the album header comes first,
     * followed by one row per track when a track list exists, and the media maps and notification
     * are updated only in that case.
     */
    private List<AlbumDetailItem> buildAlbumDetailList(String albumImage, BaseResponse<AlbumDetailServerBean> response, MediaControllerCompat controllerCompat){
        List<AlbumDetailItem> itemList  = new ArrayList<AlbumDetailItem>() ;
        AlbumDetailServerBean data = response.getData() ;
        if(data != null ){
            final AlbumDetailItem albumItem = new AlbumDetailItem();
            albumItem.setItemType(0);
            // A non-empty caller image wins: for albumImage "" the header uses the server cover
            // URL, while for "a.png" it keeps "a.png".
            albumItem.setAlbumImage(TextUtils.isEmpty(albumImage) ? data.getCoverUrl() : albumImage);
            albumItem.setAlbumName(data.getAlbumName());
            albumItem.setAlbumSubTitle(data.getSubTitle());
            albumItem.setSerialInfo(data.getSerialInfo());
            albumItem.setAlbumDescribe(data.getAlbumDes());
            albumItem.setAlbumId(data.getAlbumID());


            itemList.add(albumItem);
            if(data.getList() != null){
                //获取下载信息 封装为map
                Map<String, DownloadInfo> mapDownloadInfo = new HashMap<>(64);
                // Indexes audio download records by id so each track finds its download with one
                // map lookup.
                List<DownloadInfo> photoList = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.AUDIO);
                for (DownloadInfo b : photoList) {
                    mapDownloadInfo.put(b.getAudioId(), b);
                }

                // Token of the audio the controller is playing. It is compared with each track
                // token below so the matching row gets the playback state.
                String isPlayItem = AudioProviderUtil.getCurrentAudioTaken(controllerCompat);
                String path = getSourceType();
                List<MediaMetadataCompat> mediaQueue = new ArrayList<>() ;


                // One queue string for the whole album, built from this page's source type and the
                // album id; every track's bean refers to it, and the finished queue is stored
                // under it.
                String audioBelongPlayQueueBeanString = AudioProviderUtil.createAudioBelongPlayQueueBeanString(getSourceType(), getSourceType(),
                        data.getAlbumID(), true);
                int index = 0;
                for (AlbumDetailServerBean.ListBean ai : data.getList()) {

                    AlbumDetailItem audioItem = new AlbumDetailItem();
                    audioItem.setItemType(1);
                    audioItem.setAlbumId(data.getAlbumID());
                    audioItem.setAlbumName(data.getAlbumName());
                    audioItem.setNo(ai.getNo());
                    audioItem.setAudioId(ai.getAudioID());
                    audioItem.setAudioName(ai.getAudioName());
                    audioItem.setAudioCoverUrl(ai.getCoverUrl());
                    audioItem.setAudioContentUrl(ai.getContentUrl());
                    audioItem.setDuration(ai.getDuration());
                    audioItem.setHeadDuration( ai.getHeadDuration());
                    // Looked up by the track id converted to a string; a track with no download
                    // record gets null.
                    audioItem.setDownloadInfo(mapDownloadInfo.get(String.valueOf(ai.getAudioID())));
                    audioItem.setAudioSubTitle(ai.getSubTitle());
                    audioItem.setPublishType(ai.getPublishType());
                    audioItem.setLang(ai.getLang());
                    audioItem.setSourceType(ai.getSourceType());


                    // A track flagged new by the server (isNew 1) is shown as new only while no
                    // local play record exists for it under this source type.
                    if (ai.getIsNew() == 1) {
                        if (AudioRecordDao.find(audioItem.getAudioId(), audioItem.getAlbumId(), getSourceType() )== null)
                            audioItem.setNew(true);
                    }
                    AudioDetailBean audioBean = createAudioDetailBean( data.getAlbumName(), data.getCoverUrl(),
                            data.getAlbumID(), audioBelongPlayQueueBeanString, path, ai , data.getList().size());

                    audioItem.setAudioToken(audioBean.getAudioToken());
                    audioItem.setAudioBelongPlayQueueBeanString(audioBean.getAudioBelongPlayQueueBeanString());
                    // The header row carries the first track's token and queue string; with an
                    // empty track list they stay unset.
                    if(index == 0) {
                        albumItem.setAudioToken(audioBean.getAudioToken());
                        albumItem.setAudioBelongPlayQueueBeanString(audioBean.getAudioBelongPlayQueueBeanString());
                    }
                    // Playback state is copied only for the track matching the current token, and
                    // only when the last play source was not the record page.
                    if (isPlayItem != null && isPlayItem.equals(audioBean.getAudioToken())) {
                        //判断最后一次播放来源是否为记录页
                        String lastSource = new AudioHelper(BaseApplication.getContext()).getLastSource();
                        if (lastSource != null
                                && lastSource.contains("page_record")) {
                            Log.i("MusicService", "changeServerData last source is page_record");
                        } else {
                            Log.i("MusicService", "changeServerData last source is not page_record");
                            audioItem.setPlayState(AudioProviderUtil.getCurrentAudioPlayBackState(controllerCompat));
                        }
                    }
                    itemList.add(audioItem);


                    // Overwrites the album image set from the server cover in
                    // createAudioDetailBean with the header's image, so a caller-supplied image
                    // also reaches the player metadata.
                    audioBean.setAudioAlbumImage(albumItem.getAlbumImage());
                    audioBean.setAudioAlbumDescribe(albumItem.getAlbumDescribe());
                    audioBean.setNo(ai.getNo());
                    audioBean.setAlbumId(albumItem.getAlbumId());
                    audioBean.setAudioAlbumId(albumItem.getAlbumId());
                    audioBean.setAlbumName(albumItem.getAlbumName());
                    audioBean.setAlbumImage(albumItem.getAlbumImage());
                    audioBean.setAlbumDescribe(albumItem.getAlbumDescribe());
                    // The same metadata object goes into both the queue and the token map.
                    MediaMetadataCompat mediaMetadataCompat =  AudioProviderUtil.createMediaMetadataCompat(audioBean);
                    mediaQueue.add(mediaMetadataCompat);
                    mediaByToken.put(audioBean.getAudioToken(),mediaMetadataCompat);
                    index ++ ;
                }

                // Stored before notifying, so the provider's listeners read the new queue.
                mediaQueues.put(audioBelongPlayQueueBeanString,mediaQueue);

                notifyAudioChanged();

            }

        }

        return itemList;

    }


    /**
     * Builds the player bean for one track. size is the album's track count, and the duration is
     * stored as a string.
     */
    private AudioDetailBean createAudioDetailBean(String albumName, String albumImage, long albumId, String pageQueueToken, String pagecode, AlbumDetailServerBean.ListBean ai, int size){
        AudioDetailBean audioBean = new AudioDetailBean();
        audioBean.setAudioAlbumId(albumId);
        audioBean.setAudioAlbumName(albumName);
        audioBean.setAudioAlbumImage(albumImage);
        audioBean.setAudioId(ai.getAudioID());
        audioBean.setAudioName(ai.getAudioName());
        audioBean.setAudioPlayLen(ai.getDuration() + "");
        audioBean.setAudioHeadDuration(ai.getHeadDuration());
        audioBean.setAudioContentUrl(ai.getContentUrl());
        audioBean.setAudioImage(ai.getCoverUrl());
        audioBean.setAudioSourceType(getSourceType());
        audioBean.setAudioBelongPage(pagecode);
        audioBean.setAudioBelongPlayQueueBeanString(pageQueueToken);
        audioBean.setAudioSecondName(ai.getSubTitle());
        audioBean.setPublishType(ai.getPublishType());
        audioBean.setLang(ai.getLang());
        audioBean.setAlbumAudioCount(size);
        // Radio styling from the constructor is applied here; updateRadioInfo may override it with
        // caller-supplied values.
        if(radioInfo != null) {
            audioBean.setRadioBgUrl(radioInfo.getRadioBgUrl());
            audioBean.setRadioBorderUrl(radioInfo.getRadioBorderUrl());
            audioBean.setRadioType(radioInfo.getRadioType());
        }
        audioBean.setAudioUrlSourceType(ai.getSourceType());
        audioBean.setFromPageCode(pageCode);
        // Retries the routed lookup here because the no-argument constructor skips it before the
        // app is ready and the other constructor never does it.
        if(collectionProvider == null && AppStateManager.getInstance().isReady()){
            collectionProvider = (ICollectionProvider) ModuleRouter.getInstance().build("/collection/provider").navigation() ;

        }
        if(collectionProvider != null) {
            // The album id is narrowed to int for the collection query.
            audioBean.setCollected(collectionProvider.isAudioContain((int) audioBean.getAudioAlbumId(), audioBean.getAudioId()));
        } else {
            audioBean.setCollected(false);
        }

        return audioBean ;
    }

    /**
     * isShowLoading controls both the loading view before the request and the content or error
     * view after it. showAlbumDetailInfo on success and showErr on failure run either way.
     */
    @Override
    public void loadAlbumDetail(final boolean isShowLoading, final int albumId, final String albumImage, final  String albumName, MediaControllerCompat controllerCompat){
        if (isShowLoading)
            getView().showLoadingView();
       // Same key format as updateRadioInfo, so both paths share one cache entry per album.
       final String requestKey = "AudioV3/GetAlbumDetail/" + albumId;
        subscribe(albumRepository.getAlbumDetail( albumId, albumName), new BaseObserver<AlbumDetailServerBean>() {
            @Override
            public void onAfter() {
                Log.i("play_page", "onAfter");
            }

            @Override
            public void onError(ErrorEntity error) {
                Log.i("play_page", "onError = " + error.message);
                handleLoadError(isShowLoading, error);
            }

            @Override
            public void onData(BaseResponse<AlbumDetailServerBean> data) {
                Log.i("play_page", "onData " + data);
                if(data != null && data.getData() != null ){
                    // The analytics event is named by the album id and sent before the rows are
                    // built.
                    UmengAssistHelper.eventPot(String.valueOf(albumId), buildCommonParams(data.getData().getAlbumMark()));
                }

                // Building the rows also refreshes the media maps and notifies the provider, so
                // the player gets the album when the page shows it.
                List<AlbumDetailItem> albumDetailItemList =   buildAlbumDetailList(albumImage, data, controllerCompat);
                if (isShowLoading)
                    getView().showContentView();
                getView().showAlbumDetailInfo(albumDetailItemList);
            }
        }, CacheMode.FIRSTREMOTE, requestKey, new TypeToken<BaseResponse<AlbumDetailServerBean>>() {
        }.getType());
    }
    /**
     * Adds the current module name under "Module" when one is set; otherwise the common parameters
     * go out unchanged.
     */
    private Map<String, String> buildCommonParams(String advSource) {
        Map<String, String> params = AppStateManager.getInstance().getCommonParams();

        String moduleVal = AnalyseHelper.INSTANCE.getModuleName();
        if (!TextUtils.isEmpty(moduleVal)) {
            params.put("Module", moduleVal);
        }
        return params;
    }

    @Override
    public void updateRadioInfo(String audioPlayQueueToken, IAudioProvider.ReadyCallback callback,AudioProviderBean radioInfo) {
        // The queue token is parsed as a JSON AudioBelongPlayQueueBean, and its ID is used as the
        // album id, narrowed to int for the request.
        AudioBelongPlayQueueBean beanrecord = GsonUtils.fromJson(audioPlayQueueToken, AudioBelongPlayQueueBean.class);
        final String requestKey = "AudioV3/GetAlbumDetail/" + beanrecord.getID();
        subscribe(albumRepository.getAlbumDetail( (int) beanrecord.getID(), ""), new BaseObserver<AlbumDetailServerBean>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onError(ErrorEntity error) {
                //失败时读取上次缓存
                AudioDetailBean audioDetailBean = AudioBeanStore.getInstance().getCurrentAudio();
                // On failure the queue holds only the stored current audio. When none is stored
                // the maps stay unchanged, yet the provider is still notified and the callback
                // still fires.
                if(audioDetailBean != null ){
                    List<MediaMetadataCompat> mediaQueue = new ArrayList<>() ;
                    MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                    mediaQueue.add(mediaMetadataCompat);
                    mediaByToken.put(audioDetailBean.getAudioToken(),mediaMetadataCompat);
                    mediaQueues.put(audioPlayQueueToken,mediaQueue);
                }
                notifyAudioChanged();
                callback.ready();
                UmengAssistHelper.eventPot("音频播放", "音频播放失败_取数据失败" + error.getErrMsg());

            }

            @Override
            public void onData(BaseResponse<AlbumDetailServerBean> data) {
                if(data.getData() != null && data.getData().getList() != null ){
                    // Album statistics are skipped while the music service's flag is set.
                    if(!MusicService.skipAlbumStatistics){
                        UmengAssistHelper.eventPot(String.valueOf(beanrecord.getID()), buildCommonParams(data.getData().getAlbumMark()));
                    }

                    List<MediaMetadataCompat> mediaQueue = new ArrayList<>() ;
                    String albumName = data.getData().getAlbumName();
                    String albumImage =  data.getData().getCoverUrl();
                    long albumId = data.getData().getAlbumID();
                    // Each track bean refers to the incoming token, not a rebuilt string, so the
                    // stored queue sits under the exact key the player asked for.
                    for(AlbumDetailServerBean.ListBean ai : data.getData().getList()){
                        AudioDetailBean audioBean = createAudioDetailBean( albumName, albumImage,
                                albumId, audioPlayQueueToken, beanrecord.getAudioBelongPage(), ai , data.getData().getList().size());
                        // On this path the album description comes from the server's subtitle.
                        audioBean.setAlbumId((int) albumId);
                        audioBean.setAlbumName(albumName);
                        audioBean.setAlbumDescribe(data.getData().getSubTitle());
                        audioBean.setAlbumImage(albumImage);
                        // Radio info passed by the caller overrides the field's styling already
                        // applied in createAudioDetailBean; when it is null, that earlier styling
                        // stays.
                        if(radioInfo != null ){
                            audioBean.setRadioBgUrl(radioInfo.getRadioBgUrl());
                            audioBean.setRadioBorderUrl(radioInfo.getRadioBorderUrl());
                            audioBean.setRadioType(radioInfo.getRadioType());
                        }
                        MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioBean);
                        mediaQueue.add(mediaMetadataCompat);
                        mediaByToken.put(audioBean.getAudioToken(),mediaMetadataCompat);
                    }
                    // Replaces any earlier queue stored under the same token.
                    mediaQueues.put(audioPlayQueueToken,mediaQueue);

                    notifyAudioChanged();
                }
                // ready is signalled on every answer, with or without a track list, as the error
                // path signals it even when no cached detail exists.
                callback.ready();

            }
        }, CacheMode.FIRSTREMOTE, requestKey, new TypeToken<BaseResponse<AlbumDetailServerBean>>() {
        }.getType());
    }

    /**
     * showErr always runs, but the full error view replaces the page only when the loading view
     * was shown.
     */
    private void handleLoadError(boolean isShowLoading, ErrorEntity error) {
        getView().showErr(error);
        if (isShowLoading) {
            getView().showErrorView();
        }
    }

}
