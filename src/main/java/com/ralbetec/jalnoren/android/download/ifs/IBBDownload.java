package com.ralbetec.jalnoren.android.download.ifs;

import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.okhttpdownload.OkHttpDownloadListener;

import java.util.List;

/**
 * @desc BB视频下载ifs
 */
public interface IBBDownload {
    //初始化优酷
    void initYouKu();

    //初始化mango
    void initMango();

    /**
     * 获取下载服务实例对象
     * @param type 下载服务类型
     * @return 下载服务
     */
    IDownloadVideoListener getDownloadService(int type);

    //设置视频是否可以加密，true表示加密
    void setCanVideoEncrypt(boolean canVideoEncrypt);
    //设置音频是否加密，true表示加密
    void setCanAudioEncrypt(boolean canAudioEncrypt);
    //获取所有的下载任务
    List getDownloadInfoList();
    //获取所有的已下载完成任务
    List getHasDownloadInfoList();

    //获取游戏下载任务列表数量
    int getGameDownloadInfoListCount();

    //获取apk下载任务列表数量
    int getApkDownloadInfoListCount();

    //获取指定类型的下载任务列表
    List getDownloadInfoList(DownloadInfo.Type type, String gameID);
    /**
     * 获取指定DownloadInfo.Type所有的下载任务
     */
    List getDownloadInfoListByType(DownloadInfo.Type type);


    //正在下载的APK数量
    int getApkDownloadingCount();
    //正在下载的游戏数量
    int getGameDownloadingCount();

    //是否apk游戏正在下载
    boolean isApkDownloading(String packageNameID);
    //是否游戏正在下载
    boolean isGameDownloading(String gameId);
    //apk游戏是否下载完成
    boolean isApkDownloadComplete(String packageNameID);
    //游戏是否下载完成
    boolean isGameDownloadComplete(String gameId);

    /**
     * Adds a video task that belongs to an album and carries quality, vip, flag and thumbnail
     * data. The boolean result is the only outcome this call returns.
     */
    boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String parentRowName, String parentColName, String parentColId, String sourceId, String sourceName, int videoId, String videoName, int definition, int quality, int vip, int flag, String videoPath, String thumbnailUrl);

    /**
     * Shorter overload with no album bean, quality, vip, flag or thumbnail. Callers that need any
     * of those must use the longer overload.
     */
    boolean addVideoDownloadTask(String parentRowName, String parentColName, String parentColId, String sourceId, String sourceName, int videoId, String videoName, int definition, String videoPath);

    /**
     * Updates the album bean for a single task. Takes the task itself rather than the album.
     */
    void updateDownloadAlbumBean(DownloadInfo downloadInfo);

    /**
     * Same update, but the caller passes the album bean directly.
     */
    void updateDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean);

    /**
     * Looks up the album by the albumID and sourceId pair, the same key that
     * getVideoDownloadAlbumBean and getAudioDownloadAlbumBean use.
     */
    void updateDownloadAlbumBeanByFree(int albumID, String sourceId);

    /**
     * Has the same parameter list as updateDownloadAlbumBeanByFree, so overloading cannot tell
     * them apart. Callers choose the free or VIP-free variant by method name only.
     */
    void updateDownloadAlbumBeanByVipFree(int albumID, String sourceId);

    /**
     * 视频下载添加进下载节点
     *
     * @param albumBean        下载专辑信息
     * @param parentRowName    页面上的行名称
     * @param parentColName    节点名称
     * @param parentColId      节点ID
     * @param sourceId         来源ID
     * @param sourceName       来源名称
     * @param videoId          视频ID
     * @param videoName        视频的名称
     * @param videoUri         视频地址
     * @param fileSize         视频的大小
     * @param definition       视频或音频清晰度
     * @param quality          画质
     * @param state            视频状态
     * @param progress         视频进度
     * @param videoPath        存储路径
     * @param episode          集数
     * @param url              封面图
     * @param extra            附加信息
     * @param preSale          预售标识
     */
    void addVideoDownloadFromAction(DownloadAlbumBean albumBean, String parentRowName, String parentColName, String parentColId, String sourceId, String sourceName, int videoId, String videoName, String videoUri, long fileSize, int definition, int quality, DownloadState state, int progress, String videoPath, int episode, String url, String extra, int preSale);

    /**
     * 视频下载添加进下载节点
     *
     * @param albumBean        下载专辑信息
     * @param parentRowName    页面上的行名称
     * @param parentColName    节点名称
     * @param parentColId      节点ID
     * @param sourceId         来源ID
     * @param sourceName       来源名称
     * @param videoId          视频ID
     * @param videoName        视频的名称
     * @param videoUri         视频地址
     * @param fileSize         视频的大小
     * @param definition       视频或音频清晰度
     * @param quality          画质
     * @param state            视频状态
     * @param progress         视频进度
     * @param videoPath        存储路径
     * @param episode          集数
     * @param url              封面图
     * @param flag             判断是否需要试看
     */
    void addVideoDownloadFromAction(DownloadAlbumBean albumBean, String parentRowName, String parentColName, String parentColId, String sourceId, String sourceName, int videoId, String videoName, String videoUri, long fileSize, int definition, int quality, DownloadState state, int progress, String videoPath, int episode, String url, int flag);

    //优酷视频下载添加进下载节点
    void addVideoDownloadFromYoukuAction(DownloadAlbumBean albumBean, String parentRowName, String parentColName, String parentColId, String sourceId, String sourceName, int videoId, String videoName, String videoUri, long fileSize, int definition, DownloadState state, int progress, String videoPath, String url, int episode);

    /**
     * All six parameters are Strings in a fixed order, so the compiler will not catch swapped
     * arguments. The order is package name, game name, uri, thumbnail uri, zip uri, file path.
     */
    boolean addApkDownloadTask(String packageName, String gameName, String uri, String thumbnailUri, String zipUri, String filePath);

    /**
     * sourceId is an int here, while the video methods take it as a String. Convert it at the call
     * site. The order value is passed as a String.
     */
    boolean addAudioDownloadTask(DownloadAlbumBean bean, String parentRowName, String parentColName, String parentColId, int sourceId, String sourceName, String sourceCover, int mid, String itemName, String accessUri, String thumbnailUri, String localPath, long fileSize, String order, String coverUrlForNative);


    /**
     * 添加游戏下载任务
     *
     * @param gameBean 游戏bean
     * @return boolean
     */
    boolean addGameDownloadTask(GameBean gameBean);

    //根据已有的下载任务添加下载
    void addDownloadFromTask(DownloadInfo downloadInfo);

    //删除所有的下载任务
    void removeAllDownload();


    //删除所有的游戏下载任务
    void removeAllGameDownload();


    /**
     * 删除所有的视频下载任务
     */
    void removeAllVideoDownload();

    /**
     * 删除所有的音频下载任务
     */
    void removeAllAudioDownload();


    /**
     * 删除apk下载任务
     */
    void removeAllApkDownload();

    //删除下载任务
    void removeDownload(DownloadInfo downloadInfo);

    //删除下载任务，可选是否删除文件
    void removeDownload(DownloadInfo downloadInfo, boolean deleteFile);


    //停止所有的下载任务
    void stopAllDownload();

    //停止所有的游戏下载任务
    void stopAllGameDownload();

    /**
     * 停止所有的视频下载任务
     */
    void stopAllVideoDownload();

    /**
     * 停止所有的音频下载任务
     */
    void stopAllAudioDownload();


    /**
     * 停止apk下载任务
     */
    void stopAllApkDownload();


    //停止下载任务
    void stopDownload(DownloadInfo downloadInfo);

    //停止所有的断点下载任务
    void stopAllInterrupt();

    /**
     * 停止所有的视频断点任务
     */
    void stopAllVideoInterrupt();

    /**
     * 停止所有的音频断点任务
     */
    void stopAllAudioInterrupt();

    //停止断点下载任务
    void stopDownloadInterrupt(DownloadInfo downloadInfo);

    //修复迁移之前的下载任务清空
    void removeOldGameDownload();

    //修复迁移之前的下载任务清空
    void updateOldDownloadInfo(DownloadInfo downloadInfo, int oldDownloadFlag, int newDownloadFlag);

    //修复迁移之前的下载节目单清空
    void updateOldDownloadAlbumBean();

    /**
     * Resumes the single task given. The bulk resume methods below work per media type, or only on
     * failed or interrupted tasks.
     */
    void resumeDownload(DownloadInfo downloadInfo);

    //继续所有游戏下载的任务
    void resumeAllGameDownload();

    /**
     * 继续所有视频下载的任务
     */
    void resumeAllVideoDownload();

    /**
     * 继续所有音频下载的任务
     */
    void resumeAllAudioDownload();

    /**
     * 继续所有apk下载的任务
     */
    void resumeAllApkDownload();

    //继续所有失败的游戏下载任务
    void resumeGameFailedDownload();

    //继续所有视频断点任务
    void resumeAllVideoInterrupt();

    //继续所有音频断点任务
    void resumeAllAudioInterrupt();

    //同步继续所有视频断点任务
    void resumeAllVideoInterruptSync();

    //继续所有失败的apk下载任务
    void resumeApkFailedDownload();

    //将所有的DownloadInfo设置为错误
    void errorAllDownload(DownloadInfo downloadInfo);

    //保存或更新下载信息
    void saveDownloadInfo(DownloadInfo downloadInfo);

    //保存或更新下载信息
    void saveDownloadInfo(DownloadInfo downloadInfo, String musicId);

    /**
     * Takes the same single DownloadInfo as saveDownloadInfo(DownloadInfo) but is a separate
     * method. Callers pick between them by name.
     */
    void saveDownloadInfo2(DownloadInfo downloadInfo);

    //更新下载信息
    void updateDownloadInfo(DownloadInfo downloadInfo);

    //更新视频下载信息
    void updateVideoDownloadInfo(DownloadInfo downloadInfo);

    //保存所有的下载json数据
    void saveAllDownloadInfoList();

    //保存视频的下载json数据
    void saveVideoDownloadInfoList();

    //保存音频的下载json数据
    void saveAudioDownloadInfoList();

    //保存apk的下载json数据
    void saveApkDownloadInfoList();

    /**
     * 保存游戏的下载json数据
     */
    void saveGameDownloadInfoList();

    /**
     * 判断已完成状态的任务或文件是否丢失
     *
     * @param downloadInfo 下载任务信息
     * @return true为任务不存在或文件丢失,false为任务存在或文件完好
     */
    boolean isFileOrTaskDisapperOnFinishedState(DownloadInfo downloadInfo);

    //根据sourceId(节目单ID)获取下载的单个下载
    DownloadInfo getDownloadInfoBySourceId(String sourceId, String videoId);
    /**
     * 根据youkuid获取下载对象
     *
     * @param youkuId
     * @param videoId
     * @return DownloadInfo(下载对象)
     */
    DownloadInfo getDownloadInfoByYoukuId(String youkuId, String videoId);

    //根据音频atomId(单集ID)获取下载的单个下载
    DownloadInfo getDownloadInfoByAudioId(String albumID, String audioId);

    //根据packageName获取下载的单个下载
    DownloadInfo getDownloadInfoByPackageName(String packageNamed);

    //根据gameId获取下载的单个下载
    DownloadInfo getDownloadInfoByGameId(String gameId);

    //根据节目单ID(albumID)获取所有的单集信息
    List getVideoDownloadInfoListByAlbumId(int albumID, String sourceId);

    //根据节目单ID(albumID)获取节目单信息
    DownloadAlbumBean getVideoDownloadAlbumBean(int albumID, String sourceId);

    //获取所有的视频节目单信息
    List getVideoDownloadAlbumBeanList();


    //根据节目单ID(albumID)获取所有的单集信息
    List getAudioDownloadInfoListByAlbumId(int albumID, String sourceId);

    //根据节目单ID(albumID)获取节目单信息
    DownloadAlbumBean getAudioDownloadAlbumBean(int albumID, String sourceId);

    //获取所有的音频节目单信息
    List getAudioDownloadAlbumBeanList();

    //设置游戏的ExtractPath
    boolean setGameExtractPathByGameID(String gameID, String ExtractPath);

    /**
     * 已开始的视频任务数
     */
    int getVideoStartedTaskNum();

    //正在下载的优酷任务数
    int getYoukuDownloaingTaskNumber();

    //删除下载任务,删除后视频列表缓存一块删除
    void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int mediaType);

    //删除下载任务,删除后视频列表缓存一块删除,用于删除百科视频和游戏视频
    void deleteDownloadAlbumBean(String gameId, String sourceId);

    //删除下载任务,删除后视频列表缓存一块删除
    void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int mediaType,boolean isStopTask);

    //解析视频下载任务
    void parseVideoDownloadTask(String json, String sourceId);

    //解析视频打断任务
    void parseVideoTaskInterrupt(String json, String sourceId);

    //解析音频打断任务
    void parseAudioTaskInterrupt(String json, String sourceId);

    //解析音频任务
    void parseAudioDownloadTask(String json, String sourceId);

    //解析APK任务
    void parseApkDownloadTask(String json);

    //解析GAME任务
    void parseGameDownloadTask(String json);

    //是否可以使用流量(蜂窝数据移动数据)下载
    boolean canDownloadWithCellular();

    /**
     * 添加下载数量变化监听
     */
    void addDownloadCountChangeListener(DownloadCountChangeListener mDownloadCountChangeListener);

    /**
     * 移除下载数量变化监听
     */
    void removeDownloadCountChangeListener(DownloadCountChangeListener mDownloadCountChangeListener);

    /**
     * Callback for changes in task counts. Register it with addDownloadCountChangeListener and
     * pair each registration with removeDownloadCountChangeListener.
     */
    interface DownloadCountChangeListener {

        /**
         * Reports only the DownloadInfo.Type whose count changed, not the new count. A listener
         * that needs the number has to query it, for example with getGameDownloadInfoListCount.
         */
        void onDownloadCountChanged(DownloadInfo.Type type);

    }

    /**
     * 使用okhttp的单独下载
     *
     * @param sourcePath    下载创建时文件的路径
     * @param targetName    文件的名字
     * @param listener      下载监听
     */
    void okhttpSimpleDownload(String sourcePath, String targetName, OkHttpDownloadListener listener);

    /**
     * 释放资源
     */
    void onDestroy();
}
