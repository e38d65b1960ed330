/*
 * Acts as a guarded front for a download module. It holds one registered instance that hands each
 * call in the download interface to a delegate kept in a static field. The interface covers video,
 * audio, APK, game and bundle tasks, plus bundle checks and storage cleanup. init must run first:
 * it picks the delegate, which is either one given through setImpl or the default implementation's
 * singleton. It then initialises that delegate with the module manager's context, registers this
 * front under two module names and sets a static flag. Until that flag is set, and again after
 * release clears it, the forwarding methods do nothing and return null, false, 0 or, for
 * checkStatus, 1; a few methods never forward and instead return fixed values, do nothing, or
 * throw AbstractMethodError.
 */
package com.ralbetec.android.bundle.business;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.bundle.PadAssetManager;
import com.ralbetec.android.bundle.business.bean.ConfigBean;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.bundle.business.db.BusinessInfo;
import com.ralbetec.android.bundle.business.ifs.CheckListener;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.ifs.IBBDownload;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.okhttpdownload.OkHttpDownloadListener;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * All working state lives in static fields. Any instance made through the public constructor
 * therefore reads the same delegate and flag as the one returned by getInstance.
 */
public class BBBundleDownLoadManager extends BaseModule implements IBBBundleDownLoader {

    /**
     * Receives every forwarded call and is read afresh on each call, so replacing it takes effect
     * for the next call. release sets it back to null.
     */
    private static volatile IBBBundleDownLoader mImpl = null;
    /**
     * Lazily built singleton returned by getInstance; init registers it with the module manager.
     */
    private static volatile BBBundleDownLoadManager INSTANCE = null;
    /**
     * Gates all forwarding methods. It is set only at the end of init and cleared at the start of
     * release.
     */
    private static volatile boolean hasInit = false;

    /**
     * Public, so other instances can exist, but they share the static delegate and flag with the
     * singleton.
     */
    public BBBundleDownLoadManager(Context currContext) {
        super(currContext);
    }

    /**
     * Double-checked locking. The unlocked null test skips the lock once the instance exists, and
     * the second test under the lock stops two threads that both saw null from each building one.
     * The lock is on the PadAssetManager class object, so it is shared with any other code locking
     * on that class.
     */
    public static BBBundleDownLoadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PadAssetManager.class) {
                if (INSTANCE == null) {
                    // The context comes from the module manager, not from a caller, so the module
                    // manager must already hold a context when this first runs.
                    INSTANCE = new BBBundleDownLoadManager(BBModuleManager.getContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Keeps a delegate already supplied through setImpl. Only when none is set does it fall back
     * to the default implementation's singleton and store it, so init's own assignment writes the
     * same value again.
     */
    private static IBBBundleDownLoader initImpl() {
        if (mImpl == null) {
            mImpl = BBBundleDownLoadManagerImpl.getInstance();
        }
        return mImpl;
    }

    /**
     * 自定义实现
     */
    public static void setImpl(IBBBundleDownLoader impl) {
        // Does not check hasInit. Called before init, it makes init use this delegate instead of
        // the default. Called after init, it redirects later forwarded calls without initialising
        // the new delegate, because init does nothing while the flag is true.
        mImpl = impl;
    }

    /**
     * 视频 其他 类型下载
     */
    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String videoPath, String videoId, String sourceId
    , String title, String albumTitle, int albumId, String albumCover, int videoNumber, int vipFree, int free, int payType, String onlineTime, String description) {
        // This is the pattern the forwarding methods share: every argument passes through
        // unchanged, and the delegate's result comes back. The result is false when init has not
        // run or release has cleared the flag, and a caller cannot tell that apart from a refusal.
        if (hasInit) {
            return mImpl.addVideoDownloadTask(downloadAlbumBean, videoPath, videoId, sourceId, title, albumTitle, albumId, albumCover, videoNumber, vipFree, free, payType, onlineTime, description);
        }
        return false;
    }

    /**
     * 视频下载
     */
    @Override
    public boolean addVideoDownloadTask(String videoPath, String videoId, String sourceId
            , String title, String albumTitle, int albumId, String albumCover, int videoNumber, String description) {
        // This shorter overload carries no album bean or charge fields. It reaches the delegate's
        // matching overload, not the longer one above.
        if (hasInit) {
            return mImpl.addVideoDownloadTask(videoPath, videoId, sourceId, title, albumTitle, albumId, albumCover, videoNumber, description);
        }
        return false;
    }

    /**
     * 添加音频下载任务
     */
    @Override
    public void parseAudioDownloadTask(String audioDownPath, String portraitOrientation){
        // Void forwarders simply drop the call when not initialised, so a caller gets no sign that
        // the request was ignored.
        if (hasInit){
            mImpl.parseAudioDownloadTask(audioDownPath,portraitOrientation);
        }
    }

    /**
     * 添加视频下载任务
     */
    @Override
    public void parseVideoDownloadTask(String videoDownPath, String portraitOrientation){
        if (hasInit){
            mImpl.parseVideoDownloadTask(videoDownPath,portraitOrientation);
        }
    }

    /**
     * 获取下载信息列表
     */
    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        // Returns null rather than an empty list before init, so callers must null-check the
        // result.
        if (hasInit) {
            return mImpl.getDownloadInfoList();
        }
        return null;
    }

    /**
     * 音频下载
     */
    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String audioDownPath, String portraitOrientation, String audioId, int audioNumber, String title,
                                        String albumTitle, int albumId, String albumCover, String vipFree, String free, String onlineTime, long entryTime, String token, String description) {
        // Unlike the video overloads, vipFree and free travel as strings here, along with an entry
        // time and token, all passed through as given.
        if (hasInit) {
            return mImpl.addAudioDownloadTask(downloadAlbumBean, audioDownPath, portraitOrientation, audioId, audioNumber, title,
                    albumTitle, albumId, albumCover, vipFree, free, onlineTime, entryTime, token, description);
        }
        return false;
    }

    /**
     * 解析apk下载任务
     */
    @Override
    public void parseApkDownloadTask(String gameDownPath){
        // This if has no braces, so it guards only the single forwarding statement that follows.
        if (hasInit)
            mImpl.parseApkDownloadTask(gameDownPath);
    }

    /**
     * 解析游戏下载任务
     */
    @Override
    public void parseGameDownloadTask(String gameDownPath){
        if (hasInit)
            mImpl.parseGameDownloadTask(gameDownPath);
    }

    /**
     * 解析视频暂停任务
     */
    @Override
    public void parseVideoTaskInterrupt(String albumId,String videoId){
        // The ids arrive as strings here, while the add methods take the album id as an int.
        if (hasInit)
            mImpl.parseVideoTaskInterrupt(albumId,videoId);
    }
    /**
     * 解析音频任务暂停
     */
    @Override
    public void parseAudioTaskInterrupt(String albumId,String audioId){
        if (hasInit)
            mImpl.parseAudioTaskInterrupt(albumId,audioId);
    }

    /**
     * The record is handed to the delegate as is; before init it is dropped.
     */
    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) {
        if (hasInit) {
            mImpl.addDownloadFromTask(downloadInfo);
        }
    }


    /**
     * 从action id中来解析
     */
    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String id, String pictureId,String thirdPartyIds, String name, String sourceId,
                                           int albumCount, String desc, String thumb, long fileSize, int order,int isVip,DownloadState downloadState,
                                           int vipFree, String onlineTime, int albumId,String tags,int downloadType) {
        // The two addVideoDownloadFromAction overloads differ only by the alpha string placed
        // before downloadType. Each one forwards to the delegate overload with the same parameter
        // list.
        if (hasInit) {
            mImpl.addVideoDownloadFromAction(downloadAlbumBean, id, pictureId, thirdPartyIds, name, sourceId,
                    albumCount, desc, thumb, fileSize, order, isVip, downloadState,
                    vipFree, onlineTime, albumId, tags, downloadType);
        }
    }
    /**
     * 从action id中来解析
     */
    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String id, String pictureId,String thirdPartyIds, String name, String sourceId,
                                           int albumCount, String desc, String thumb, long fileSize, int order,int isVip,DownloadState downloadState,
                                           int vipFree, String onlineTime, int albumId,String tags,String alpha,int downloadType) {
        if (hasInit) {
            mImpl.addVideoDownloadFromAction(downloadAlbumBean, id, pictureId, thirdPartyIds, name, sourceId,
                    albumCount, desc, thumb, fileSize, order, isVip, downloadState,
                    vipFree, onlineTime, albumId, tags, alpha, downloadType);
        }
    }
    /**
     * 从action id中来解析
     */
    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String youkuAlbumID, String videoID,String parentId, String VideoTitle, String sourceId,
                                                int albumId,String desc, String thumb, long fileSize, int order, DownloadState downloadState, int isFree,String vipLevel,String onlineTime,int isVipFree) {
        // Uses the same guarded forwarding for the variant whose identifiers include a separate
        // album id string and a parent id, plus a vip level string and two free flags.
        if (hasInit) {
            mImpl.addVideoDownloadFromYoukuAction(downloadAlbumBean, youkuAlbumID, videoID, parentId, VideoTitle, sourceId,
                    albumId, desc, thumb, fileSize, order, downloadState, isFree, vipLevel, onlineTime, isVipFree);
        }
    }

    /**
     * Not forwarded, and the body is empty. It returns normally without touching the delegate or
     * the database even though it declares DbException.
     */
    public void addVideoDownloadFromMangoAction(DownloadAlbumBean downloadAlbumBean, String id, String pictureId, String thirdPartyIds, String videoId, String name,
                                                String sourceId, int albumCount, String thumb, long fileSize, int order, DownloadState downloadState,
                                                int isVip, int vipFree, String onlineTime, String alpha, int albumId) throws DbException {
    }

    /**
     * 增加音频下载任务（本模块未实现：IBBBundleDownLoader 与 BBBundleDownLoadManagerImpl 都没有音频任务，
     * 与下面以 type 开头的重载相同）
     */
    public void addAudioDownloadFromAction(int canDownload,String audioSourceId, String title, String thumb, String sourceId, String desc, String episodeOrder, String sortOrder, String cartoonId,
                                           int audioCount,String isVip,String isVipFree, int isMustPlay, String token,long fileSize,String onlineTime,String group,long mEntryTime,int bannerWanrType,DownloadState downloadState,int progress,String key) throws DbException {
        // Throws before any flag check, so this overload fails even after init.
        throw new AbstractMethodError();
    }


    /**
     * 添加APK下载
     */
    @Override
    public boolean addApkDownloadTask(String url,String targetFileDir,String saveFileName,String packageName,String signAtur,String version_code) {
        // Every argument passes through unchanged, including the signature and version code
        // strings. false comes back both when the delegate rejects the task and when init has not
        // run.
        if (hasInit) {
            return mImpl.addApkDownloadTask(url, targetFileDir, saveFileName, packageName, signAtur, version_code);
        }
        return false;
    }


    /**
     * 添加游戏下载
     */
    @Override
    public boolean addGameDownloadTask(GameBean gameBean) {
        // The game bean is passed on whole; before init the result is false.
        if (hasInit) {
            return mImpl.addGameDownloadTask(gameBean);
        }
        return false;
    }

    /**
     * 是否允许使用移动网络下载，本模块未实现
     */
    @Override
    public boolean canDownloadWithCellular() {
        // Throws whether or not init has run, unlike the false default that the other boolean
        // queries return.
        throw new AbstractMethodError();
    }

    /**
     * 删除下载相关表
     * @param albumId       专辑id
     * @param downloadDirPath 对应的下载类型
     */
    @Override
    public void deleteDownloadAlbumBean(String albumId, String downloadDirPath) {
        // Deletes by album id and directory path. Two further overloads below take an album bean
        // and a type instead.
        if (hasInit) {
            mImpl.deleteDownloadAlbumBean(albumId, downloadDirPath);
        }
    }

    /**
     * 无用
     */
    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo2, String downID) {}

    /**
     * 更新下载专辑bean
     */
    @Override
    public void updateDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean) {
        // The album bean goes to the delegate unchanged.
        if (hasInit) {
            mImpl.updateDownloadAlbumBean(downloadAlbumBean);
        }
    }

    @Override
    public void updateDownloadAlbumBean(DownloadInfo downloadInfo) {
        // This overload takes a single download record instead of an album bean and forwards to
        // the delegate overload with that type.
        if (hasInit) {
            mImpl.updateDownloadAlbumBean(downloadInfo);
        }
    }

    @Override
    public void updateDownloadAlbumBeanByFree(final int free, final String albumId) {
        // The album id is a string here, while the add methods take it as an int.
        if (hasInit) {
            mImpl.updateDownloadAlbumBeanByFree(free, albumId);
        }
    }

    /**
     * 更新总的下载表，非具体
     * @param vipFree   收费情况
     * @param albumId   albumId
     */
    @Override
    public void updateDownloadAlbumBeanByVipFree(final int vipFree, final String albumId) {
        // The free and vipFree updates are separate delegate calls, chosen by which method the
        // caller uses.
        if (hasInit) {
            mImpl.updateDownloadAlbumBeanByVipFree(vipFree, albumId);
        }
    }

    /**
     * The video-specific and general update paths forward to different delegate methods. The audio
     * counterpart further down is not forwarded.
     */
    @Override
    public void updateVideoDownloadInfo(DownloadInfo downUpdate) {
        if (hasInit) {
            mImpl.updateVideoDownloadInfo(downUpdate);
        }
    }

    @Override
    public void updateDownloadInfo(DownloadInfo downUpdate) {
        if (hasInit) {
            mImpl.updateDownloadInfo(downUpdate);
        }
    }

    /**
     * 获取 mango 视频下载信息，本模块不支持
     * @param albumId 专辑id
     * @param videoId 视频id
     * @return null
     */
    public DownloadInfo getDownloadInfoByMGVideoId(String albumId, String videoId) {
        // Returns null regardless of the flag, so a null here does not mean the module is
        // uninitialised.
        return null;
    }

    /**
     * 本模块未实现
     */
    public DownloadInfo getDownloadInfoByMGVideoId(String albumId, String videoId, String videoAlphaId) {
        // This three-argument overload throws instead of returning null as the two-argument one
        // does.
        throw new AbstractMethodError();
    }

    /**
     * The type is passed straight through, and null comes back before init.
     */
    @Override
    public IDownloadVideoListener getDownloadService(int type) {
        if (hasInit) {
            return mImpl.getDownloadService(type);
        }
        return null;
    }

    /**
     * 本模块未实现
     */
    public void updateAudioDownloadInfo(DownloadInfo downUpdate) {
        // Not an override. It throws even after init, while updateVideoDownloadInfo and
        // updateDownloadInfo forward.
        throw new AbstractMethodError();
    }

    @Override
    public String getModuleName() {
        // init registers the singleton with the module manager under this name.
        return "BusinessBundle";
    }

    /**
     * 开始所有未完成的音频下载
     */
    @Override
    public void resumeAllAudioDownload() {
        // The resume and stop operations below are split by task type, and each one maps to a
        // single delegate call.
        if (hasInit) {
            mImpl.resumeAllAudioDownload();
        }
    }

    @Override
    public void removeAllAudioDownload() {
        if (hasInit) {
            mImpl.removeAllAudioDownload();
        }
    }

    /**
     * Besides one removeAll variant for each task type, this catch-all also exists. Each is a
     * single delegate call with no extra work here.
     */
    @Override
    public void removeAllDownload() {
        if (hasInit) {
            mImpl.removeAllDownload();
        }
    }

    @Override
    public void removeAllVideoDownload() {
        if (hasInit) {
            mImpl.removeAllVideoDownload();
        }
    }

    @Override
    public void removeAllApkDownload() {
        if (hasInit) {
            mImpl.removeAllApkDownload();
        }
    }

    @Override
    public void removeAllGameDownload() {
        if (hasInit) {
            mImpl.removeAllGameDownload();
        }
    }

    /**
     * The save methods forward persistence of the task lists. This front keeps no cache of its
     * own.
     */
    @Override
    public void saveAllDownloadInfoList() {
        if (hasInit) {
            mImpl.saveAllDownloadInfoList();
        }
    }

    @Override
    public void saveVideoDownloadInfoList() {
        if (hasInit) {
            mImpl.saveVideoDownloadInfoList();
        }
    }

    @Override
    public void removeOldGameDownload() {
        if (hasInit) {
            mImpl.removeOldGameDownload();
        }
    }

    @Override
    public void saveAudioDownloadInfoList() {
        if (hasInit) {
            mImpl.saveAudioDownloadInfoList();
        }
    }

    @Override
    public void saveApkDownloadInfoList() {
        if (hasInit) {
            mImpl.saveApkDownloadInfoList();
        }
    }

    @Override
    public void saveGameDownloadInfoList() {
        if (hasInit) {
            mImpl.saveGameDownloadInfoList();
        }
    }

    @Override
    public void stopAllDownload() {
        if (hasInit) {
            mImpl.stopAllDownload();
        }
    }

    @Override
    public void resumeAllVideoDownload() {
        if (hasInit) {
            mImpl.resumeAllVideoDownload();
        }
    }

    /**
     * Encryption switches go straight to the delegate. Before init the setting is dropped, not
     * remembered, so it must be set again after init.
     */
    @Override
    public void setCanVideoEncrypt(boolean b) {
        if (hasInit) {
            mImpl.setCanVideoEncrypt(b);
        }
    }

    @Override
    public void setCanAudioEncrypt(boolean b) {
        if (hasInit) {
            mImpl.setCanAudioEncrypt(b);
        }
    }

    /**
     * The single-argument form leaves the file decision to the delegate's own overload. The
     * two-argument form passes deleteFile explicitly.
     */
    @Override
    public void removeDownload(final DownloadInfo downloadInfo) {
        if (hasInit) {
            mImpl.removeDownload(downloadInfo);
        }
    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo, boolean deleteFile) {
        if (hasInit) {
            mImpl.removeDownload(downloadInfo, deleteFile);
        }
    }

    @Override
    public void resumeDownload(final DownloadInfo value) {
        if (hasInit) {
            mImpl.resumeDownload(value);
        }
    }

    @Override
    public void resumeAllVideoInterrupt() {
        if (hasInit) {
            mImpl.resumeAllVideoInterrupt();
        }
    }

    @Override
    public void saveDownloadInfo2(DownloadInfo downloadInfo2) {
        if (hasInit) {
            mImpl.saveDownloadInfo2(downloadInfo2);
        }
    }

    /**
     * Before init the listener is not touched, so removal then has no effect.
     */
    @Override
    public void removeDownloadCountChangeListener(IBBDownload.DownloadCountChangeListener listener) {
        if (hasInit) {
            mImpl.removeDownloadCountChangeListener(listener);
        }
    }

    /**
     * A listener added before init is dropped and never receives count changes, so add it after
     * init.
     */
    @Override
    public void addDownloadCountChangeListener(IBBDownload.DownloadCountChangeListener listener) {
        if (hasInit) {
            mImpl.addDownloadCountChangeListener(listener);
        }
    }

    @Override
    public void stopAllInterrupt() {
        if (hasInit) {
            mImpl.stopAllInterrupt();
        }
    }

    /**
     * 停止下载
     * @param downloadInfo value
     */
    @Override
    public void stopDownload(final DownloadInfo downloadInfo) {
        // stopDownload and stopDownloadInterrupt reach different delegate methods. This front adds
        // no state change of its own.
        if (hasInit) {
            mImpl.stopDownload(downloadInfo);
        }
    }

    /**
     * 暂停下载中的任务
     *
     * @param downloadInfo value
     */
    @Override
    public void stopDownloadInterrupt(final DownloadInfo downloadInfo) {
        if (hasInit) {
            mImpl.stopDownloadInterrupt(downloadInfo);
        }
    }

    /**
     * 下载中的任务进行下载、更新状态
     */
    @Override
    public void updateOldDownloadInfo(DownloadInfo model,int oldStatus,int newStatus) {
        // Both status codes are passed through without checks.
        if (hasInit) {
            mImpl.updateOldDownloadInfo(model, oldStatus, newStatus);
        }
    }

    @Override
    public void updateOldDownloadAlbumBean() {
        if (hasInit) {
            mImpl.updateOldDownloadAlbumBean();
        }
    }

    @Override
    public void stopAllVideoInterrupt() {
        if (hasInit) {
            mImpl.stopAllVideoInterrupt();
        }
    }

    /**
     * onDestroy and destroy forward separately. Neither clears hasInit, so the forwarders stay
     * live afterwards unless release is called.
     */
    @Override
    public void onDestroy() {
        if (hasInit) {
            mImpl.onDestroy();
        }
    }

    @Override
    public void destroy() {
        if (hasInit) {
            mImpl.destroy();
        }
    }

    @Override
    public void resumeAllVideoInterruptSync() {
        if (hasInit) {
            mImpl.resumeAllVideoInterruptSync();
        }
    }

    /**
     * The album id is an int here, and the result is null before init.
     */
    @Override
    public List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int albumId, String downloadDirPath) {
        if (hasInit) {
            return mImpl.getVideoDownloadInfoListByAlbumId(albumId, downloadDirPath);
        }
        return null;
    }

    @Override
    public List<DownloadAlbumBean> getVideoDownloadAlbumBeanList() {
        if (hasInit) {
            return mImpl.getVideoDownloadAlbumBeanList();
        }
        // The album list is null before init, not empty.
        return null;
    }


    @Override
    public void resumeAllAudioInterrupt() {
        if (hasInit) {
            mImpl.resumeAllAudioInterrupt();
        }
    }

    @Override
    public void stopAllAudioDownload() {
        if (hasInit) {
            mImpl.stopAllAudioDownload();
        }
    }

    @Override
    public void stopAllAudioInterrupt() {
        if (hasInit) {
            mImpl.stopAllAudioInterrupt();
        }
    }

    @Override
    public void stopAllVideoDownload() {
        if (hasInit) {
            mImpl.stopAllVideoDownload();
        }
    }

    /**
     * This initialiser runs only after init; calling it earlier does nothing.
     */
    @Override
    public void initMango() {
        if (hasInit) {
            mImpl.initMango();
        }
    }

    @Override
    public void initYouKu() {
        if (hasInit) {
            mImpl.initYouKu();
        }
    }

    /**
     * Counts return 0 before init, which reads the same as an initialised module with no started
     * tasks.
     */
    @Override
    public int getVideoStartedTaskNum() {
        if (hasInit) {
            return mImpl.getVideoStartedTaskNum();
        }
        return 0;
    }

    @Override
    public int getYoukuDownloaingTaskNumber() {
        if (hasInit) {
            return mImpl.getYoukuDownloaingTaskNumber();
        }
        return 0;
    }

    /**
     * The one-argument overload is forwarded. The two-argument one that takes a download id has an
     * empty body and never reaches the delegate.
     */
    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo2) {
        if (hasInit) {
            mImpl.saveDownloadInfo(downloadInfo2);
        }
    }

    @Override
    public void resumeAllGameDownload() {
        if (hasInit) {
            mImpl.resumeAllGameDownload();
        }
    }

    @Override
    public void stopAllGameDownload() {
        if (hasInit) {
            mImpl.stopAllGameDownload();
        }
    }

    @Override
    public void resumeGameFailedDownload() {
        if (hasInit) {
            mImpl.resumeGameFailedDownload();
        }
    }

    @Override
    public void resumeApkFailedDownload() {
        if (hasInit) {
            mImpl.resumeApkFailedDownload();
        }
    }

    /**
     * The type is passed through, and the count is 0 before init.
     */
    @Override
    public int getDownloadingCount(int type) {
        if (hasInit) {
            return mImpl.getDownloadingCount(type);
        }
        return 0;
    }

    @Override
    public boolean isGameDownloading(String packageName) {
        if (hasInit) {
            return mImpl.isGameDownloading(packageName);
        }
        return false;
    }

    @Override
    public boolean isGameDownloadComplete(String packageName) {
        if (hasInit) {
            return mImpl.isGameDownloadComplete(packageName);
        }
        return false;
    }

    /**
     * Returns false before init even when the package is installed, because the check is left to
     * the delegate.
     */
    @Override
    public boolean isInstall(String packageName) {
        if (hasInit) {
            return mImpl.isInstall(packageName);
        }
        return false;
    }

    @Override
    public void resumeAllApkDownload() {
        if (hasInit) {
            mImpl.resumeAllApkDownload();
        }
    }

    @Override
    public void stopAllApkDownload() {
        if (hasInit) {
            mImpl.stopAllApkDownload();
        }
    }

    @Override
    public boolean isApkDownloadComplete(String downLoadDirPath) {
        if (hasInit) {
            return mImpl.isApkDownloadComplete(downLoadDirPath);
        }
        return false;
    }

    @Override
    public boolean isApkDownloading(String downLoadDirPath) {
        if (hasInit) {
            return mImpl.isApkDownloading(downLoadDirPath);
        }
        return false;
    }


    /**
     * Not an override and not forwarded: it returns false every time, while the similarly named
     * override below throws.
     */
    public boolean isFileDisappearOnFinishedState(DownloadInfo downloadInfo) {
        return false;
    }

    /**
     * 本模块未实现
     */
    @Override
    public boolean isFileOrTaskDisapperOnFinishedState(DownloadInfo downloadInfo) {
        // Throws whether or not init has run.
        throw new AbstractMethodError();
    }

    /**
     * The video and audio album lookups take the type first and the album id as a string.
     */
    @Override
    public DownloadAlbumBean getVideoDownloadAlbumBean(int type,String albumId) {
        if (hasInit) {
            return mImpl.getVideoDownloadAlbumBean(type, albumId);
        }
        return null;
    }
    @Override
    public DownloadAlbumBean getAudioDownloadAlbumBean(int type,String albumId) {
        if (hasInit) {
            return mImpl.getAudioDownloadAlbumBean(type, albumId);
        }
        return null;
    }

    @Override
    public int getApkDownloadingCount() {
        if (hasInit) {
            return mImpl.getApkDownloadingCount();
        }
        return 0;
    }

    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {
        if (hasInit) {
            return mImpl.getDownloadInfoByPackageName(packageName);
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoBySourceId(String albumID, String musicID) {
        if (hasInit) {
            return mImpl.getDownloadInfoBySourceId(albumID, musicID);
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByAudioId(String albumID,String audioID) {
        if (hasInit) {
            return mImpl.getDownloadInfoByAudioId(albumID, audioID);
        }
        return null;
    }

    @Override
    public List<DownloadAlbumBean> getAudioDownloadAlbumBeanList() {
        if (hasInit) {
            return mImpl.getAudioDownloadAlbumBeanList();
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByGameId(String gameId) {
        if (hasInit) {
            return mImpl.getDownloadInfoByGameId(gameId);
        }
        return null;
    }

    /**
     * The second argument is named sourceId here, although the method name speaks of an album id.
     * It is passed through as given.
     */
    @Override
    public List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int type, String sourceId) {
        if (hasInit) {
            return mImpl.getAudioDownloadInfoListByAlbumId(type, sourceId);
        }
        return null;
    }

    @Override
    public int getGameDownloadingCount() {
        if (hasInit) {
            return mImpl.getGameDownloadingCount();
        }
        return 0;
    }

    @Override
    public int getGameDownloadInfoListCount() {
        if (hasInit) {
            return mImpl.getGameDownloadInfoListCount();
        }
        return 0;
    }

    @Override
    public List<DownloadInfo> getHasDownloadInfoList() {
        if (hasInit) {
            return mImpl.getHasDownloadInfoList();
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String albumsId, String YoukuId) {
        if (hasInit) {
            return mImpl.getDownloadInfoByYoukuId(albumsId, YoukuId);
        }
        return null;
    }

    @Override
    public int getApkDownloadInfoListCount() {
        if (hasInit) {
            return mImpl.getApkDownloadInfoListCount();
        }
        return 0;
    }

    /**
     * Both settings are strings. The int mode comes from the delegate, or is 0 before init.
     */
    @Override
    public int downLoadMode(String cellularNetworkDownload, String wifiAutoDownload) {
        if (hasInit) {
            return mImpl.downLoadMode(cellularNetworkDownload, wifiAutoDownload);
        }
        return 0;
    }

    /**
     * 本模块未实现
     */
    public void addAudioDownloadFromAction(int type,String sourceId, String title, String thumb, String desc, String order, String orderSort, String albumId, String albumTitle,
                                           String albumThumb, int number,String isVip, String isVipFree, int canDownload, String token,long fileSize,String onlineTime,String group,long mEntryTime,int banWanType,DownloadState downloadState,int progress,String canDownloadMode) throws DbException {
        // This throws whether or not init has run, as the overload taking canDownload first does.
        throw new AbstractMethodError();
    }

    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int mType) {
        if (hasInit) {
            mImpl.deleteDownloadAlbumBean(downloadAlbumBean, mType);
        }
    }

    /**
     * This form adds a DeleteAll flag. Each overload forwards to its delegate counterpart.
     */
    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int mType, boolean DeleteAll) {
        if (hasInit) {
            mImpl.deleteDownloadAlbumBean(downloadAlbumBean, mType, DeleteAll);
        }
    }

    /**
     * Returns false before init, the same value as a rejected update.
     */
    @Override
    public boolean setGameExtractPathByGameID(String extractPath, String gameId) {
        if (hasInit) {
            return mImpl.setGameExtractPathByGameID(extractPath, gameId);
        }
        return false;
    }

    /**
     * Returns nothing, so any outcome stays inside the delegate.
     */
    @Override
    public void getBundleMD5Info(){
        if (hasInit){
            mImpl.getBundleMD5Info();
        }
    }

    /**
     * A config passed before init is dropped, not queued.
     */
    @Override
    public void setConfig(ConfigBean config){
        if (hasInit){
            mImpl.setConfig(config);
        }
    }

    /**
     * Reports false before init, so callers treat the device as short of space until the module is
     * up.
     */
    @Override
    public boolean enoughAvailableSpace() {
        if (hasInit){
            return mImpl.enoughAvailableSpace();
        }
        return false;
    }

    /**
     * Restart and pause each have separate delegate calls for all bundles, fast-follow bundles and
     * on-demand bundles. The pause forms pass isInterrupt through unchanged.
     */
    @Override
    public void RestartAllBundleDownload(){
        if (hasInit)
            mImpl.RestartAllBundleDownload();
    }
    @Override
    public void RestartFastFollowDownload(){
        if (hasInit)
            mImpl.RestartFastFollowDownload();
    }
    @Override
    public void RestartOnDemandBundleDownload(){
        if (hasInit)
            mImpl.RestartOnDemandBundleDownload();
    }

    @Override
    public void pauseAllBundleDownload(boolean isInterrupt){
        if (hasInit)
            mImpl.pauseAllBundleDownload(isInterrupt);
    }

    @Override
    public void pauseAllFastFollewBundleDownload(boolean isInterrupt){
        if (hasInit)
            mImpl.pauseAllFastFollewBundleDownload(isInterrupt);
    }
    @Override
    public void pauseOnDemandBundleDownload(boolean isInterrupt){
        if (hasInit)
            mImpl.pauseOnDemandBundleDownload(isInterrupt);
    }

    /**
     * Returns null, not an empty list, before init.
     */
    @Override
    public List<DownloadInfo> getDownloadInfoListByType(DownloadInfo.Type bundle){

        if (hasInit)
            return mImpl.getDownloadInfoListByType(bundle);
        return null;
    }
    @Override
    public List<DownloadInfo> getDownloadInfoList(DownloadInfo.Type bundle,String url){
        if (hasInit)
            return mImpl.getDownloadInfoList(bundle,url);
        return null;
    }
    /**
     * The record is handed on without checks.
     */
    @Override
    public void errorAllDownload(DownloadInfo model){
        if (hasInit)
            mImpl.errorAllDownload(model);
    }

    /**
     * Pauses one bundle by id, unlike the pause methods above that act on whole groups.
     */
    @Override
    public void pauseBundleDownload(String bundleId){
        if (hasInit)
            mImpl.pauseBundleDownload(bundleId);
    }


    /**
     * get bundle download info form bundle id
     */
    @Override
    public BundleInfo getBundleDownloadInfo(String id){
        if (hasInit)
            return mImpl.getBundleDownloadInfo(id);
        return null;
    }

    /**
     * md5 check
     */
    @Override
    public void checkBundle(CheckListener bundleMD5Listener, boolean isNet){
        // The listener is handed to the delegate. Before init it is never called, so a caller
        // waiting on it gets no callback.
        if (hasInit)
            mImpl.checkBundle(bundleMD5Listener, isNet);
    }

    /**
     * The asset keys are a raw List, and their element type is not checked here.
     */
    @Override
    public void checkBundle(CheckListener bundleMD5Listener,boolean isNet,List assetKeys){
        if (hasInit)
            mImpl.checkBundle(bundleMD5Listener, isNet,assetKeys);
    }

    /**
     * remove one old bundle file
     */
    @Override
    public boolean removeOldestBundleFile(String assetPathIfsAssetPath){
        // Returns false before init, which cannot be told apart from nothing being removed.
        if (hasInit)
            return mImpl.removeOldestBundleFile(assetPathIfsAssetPath);
        return false;
    }


    @Override
    public boolean isFileExist(String type,String filePath){
        if (hasInit)
            return mImpl.isFileExist(type,filePath);
        return false;
    }

    /**
     * remove oldest bundle file
     */
    @Override
    public boolean removeOldestBundleFile() {
        if (hasInit)
            return mImpl.removeOldestBundleFile();
        return false;
    }

    /**
     * remove oldest file
     */
    @Override
    public boolean removeOldestFile() {
        if (hasInit)
            return mImpl.removeOldestFile();
        return false;
    }

    /**
     * get bundle info  form bundle path
     */
    @Override
    public BusinessInfo getBundleInfo(String moduleAssetPathIfsAssetPath){
        // Looks up by asset path, while getBundleDownloadInfo looks up by id and returns a
        // different record type.
        if (hasInit)
            return mImpl.getBundleInfo(moduleAssetPathIfsAssetPath);
        return null;
    }

    /**
     * asset available
     */
    @Override
    public boolean assetAvailable(String path, String md5, String size){
        // All three values, including the size, arrive as strings and pass through for the
        // delegate to compare.
        if (hasInit)
            return mImpl.assetAvailable(path, md5, size);
        return false;
    }

    /**
     * get bundle complete
     */
    @Override
    public List<BusinessInfo> checkBundleComplete(){
        // Returns null before init, not an empty list.
        if (hasInit){
            return mImpl.checkBundleComplete();
        }
        return null;
    }

    /**
     * download bundle from defined key
     */
    @Override
    public void downLoadBundle(String key){
        if (hasInit){
            mImpl.downLoadBundle(key);
        }
    }


    /**
     * The fastFollow flag picks the delegate overload that takes it. The one-argument form leaves
     * that choice to the delegate.
     */
    @Override
    public void downLoadBundle(String key,boolean fastFollow){
        if (hasInit){
            mImpl.downLoadBundle(key,fastFollow);
        }
    }
    /**
     * check enough SpaceAvailable
     */
    @Override
    public boolean enoughAvailableSpace(long storeSize){
        // Unlike the no-argument form, the caller gives the required size.
        if (hasInit){
            return mImpl.enoughAvailableSpace(storeSize);
        }
        return false;
    }

    /**
     * okhttp download file
     */
    @Override
    public void okhttpSimpleDownload(String url, String targetFileDir, OkHttpDownloadListener downloadListener){
        // The listener gets no callback before init, because the request is dropped.
        if (hasInit){
            mImpl.okhttpSimpleDownload(url, targetFileDir, downloadListener);
        }
    }

    /**
     * Returns false before init, so an install request made too early reports failure.
     */
    @Override
    public boolean fastFollowInstall(String key){
        if (hasInit){
            return mImpl.fastFollowInstall(key);
        }
        return false;
    }

    @Override
    public List<BusinessInfo> getFastFollowList(){
        if (hasInit)
            return mImpl.getFastFollowList();
        return null;
    }

    @Override
    public List<BusinessInfo> getOnDemandList(){
        if (hasInit)
            return mImpl.getOnDemandList();
        return null;
    }

    @Override
    public void removeBundle(String id){
        // removeBundle and cancelBundleDownload both take the bundle id and forward to separate
        // delegate methods.
        if (hasInit)
            mImpl.removeBundle(id);
    }

    /**
     * cancel bundle download
     */
    @Override
    public void cancelBundleDownload(String id){
        if (hasInit)
            mImpl.cancelBundleDownload(id);
    }


    @Override
    public List<BusinessInfo> checkBundleFail(){
        if (hasInit)
            return mImpl.checkBundleFail();
        return null;
    }

    /**
     * The only forwarder whose default is 1 rather than 0, so before init a caller sees a nonzero
     * status.
     */
    @Override
    public int checkStatus() {
        if (hasInit)
            return mImpl.checkStatus();
        return 1;
    }



    @Override
    public Object getIModuleImpl() {
        // The module manager hands out this front itself as the module's implementation, so calls
        // through it still pass the hasInit gate.
        return this;
    }

    @Override
    public String[] listDependencies() {
        // Returns null rather than an empty array: no dependencies are declared.
        return null;
    }

    @Override
    public int getModuleVersion() {
        // A fixed version number reported to the module manager.
        return 11100;
    }

    @Override
    public String desc() {
        return null;
    }

    /**
     * The ctx argument is not used. Both the delegate and getInstance take their context from the
     * module manager.
     */
    @Override
    public void init(Context ctx) {
        // Once a call has finished, later calls return here without effect. The check and the flag
        // set at the end are not done under a lock.
        if (!hasInit) {
            mImpl = initImpl(); //此处赋值为 实现类 单例
            // The delegate is initialised before registration, so it is ready by the time the
            // module can be looked up.
            mImpl.init(BBModuleManager.getContext());
            try {
                // The same singleton is registered under the module name and under "log". If a
                // name is already taken, the exception is printed and any registration after it in
                // the block is skipped, yet the flag is still set.
                BBModuleManager.registerModule(getModuleName(), getInstance());
                BBModuleManager.registerModule("log", getInstance());
            } catch (ModuleExistException e) {
                e.printStackTrace();
            }
            // Set last, so the forwarders open only after the delegate is initialised and
            // registration has been tried.
            hasInit = true;
        }
    }

    /**
     * 注销
     */
    @Override
    public void release() {
        // No delegate has been initialised without a prior init, so the method returns at once.
        if (!hasInit) {
            return;
        }

        // The delegate is destroyed before the reference is dropped. A later init builds the
        // delegate again through initImpl, so a delegate given through setImpl must be set again
        // if it is still wanted.
        // Clearing the flag turns every forwarding method back into a no-op that returns its
        // default.
        hasInit = false;
        mImpl.destroy();
        mImpl = null;
    }

}
