/*
 * Exposes the download module as one shared object. getInstance builds it once, along with a
 * DownloadServicePresenter, and almost every method forwards its arguments unchanged to that
 * presenter, so all callers share its tasks and records. init must run to give the presenter the
 * app context and a DownloadConfig, and to register the module with BBModuleManager under
 * getModuleName(). It is guarded so that concurrent or repeated calls do not redo a successful
 * run. A few methods skip the presenter: okhttpSimpleDownload goes to OkDownloadUtil, the encrypt
 * setters write DownloadConfig, and the module metadata methods return fixed values.
 */
package com.ralbetec.jalnoren.android.download;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleImplFactory;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.ifs.IBBDownload;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.download.service.DownloadServicePresenter;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.okhttpdownload.OkDownloadUtil;
import com.ralbetec.jalnoren.okhttpdownload.OkHttpDownloadListener;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * Besides the IBBDownload operations, it supplies the BaseModule hooks (module name, version,
 * description, dependencies, onDestroy, release) that BBModuleManager works with after init
 * registers it.
 */
public class BBDownload extends BaseModule implements IBBDownload {

  /**
   * 视频 MP4类型
   */
  public static final int DOWNLOAD_FILE_TYPE_MP4 = 0;

  /**
   * 视频 HLS类型
   */
  public static final int DOWNLOAD_FILE_TYPE_HLS = 1;

  /**
   * 视频 MOV类型
   */
  public static final int DOWNLOAD_FILE_TYPE_MOV = 2;

  /**
   * 最大下载数
   */
  public static final int MAX_DOWN_NUM = 3;

  /**
   * volatile is what makes the double-checked locking in getInstance correct: a thread that sees a
   * non-null value also sees the fully constructed object, not a partly initialised one.
   */
  private static volatile BBDownload bbDownload;

  /**
   * Read without the lock as a fast path and written only inside initLock. It stays false after a
   * failed init, so a later call tries again.
   */
  private volatile Boolean isInit = false;

  /**
   * A private lock for init, kept apart from the BBDownload.class monitor that getInstance uses,
   * so initialisation never blocks instance lookup.
   */
  private final Object initLock = new Object();
  /**
   * Created once in the constructor and final, so every forwarding method below reaches the same
   * presenter and its state.
   */
  private final DownloadServicePresenter downloadImpl;

  /**
   * Private, so getInstance is the only way in. The context and debug flag go to BaseModule; the
   * presenter exists here but receives its context and config only in init.
   */
  private BBDownload(Context mContext, boolean isDebug) {
    super(mContext, isDebug);
    downloadImpl = new DownloadServicePresenter();
  }

  /**
   * The first call wins and later arguments are ignored. For example, getInstance(a, true)
   * followed by getInstance(b, false) returns the debug instance built with a.
   */
  public static BBDownload getInstance(Context context, boolean isDebug) {
    if (bbDownload == null) {
      synchronized (BBDownload.class) {
        // Re-checked under the class lock because two threads can both pass the outer null test;
        // without this a second instance, with its own presenter, could replace the first.
        if (bbDownload == null) {
          bbDownload = new BBDownload(context, isDebug);
        }
      }
    }
    return bbDownload;
  }

  @Override
  public boolean addApkDownloadTask(String name, String sourceId, String fileName, String albumId,
      String downloadUrl, String iconAddress) {
    return downloadImpl.addApkDownloadTask(name, sourceId, fileName, albumId, downloadUrl,
        iconAddress);
  }

  /**
   * Forwards a long parameter list positionally. The presenter's parameter order must match this
   * one exactly, since many neighbouring parameters share a type and a swap would still compile.
   */
  public void addAudioDownloadFromAction(int albumType, String albumId, String albumName,
      String albumSynopsis, String maxImg, String sort, String downloadNum, String audioId,
      String relatedID, String source, int mediaType, String name3, String coverImg, int index,
      String synopsis, long duration, String size, String mallAudioID, long download,
      int progressIndex, DownloadState downloadState, int percent, String url) {
    downloadImpl.addAudioDownloadFromAction(albumType, albumId, albumName, albumSynopsis, maxImg,
        sort, downloadNum, audioId, relatedID, source, mediaType, name3, coverImg, index, synopsis,
        duration, size, mallAudioID, download, progressIndex, downloadState, percent, url);
  }

  @Override
  public boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String audioId,
      String audioName, String fileName, int mediaType, String downloadUrl, String album,
      int audioLength, String audioSynopsis, String albumId, String audioImage, String albumUrl,
      long defaultFree, String albumCount, String albumSize) {
    return downloadImpl.addAudioDownloadTask(downloadAlbumBean, audioId, audioName, fileName,
        mediaType, downloadUrl, album, audioLength, audioSynopsis, albumId, audioImage, albumUrl,
        defaultFree, albumCount, albumSize);
  }

  @Override
  public void addDownloadCountChangeListener(DownloadCountChangeListener downloadCountChangeListener) {
    downloadImpl.addDownloadCountChangeListener(downloadCountChangeListener);
  }

  @Override
  public void addDownloadFromTask(DownloadInfo downloadInfo) {
    downloadImpl.addDownloadFromTask(downloadInfo);
  }

  @Override
  public boolean addGameDownloadTask(GameBean gameBean) {
    return downloadImpl.addGameDownloadTask(gameBean);
  }

  /**
   * Funnels into the 19-parameter overload further down by position, with the empty string as
   * path. Because binding is positional, playImg arrives there as videoStatus, videoNumber as the
   * DownloadState, downloadLength as definition, admissionID as entrance, percent as readPercent
   * and category as field.
   */
  @Override
  public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String videoId,
      String name3, String name2_title, String relatedID, String sourceName, int mediaType,
      String playImg, String url, long attachedID, int sourceID, int priceType, DownloadState videoNumber,
      int downloadLength, String admissionID, int percent, String category, int size) {
    addVideoDownloadFromAction(downloadAlbumBean, videoId, name3, name2_title, relatedID, sourceName,
        mediaType, playImg, url, attachedID, sourceID, priceType, videoNumber, downloadLength,
        admissionID, percent, category, "", size);
  }

  /**
   * Forwards to the presenter's addMangoVideoDownload, whose name differs from this one. Its
   * argument order (videoStatus before mediaType) also differs from the Youku variant below.
   */
  public void addVideoDownloadFromMangoAction(DownloadAlbumBean downloadAlbumBean, String name5, String name4, String name3, String name2, String name, String videoStatus,
      int mediaType, String playImg, long attachedID, int sourceID, DownloadState videoNumber,
      int download, int definition, String admissionID, String category, int percent) {
    downloadImpl.addMangoVideoDownload(downloadAlbumBean, name5, name4, name3, name2, name, videoStatus, mediaType, playImg,
        attachedID, sourceID, videoNumber, download, definition, admissionID, category, percent);
  }

  @Override
  public void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String name5,
      String name4, String name3, String name2, String name, int mediaType, String videoStatus,
      String url, long attachedID, int definition, DownloadState videoNumber, int progressIndex,
      String percent, String source, int download) {
    downloadImpl.addVideoDownloadFromYoukuAction(downloadAlbumBean, name5, name4, name3, name2, name,
        mediaType, videoStatus, url, attachedID, definition, videoNumber, progressIndex, percent,
        source, download);
  }

  @Override
  public boolean addVideoDownloadTask(String name, String videoId, String fileName, String path,
      String downloadUrl, int mediaType, String field, int videoLength, String imgUrl) {
    return downloadImpl.addVideoDownloadTask(name, videoId, fileName, path, downloadUrl, mediaType,
        field, videoLength, imgUrl);
  }

  @Override
  public boolean canDownloadWithCellular() {
    return downloadImpl.canDownloadWithCellular();
  }

  @Override
  public void deleteDownloadAlbumBean(String videoId, String isSelect) {
    downloadImpl.deleteDownloadAlbumBean(videoId, isSelect);
  }

  /**
   * Returns the empty string in debug mode and null otherwise, so callers of desc() must handle
   * null.
   */
  @Override
  public String desc() {
    return isDebug ? "" : null;
  }

  @Override
  public void errorAllDownload(DownloadInfo downloadInfo) {
    downloadImpl.errorAllDownload(downloadInfo);
  }

  @Override
  public int getApkDownloadInfoListCount() {
    return downloadImpl.getApkDownloadInfoListCount();
  }

  @Override
  public int getApkDownloadingCount() {
    return downloadImpl.getApkDownloadingCount();
  }

  @Override
  public DownloadAlbumBean getAudioDownloadAlbumBean(int audioId, String type) {
    return downloadImpl.getAudioDownloadAlbumBean(audioId, type);
  }

  @Override
  public List<DownloadAlbumBean> getAudioDownloadAlbumBeanList() {
    return downloadImpl.getAudioDownloadAlbumBeanList();
  }

  @Override
  public List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId, String fileName) {
    return downloadImpl.getAudioDownloadInfoListByAlbumId(albumId, fileName);
  }

  @Override
  public DownloadInfo getDownloadInfoByAudioId(String audioId, String relatedId) {
    return downloadImpl.getDownloadInfoByAudioId(audioId, relatedId);
  }

  @Override
  public DownloadInfo getDownloadInfoByGameId(String gameId) {
    return downloadImpl.getDownloadInfoByGameId(gameId);
  }

  /**
   * Looks up by video id and directory only. The three-argument overload further down also narrows
   * by definition through a separate presenter query.
   */
  public DownloadInfo getDownloadInfoByMGVideoId(String videoId, String dirName){
     return downloadImpl.findDownloadInfoByMgVideoId(videoId, dirName);
  }

  @Override
  public DownloadInfo getDownloadInfoByPackageName(String packageName) {
    return downloadImpl.getDownloadInfoByPackageName(packageName);
  }

  @Override
  public DownloadInfo getDownloadInfoBySourceId(String videoId, String dirName) {
    return downloadImpl.getDownloadInfoBySourceId(videoId, dirName);
  }

  @Override
  public DownloadInfo getDownloadInfoByYoukuId(String videoId, String dirName){
     return downloadImpl.getDownloadInfoByYoukuId(videoId, dirName);
  }

  @Override
  public List<DownloadInfo> getDownloadInfoList(DownloadInfo.Type downloadType, String relateId) {
    return downloadImpl.getDownloadInfoList(downloadType, relateId);
  }

  @Override
  public List<DownloadInfo> getDownloadInfoListByType(DownloadInfo.Type downloadType) {
    return downloadImpl.getDownloadInfoListByType(downloadType);
  }

  @Override
  public IDownloadVideoListener getDownloadService(int videoId) {
    return downloadImpl.getDownloadService(videoId);
  }

  @Override
  public int getGameDownloadInfoListCount() {
    return downloadImpl.getGameDownloadInfoListCount();
  }

  @Override
  public int getGameDownloadingCount() {
    return downloadImpl.getGameDownloadingCount();
  }

  @Override
  public List<DownloadInfo> getHasDownloadInfoList() {
    return downloadImpl.getHasDownloadInfoList();
  }

  @Override
  public Object getIModuleImpl() {
    return ModuleImplFactory.create(this);
  }

  @Override
  public String getModuleName() {
    // Also used by init as the key under which this instance is registered with BBModuleManager.
    return "download";
  }

  @Override
  public DownloadAlbumBean getVideoDownloadAlbumBean(int videoId, String fileName) {
    return downloadImpl.getVideoDownloadAlbumBean(videoId, fileName);
  }

  @Override
  public List<DownloadAlbumBean> getVideoDownloadAlbumBeanList() {
    return downloadImpl.getVideoDownloadAlbumBeanList();
  }

  @Override
  public List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int albumId, String fileName) {
    return downloadImpl.getVideoDownloadInfoListByAlbumId(albumId, fileName);
  }

  @Override
  public int getVideoStartedTaskNum() {
    return downloadImpl.getVideoStartedTaskNum();
  }

  @Override
  public int getYoukuDownloaingTaskNumber() {
    return downloadImpl.getYoukuDownloaingTaskNumber();
  }

  /**
   * Double-checked initialisation: the unlocked test skips the lock once initialised, and the
   * locked re-check stops a second thread from repeating work the first has just finished.
   */
  public void init(DownloadConfig config) {
    if (!isInit) {
      synchronized (initLock) {
        if (isInit) {
          return;
        }
        try {
          // Passes the app context from BBModuleManager, not the context given to getInstance,
          // together with the caller's config.
          downloadImpl.initPresenter(BBModuleManager.getAppContext(), config);
          // Registration comes after presenter setup, so if initPresenter throws, the module is
          // never registered.
          BBModuleManager.registerModule(bbDownload.getModuleName(), bbDownload);
          isInit = true;
        } catch (Exception e) {
          // The exception is swallowed. Callers learn of the failure only through isInit()
          // returning false.
          e.printStackTrace();
          // Leaving the flag false lets the next init retry both steps, including initPresenter,
          // even if only registerModule failed.
          isInit = false;
        }
      }
    }
  }

  @Override
  public void initMango() {
    downloadImpl.initMango();
  }

  @Override
  public void initYouKu() {
    downloadImpl.initYouKu();
  }

  @Override
  public boolean isApkDownloadComplete(String fileName) {
    return downloadImpl.isApkDownloadComplete(fileName);
  }

  @Override
  public boolean isApkDownloading(String fileName) {
    return downloadImpl.isApkDownloading(fileName);
  }

  /**
   * Delegates to the presenter's isUnfinishedDownload, not to isFileOrTaskDisapperOnFinishedState,
   * so the two similarly named checks can give different answers for the same DownloadInfo.
   */
  public boolean isFileDisappearOnFinishedState(DownloadInfo downloadInfo) {
    return downloadImpl.isUnfinishedDownload(downloadInfo);
  }

  @Override
  public boolean isFileOrTaskDisapperOnFinishedState(DownloadInfo downloadInfo) {
    return downloadImpl.isFileOrTaskDisapperOnFinishedState(downloadInfo);
  }

  @Override
  public boolean isGameDownloadComplete(String fileName) {
    return downloadImpl.isGameDownloadComplete(fileName);
  }

  @Override
  public boolean isGameDownloading(String fileName) {
    return downloadImpl.isGameDownloading(fileName);
  }

  /**
   * True only after both initPresenter and registerModule completed without throwing.
   */
  public boolean isInit() {
    return isInit;
  }

  @Override
  public String[] listDependencies() {
    return new String[]{""};
  }

  @Override
  public void okhttpSimpleDownload(String url, String fileName, OkHttpDownloadListener callback) {
    // Does not go through downloadImpl. The download runs through the OkDownloadUtil singleton,
    // and progress and results reach only the given callback.
    OkDownloadUtil.getInstance().download(url, fileName, callback);
  }

  @Override
  public void onDestroy() {
    // Teardown is forwarded to the presenter here, while release() below does nothing.
    downloadImpl.onDestroy();
  }

  @Override
  public void parseApkDownloadTask(String fileName) {
    downloadImpl.parseApkDownloadTask(fileName);
  }

  @Override
  public void parseAudioDownloadTask(String audioId, String albumId) {
    downloadImpl.parseAudioDownloadTask(audioId, albumId);
  }

  @Override
  public void parseAudioTaskInterrupt(String fileName, String albumId) {
    downloadImpl.parseAudioTaskInterrupt(fileName, albumId);
  }

  @Override
  public void parseGameDownloadTask(String fileName) {
    downloadImpl.parseGameDownloadTask(fileName);
  }

  @Override
  public void parseVideoDownloadTask(String videoId, String fileName) {
    downloadImpl.parseVideoDownloadTask(videoId, fileName);
  }

  @Override
  public void parseVideoTaskInterrupt(String fileName, String albumId) {
    downloadImpl.parseVideoTaskInterrupt(fileName, albumId);
  }

  @Override
  public void release() {
    // Empty
  }

  @Override
  public void removeAllApkDownload() {
    downloadImpl.removeAllApkDownload();
  }

  @Override
  public void removeAllAudioDownload() {
    downloadImpl.removeAllAudioDownload();
  }

  @Override
  public void removeAllDownload() {
    downloadImpl.removeAllDownload();
  }

  @Override
  public void removeAllGameDownload() {
    downloadImpl.removeAllGameDownload();
  }

  @Override
  public void removeAllVideoDownload() {
    downloadImpl.removeAllVideoDownload();
  }

  @Override
  public void removeDownload(DownloadInfo downloadInfo) {
    downloadImpl.removeDownload(downloadInfo);
  }

  @Override
  public void removeDownloadCountChangeListener(DownloadCountChangeListener downloadCountChangeListener) {
    downloadImpl.removeDownloadCountChangeListener(downloadCountChangeListener);
  }

  @Override
  public void removeOldGameDownload() {
    downloadImpl.removeOldGameDownload();
  }

  @Override
  public void resumeAllApkDownload() {
    downloadImpl.resumeAllApkDownload();
  }

  @Override
  public void resumeAllAudioDownload() {
    downloadImpl.resumeAllAudioDownload();
  }

  @Override
  public void resumeAllAudioInterrupt() {
    downloadImpl.resumeAllAudioInterrupt();
  }

  @Override
  public void resumeAllGameDownload() {
    downloadImpl.resumeAllGameDownload();
  }

  @Override
  public void resumeAllVideoDownload() {
    downloadImpl.resumeAllVideoDownload();
  }

  @Override
  public void resumeAllVideoInterrupt() {
    downloadImpl.resumeAllVideoInterrupt();
  }

  @Override
  public void resumeAllVideoInterruptSync() {
    downloadImpl.resumeAllVideoInterruptSync();
  }

  @Override
  public void resumeApkFailedDownload() {
    downloadImpl.resumeApkFailedDownload();
  }

  @Override
  public void resumeDownload(DownloadInfo downloadInfo) {
    downloadImpl.resumeDownload(downloadInfo);
  }

  @Override
  public void resumeGameFailedDownload() {
    downloadImpl.resumeGameFailedDownload();
  }

  @Override
  public void saveAllDownloadInfoList() {
    downloadImpl.saveAllDownloadInfoList();
  }

  @Override
  public void saveApkDownloadInfoList() {
    downloadImpl.saveApkDownloadInfoList();
  }

  @Override
  public void saveAudioDownloadInfoList() {
    downloadImpl.saveAudioDownloadInfoList();
  }

  @Override
  public void saveDownloadInfo(DownloadInfo downloadInfo) {
    downloadImpl.saveDownloadInfo(downloadInfo);
  }

  @Override
  public void saveDownloadInfo2(DownloadInfo downloadInfo) {
    downloadImpl.saveDownloadInfo2(downloadInfo);
  }

  @Override
  public void saveGameDownloadInfoList() {
    downloadImpl.saveGameDownloadInfoList();
  }

  @Override
  public void saveVideoDownloadInfoList() {
    downloadImpl.saveVideoDownloadInfoList();
  }

  @Override
  public void setCanAudioEncrypt(boolean canAudioEncrypt) {
    // Goes through DownloadConfig, which also stores the flag in the "video" SpUtil store, so the
    // setting is read back when DownloadConfig is next constructed.
    DownloadConfig.getInstance().setAudioEncrypt(canAudioEncrypt);
  }

  @Override
  public void setCanVideoEncrypt(boolean canVideoEncrypt) {
    // Same as the audio flag: held in memory on DownloadConfig and written to the "video" store
    // under its own key.
    DownloadConfig.getInstance().setVideoEncrypt(canVideoEncrypt);
  }

  @Override
  public boolean setGameExtractPathByGameID(String packName, String extractPath) {
    return downloadImpl.setGameExtractPathByGameID(packName, extractPath);
  }

  @Override
  public void stopAllApkDownload() {
    downloadImpl.stopAllApkDownload();
  }

  @Override
  public void stopAllAudioDownload() {
    downloadImpl.stopAllAudioDownload();
  }

  @Override
  public void stopAllAudioInterrupt() {
    downloadImpl.stopAllAudioInterrupt();
  }

  @Override
  public void stopAllDownload() {
    downloadImpl.stopAllDownload();
  }

  @Override
  public void stopAllGameDownload() {
    downloadImpl.stopAllGameDownload();
  }

  @Override
  public void stopAllInterrupt() {
    downloadImpl.stopAllInterrupt();
  }

  @Override
  public void stopAllVideoDownload() {
    downloadImpl.stopAllVideoDownload();
  }

  @Override
  public void stopAllVideoInterrupt() {
    downloadImpl.stopAllVideoInterrupt();
  }

  @Override
  public void stopDownload(DownloadInfo downloadInfo) {
    downloadImpl.stopDownload(downloadInfo);
  }

  @Override
  public void stopDownloadInterrupt(DownloadInfo downloadInfo) {
    downloadImpl.stopDownloadInterrupt(downloadInfo);
  }

  public void updateAudioDownloadInfo(DownloadInfo downloadInfo) {
    downloadImpl.updateAudioDownloadInfo(downloadInfo);
  }

  @Override
  public void updateDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean) {
    downloadImpl.updateDownloadAlbumBean(downloadAlbumBean);
  }

  @Override
  public void updateDownloadAlbumBeanByFree(int fileName, String code) {
    downloadImpl.updateDownloadAlbumBeanByFree(fileName, code);
  }

  @Override
  public void updateDownloadAlbumBeanByVipFree(int fileName, String code) {
    downloadImpl.updateDownloadAlbumBeanByVipFree(fileName, code);
  }

  @Override
  public void updateDownloadInfo(DownloadInfo downloadInfo) {
    downloadImpl.updateDownloadInfo(downloadInfo);
  }

  @Override
  public void updateOldDownloadAlbumBean() {
    downloadImpl.updateOldDownloadAlbumBean();
  }

  @Override
  public void updateOldDownloadInfo(DownloadInfo downloadInfo, int updateLength, int downloadLength) {
    downloadImpl.updateOldDownloadInfo(downloadInfo, updateLength, downloadLength);
  }

  @Override
  public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {
    downloadImpl.updateVideoDownloadInfo(downloadInfo);
  }

  /**
   * The full video overload that the shorter addVideoDownloadFromAction hands its arguments to. It
   * forwards all 19 values to the presenter in the same order.
   */
  @Override
  public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String name5,
      String name4, String name3, String name2, String name, int mediaType, String videoStatus,
      String url, long attachedID, int sourceID, int priceType, DownloadState donwloadState,
      int definition, String entrance, int readPercent, String field, String path, int size) {
    downloadImpl.addVideoDownloadFromAction(downloadAlbumBean, name5, name4, name3, name2, name,
        mediaType, videoStatus, url, attachedID, sourceID, priceType, donwloadState, definition,
        entrance, readPercent, field, path, size);
  }

  @Override
  public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String videoId,
      String name3, String name2, String relatedID, String url, int mediaType, String playImg,
      int priceType, int limitFree, int definition, int sourceID, String admissionID,
      String size) {
    return downloadImpl.addVideoDownloadTask(downloadAlbumBean, videoId, name3, name2, relatedID,
        url, mediaType, playImg, priceType, limitFree, definition, sourceID, admissionID, size);
  }

  @Override
  public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int sourceID) {
    downloadImpl.deleteDownloadAlbumBean(downloadAlbumBean, sourceID);
  }

  /**
   * Adds definition to the lookup, so a video stored at several definitions in one directory can
   * be told apart.
   */
  public DownloadInfo getDownloadInfoByMGVideoId(String videoId, String dirName, String definition){
     return downloadImpl.findDownloadInfoByMgVideoIdAndDefinition(videoId, dirName, definition);
  }

  @Override
  public List<DownloadInfo> getDownloadInfoList() {
    return downloadImpl.getDownloadInfoList();
  }

  /**
   * The one-argument removeDownload above forwards to the presenter's own one-argument method, not
   * to this overload with a default flag.
   */
  @Override
  public void removeDownload(DownloadInfo downloadInfo, boolean isRemoveFile) {
    downloadImpl.removeDownload(downloadInfo, isRemoveFile);
  }

  @Override
  public void saveDownloadInfo(DownloadInfo downloadInfo, String tag) {
    downloadImpl.saveDownloadInfo(downloadInfo, tag);
  }

  @Override
  public void updateDownloadAlbumBean(DownloadInfo downloadInfo) {
    downloadImpl.updateDownloadAlbumBean(downloadInfo);
  }

  /**
   * Each of the three deleteDownloadAlbumBean overloads forwards to the presenter method with the
   * same parameters; none calls another overload here.
   */
  @Override
  public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int sourceID,
                                      boolean isDeleteTask) {
    downloadImpl.deleteDownloadAlbumBean(downloadAlbumBean,sourceID,isDeleteTask);
  }

  @Override
  public int getModuleVersion() {
    return 10000;
  }
}
