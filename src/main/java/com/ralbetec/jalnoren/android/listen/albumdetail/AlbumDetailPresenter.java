/*
 * Turns an album's server detail into the list the album page shows and into playable media
 * metadata, and acts as the audio provider routed at the annotated path. loadAlbumDetail feeds the
 * page: it fetches the album, merges local download and collection state, and asks the view to
 * draw a header item followed by one item per track. updateRadioInfo and loadAlbumData fill the
 * player's queue without a view, falling back to the current audio alone when the request fails.
 * All three paths store MediaMetadataCompat entries in the same two maps and then call
 * notifyPlayerChanged, so the maps are filled before AudioProvider is told.
 */
package com.ralbetec.jalnoren.android.listen.albumdetail;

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
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.android.AppStateManager;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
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
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.android.audio.AudioRecordDao;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralbetec.jalnoren.core.service.audio.AudioHelper;
import com.ralbetec.android.base.util.L;

/**
 * 描述：专辑详情的presenter
 */
@Route(path = "/audio/albumdetail/audioprovider")
public class AlbumDetailPresenter extends BasePresenter<IAlbumDetailView> implements IAlbumDetailPresenter, IAudioProvider {
  /**
   * Audio IDs the collection provider reports for the loaded album. Entries are only appended
   * here, never removed, and a non-empty list overrides each track's collected flag in
   * buildAlbumDetailItems.
   */
  private List<Integer> collectedAudioIds = new ArrayList<>();
  private AlbumDetailRepository detailHelper = new AlbumDetailRepository();
  /**
   * Metadata for each track keyed by its audio token; entries are added or replaced by token, and
   * nothing in this class removes them.
   */
  private Map<String, MediaMetadataCompat> mediaMetadataByToken = new HashMap<>();
  /**
   * Ordered metadata lists keyed by the JSON play-queue string, one list per album queue built
   * here.
   */
  private Map<String, List<MediaMetadataCompat>> playQueueMetadata = new HashMap<>();
  /**
   * Stays null when collection is disabled in AppStateManager; every use below checks for null
   * first.
   */
  private ICollectionProvider collectionProvider;
  private String module;

  public AlbumDetailPresenter() {
    this("");

    // Runs after the delegated constructor, so this message is logged twice for a no-argument
    // instance.
    L.debug("test","AlbumDetailPresenter()");
  }

  public AlbumDetailPresenter(String module) {
    this.module = module;
    // The collection provider is looked up only when the feature is enabled, before inject runs.
    if (AppStateManager.getInstance().isCollectionEnabled()) {
      collectionProvider = (ICollectionProvider) ModuleRouter.getInstance().build("/collection/provider")
        .navigation();
    }
    ModuleRouter.getInstance().inject(this);
    L.debug("test","AlbumDetailPresenter()");
  }

  @Override
  public void loadAlbumDetail(final boolean isFirst, final int albumId, final String coverUrl, String trackId, final MediaControllerCompat mediaController) {
    if (isFirst) {
      getView().showLoadingView();
    }
    // The path string is passed with the cache mode and response type at the end of subscribe.
    String url = "AudioV3/GetAlbumDetail/" + albumId;
    subscribe(detailHelper.getAlbumDetail(albumId, trackId), new BaseObserver<AlbumDetailServerBean>() {

      @Override
      public void onAfter() {

      }

      @Override
      public void onError(ErrorEntity e) {
        showLoadError(isFirst, e);
      }

      @Override
      public void onData(BaseResponse<AlbumDetailServerBean> albumDetailServerBeanRespose) {
        if (albumDetailServerBeanRespose != null && albumDetailServerBeanRespose.getData() != null) {
          UmengAssistHelper.eventPot(String.valueOf(albumId), createRequestParams(albumDetailServerBeanRespose.getData().getAlbumMark()));
        }

        // Collected IDs are added before showAlbumDetail so that buildAlbumDetailItems can mark
        // each track; they are fetched only for a logged-in user with collection enabled.
        if (albumDetailServerBeanRespose != null && albumDetailServerBeanRespose.getData() != null
          && AppStateManager.getInstance().isCollectionEnabled() && UserCenterHelper.Companion.getInstance().isLogin()) {
          int collectedAlbumId = albumDetailServerBeanRespose.getData().getAlbumID();
          if (collectionProvider != null) {
            collectedAudioIds.addAll(collectionProvider.getAudioIdList(collectedAlbumId));
          }
        }
        showAlbumDetail(coverUrl, albumDetailServerBeanRespose, mediaController, isFirst);
      }
    }, CacheMode.FIRSTREMOTE, url, new TypeToken<BaseResponse<AlbumDetailServerBean>>() {}.getType());

  }

  /**
   * Starts from AppStateManager's common params and adds a Module entry only when the presenter
   * was built with a non-empty module.
   */
  private Map<String, String> createRequestParams(String albumMark) {
    Map<String, String> maps = AppStateManager.getInstance().getCommonParams();
    if (!TextUtils.isEmpty(module)) {
      maps.put("Module", module);
    }
    return maps;
  }

  /**
   * Builds the items first; on the first load the content view is shown before the list is handed
   * to the view.
   */
  private void showAlbumDetail(String coverUrl, BaseResponse<AlbumDetailServerBean> albumDetailServerBeanRespose,
                               MediaControllerCompat mediaController, boolean isFirst) {

    List<AlbumDetailItem> list = buildAlbumDetailItems(coverUrl, albumDetailServerBeanRespose, mediaController);
    if (isFirst) {
      getView().showContentView();
    }
    getView().showAlbumDetailInfo(list);
  }

  /**
   * Produces a header item at index 0 and one item per track after it, and as a side effect
   * registers every track's metadata and the album queue in the shared maps. A null data object
   * yields an empty list, and a null track list yields only the header, with no queue registered
   * or notify sent.
   */
  private List<AlbumDetailItem> buildAlbumDetailItems(String coverUrl, BaseResponse<AlbumDetailServerBean> albumDetailServerBeanRespose, MediaControllerCompat mediaController) {
    List<AlbumDetailItem> albumDetailItemList = new ArrayList<>();
    AlbumDetailServerBean albumDetailServerBean = albumDetailServerBeanRespose.getData();
    if (albumDetailServerBean != null) {
      AlbumDetailItem topItem = new AlbumDetailItem();
      // 0: album header item
      topItem.setItemType(0);
      // A cover URL passed by the caller wins over the server's cover; an empty or null one falls
      // back to the server's.
      topItem.setAlbumImage(TextUtils.isEmpty(coverUrl) ? albumDetailServerBean.getCoverUrl() : coverUrl);
      topItem.setAlbumName(albumDetailServerBean.getAlbumName());
      topItem.setAlbumSubTitle(albumDetailServerBean.getSubTitle());
      topItem.setSerialInfo(albumDetailServerBean.getSerialInfo());
      topItem.setAlbumDescribe(albumDetailServerBean.getAlbumDes());
      topItem.setAlbumId(albumDetailServerBean.getAlbumID());

      if (collectionProvider != null) {
        topItem.setAlbumCollected(collectionProvider.isAudioAlbumContain(albumDetailServerBean.getAlbumID()));
      }
      albumDetailItemList.add(topItem);
      if (albumDetailServerBean.getList() != null) {
        // Maps each downloaded audio's ID string to its DownloadInfo, so each track can find its
        // download state in one lookup.
        Map<String, DownloadInfo> data = new HashMap<>(64);
        List<DownloadInfo> downloadInfoList = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.AUDIO);
        for (DownloadInfo downloadInfo : downloadInfoList) {
          data.put(downloadInfo.getAudioId(), downloadInfo);
        }
        // The token of whatever the media controller is playing now, compared with each track's
        // token below to mark the playing row.
        String playingToken = AudioProviderUtil.getCurrentAudioTaken(mediaController);
        List<MediaMetadataCompat> metadataCompatList = new ArrayList<>();
        // One queue string serves the whole album: it becomes the key in playQueueMetadata and is
        // stored on every track and on the header.
        String audioBelongPlayQueueBeanString = AudioProviderUtil
          .createAudioBelongPlayQueueBeanString(getSourceType(),
            getSourceType(), albumDetailServerBean.getAlbumID(), true);
        for (int i = 0; i < albumDetailServerBean.getList().size(); i++) {
          AlbumDetailServerBean.ListBean listBean = albumDetailServerBean.getList().get(i);
          AlbumDetailItem item = new AlbumDetailItem();
          // 1: audio item
          item.setItemType(1);
          item.setAlbumId(albumDetailServerBean.getAlbumID());
          item.setAlbumName(albumDetailServerBean.getAlbumName());
          item.setAudioAlbumName(albumDetailServerBean.getAlbumName());
          item.setNo(listBean.getNo());
          item.setAudioId(listBean.getAudioID());
          item.setAudioName(listBean.getAudioName());
          item.setAudioCoverUrl(listBean.getCoverUrl());
          item.setAudioContentUrl(listBean.getContentUrl());
          item.setDuration(listBean.getDuration());
          item.setHeadDuration(listBean.getHeadDuration());
          // Audio IDs are ints on the server bean but strings in the download map, hence
          // String.valueOf; a track with no download gets null.
          item.setDownloadInfo(data.get(String.valueOf(listBean.getAudioID())));
          item.setAudioSubTitle(listBean.getSubTitle());
          item.setPublishType(listBean.getPublishType());
          item.setLang(listBean.getLang());

          // A single track with publish type 2 is enough to flag the header.
          if (listBean.getPublishType() == 2) {
            topItem.setHasSpecialPublishAudio(true);
          }

          item.setSourceType(listBean.getSourceType());
          // The new badge needs both the server's IsNew value of 1 and no AudioRecordDao entry for
          // this audio, album and source type.
          if (listBean.getIsNew() == 1 && AudioRecordDao.find(item.getAudioId(), item.getAlbumId(), getSourceType()) == null) {
            item.setNew(true);
          }

          final AudioDetailBean audioDetailBean = createAudioDetailBean(albumDetailServerBean.getAlbumName(),
            albumDetailServerBean.getAlbumID(), audioBelongPlayQueueBeanString, getSourceType(), listBean,
            albumDetailServerBean.getList().size());

          L.info("AlbumDetail", "audioDetailBean isSelected = " + collectedAudioIds.contains(audioDetailBean.getAudioId()));
          // An empty list leaves the flag that createAudioDetailBean set; otherwise membership in
          // the list replaces it, so an ID missing from a non-empty list clears the flag.
          if (!collectedAudioIds.isEmpty()) {
            audioDetailBean.setCollected(collectedAudioIds.contains(audioDetailBean.getAudioId()));
          }

          item.setAudioToken(audioDetailBean.getAudioToken());
          item.setAudioBelongPlayQueueBeanString(audioDetailBean.getAudioBelongPlayQueueBeanString());
          // The header carries the first track's token and queue string.
          if (i == 0) {
            topItem.setAudioToken(audioDetailBean.getAudioToken());
            topItem.setAudioBelongPlayQueueBeanString(audioDetailBean.getAudioBelongPlayQueueBeanString());
          }
          // Position is i + 1 because the header takes index 0 in the list; for example the third
          // track, i = 2, is reported as position 3. The play state is copied only when the last
          // source does not contain page_record.
          if (playingToken != null && playingToken.equals(audioDetailBean.getAudioToken())) {
            AudioHelper audioHelper = new AudioHelper(BaseApplication.getContext());
            String audioSource = audioHelper.getLastSource();
            if (audioSource != null && audioSource.contains("page_record")) {
              Log.i("MusicService", "changeServerData last source is page_record");
            } else {
              Log.i("MusicService", "changeServerData last source is not page_record");
              item.setPlayState(AudioProviderUtil.getCurrentAudioPlayBackState(mediaController));
            }
            if (getView() != null) {
              getView().setPlayingPosition(i + 1);
            }
          }
          albumDetailItemList.add(item);

          // Album fields come from topItem, so the album image here is the caller's cover URL when
          // one was given.
          audioDetailBean.setAudioAlbumImage(topItem.getAlbumImage());
          audioDetailBean.setAudioAlbumDescribe(topItem.getAlbumDescribe());

          audioDetailBean.setNo(listBean.getNo());
          audioDetailBean.setAlbumId(topItem.getAlbumId());
          audioDetailBean.setAudioAlbumId(topItem.getAlbumId());
          audioDetailBean.setAlbumName(topItem.getAlbumName());
          audioDetailBean.setAlbumImage(topItem.getAlbumImage());
          audioDetailBean.setAlbumDescribe(topItem.getAlbumDescribe());

          MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil
            .createMediaMetadataCompat(audioDetailBean);

          metadataCompatList.add(mediaMetadataCompat);
          mediaMetadataByToken.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
        }
        // The queue list holds tracks in server order; it replaces any earlier list under the same
        // key before the provider is notified.
        playQueueMetadata.put(audioBelongPlayQueueBeanString, metadataCompatList);
        notifyPlayerChanged();
      }
    }
    return albumDetailItemList;
  }

  /**
   * Fills the fields shared by the page and player paths; callers then set album-level fields on
   * the result. The play length is stored as the decimal string of the server duration.
   * audioBelongPage is passed in because the player paths take it from the queue bean rather than
   * from getSourceType.
   */
  private AudioDetailBean createAudioDetailBean(String albumName, long albumId,
                                                String playQueueString, String audioBelongPage,
                                                AlbumDetailServerBean.ListBean audio, int count) {
    AudioDetailBean audioDetailBean = new AudioDetailBean();
    audioDetailBean.setAudioAlbumId(albumId);
    audioDetailBean.setAudioAlbumName(albumName);
    audioDetailBean.setAudioId(audio.getAudioID());
    audioDetailBean.setAudioName(audio.getAudioName());
    audioDetailBean.setAudioPlayLen(audio.getDuration() + "");
    audioDetailBean.setAudioHeadDuration(audio.getHeadDuration());
    audioDetailBean.setAudioContentUrl(audio.getContentUrl());
    audioDetailBean.setAudioImage(audio.getCoverUrl());
    audioDetailBean.setAudioSourceType(getSourceType());
    audioDetailBean.setAudioBelongPage(audioBelongPage);
    audioDetailBean.setAudioBelongPlayQueueBeanString(playQueueString);
    audioDetailBean.setAudioSecondName(audio.getSubTitle());
    audioDetailBean.setPublishType(audio.getPublishType());
    audioDetailBean.setLang(audio.getLang());
    audioDetailBean.setAlbumAudioCount(count);
    audioDetailBean.setAudioUrlSourceType(audio.getSourceType());
    if (collectionProvider != null) {
      audioDetailBean.setCollected(collectionProvider.isAudioContain((int) audioDetailBean.getAudioAlbumId(), audioDetailBean.getAudioId()));
    } else {
      audioDetailBean.setCollected(true);
    }

    return audioDetailBean;
  }

  /**
   * The toast is chosen by connectivity: when a network is connected the weak-network message is
   * shown, otherwise the no-network message; the error view replaces the page only on the first
   * load.
   */
  private void showLoadError(boolean isFirst, ErrorEntity e) {
    if (NetworkUtils.isConnected(BBModuleManager.getAppContext())) {
      ToastUtil.showLongToast(BBModuleManager.getAppContext(), BBModuleManager.getAppContext().getResources().getString(R.string.audio_play_weak_net_fail));
    } else {
      ToastUtil.showLongToast(BBModuleManager.getAppContext(), BBModuleManager.getAppContext().getResources().getString(R.string.audio_play_net_fail));
    }
    if (isFirst) {
      getView().showErrorView();
    }
  }

  /**
   * Fixed source type used for the queue string, the belong page, each track's source type and the
   * listen-record lookup.
   */
  public String getSourceType() {
    return "page_home_column";
  }

  @Override
  public void updateRadioInfo(String audioBelongQueueString, final ReadyCallback readyCallback, AudioProviderBean audioProviderBean) {

    AudioBelongPlayQueueBean audioBelongPlayQueueBean = GsonUtils.fromJson(audioBelongQueueString, AudioBelongPlayQueueBean.class);
    String uRlAGLPKA = "AudioV3/GetAlbumDetail/" + audioBelongPlayQueueBean.getID();
    // The album ID from the queue bean is a long cast to int for the repository call.
    subscribe(detailHelper.getAlbumDetail((int) audioBelongPlayQueueBean.getID(), ""), new BaseObserver<AlbumDetailServerBean>() {

      @Override
      public void onAfter() {

      }

      @Override
      public void onError(ErrorEntity e) {

        // On failure the queue falls back to just the audio AudioBeanStore holds as current, if
        // any; with none, the maps are left unchanged but the provider is still notified.
        AudioDetailBean currentAudioDetailBean = AudioBeanStore.getInstance().getCurrentAudio();
        if (currentAudioDetailBean != null) {
          List<MediaMetadataCompat> metadataCompatList = new ArrayList<>();
          MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil
            .createMediaMetadataCompat(currentAudioDetailBean);

          metadataCompatList.add(mediaMetadataCompat);
          mediaMetadataByToken.put(currentAudioDetailBean.getAudioToken(), mediaMetadataCompat);
          playQueueMetadata.put(audioBelongQueueString, metadataCompatList);
        }

        notifyPlayerChanged();
        readyCallback.ready();
        UmengAssistHelper.eventPot("音频播放", "音频播放失败_取数据失败" + e.code);
      }

      @Override
      public void onData(BaseResponse<AlbumDetailServerBean> albumDetailServerBeanRespose) {

        // A response without data or list leaves the queue as it was; ready() still tells the
        // caller.
        if (albumDetailServerBeanRespose.getData() == null ||
          albumDetailServerBeanRespose.getData().getList() == null) {
          readyCallback.ready();
          return;
        }

        // The analytics event is sent only while MusicService.sStarted is false.
        if (!MusicService.sStarted) {
          UmengAssistHelper.eventPot(String.valueOf(audioBelongPlayQueueBean.getID()), createRequestParams(albumDetailServerBeanRespose.getData().getAlbumMark()));
        }
        List<MediaMetadataCompat> metadataCompatList = new ArrayList<>();
        String albumName = albumDetailServerBeanRespose.getData().getAlbumName();
        AlbumDetailServerBean albumDetailServerBean = albumDetailServerBeanRespose.getData();
        long albumId = albumDetailServerBeanRespose.getData().getAlbumID();
        for (AlbumDetailServerBean.ListBean listBean : albumDetailServerBeanRespose.getData().getList()) {
          final AudioDetailBean audioDetailBean = createAudioDetailBean(
            albumName,
            albumId, audioBelongQueueString,
            audioBelongPlayQueueBean.getAudioBelongPage(),
            listBean, albumDetailServerBeanRespose.getData().getList().size());

          audioDetailBean.setAudioAlbumImage(albumDetailServerBean.getCoverUrl());
          audioDetailBean.setAudioAlbumDescribe(albumDetailServerBean.getAlbumDes());
          audioDetailBean.setNo(listBean.getNo());

          audioDetailBean.setAlbumId(albumDetailServerBean.getAlbumID());
          audioDetailBean.setAudioAlbumId(albumDetailServerBean.getAlbumID());
          audioDetailBean.setAlbumName(albumDetailServerBean.getAlbumName());
          // The image from audioProviderBean takes priority; the server cover is used when it is
          // empty or null.
          if (TextUtils.isEmpty(audioProviderBean.getAlbumImage())) {
            audioDetailBean.setAlbumImage(albumDetailServerBean.getCoverUrl());
          } else {
            audioDetailBean.setAlbumImage(audioProviderBean.getAlbumImage());
          }
          audioDetailBean.setAlbumDescribe(albumDetailServerBean.getAlbumDes());

          MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil
            .createMediaMetadataCompat(audioDetailBean);

          metadataCompatList.add(mediaMetadataCompat);
          mediaMetadataByToken.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
        }
        playQueueMetadata.put(audioBelongQueueString, metadataCompatList);
        notifyPlayerChanged();
        readyCallback.ready();
      }
    }, CacheMode.FIRSTREMOTE, uRlAGLPKA, new TypeToken<BaseResponse<AlbumDetailServerBean>>() {}.getType());
  }

  @Override
  public void loadAlbumData(String mediaQueueBeanString, final ReadyCallback readyCallback) {
    AudioBelongPlayQueueBean audioBelongPlayQueueBean = GsonUtils.fromJson(mediaQueueBeanString, AudioBelongPlayQueueBean.class);
    String urlAGLPKA = "AudioV3/GetAlbumDetail/" + audioBelongPlayQueueBean.getID();
    subscribe(detailHelper.getAlbumDetail((int) audioBelongPlayQueueBean.getID(), ""), new BaseObserver<AlbumDetailServerBean>() {

      @Override
      public void onAfter() {

      }

      @Override
      public void onError(ErrorEntity e) {
        AudioDetailBean currentAudioDetailBean = AudioBeanStore.getInstance().getCurrentAudio();
        if (currentAudioDetailBean != null) {
          List<MediaMetadataCompat> metadataCompatList = new ArrayList<>();
          MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil
            .createMediaMetadataCompat(currentAudioDetailBean);

          metadataCompatList.add(mediaMetadataCompat);
          mediaMetadataByToken.put(currentAudioDetailBean.getAudioToken(), mediaMetadataCompat);
          playQueueMetadata.put(mediaQueueBeanString, metadataCompatList);
        }

        notifyPlayerChanged();
        readyCallback.ready();
        UmengAssistHelper.eventPot("音频播放", "音频播放失败_取数据失败" + e.code);
      }

      @Override
      public void onData(BaseResponse<AlbumDetailServerBean> albumDetailServerBeanRespose) {

        // As in updateRadioInfo, ready() is called even when data or list is missing.
        if (albumDetailServerBeanRespose.getData() == null ||
          albumDetailServerBeanRespose.getData().getList() == null) {
          readyCallback.ready();
          return;
        }

        List<MediaMetadataCompat> metadataCompatList = new ArrayList<>();
        String albumName = albumDetailServerBeanRespose.getData().getAlbumName();
        AlbumDetailServerBean albumDetailServerBean = albumDetailServerBeanRespose.getData();
        long albumId = albumDetailServerBeanRespose.getData().getAlbumID();
        for (AlbumDetailServerBean.ListBean listBean : albumDetailServerBeanRespose.getData().getList()) {
          final AudioDetailBean audioDetailBean = createAudioDetailBean(
            albumName,
            albumId, mediaQueueBeanString,
            audioBelongPlayQueueBean.getAudioBelongPage(),
            listBean, albumDetailServerBeanRespose.getData().getList().size());

          audioDetailBean.setAudioAlbumImage(albumDetailServerBean.getCoverUrl());
          audioDetailBean.setAudioAlbumDescribe(albumDetailServerBean.getAlbumDes());
          audioDetailBean.setNo(listBean.getNo());

          audioDetailBean.setAlbumId(albumDetailServerBean.getAlbumID());
          audioDetailBean.setAudioAlbumId(albumDetailServerBean.getAlbumID());
          audioDetailBean.setAlbumName(albumDetailServerBean.getAlbumName());
          audioDetailBean.setAlbumImage(albumDetailServerBean.getCoverUrl());
          audioDetailBean.setAlbumDescribe(albumDetailServerBean.getAlbumDes());

          MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil
            .createMediaMetadataCompat(audioDetailBean);

          metadataCompatList.add(mediaMetadataCompat);
          mediaMetadataByToken.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
        }
        playQueueMetadata.put(mediaQueueBeanString, metadataCompatList);
        notifyPlayerChanged();
        readyCallback.ready();
      }
    }, CacheMode.FIRSTREMOTE, urlAGLPKA, new TypeToken<BaseResponse<AlbumDetailServerBean>>() {}.getType());
  }

  @Override
  public void prepareAudio(String mediaQueueBeanString, int startIndex, ReadyCallback readyCallback) {
  }

  /**
   * Passes this provider to AudioProvider; callers fill both maps before calling it.
   */
  public void notifyPlayerChanged() {
    AudioProvider.getInstance().notify(this);
  }

  @Override
  public void init(Context context) {

    L.debug("test","AlbumDetailPresenter   init");
  }


  @Override
  public Map<String, MediaMetadataCompat> getMetadataMap() {
    return mediaMetadataByToken;
  }

  @Override
  public Map<String, List<MediaMetadataCompat>> getPlaylistMap() {
    // Returns the live queue map, keyed by the same JSON queue strings used in the loaders.
    return playQueueMetadata;
  }
}
