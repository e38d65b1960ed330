package com.ralbetec.jalnoren.android.download.ifs;

import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

/**
 * Covers game, apk and audio tasks and declares no video-specific operations. Those are declared
 * in IDownloadVideoListener.
 */
public interface IDownloadCommonService {
    /**
     * 添加下载
     *
     * @param taskType         下载任务类型
     * @param albumId          专辑ID
     * @param albumName        专辑名称
     * @param albumCover       专辑封面
     * @param sourceId         唯一标识
     * @param sourceName       唯一名称
     *                         实体相关
     * @param atomId           实体ID
     * @param atomName         实体名称
     * @param atomUrl          实体uri
     * @param atomCover        实体封面
     * @param definition       清晰度
     * @param localPath        本地化路径
     * @param downloadFileName 下载文件名
     * @param mediaType        实体类型
     * @param language         语言
     * @param fileSize         文件大小
     * @param coverUrlForNative
     */
    void addDownloadTask(int taskType, String albumId, String albumName, String albumCover,
                         String sourceId, String sourceName, String atomId, String atomName, String atomUrl, String atomCover, int definition,
                         String localPath, String downloadFileName, int mediaType, String language, long fileSize, String ext, String coverUrlForNative
            , long totalBytes, int state, DownloadState downloadState, int progress, String extra);

    /**
     * 保存下载列表
     *
     * @param downloadInfo
     */
    void saveDownloadInfo(DownloadInfo downloadInfo);

    /**
     * 将所有的DownloadInfo设置为错误
     *
     * @param downloadInfo
     */
    void errorAllDownload(DownloadInfo downloadInfo);

    /**
     * 正在下载的游戏数量
     *
     * @return
     */
    int getGameDownloadingCount();

    /**
     * 正在下载的apk数量
     *
     * @return
     */
    int getApkDownloadingCount();

    //是否游戏正在下载
    boolean isGameDownloading(String gameId);

    /**
     * Apk tasks are keyed by package name, while game tasks below are keyed by gameId.
     */
    boolean isApkDownloading(String packageNameID);

    /**
     * Completion is asked separately from isApkDownloading. The two queries share the same
     * package-name key.
     */
    boolean isApkDownloadComplete(String packageNameID);

    /**
     * Completion check for a game, keyed by the same gameId as isGameDownloading.
     */
    boolean isGameDownloadComplete(String gameId);

    //parse the Audio download task from file
    void parseAudioTaskInterrupt(String json, String sourceId);

    /**
     * Takes the same json and sourceId arguments as parseAudioTaskInterrupt. Callers choose the
     * download or interrupt variant by name.
     */
    void parseAudioDownloadTask(String json, String sourceId);

    //parse the apk download task from file
    void parseApkDownloadTask(String json);

    //parse the game download task from file
    void parseGameDownloadTask(String json);

    /**
     * 添加apk单个下载
     *
     * @param packageName 软件包名
     * @param gameName    游戏名称
     * @param uri         游戏下载链接
     * @param iconUrl     游戏缩略图
     * @param zipUri      游戏压缩包链接
     * @param filePath    游戏持久化路径
     * @return boolean
     */
    boolean addApkDownloadTask(String packageName, String gameName, String uri, String iconUrl, String zipUri, String filePath);


    /**
     * 添加音频
     *
     * @param downloadAlbumBean
     * @param albumId
     * @param albumName
     * @param albumCover
     * @param sourceId
     * @param sourceName
     * @param sourceCover
     * @param audioId
     * @param audioName
     * @param audioUrl
     * @param audioCover
     * @param audioUrlForNative
     * @param fileSize
     * @param title
     * @param audioCoverUrlForNative
     * @return
     */
    boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String albumId, String albumName, String albumCover, int sourceId, String sourceName, String sourceCover, int audioId, String audioName, String audioUrl, String audioCover, String audioUrlForNative, long fileSize, String title, String audioCoverUrlForNative);


    /**
     * 添加游戏下载任务
     *
     * @param gameBean 游戏bean
     * @return boolean
     */
    boolean addGameDownloadTask(GameBean gameBean);

    //继续所有游戏下载的任务
    void resumeAllGameDownload();

    /**
     * Resumes only game tasks that failed, not every game task. resumeAllGameDownload covers all
     * of them.
     */
    void resumeGameFailedDownload();

    /**
     * Resumes only apk tasks that failed, unlike resumeAllApkDownload.
     */
    void resumeApkFailedDownload();

    /**
     * Resumes audio tasks that were interrupted, as opposed to resumeAllAudioDownload.
     */
    void resumeAllAudioInterrupt();

    /**
     * Resumes all audio tasks, not only interrupted ones.
     */
    void resumeAllAudioDownload();

    /**
     * Resumes all apk tasks, not only failed ones.
     */
    void resumeAllApkDownload();


    //删除所有的下载任务
    void removeAllDownload();

    //停止所有的下载任务
    void stopAllDownload();


    //删除所有的游戏下载任务
    void removeAllGameDownload();


    //停止所有的游戏下载任务
    void stopAllGameDownload();


    //停止所有的断点任务
    void stopAllInterrupt();

    /**
     * Removes every audio task. It takes no deleteFile flag, unlike removeDownload.
     */
    void removeAllAudioDownload();

    /**
     * Stops only interrupted audio tasks.
     */
    void stopAllAudioInterrupt();

    /**
     * Stops all audio tasks.
     */
    void stopAllAudioDownload();

    /**
     * Removes every apk task and takes no deleteFile flag.
     */
    void removeAllApkDownload();

    /**
     * Stops all apk tasks without removing them.
     */
    void stopAllApkDownload();

    //删除下载任务
    void removeDownload(DownloadInfo downloadInfo, boolean deleteFile);


    //停止下载任务
    void stopDownload(DownloadInfo downloadInfo);

    //停止断点下载任务
    void stopDownloadInterrupt(DownloadInfo downloadInfo);

    //继续下载
    void resumeDownload(DownloadInfo downloadInfo);

    /**
     * Same operation IBBDownload describes as clearing game tasks left from before the migration.
     */
    void removeOldGameDownload();


}
