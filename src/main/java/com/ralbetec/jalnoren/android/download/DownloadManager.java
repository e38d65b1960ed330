/*
 * A static front for the download module. Each method except getVideoEncrypt and
 * isDownloadDisabled passes its arguments to the IBBDownload returned by getDownloadModule. That
 * method looks the module up in BBModuleManager under "download". If the lookup fails, it creates
 * and initializes a BBDownload, so callers need no setup call first. A few wrappers fill in fixed
 * values instead of forwarding them: the language "zh" and an empty extraData2. Results and side
 * effects come from the module; this class keeps no state.
 */
package com.ralbetec.jalnoren.android.download;

import android.util.Log;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.ifs.IBBDownload;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.download.ifs.IVideoFileEncrypt;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.download.util.encrypt.VideoEncryptUtil;
import com.ralbetec.jalnoren.okhttpdownload.OkHttpDownloadListener;

import java.util.List;

/**
 * 下载管理类
 */
public class DownloadManager {

   /**
    * The listener goes into the module's own registry, so it must be removed through
    * removeDownloadCountChangeListener2 on the same module.
    */
   static public void addDownloadCountChangeListener2(IBBDownload.DownloadCountChangeListener listener) {
      getDownloadModule().addDownloadCountChangeListener(listener);
   }

   static public void removeDownloadCountChangeListener2(IBBDownload.DownloadCountChangeListener listener) {
      getDownloadModule().removeDownloadCountChangeListener(listener);
   }

   static public void removeAllDownload2() {
      getDownloadModule().removeAllDownload();
   }

   /**
    * Calls the two-argument module overload, so whether files are deleted is left to the module;
    * deleteDownloadAlbumBean3 passes that choice explicitly.
    */
   static public void deleteDownloadAlbumBean4(DownloadAlbumBean downloadAlbumBean, int userId) {
      getDownloadModule().deleteDownloadAlbumBean(downloadAlbumBean,userId);
   }

   static public void deleteDownloadAlbumBean3(DownloadAlbumBean downloadAlbumBean, int userId, boolean isDeleteFile) {
      getDownloadModule().deleteDownloadAlbumBean(downloadAlbumBean, userId, isDeleteFile);
   }

   /**
    * This overload finds the album by flag and appName instead of by bean and user.
    */
   static public void deleteDownloadAlbumBean2(String flag, String appName) {
      getDownloadModule().deleteDownloadAlbumBean(flag, appName);
   }

   static public void updateDownloadAlbumBeanByFree2(int albumType, String flag) {
      getDownloadModule().updateDownloadAlbumBeanByFree(albumType, flag);
   }

   static public void updateDownloadAlbumBeanByVipFree2(int albumType, String flag) {
      getDownloadModule().updateDownloadAlbumBeanByVipFree(albumType, flag);
   }

   static public void updateOldDownloadAlbumBean2() {
      getDownloadModule().updateOldDownloadAlbumBean();
   }

   /**
    * Returns the module's list as a raw List, so callers must cast the elements themselves.
    */
   static public List getDownloadInfoList2() {
      return getDownloadModule().getDownloadInfoList();
   }

   /**
    * Filters by both type and appName; getDownloadInfoList4 is the same call with appName fixed to
    * "zh".
    */
   static public List getDownloadInfoList3(DownloadInfo.Type type, String appName) {
      return getDownloadModule().getDownloadInfoList(type, appName);
   }

   /**
    * Calls a different module method than getDownloadInfoList3, and takes no appName.
    */
   static public List getDownloadInfoListByType(DownloadInfo.Type type) {
      return getDownloadModule().getDownloadInfoListByType(type);
   }

   /**
    * Each getDownloadInfoBy… wrapper returns whatever the module finds for its key; any not-found
    * result comes from the module.
    */
   static public DownloadInfo getDownloadInfoBySourceId2(String sourceType, String sourceId) {
      return getDownloadModule().getDownloadInfoBySourceId(sourceType, sourceId);
   }

   static public DownloadInfo getDownloadInfoByAudioId2(String defaultId, String language) {
      return getDownloadModule().getDownloadInfoByAudioId(defaultId, language);
   }

   static public DownloadInfo getDownloadInfoByYoukuId2(String youkuId, String language) {
      return getDownloadModule().getDownloadInfoByYoukuId(youkuId, language);
   }

   static public DownloadInfo getDownloadInfoByGameId2(String defaultGameId) {
      return getDownloadModule().getDownloadInfoByGameId(defaultGameId);
   }

   static public DownloadInfo getDownloadInfoByPackageName2(String packageName) {
      return getDownloadModule().getDownloadInfoByPackageName(packageName);
   }

   /**
    * 视频创建并添加下载任务
    * @param albumId 专辑ID
    * @param url 任务链接
    * @param fileSavePath 文件路径
    * @param videoName 视频名称
    * @param videoIcon 视频图标
    * @param albumType 专辑类型
    * @param albumName 专辑名称
    * @param voideCount 专辑集数
    * @param id 文件ID
    */
   static public boolean addVideoDownloadTask2(String albumId, String url, String fileSavePath, String videoName, String videoIcon, int albumType, String albumName, int voideCount, String id) {
      // The boolean result is the module's answer to whether the task was added, returned
      // unchanged.
      return getDownloadModule().addVideoDownloadTask(albumId, url, fileSavePath, videoName, videoIcon, albumType,
              albumName, voideCount, id);
   }

   /**
    * 视频创建并添加下载任务
    * @param params 视频专辑相关参数
    * @param albumId 专辑ID
    * @param url 任务链接
    * @param fileSavePath 文件路径
    * @param videoName 视频名称
    * @param videoIcon 视频图标
    * @param albumType 专辑类型
    * @param albumName 专辑名称
    * @param videoCount 专辑集数
    * @param sort 专辑排序
    * @param state 专辑VIP状态
    * @param disapperType 文件失效策略
    * @param id 文件ID
    * @param duration 播放时长
    */
   static public boolean addVideoDownloadTask3(DownloadAlbumBean params, String albumId, String url, String fileSavePath, String videoName, String videoIcon, int albumType, String albumName, int videoCount, int sort, int state, int disapperType, String id, String duration) {
      // The album bean plus sort, state, disapperType and duration go to a wider module overload
      // than addVideoDownloadTask2 uses.
      return getDownloadModule().addVideoDownloadTask(params, albumId, url, fileSavePath, videoName, videoIcon, albumType, albumName, videoCount, sort, state, disapperType, id, duration);
   }

   /**
    * Every argument, including the DownloadState and the left count, is forwarded in order.
    */
   static public void addVideoDownloadFromYoukuAction2(DownloadAlbumBean downloadAlbumBean, String albumId, String videoUrl, String videoSavePath, String videoName, String videoIcon, int albumType, String albumName, String albumIcon, long videoSize, int videoAge, DownloadState finished, int left, String title, String extraData, int sort) {
      getDownloadModule().addVideoDownloadFromYoukuAction(downloadAlbumBean, albumId, videoUrl, videoSavePath, videoName, videoIcon, albumType, albumName, albumIcon, videoSize, videoAge, finished, left, title, extraData, sort);
   }

   static public void addVideoDownloadFromAction2(DownloadAlbumBean downloadAlbumBean, String albumId, String videoUrl, String videoSavePath, String videoName, String videoIcon, int albumType, String albumName, String albumIcon, long videoSize, int videoAge, int sort, DownloadState np, int videoCount, String title, int albumStatus, String extraData, String extraData2, int disapperType) {
      // This is the full form that addVideoDownloadFromAction3 also reaches.
      getDownloadModule().addVideoDownloadFromAction(downloadAlbumBean, albumId, videoUrl, videoSavePath, videoName, videoIcon,
              albumType, albumName, albumIcon, videoSize, videoAge, sort, np, videoCount, title, albumStatus, extraData, extraData2, disapperType);
   }

   static public void addVideoDownloadFromAction3(DownloadAlbumBean downloadAlbumBean, String albumId, String videoUrl, String videoSavePath, String videoName, String videoIcon, int albumType, String albumName, String albumIcon, long videoSize, int videoAge, int sort, DownloadState np, int videoCount, String title, int albumStatus, String extraData, int disapperType) {
      // Same as addVideoDownloadFromAction2 with extraData2 set to "" and every other argument
      // kept in place.
      addVideoDownloadFromAction2(downloadAlbumBean, albumId, videoUrl, videoSavePath, videoName, videoIcon, albumType, albumName, albumIcon, videoSize, videoAge, sort, np, videoCount, title, albumStatus, extraData, "", disapperType);
   }

   /**
    * Takes an already built DownloadInfo, unlike the add…Task wrappers that build one from
    * separate fields.
    */
   static public void addDownloadFromTask2(DownloadInfo task) {
      getDownloadModule().addDownloadFromTask(task);
   }

   static public boolean canDownloadWithCellular2() {
      // The one wrapper that checks the module for null, returning false in that case. It calls
      // getDownloadModule twice, and each call repeats the lookup.
      if (getDownloadModule() != null) {
         return getDownloadModule().canDownloadWithCellular();
      }
      return false;
   }

   static public void updateDownloadInfo2(DownloadInfo downloadInfo) {
      getDownloadModule().updateDownloadInfo(downloadInfo);
   }

   static public void updateDownloadAlbumBean2(DownloadInfo downloadInfo) {
      getDownloadModule().updateDownloadAlbumBean(downloadInfo);
   }

   static public void updateDownloadAlbumBean3(DownloadAlbumBean params) {
      getDownloadModule().updateDownloadAlbumBean(params);
   }

   static public void updateOldDownloadInfo2(DownloadInfo preDownloadInfo, int pageId, int authType) {
      getDownloadModule().updateOldDownloadInfo(preDownloadInfo, pageId, authType);
   }

   static public void errorAllDownload2(DownloadInfo task) {
       // ManagerCallBack calls this when free storage is low at download start, passing the task
       // that just started.
       getDownloadModule().errorAllDownload(task);
   }

   static public void saveDownloadInfo2(DownloadInfo downloadInfo) {
      // The normal save; ManagerCallBack uses it at start, failure and finish. Progress and cancel
      // go through saveDownloadInfoSilently instead.
      getDownloadModule().saveDownloadInfo(downloadInfo);
   }

   /**
    * 保存下载信息列表(视频&音频&Apk&Game)
    */
   static public void saveAllDownloadInfoList2() {
      // Saves every type at once; the four methods below each save a single type.
      getDownloadModule().saveAllDownloadInfoList();
   }

   static public void saveVideoDownloadInfoList2() {
      getDownloadModule().saveVideoDownloadInfoList();
   }

   static public void saveAudioDownloadInfoList2() {
      getDownloadModule().saveAudioDownloadInfoList();
   }

   static public void saveApkDownloadInfoList2() {
      getDownloadModule().saveApkDownloadInfoList();
   }

   static public void saveGameDownloadInfoList2() {
      getDownloadModule().saveGameDownloadInfoList();
   }

   static public void saveDownloadInfoSilently(DownloadInfo info) {
      // Goes to the module's saveDownloadInfo2, a separate method from saveDownloadInfo;
      // ManagerCallBack calls it on every progress tick and on cancel.
      getDownloadModule().saveDownloadInfo2(info);
   }

   static public void parseVideoDownloadTask2(String url, String language) {
      // The url and language are passed on for the module to parse into a video task.
      getDownloadModule().parseVideoDownloadTask(url, language);
   }

   static public IDownloadVideoListener getDownloadService2(int userId) {
      // Returns the module's listener for the given user id.
      return getDownloadModule().getDownloadService(userId);
   }

   static public void parseAudioDownloadTask2(String url, String language) {
      getDownloadModule().parseAudioDownloadTask(url, language);
   }

   static public void parseAudioTaskInterrupt2(String albumId, String userId) {
      // Audio takes (albumId, userId) while the video form below takes (videoId, albumId), so the
      // two are not interchangeable.
      getDownloadModule().parseAudioTaskInterrupt(albumId, userId);
   }

   static public void parseVideoTaskInterrupt2(String videoId, String albumId) {
      getDownloadModule().parseVideoTaskInterrupt(videoId, albumId);
   }

   static public void parseGameDownloadTask2(String url) {
      getDownloadModule().parseGameDownloadTask(url);
   }

   static public IVideoFileEncrypt getVideoEncrypt() {
      // Does not go through the module. ManagerCallBack reads this once in its constructor, and a
      // null result turns off encryption for that callback.
      return VideoEncryptUtil.getFileEncrypt();
   }

   static public void setCanVideoEncrypt2(boolean canEncrypt) {
      // Sets the module's video encryption switch. The audio setter below is separate, so each
      // type is toggled on its own.
      getDownloadModule().setCanVideoEncrypt(canEncrypt);
   }

   static public void setCanAudioEncrypt2(boolean canEncrypt) {
      getDownloadModule().setCanAudioEncrypt(canEncrypt);
   }

   static public boolean setGameExtractPathByGameID2(String gameId, String extractPath) {
      // Returns the module's result for setting that game's extract path.
      return getDownloadModule().setGameExtractPathByGameID(gameId, extractPath);
   }

   static public void updateVideoDownloadInfo2(DownloadInfo downloadInfo) {
      getDownloadModule().updateVideoDownloadInfo(downloadInfo);
   }

   static public void stopAllDownload2() {
      // The stop and resume methods come in Download and Interrupt pairs per media type. Each
      // forwards to the module method of the same base name.
      getDownloadModule().stopAllDownload();
   }

   static public void stopAllInterrupt2() {
      getDownloadModule().stopAllInterrupt();
   }

   static public void stopAllVideoDownload2() {
      getDownloadModule().stopAllVideoDownload();
   }

   static public void stopAllVideoInterrupt2() {
      // Logged under the "DownloadNet" tag, the same tag ManagerCallBack uses in
      // onDownloadCancelled.
      Log.i("DownloadNet", "DownloadManager stopAllVideoInterrupt");
      getDownloadModule().stopAllVideoInterrupt();
   }

   static public void stopAllAudioDownload2() {
      getDownloadModule().stopAllAudioDownload();
   }

   static public void stopAllAudioInterrupt2() {
      getDownloadModule().stopAllAudioInterrupt();
   }

   static public void stopAllGameDownload2() {
      getDownloadModule().stopAllGameDownload();
   }

   static public void stopDownload2(DownloadInfo downloadInfo) {
      getDownloadModule().stopDownload(downloadInfo);
   }

   static public void stopDownloadInterrupt2(DownloadInfo downloadInfo) {
      getDownloadModule().stopDownloadInterrupt(downloadInfo);
   }

   static public List getVideoDownloadInfoListByAlbumId2(int albumType, String albumId) {
      // Filters by both albumType and albumId; the audio version below has the same shape.
      return getDownloadModule().getVideoDownloadInfoListByAlbumId(albumType, albumId);
   }

   static public List getDownloadInfoList4(DownloadInfo.Type type) {
      // The language is fixed to "zh"; use getDownloadInfoList3 for any other value.
      return getDownloadModule().getDownloadInfoList(type, "zh");
   }

   static public List getAudioDownloadInfoListByAlbumId2(int albumType, String albumId) {
      return getDownloadModule().getAudioDownloadInfoListByAlbumId(albumType, albumId);
   }

   /**
    * 删除下载任务
    * @param downloadInfo 下载任务
    */
   static public void removeDownload3(DownloadInfo downloadInfo) {
      // The one-argument module overload, so file removal follows the module's default;
      // removeDownload2 passes it explicitly.
      getDownloadModule().removeDownload(downloadInfo);
   }

   /**
    * 删除下载任务
    * @param downloadInfo 下载任务
    * @param status 是否删除文件
    */
   static public void removeDownload2(DownloadInfo downloadInfo, boolean status) {
      // status is forwarded as the module's second argument, which the doc comment describes as
      // whether to delete the file.
      getDownloadModule().removeDownload(downloadInfo, status);
   }

   static public void removeAllGameDownload2() {
      // Each removeAll… wrapper clears one type; removeAllDownload2 near the top clears every
      // type.
      getDownloadModule().removeAllGameDownload();
   }

   static public void removeAllApkDownload2() {
      getDownloadModule().removeAllApkDownload();
   }

   static public void removeAllAudioDownload2() {
      getDownloadModule().removeAllAudioDownload();
   }

   static public void removeAllVideoDownload2() {
      getDownloadModule().removeAllVideoDownload();
   }

   static public void removeOldGameDownload2() {
      // Forwards to the module's removal of old game downloads.
      getDownloadModule().removeOldGameDownload();
   }

   /**
    * The single source of the module for every wrapper. It keeps no field of its own, so each call
    * does a new lookup.
    */
   static private IBBDownload getDownloadModule() {
      //下载组件未加入模块管理时重新初始化
      IBBDownload download = (IBBDownload) BBModuleManager.getModule("download");
      // A missing module is not an error here; a fresh one is built instead of returning null.
      if (download == null){
         L.log("===DownloadManager===下载组件没有加入模块管理，重新初始化下载组件！");
         // Uses the context held by BBModuleManager. The second argument is passed as false.
         BBDownload instance = BBDownload.getInstance(BBModuleManager.getContext(), false);
         download = instance;
         // init runs with the DownloadConfig singleton before the return, so the caller gets an
         // initialized module.
         instance.init(DownloadConfig.getInstance());
      }
      return download;
   }

   static public void saveDownloadInfo3(DownloadInfo info, String errorMessage) {
      // Passes the failure text with the task; ManagerCallBack uses this from onDownloadFailure.
      getDownloadModule().saveDownloadInfo(info,errorMessage);
   }

   static public void onDestroy2() {
      // Forwards onDestroy to the module. A later call to any wrapper looks the module up again.
      getDownloadModule().onDestroy();
   }

   static public void initMango2() {
      getDownloadModule().initMango();
   }

   static public void initYouKu2() {
      getDownloadModule().initYouKu();
   }

   static public int getYoukuDownloadingTaskNumber2() {
      // Calls the module method under its own spelling, getYoukuDownloaingTaskNumber.
      return getDownloadModule().getYoukuDownloaingTaskNumber();
   }

   static public void parseApkDownloadTask2(String pageId) {
      // Here the key is a page id, not a url as in the other parse methods.
      getDownloadModule().parseApkDownloadTask(pageId);
   }

   static public boolean isApkDownloading2(String url) {
      // Both APK checks take the download url as their key.
      return getDownloadModule().isApkDownloading(url);
   }

   static public boolean isApkDownloadComplete2(String url) {
      return getDownloadModule().isApkDownloadComplete(url);
   }

   static public boolean isFileOrTaskDisappearOnFinishedState2(DownloadInfo downloadInfo) {
      // The module method is spelled isFileOrTaskDisapperOnFinishedState; the wrapper's name
      // differs.
      return getDownloadModule().isFileOrTaskDisapperOnFinishedState(downloadInfo);
   }

   /**
    * 添加APK下载任务
    */
   static public boolean addApkDownloadTask2(String fileSaveFullPath, String url, String pageId, String title, String description, String icon) {
      // Returns the module's boolean for whether the APK task was added.
      return getDownloadModule().addApkDownloadTask(fileSaveFullPath, url, pageId, title, description, icon);
   }

   static public void resumeAllApkDownload2() {
      getDownloadModule().resumeAllApkDownload();
   }

   static public void resumeAllAudioDownload2() {
      getDownloadModule().resumeAllAudioDownload();
   }

   static public void resumeAllAudioInterrupt2() {
      getDownloadModule().resumeAllAudioInterrupt();
   }

   static public void resumeAllVideoDownload2() {
      getDownloadModule().resumeAllVideoDownload();
   }

   static public void resumeAllVideoInterrupt2() {
      getDownloadModule().resumeAllVideoInterrupt();
   }

   static public void resumeAllVideoInterruptSync2() {
      // A separate module method from resumeAllVideoInterrupt2, kept apart for callers that need
      // the synchronous variant.
      getDownloadModule().resumeAllVideoInterruptSync();
   }

   static public void resumeAllGameDownload2() {
      getDownloadModule().resumeAllGameDownload();
   }

   /**添加一个游戏下载任务*/
   static public boolean addGameDownloadTask2(GameBean game) {
      // Returns the module's boolean for the GameBean.
      return getDownloadModule().addGameDownloadTask( game);
   }

   /**游戏是否已下载*/
   static public boolean isGameDownloadComplete2(String packageName) {
      // Game state checks use the package name as their key.
      return getDownloadModule().isGameDownloadComplete(packageName);
   }

   public static boolean isGameDownloading2(String packageName) {
      return getDownloadModule().isGameDownloading(packageName);
   }

   public static void okHttpSimpleDownload(String url, String filePath, OkHttpDownloadListener downloadListener) {
      // Forwards to the module's okhttpSimpleDownload (lower-case h), passing the listener
      // unchanged.
      getDownloadModule().okhttpSimpleDownload(url, filePath, downloadListener);
   }

   public static boolean isDownloadDisabled(){
      // A constant false that never touches the module.
      return false;
   }

   static public void stopAllApkDownload2() {
      getDownloadModule().stopAllApkDownload();
   }

   static public void resumeApkFailedDownload2() {
      // Retries failed APK downloads, as resumeGameFailedDownload2 does for games.
      getDownloadModule().resumeApkFailedDownload();
   }

   static public void resumeDownload2(DownloadInfo downloadInfo) {
      getDownloadModule().resumeDownload(downloadInfo);
   }

   static public void resumeGameFailedDownload2() {
      getDownloadModule().resumeGameFailedDownload();
   }

   static public List getHasDownloadInfoList2() {
      // Returns the module's raw list unchanged.
      return getDownloadModule().getHasDownloadInfoList();
   }

   static public int getApkDownloadInfoListCount2() {
      // These count getters return the module's numbers; a List… count and a …ingCount come from
      // separate module calls.
      return getDownloadModule().getApkDownloadInfoListCount();
   }

   static public int getApkDownloadingCount2() {
      return getDownloadModule().getApkDownloadingCount();
   }

   static public int getGameDownloadInfoListCount2() {
      return getDownloadModule().getGameDownloadInfoListCount();
   }

   static public int getGameDownloadingCount2() {
      return getDownloadModule().getGameDownloadingCount();
   }

   /**
    * audio
    * */
   static public boolean addAudioDownloadTask2(DownloadAlbumBean downloadAlbumBean, String albumId, String songId, String downloadUrl, int albumType, String albumName, String albumIcon, int chapterNum, String chapterName, String icon, String resverdata, String resverdata1, long songSize, String songId1) {
      // The module takes one more argument than this wrapper, and it is fixed to "zh".
      return getDownloadModule().addAudioDownloadTask(downloadAlbumBean, albumId, songId, downloadUrl, albumType, albumName, albumIcon, chapterNum, chapterName, icon, resverdata, resverdata1, songSize, songId1, "zh");
   }

   static public DownloadAlbumBean getAudioDownloadAlbumBean2(int userId, String albumId) {
      // Looks up by user id and album id; getVideoDownloadAlbumBean2 does the same for video.
      return getDownloadModule().getAudioDownloadAlbumBean(userId, albumId);
   }

   static public List getAudioDownloadAlbumBeanList2() {
      return getDownloadModule().getAudioDownloadAlbumBeanList();
   }

   /**
    * video
    * */
   static public List getVideoDownloadAlbumBeanList2() {
      return getDownloadModule().getVideoDownloadAlbumBeanList();
   }

   static public DownloadAlbumBean getVideoDownloadAlbumBean2(int userId, String albumId) {
      return getDownloadModule().getVideoDownloadAlbumBean(userId,albumId);
   }

   static public int getVideoStartedTaskNum2() {
      // Returns the module's count of started video tasks.
      return getDownloadModule().getVideoStartedTaskNum();
   }
}
