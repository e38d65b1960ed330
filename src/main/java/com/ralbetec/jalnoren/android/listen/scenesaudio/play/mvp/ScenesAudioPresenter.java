/*
 * Builds audio lists for scenes, each from the album of its chosen topic, for a playback screen
 * that needs a media controller. loadSceneTopics picks each scene's topic from the record in
 * PageNameResolver, or else the first topic. It requests all album details on the io scheduler,
 * zips them in scene order and shows them on the main thread; loadTopicAudios fetches a single
 * topic. Both pass replies through buildAudioList, which makes track items with download, new and
 * play state and fills the shared defaultAudio. cacheKey keys this screen's state in
 * PageNameResolver and tags each audio's source and page.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.play.mvp;

import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.audio.AudioRecordDao;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailServerBean;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailRepository;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneTopicItem;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.jalnoren.android.listen.scenesaudio.PageNameResolver;

import com.ralbetec.jalnoren.core.service.audio.AudioHelper;

public class ScenesAudioPresenter extends BasePresenter<ScenesAudioContract$View> implements ScenesAudioContract$Presenter {

    /**
     * Supplies album detail observables for a topic ID; created once in the constructor.
     */
    private AlbumDetailRepository albumRepository;
    /**
     * The first track of a built album, handed to the view with every list. Once set, only the
     * first zipped album on a reload replaces it; loadTopicAudios fills it only while it is still
     * null.
     */
    private AudioDetailBean defaultAudio;
    /**
     * Keys the current scene and playing audio in PageNameResolver, and is stamped on each audio
     * as source type, page and play-queue owner.
     */
    private String cacheKey;

    public ScenesAudioPresenter(String cacheKey) {
        albumRepository = new AlbumDetailRepository();
        this.cacheKey = cacheKey;
    }

    @Override
    public void loadSceneTopics(boolean isReload, List<SceneDetailServerBean.ChildSceneBean> sceneList, MediaControllerCompat mediaController) {
        // A null or empty scene list returns before the loading view, leaving the view as it was.
        if (sceneList == null || sceneList.size() < 1) {
            return;
        }
        getView().showLoadingView();
        List<Observable<BaseResponse<AlbumDetailServerBean>>> observableList = new ArrayList<>();
        // The scenes that get a request, in request order: zip's results pair with these.
        List<SceneDetailServerBean.ChildSceneBean> requestedScenes = new ArrayList<>();
        // With no stored current scene, the first scene becomes current and is stored for later
        // calls.
        String currentSceneAlbumID = PageNameResolver.getCurrentSceneId(cacheKey);
        if (TextUtils.isEmpty(currentSceneAlbumID)) {
            currentSceneAlbumID = sceneList.get(0).getSceneID();
            PageNameResolver.setCurrentSceneId(cacheKey, currentSceneAlbumID);
        }
        boolean isHasTopics = false;
        for (SceneDetailServerBean.ChildSceneBean childSceneBean : sceneList) {
            // Scenes with no topics get no request and no entry in the result list.
            if (childSceneBean.getTopicList() == null || childSceneBean.getTopicList().size() < 1) {
                continue;
            }

            // Marks that the current scene is among those with topics; if it never is, the state
            // reset after the loop runs.
            if (childSceneBean.getSceneID().equals(currentSceneAlbumID)) {
                isHasTopics = true;
            }

            // Topic records are keyed by scene ID alone, not by cacheKey.
            SceneDetailServerBean.ChildSceneBean.TopicListBean record = PageNameResolver.getTopicRecord(childSceneBean.getSceneID());
            List<SceneDetailServerBean.ChildSceneBean.TopicListBean> topicItems = childSceneBean.getTopicList();

            // 1. record 为空
            // 2. topicList 不为空且里面没包含 record
            if (record == null || (topicItems != null && topicItems.size() > 0 && !topicItems.contains(record))) {
                // Reached when no record exists or the list no longer contains it (by equals); the
                // list is non-empty here because empty ones were skipped above. The first topic
                // becomes the record, and playing audio whose album ID matches the stale record's
                // topic ID is cleared.
                AudioDetailBean currentTopicAudio = PageNameResolver.getPlayingAudio(cacheKey);
                // 播放中的主题正好是之前被记录了的主题，则删除播放中的主题
                if (currentTopicAudio != null && record != null && currentTopicAudio.getAlbumId() == record.getTopicID()) {
                    PageNameResolver.setPlayingAudio(cacheKey, null);
                }
                record = topicItems.get(0);
                PageNameResolver.setTopicRecord(childSceneBean.getSceneID(), record);
            } else if (topicItems != null && topicItems.size() > 0) { // 记录仍在主题列表中
                // Here the record is in the list, so indexOf finds it, and storing the list's own
                // element refreshes the record with this list's fields. Example: a stored record
                // equal to the third topic is replaced by topicItems.get(2).
                int index = topicItems.indexOf(record);
                if (index >= 0) { // 找到记录的主题
                    record = topicItems.get(index);
                    PageNameResolver.setTopicRecord(childSceneBean.getSceneID(), record);   // 更新当前记录
                }
            }
            // The observable and its scene are appended together, which keeps both lists
            // index-aligned for zip.
            Observable<BaseResponse<AlbumDetailServerBean>> observable= albumRepository.getAlbumDetail(record.getTopicID(), "").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
            observableList.add(observable);
            requestedScenes.add(childSceneBean);
        }
        // 没有找到当前场景的topic
        if (!isHasTopics) {
            // No scene with topics has the current scene ID. Playing audio is cleared, the first
            // scene becomes current and the old scene's topic record is dropped.
            PageNameResolver.setPlayingAudio(cacheKey, null);
            PageNameResolver.setCurrentSceneId(cacheKey, sceneList.get(0).getSceneID());
            PageNameResolver.setTopicRecord(currentSceneAlbumID, null);

        }
        // zip waits for every request. The first failing request sends everything to onError, so
        // no scene list is shown. With no requests, the error view is shown instead.
        if (observableList.isEmpty()) {
            // Every scene lacked topics, so there is nothing to zip; the error view replaces the
            // loading view.
            getView().showErrorView();
            return;
        }
        // objects arrive in observableList order, so objects[i] belongs to requestedScenes.get(i).
        // Example: scenes A, B without topics, and C give two requests; objects[0] maps to A and
        // objects[1] to C. Only index 0 may reset defaultAudio on a reload, and the topic shown is
        // read back from the record stored in the loop.
        Observable<List<SceneTopicItem>> zipObservable = Observable.zip(observableList, new Function<Object[], List<SceneTopicItem>>() {
            @Override
            public List<SceneTopicItem> apply(Object[] objects) throws Exception {
                List<SceneTopicItem> albumForSceneItems = new ArrayList<>();
                for (int i = 0, length = objects.length; i < length; i++) {
                    BaseResponse<AlbumDetailServerBean> albumDetailBeanBaseResponseS = (BaseResponse<AlbumDetailServerBean>) objects[i];
                    List<AlbumDetailItem> albumDetailItemS = ScenesAudioPresenter.this.buildAudioList("", albumDetailBeanBaseResponseS, mediaController, isReload && i == 0);
                    SceneDetailServerBean.ChildSceneBean childSceneBean = requestedScenes.get(i);
                    SceneDetailServerBean.ChildSceneBean.TopicListBean currentTopicAudio = PageNameResolver.getTopicRecord(childSceneBean.getSceneID());
                    albumForSceneItems.add(new SceneTopicItem(childSceneBean.getSceneID()
                            , childSceneBean.getImg(), childSceneBean.getName()
                            , currentTopicAudio, albumDetailItemS));
                }
                return albumForSceneItems;
            }
        });
        // The built list is delivered on the main thread; a view detached by then is left alone.
        zipObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSimpleObserver<List<SceneTopicItem>>() {
            @Override
            public void onNext(List<SceneTopicItem> albumForSceneItems) {
                if (getView() == null) {
                    return;
                }
                // Without a media controller the error view is shown instead of the list.
                if (getView().getMediaController() == null) {
                    getView().showErrorView();
                    return;
                }
                getView().showContentView();
                getView().showSceneList(albumForSceneItems, defaultAudio);
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                getView().showErrorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadTopicAudios(String screenName, SceneDetailServerBean.ChildSceneBean.TopicListBean topicItem, MediaControllerCompat mediaController) {
        // Unlike loadSceneTopics, no loading view is shown and no scheduler is set here; the
        // request goes through the inherited subscribe.
        Observable<BaseResponse<AlbumDetailServerBean>> netResponseObservable = albumRepository.getAlbumDetail(topicItem.getTopicID(), "");

        subscribe(netResponseObservable.map(new Function<BaseResponse<AlbumDetailServerBean>, List<AlbumDetailItem>>() {
            @Override
            public List<AlbumDetailItem> apply(BaseResponse<AlbumDetailServerBean> albumDetailBeanBaseResponse) throws Exception {
                // isReload is false, so this album fills defaultAudio only while it is still null.
                return ScenesAudioPresenter.this.buildAudioList("", albumDetailBeanBaseResponse, mediaController, false);
            }
        }), new BaseSimpleObserver<List<AlbumDetailItem>>() {
            @Override
            public void onNext(List<AlbumDetailItem> albumDetailItemList) {
                if (getView().getMediaController() == null) {
                    getView().showErrorView();
                    return;
                }
                getView().showTopicAudios(screenName, topicItem, albumDetailItemList, defaultAudio);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows the no-network toast; the view state is not changed.
                ToastUtil.showShortToastRes(BaseApplication.getContext(), R.string.common_no_net);
            }
        });

    }

    /**
     * 加载数据时配置下AudioDetailBean的信息
     *
     * @param albumName         专辑名称
     * @param albumId           专辑id
     * @param belongPlayList    所属播放队列
     * @param belongPage        所属的page
     * @param listBean          开始构建AudioDetailBean的bean
     */
    private AudioDetailBean buildAudioDetail(String albumName, long albumId, String belongPlayList, String belongPage, AlbumDetailServerBean.ListBean listBean) {
        // audioDetailItem is the same object as audioDetailData, not a copy.
        AudioDetailBean audioDetailData = new AudioDetailBean();
        AudioDetailBean audioDetailItem = audioDetailData;

        audioDetailItem.setAudioAlbumId(albumId);
        audioDetailItem.setAudioAlbumName(albumName);

        audioDetailItem.setAudioId(listBean.getAudioID());
        audioDetailItem.setAudioName(listBean.getAudioName());
        // Duration is stored in its string form, e.g. 180 becomes "180".
        audioDetailItem.setAudioPlayLen(listBean.getDuration() + "");
        audioDetailItem.setAudioHeadDuration(listBean.getHeadDuration());
        audioDetailItem.setAudioContentUrl(listBean.getContentUrl());
        audioDetailItem.setAudioImage(listBean.getCoverUrl());
        // The source type comes from cacheKey; the caller also passes cacheKey as belongPage.
        audioDetailItem.setAudioSourceType(getCacheKey());
        audioDetailItem.setAudioBelongPage(belongPage);

        audioDetailItem.setAudioBelongPlayQueueBeanString(belongPlayList);

        audioDetailItem.setAudioSecondName(listBean.getSubTitle());
        audioDetailItem.setAudioUrlSourceType(listBean.getSourceType());
        return audioDetailItem;
    }

    /**
     * Returns only track items (type 1) in list order; the result is empty when the data or its
     * track list is null. The type 0 header item is not added to the result. It gathers album
     * fields and the first track's token, and those fields are copied into each track's
     * AudioDetailBean.
     */
    private List<AlbumDetailItem> buildAudioList(String screenName, BaseResponse<AlbumDetailServerBean> albumDetailBeanBaseResponse, MediaControllerCompat mediaController, boolean isReload) {
        List<AlbumDetailItem> albumDetailItemList = new ArrayList<>();
        AlbumDetailServerBean bean = albumDetailBeanBaseResponse.getData();
        if (bean != null) {
            //组装头部专辑详情信息
            AlbumDetailItem albumDetailHeaderItem = new AlbumDetailItem();
            albumDetailHeaderItem.setItemType(0);
            // Both callers pass an empty screenName, so the header image is the album cover URL.
            albumDetailHeaderItem.setAlbumImage(TextUtils.isEmpty(screenName) ? bean.getCoverUrl() : screenName);
            albumDetailHeaderItem.setAlbumName(bean.getAlbumName());
            albumDetailHeaderItem.setAlbumSubTitle(bean.getSubTitle());
            albumDetailHeaderItem.setSerialInfo(bean.getSerialInfo());
            albumDetailHeaderItem.setAlbumDescribe(bean.getAlbumDes());
            albumDetailHeaderItem.setAlbumId(bean.getAlbumID());

            List<AlbumDetailServerBean.ListBean> list = bean.getList();
            if (list != null) {
                // Downloads are indexed by audio ID string for the lookup below; if two share an
                // ID, the later one wins.
                List<DownloadInfo> allDownloadInfo = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.AUDIO);
                Map<String, DownloadInfo> downloadMap = new HashMap<>(64);
                for (DownloadInfo downloadInfo : allDownloadInfo) {
                    downloadMap.put(downloadInfo.getAudioId(), downloadInfo);
                }

                // The token of the audio the controller is on, compared with each built token to
                // set play state.
                String belongToServerAudioId = AudioProviderUtil.getCurrentAudioTaken(mediaController);

                List<Object> belongToQueueItems = new ArrayList<>();
                //获取这个播放队列
                String albumBelongPlayQueueBeanString = AudioProviderUtil.createAudioBelongPlayQueueBeanString(getCacheKey(), getCacheKey(), bean.getAlbumID(), true);
                int index = 0;
                for (AlbumDetailServerBean.ListBean listBean : list) {
                    AlbumDetailItem albumAudioItem = new AlbumDetailItem();
                    albumAudioItem.setItemType(1);
                    albumAudioItem.setAlbumId(bean.getAlbumID());
                    albumAudioItem.setAlbumName(bean.getAlbumName());
                    albumAudioItem.setNo(listBean.getNo());
                    albumAudioItem.setAudioId(listBean.getAudioID());
                    albumAudioItem.setAudioName(listBean.getAudioName());
                    albumAudioItem.setAudioCoverUrl(listBean.getCoverUrl());
                    albumAudioItem.setAudioContentUrl(listBean.getContentUrl());
                    albumAudioItem.setDuration(listBean.getDuration());
                    albumAudioItem.setHeadDuration(listBean.getHeadDuration());
                    albumAudioItem.setDownloadInfo(downloadMap.get(String.valueOf(listBean.getAudioID())));

                    //其它
                    albumAudioItem.setAudioSubTitle(listBean.getSubTitle());
                    albumAudioItem.setPlayCount(listBean.getPlayCount());
                    albumAudioItem.setAlbumImage(bean.getCoverUrl());
                    albumAudioItem.setAudioAlbumName(bean.getAlbumName());
                    albumAudioItem.setPlayCount(listBean.getPlayCount());
                    albumAudioItem.setPublishType(listBean.getPublishType());
                    albumAudioItem.setLang(listBean.getLang());
                    albumAudioItem.setSourceType(listBean.getSourceType());
                    // A track counts as new only if the server flags it and no play record is
                    // found for this audio, album and cacheKey.
                    if (listBean.getIsNew() == 1 && AudioRecordDao.find(albumAudioItem.getAudioId(), albumAudioItem.getAlbumId(), getCacheKey()) == null) {
                        albumAudioItem.setNew(true);
                    }

                    //构造AudioToken
                    AudioDetailBean audioDetailItem = buildAudioDetail(bean.getAlbumName(), bean.getAlbumID(),
                            albumBelongPlayQueueBeanString, getCacheKey(), listBean);
                    albumAudioItem.setAudioToken(audioDetailItem.getAudioToken());

                    albumAudioItem.setAudioBelongPlayQueueBeanString(audioDetailItem.getAudioBelongPlayQueueBeanString());
                    // The first track gives the header its token and queue, and becomes
                    // defaultAudio when none is set or a reload was asked for.
                    if (index == 0) {
                        albumDetailHeaderItem.setAudioToken(audioDetailItem.getAudioToken());
                        albumDetailHeaderItem.setAudioBelongPlayQueueBeanString(audioDetailItem.getAudioBelongPlayQueueBeanString());

                        // 未设置 或者 强制重置
                        if (defaultAudio == null || isReload) {
                            defaultAudio = audioDetailItem;
                        }
                    }

                    if (belongToServerAudioId != null && belongToServerAudioId.equals(audioDetailItem.getAudioToken())) {
                        AudioHelper audioHelper = new AudioHelper(BaseApplication.getContext());
                        String lastPage = audioHelper.getLastSource();
                        // When the last source mentions page_record, the play state is left unset
                        // and only logged.
                        if (lastPage != null && lastPage.contains("page_record")) {
                            Log.i("MusicService", "changeServerData last source is page_record");
                        } else {
                            Log.i("MusicService", "changeServerData last source is not page_record");
                            albumAudioItem.setPlayState(AudioProviderUtil.getCurrentAudioPlayBackState(mediaController));
                        }
                    }
                    albumDetailItemList.add(albumAudioItem);

                    // These album fields are added after the token was copied to the list item, so
                    // they reach only the media metadata built from this bean.
                    audioDetailItem.setAudioAlbumImage(albumDetailHeaderItem.getAlbumImage());
                    audioDetailItem.setAudioAlbumDescribe(albumDetailHeaderItem.getAlbumDescribe());
                    audioDetailItem.setNo(listBean.getNo());
                    audioDetailItem.setAlbumId(albumDetailHeaderItem.getAlbumId());
                    audioDetailItem.setAudioAlbumId(albumDetailHeaderItem.getAlbumId());
                    audioDetailItem.setAlbumName(albumDetailHeaderItem.getAlbumName());
                    audioDetailItem.setAlbumImage(albumDetailHeaderItem.getAlbumImage());
                    audioDetailItem.setAlbumDescribe(albumDetailHeaderItem.getAlbumDescribe());
                    belongToQueueItems.add(AudioProviderUtil.createMediaMetadataCompat(audioDetailItem));
                    ++index;
                }
            }
        }
        return albumDetailItemList;
    }

    /**
     * Exposes the key used for PageNameResolver, source type and play queues.
     */
    public String getCacheKey() {
        return cacheKey;
    }
}
