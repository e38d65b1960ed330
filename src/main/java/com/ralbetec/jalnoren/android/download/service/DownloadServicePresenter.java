/*
 * Keeps the app's download records for video, APK, audio and game in memory and in an xUtils
 * SQLite database, and routes each download command to the component that runs it. initPresenter
 * must run first: it opens the database, loads and prunes the stored records, and splits them into
 * four per-type lists beside the master downloadInfoList. APK, audio and game work goes to one
 * shared common service. Video work goes to one of three services loaded through ARouter and
 * cached by key, with currentService holding the last one selected. The save methods keep the
 * lists, the database, album summary rows and EventBus subscribers in step.
 */
package com.ralbetec.jalnoren.android.download.service;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.event.AlbumEvent;
import com.ralbetec.jalnoren.android.download.event.AudioDownloadEvent;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.ifs.IBBDownload;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadCommonService;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.download.ifs.IOnManagerListener;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.download.util.DownloadStateConverter;
import com.ralbetec.jalnoren.android.download.util.DownloadUtil;
import com.ralbetec.jalnoren.android.download.util.GameDownModeConverter;
import com.ralbetec.jalnoren.okhttpdownload.OkHttpDownloadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.sqlite.ColumnDbType;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DownloadServicePresenter implements IBBDownload {
    /**
     * Null until initPresenter opens the database. Only the whole-list save methods and
     * getHasDownloadInfoList check for null; every other use dereferences it directly.
     */
    private DbManager dbManager;
    private DownloadConfig config;
    /**
     * Each per-type list is a CopyOnWriteArrayList, so a loop can run while other calls add or
     * remove entries, and each loop sees the list as it was when the loop began. A record saved
     * through the save methods sits both in its type list and in downloadInfoList.
     */
    public List<DownloadInfo> videoInfos = new CopyOnWriteArrayList<>();
    public List<DownloadInfo> apkInfos = new CopyOnWriteArrayList<>();
    public List<DownloadInfo> gameInfos = new CopyOnWriteArrayList<>();
    public List<DownloadInfo> audioInfos = new CopyOnWriteArrayList<>();
    /**
     * Master list of every kept record, whatever its type, declared raw and cast to
     * List<DownloadInfo> where it is read. initPresenter replaces it with the pruned list loaded
     * from the database, or with an empty list when nothing loaded.
     */
    public List downloadInfoList;
    /**
     * Created at the end of initPresenter. It receives every APK, audio and game command, so any
     * such call made before initPresenter dereferences null.
     */
    private IDownloadCommonService commonService;
    /**
     * Set only by switchPlayer. It is shared by all video calls and also changes as a side effect
     * of completeness checks, because those go through getDownloadService, which calls
     * switchPlayer.
     */
    private IDownloadVideoListener currentService;
    /**
     * Each broadcast method reloads these three from serviceCache just before use, so their old
     * values matter nowhere.
     */
    private IDownloadVideoListener nativeService, mgService, youkuService;
    /**
     * Maps key 1 to the native service, 2 to the "/downloadMG/service" route and 3 to the
     * "/downloadYouKu/service" route. switchPlayer fills it lazily, so a key has an entry only
     * after that service has been selected once.
     */
    private SparseArray serviceCache = new SparseArray();
    /**
     * Listeners are called in order of registration, on the caller's thread, by
     * notifyDownloadCountChanged.
     */
    private List<DownloadCountChangeListener> countChangeListeners = new ArrayList<>();

    /**
     * Stores DownloadInfo.Type as an INTEGER column through value() and rebuilds it with
     * Type.valueOf(int). initPresenter registers it before opening the database, so reads of the
     * type column and selectors that pass a Type value are converted.
     */
    private class FileTypeConverter implements ColumnConverter<DownloadInfo.Type> {
        @Override
        public DownloadInfo.Type getFieldValue(Cursor cursor, int index) {
            return DownloadInfo.Type.valueOf(cursor.getInt(index));
        }

        @Override
        public Object fieldValue2DbValue(DownloadInfo.Type value) {
            return value.value();
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    /**
     * True only for a FINISHED record whose download check fails. For example, a FINISHED native
     * record (source type 0) whose file is gone gives true and is filtered out by the list
     * getters; a STARTED record gives false whatever its file state.
     */
    private boolean isUnfinished(DownloadInfo info) {
        return isIncomplete(info, true);
    }

    /**
     * With requireFinished false the state is ignored and only the file or task check counts.
     * Offline games are never reported incomplete. Source type 0 is judged by whether the saved
     * file exists. Other source types ask their service's isDownloadFinished, and fall back to the
     * file check when no service is returned.
     */
    private boolean isIncomplete(DownloadInfo info, boolean requireFinished) {
        if (isOfflineGame(info)) return false;
        boolean stateOk = !requireFinished || info.getState() == DownloadState.FINISHED;
        int sourceType = DownloadUtil.getSourceType(info.getDownloadType());
        if (sourceType == 0) return stateOk && !FileUtils.isFileExists(info.getFileSavePath());
        // This lookup calls switchPlayer, so the check itself changes currentService. For that
        // reason the video command methods select the service again after any lookup that may run
        // this check.
        IDownloadVideoListener service = getDownloadService(sourceType);
        return service != null ? stateOk && !service.isDownloadFinished(info)
                : stateOk && !FileUtils.isFileExists(info.getFileSavePath());
    }

    /**
     * Works like isIncomplete, but a record handled by a video service counts as incomplete when
     * that service cannot resume it, rather than when it is not finished.
     */
    private boolean isIncompleteStrict(DownloadInfo info, boolean requireFinished) {
        if (isOfflineGame(info)) return false;
        boolean stateOk = !requireFinished || info.getState() == DownloadState.FINISHED;
        int sourceType = DownloadUtil.getSourceType(info.getDownloadType());
        if (sourceType == 0) return stateOk && !FileUtils.isFileExists(info.getFileSavePath());
        IDownloadVideoListener service = getDownloadService(sourceType);
        return service != null ? stateOk && !service.canResumeDownload(info)
                : stateOk && !FileUtils.isFileExists(info.getFileSavePath());
    }

    private boolean isFinishedIncomplete(DownloadInfo info) {
        return isIncompleteStrict(info, true);
    }

    /**
     * Compares with DownloadInfo.equals and returns the first hit in list order, or null when
     * nothing matches.
     */
    private DownloadInfo findMatching(DownloadInfo target, List<DownloadInfo> list) {
        for (DownloadInfo item : list) {
            if (item.equals(target)) return item;
        }
        return null;
    }

    private boolean isOfflineGame(DownloadInfo info) {
        return info.getType() == DownloadInfo.Type.GAME
                && info.getGameDownloadMode() == DownloadInfo.GameDownMode.OFFLINE;
    }

    /**
     * Runs only when the type is still unset. It picks "mg" when an mg video id is present, then
     * "youku" when a youku id is present, else "native", and that order decides records that carry
     * both ids.
     */
    private void initDownloadType(DownloadInfo info) {
        if (info == null || info.getDownloadType() != null) return;
        if (!TextUtils.isEmpty(info.getMgVideoId())) info.setDownloadType("mg");
        else if (!TextUtils.isEmpty(info.getYoukuId())) info.setDownloadType("youku");
        else info.setDownloadType("native");
        // The chosen type is saved so it is still there after a restart. A failed save is only
        // printed; the in-memory field keeps the new value either way.
        try {
            saveInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one finished video or audio episode to its album summary row. It returns at once unless
     * the record is FINISHED and has a nonzero album id.
     */
    private void updateAlbumOnFinish(DownloadInfo info) {
        if (info == null || info.getAlbumId() == 0 || DownloadState.FINISHED != info.getState()) return;
        DownloadAlbumBean albumBean;
        switch (info.getType()) {
            case VIDEO: albumBean = getVideoDownloadAlbumBean(info.getAlbumId(), info.getLanguage()); break;
            case AUDIO: albumBean = getAudioDownloadAlbumBean(info.getAlbumId(), info.getLanguage()); break;
            default: albumBean = null; break;
        }
        // When no matching album row exists (and for any type other than video or audio) a new
        // summary is built from the album fields carried by the episode.
        if (albumBean == null) {
            albumBean = new DownloadAlbumBean();
            albumBean.setAlbumType(info.getAlbumType());
            albumBean.setAlbumId(info.getAlbumId());
            albumBean.setAlbumName(info.getAlbumName());
            albumBean.setAlbumImage(info.getAlbumImage());
            albumBean.setAlbumDescribe(info.getAlbumDescribe());
            albumBean.setAlbumSource(info.getAlbumSource());
            albumBean.setAlbumPriceInfo(info.getAlbumPriceInfo());
            albumBean.setAlbumSubTitle(info.getAlbumSubTitle());
            albumBean.setPrice(info.getPrice());
            albumBean.setVipPrice(info.getVipPrice());
            albumBean.setLanguage(info.getLanguage());
            albumBean.setSysTag(info.getSysTag());
        }
        // In single-language mode every album row is stored under "zh", which is why
        // getVideoDownloadAlbumBean then ignores language.
        if (config.isAlbumMultiLanguage()) albumBean.setLanguage(info.getLanguage());
        else albumBean.setLanguage("zh");
        // Negative stored values count as zero. For example, an existing row with 3 episodes and
        // 1000 bytes, plus an episode of 200 bytes, becomes 4 episodes and 1200 bytes; a new row
        // becomes 1 episode and 200 bytes.
        albumBean.setAlbumNumber((albumBean.getAlbumNumber() > 0 ? albumBean.getAlbumNumber() : 0) + 1);
        albumBean.setAlbumFileLength((0 < albumBean.getAlbumFileLength() ? albumBean.getAlbumFileLength() : 0)
                + info.getFileLength());
        albumBean.setUpdateTime(System.currentTimeMillis());
        try {
            if (false) {
                throw (DbException) null;
            }
            dbManager.saveOrUpdate(albumBean);
            // If the album is priced but this episode came free, the whole album is treated as
            // free: for an album price of 30 and an episode price of 0, every in-memory video in
            // that album and the video album row get price 0. The VIP price works the same way.
            if (0 < albumBean.getPrice() && 0 >= info.getPrice())
                updateDownloadAlbumBeanByFree(info.getAlbumId(), info.getLanguage());
            if (0 < albumBean.getVipPrice() && 0 >= info.getVipPrice())
                updateDownloadAlbumBeanByVipFree(info.getAlbumId(), info.getLanguage());
            // The second AlbumEvent argument is 0 for video albums and 1 for any other album type.
            EventBus.getDefault().post(new AlbumEvent(1,
                    DownloadInfo.Type.VIDEO != albumBean.getAlbumType() ? 1 : 0,
                    albumBean.getAlbumId(), albumBean.getLanguage()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the service from the record's download type, inferred here in the same order as
     * initDownloadType but not saved. "mg" maps to key 2, "youku" to key 3, and any other value to
     * the native key 1. A null record leaves currentService unchanged.
     */
    private void switchPlayerForInfo(DownloadInfo info) {
        if (info == null) return;
        if (info.getDownloadType() == null) {
            if (!TextUtils.isEmpty(info.getMgVideoId())) info.setDownloadType("mg");
            else if (!TextUtils.isEmpty(info.getYoukuId())) info.setDownloadType("youku");
            else info.setDownloadType("native");
        }
        switch (info.getDownloadType()) {
            case "mg": switchPlayer(2); break;
            case "youku": switchPlayer(3); break;
            default: switchPlayer(1); break;
        }
    }

    /**
     * Makes currentService the cached service for the key, loading it through ARouter on first
     * use. Keys other than 1, 2 and 3 leave currentService as it was.
     */
    private void switchPlayer(int playerType) {
        switch (playerType) {
            case 1:
                L.logWithTag("VideoSdk", " switchPlayerType start NATIVE_SDK ");
                currentService = (IDownloadVideoListener) serviceCache.get(1);
                // When ARouter returns nothing, currentService becomes null and nothing is cached,
                // so the next call for this key tries the route again.
                if (currentService == null) {
                    currentService = (IDownloadVideoListener) ARouter.getInstance()
                            .build("/download/native").navigation();
                    if (currentService != null) {
                        // The presenter is handed over before caching, so a cached service can
                        // always call back into the save methods.
                        currentService.setPresenter(this);
                        serviceCache.put(1, currentService);
                    }
                }
                break;
            case 2:
                L.logWithTag("VideoSdk", " switchPlayerType start MG_SDK ");
                // Only the mg and youku loads are wrapped; an exception there is logged and
                // currentService keeps whatever the failed step last assigned to it.
                try {
                    currentService = (IDownloadVideoListener) serviceCache.get(2);
                    if (currentService == null) {
                        currentService = (IDownloadVideoListener) ARouter.getInstance()
                                .build("/downloadMG/service").navigation();
                        if (currentService != null) {
                            currentService.setPresenter(this);
                            serviceCache.put(2, currentService);
                        }
                    }
                } catch (Exception e) {
                    L.logWithTag("VideoSdk", " switchPlayerType start MG_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 3:
                L.logWithTag("VideoSdk", " switchPlayerType start YK_SDK ");
                try {
                    currentService = (IDownloadVideoListener) serviceCache.get(3);
                    if (currentService == null) {
                        currentService = (IDownloadVideoListener) ARouter.getInstance()
                                .build("/downloadYouKu/service").navigation();
                        if (currentService != null) {
                            currentService.setPresenter(this);
                            serviceCache.put(3, currentService);
                        }
                    }
                } catch (Exception e) {
                    L.logWithTag("VideoSdk", " switchPlayerType start YK_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    public void addCommonDownloadTask(int sourceType, String sourceId, String albumName, String albumImage,
                                      String videoName, String packageName, String videoInfo, String imgUrl, String output, String outputName,
                                      int priority, String downloadType, String clarityType, int fileSize, String language, long totalFileLength,
                                      String downloadUrl, String filePath, long fileLength, int downloadSource, DownloadState downloadState,
                                      int albumId, String albumType) {
        // A null or empty album type reaches the common service as "" rather than null.
        if (TextUtils.isEmpty(albumType)) albumType = "";
        commonService.addDownloadTask(sourceType, sourceId, albumName, albumImage, videoName, packageName,
                videoInfo, imgUrl, output, outputName, priority, downloadType, clarityType, fileSize, language,
                totalFileLength, downloadUrl, filePath, fileLength, downloadSource, downloadState, albumId, albumType);
    }

    @Override
    public boolean addApkDownloadTask(String downloadType, String downloadUrl, String gameName, String gameIcon,
                                      String gameDetail, String gamePackageName) {
        return commonService.addApkDownloadTask(downloadType, downloadUrl, gameName, gameIcon, gameDetail, gamePackageName);
    }

    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean audioAlbumBean, String downloadUrl, String absPath,
                                        String audioId, int no, String audioName, String extName, int isAlIgnored, String cloudPath,
                                        String agoraPath, String playPath, String imageUrl, long fileLength, String sysTag,
                                        String language) {
        // An empty or null language is passed on as "".
        if (TextUtils.isEmpty(language)) language = "";
        return commonService.addAudioDownloadTask(audioAlbumBean, downloadUrl, absPath, audioId, no, audioName,
                extName, isAlIgnored, cloudPath, agoraPath, playPath, imageUrl, fileLength, sysTag, language);
    }

    @Override
    public void addDownloadCountChangeListener(DownloadCountChangeListener listener) {
        // The same listener object is never added twice, as contains uses equals.
        if (countChangeListeners != null && !countChangeListeners.contains(listener)) {
            countChangeListeners.add(listener);
        }
    }

    /**
     * A video record starts downloading on the service chosen by its download type. APK, audio and
     * game records are only handed to the common service's saveDownloadInfo, and any other type is
     * ignored.
     */
    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return;
        if (downloadInfo.getType() == DownloadInfo.Type.VIDEO) {
            switchPlayerForInfo(downloadInfo);
            currentService.startDownload(downloadInfo);
        } else if (downloadInfo.getType() == DownloadInfo.Type.APK
                || downloadInfo.getType() == DownloadInfo.Type.AUDIO
                || downloadInfo.getType() == DownloadInfo.Type.GAME) {
            commonService.saveDownloadInfo(downloadInfo);
        }
    }

    @Override
    public boolean addGameDownloadTask(GameBean gameBean) {
        return commonService.addGameDownloadTask(gameBean);
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean albumBean, String url, String videoId, String savePath,
                                           String extName, String videoName, int priority, String playPath, String videoInfo, long videoLength,
                                           int videoSize, int from, DownloadState downloadState, int albumId, String language, int isAlIgnored,
                                           String albumType, String sysTag, int no) {
        // This overload always uses the native service, whatever the record's ids.
        switchPlayer(1);
        if (TextUtils.isEmpty(language)) language = "";
        currentService.addVideoDownloadFromAction(albumBean, url, videoId, savePath, extName, videoName, priority,
                playPath, videoInfo, videoLength, videoSize, from, downloadState, albumId, language, isAlIgnored, albumType,
                sysTag, no);
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean albumBean, String url, String videoId, String savePath,
                                           String extName, String videoName, int priority, String playPath, String videoInfo, long videoLength,
                                           int videoSize, int from, DownloadState downloadState, int albumId, String language, int isAlIgnored,
                                           String albumType, int no) {
        // Same as the longer overload with no system tag.
        addVideoDownloadFromAction(albumBean, url, videoId, savePath, extName, videoName, priority, playPath, videoInfo,
                videoLength, videoSize, from, downloadState, albumId, language, isAlIgnored, albumType, "", no);
    }

    /**
     * Records an audio entry from saved action data, as addVideoDownloadFromAction does for video:
     * an entry with the same audio id is reused, nothing is started, the record is only saved.
     */
    public void addAudioDownloadFromAction(int albumType, String albumId, String albumName,
                                           String albumSynopsis, String maxImg, String sort, String downloadNum, String audioId,
                                           String relatedID, String source, int mediaType, String audioName, String coverImg, int index,
                                           String synopsis, long duration, String size, String mallAudioID, long fileLength,
                                           int progressIndex, DownloadState downloadState, int percent, String url) {
        // Looks the audio id up with empty language; the lookup returns only records that are not
        // incomplete, so otherwise a fresh record is built. Reusing the found object makes the
        // later save update the entry already in the lists.
        DownloadInfo downloadInfo = getDownloadInfoByAudioId(audioId, "");
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.Type.AUDIO);
        downloadInfo.setDownloadType("native");
        downloadInfo.setDownloadUrl(url);
        downloadInfo.setFileName(audioName);
        // The save path is built from the configured audio directory, the audio id and the URL.
        downloadInfo.setFileSavePath(DownloadUtil.getAudioPath(config.getAudioPath(), audioId, url, ""));
        downloadInfo.setFileLength(fileLength);
        downloadInfo.setProgress(percent);
        downloadInfo.setState(downloadState);
        downloadInfo.setAudioId(audioId);
        downloadInfo.setAudioName(audioName);
        downloadInfo.setAudioSecondName(synopsis);
        downloadInfo.setAudioPlayLength(String.valueOf(duration));
        downloadInfo.setAudioPolicyId(mallAudioID);
        downloadInfo.setIconPath(coverImg);
        downloadInfo.setNo(index);
        downloadInfo.setAlbumName(albumName);
        downloadInfo.setAlbumDescribe(albumSynopsis);
        downloadInfo.setAlbumImage(maxImg);
        downloadInfo.setAlbumSource(source);
        // Language is always stored empty here, whatever the album.
        downloadInfo.setLanguage("");
        saveDownloadInfo(downloadInfo);
        // Listeners hear of an audio count change right after the save.
        notifyDownloadCountChanged(DownloadInfo.Type.AUDIO);
    }

    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean albumBean, String url, String youkuId,
                                                String savePath, String extName, String videoName, int priority, String playPath,
                                                String videoInfo, long videoLength, int videoSize, DownloadState downloadState,
                                                int albumId, String language, String albumType, int isAlIgnored) {
        // Youku actions always go to service key 3.
        switchPlayer(3);
        if (TextUtils.isEmpty(language)) language = "";
        currentService.addVideoDownloadFromYoukuAction(albumBean, url, youkuId, savePath, extName, videoName, priority,
                playPath, videoInfo, videoLength, videoSize, downloadState, albumId, language, albumType, isAlIgnored);
    }

    @Override
    public boolean addVideoDownloadTask(String downloadType, String downloadInfo, String packageName,
                                        String descInfo, String savePath, int priority, String imageUrl,
                                        int fileSize, String albumName) {
        // Returns false and does nothing.
        return false;
    }

    public void addMangoVideoDownload(DownloadAlbumBean albumBean, String savePath, String extName, String imageUrl,
                                      String subTitleName, String videoName, String videoUrl, int videoLevel,
                                      String videoInfo, long videoLength, int yksId, DownloadState downloadState,
                                      int albumId, int no, String language, String definition, int isAlIgnored) {
        // Mango downloads always go to service key 2.
        switchPlayer(2);
        if (TextUtils.isEmpty(language)) language = "";
        currentService.addVideoDownloadFromSource(albumBean, savePath, extName, imageUrl, subTitleName, videoName,
                videoUrl, videoLevel, videoInfo, videoLength, yksId, downloadState, albumId, no, language, definition, isAlIgnored);
    }

    @Override
    public boolean canDownloadWithCellular() {
        // Returns false when there is no config or no switcher.
        if (config != null && config.getSwitcher() != null) {
            return config.getSwitcher().canDownloadWithCellular();
        }
        return false;
    }

    @Override
    public void deleteDownloadAlbumBean(String albumId, String language) {
        try {
            // With an empty language, every album row with this id is deleted whatever its
            // language.
            WhereBuilder builder = WhereBuilder.b("albumId", "=", albumId);
            if (!TextUtils.isEmpty(language)) {
                builder.and("language", "=", language);
            }
            dbManager.delete(DownloadAlbumBean.class, builder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorAllDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return;
        // Only services already in the cache get the call; none is loaded here. The common service
        // is called last.
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) nativeService.errorAllDownload(downloadInfo);
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.errorAllDownload(downloadInfo);
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.errorAllDownload(downloadInfo);
        commonService.errorAllDownload(downloadInfo);
    }

    @Override
    public int getApkDownloadInfoListCount() {
        // Counts every APK record in memory, whatever its state.
        return apkInfos.size();
    }

    @Override
    public int getApkDownloadingCount() {
        return commonService.getApkDownloadingCount();
    }

    @Override
    public DownloadAlbumBean getAudioDownloadAlbumBean(int albumId, String language) {
        // Reads every row with this album id and returns the first whose language matches, or null
        // when there is none or the query fails.
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        try {
            List<DownloadAlbumBean> albumBeans = dbManager.selector(DownloadAlbumBean.class)
                    .where("albumId", "=", albumId).findAll();
            if (albumBeans == null) return null;
            for (DownloadAlbumBean bean : albumBeans) {
                if (DownloadUtil.isAlbumLanguageMatch(bean, language)) return bean;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List getAudioDownloadAlbumBeanList() {
        List albumBeanList = null;
        try {
            // In xUtils, orderBy(column, true) sorts descending, so the most recently updated
            // album comes first. A failed or empty query gives an empty list.
            albumBeanList = dbManager.selector(DownloadAlbumBean.class)
                    .where("albumType", "=", DownloadInfo.Type.AUDIO)
                    .orderBy("updateTime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (albumBeanList == null) albumBeanList = new ArrayList<>();
        return albumBeanList;
    }

    @Override
    public List getAudioDownloadInfoListByAlbumId(int albumId, String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        List infoList = null;
        try {
            // Only finished audio rows are read, sorted by episode number ascending and then by
            // date descending.
            infoList = dbManager.selector(DownloadInfo.class)
                    .where("type", "=", DownloadInfo.Type.AUDIO)
                    .and("albumId", "=", albumId)
                    .and("state", "=", DownloadState.FINISHED)
                    .orderBy("no")
                    .orderBy("date", true)
                    .findAll();
            if (infoList == null) return new ArrayList();
            List<DownloadInfo> filtered = new ArrayList<>();
            for (DownloadInfo info : (List<DownloadInfo>) infoList) {
                // requireFinished is false because the query already limits rows to FINISHED; only
                // the file or task check decides here.
                if (isIncomplete(info, false)) continue;
                if (!DownloadUtil.isInfoLanguageMatch(info, language)) continue;
                filtered.add(info);
            }
            // The list returned by the query is cleared and reused as the result.
            infoList.clear();
            // Drops repeats that share audio album id, audio id and save path, keeping the first
            // in query order. For example, two rows with the same keys and dates 100 and 200 keep
            // the one dated 200.
            outer:
            for (DownloadInfo info : filtered) {
                for (DownloadInfo existing : (List<DownloadInfo>) infoList) {
                    if (info.getAudioAlbumId() == existing.getAudioAlbumId()
                            && info.getAudioId().equals(existing.getAudioId())
                            && info.getFileSavePath().equals(existing.getFileSavePath())) {
                        continue outer;
                    }
                }
                infoList.add(info);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (infoList == null) infoList = new ArrayList();
        return infoList;
    }

    @Override
    public DownloadInfo getDownloadInfoByAudioId(String audioId, String language) {
        // Returns the first in-memory audio record with this id and a matching language that is
        // not an incomplete finished download; null for an empty id.
        if (TextUtils.isEmpty(audioId)) return null;
        if (TextUtils.isEmpty(language)) language = "";
        for (DownloadInfo info : audioInfos) {
            if (audioId.equals(info.getAudioId())
                    && DownloadUtil.isInfoLanguageMatch(info, language)
                    && !isUnfinished(info)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByGameId(String gameId) {
        if (TextUtils.isEmpty(gameId)) return null;
        // Matches by game id only and ignores state.
        for (DownloadInfo info : gameInfos) {
            if (gameId.equals(info.getGameId())) return info;
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByPackageName(String gamePackageName) {
        if (TextUtils.isEmpty(gamePackageName)) return null;
        for (DownloadInfo info : apkInfos) {
            if (gamePackageName.equals(info.getPackageName())) return info;
        }
        return null;
    }

    /**
     * Returns the first video record with this source id and a matching language, skipping null
     * entries and finished records whose file or task is gone.
     */
    @Override
    public DownloadInfo getDownloadInfoBySourceId(String sourceId, String language) {
        if (TextUtils.isEmpty(sourceId)) return null;
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        for (DownloadInfo info : videoInfos) {
            if (info == null || !sourceId.equals(info.getSourceId())) continue;
            if (!DownloadUtil.isInfoLanguageMatch(info, language)) continue;
            if (isUnfinished(info)) continue;
            return info;
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String youkuId, String language) {
        // Loads and selects service key 3 first, so currentService is the youku service
        // afterwards.
        switchPlayer(3);
        if (TextUtils.isEmpty(language)) language = "";
        return currentService.getDownloadInfoByYoukuId(youkuId, language);
    }

    /**
     * Picks the list for the type; a null or other type leaves the empty LinkedList, so the result
     * is empty.
     */
    @Override
    public List getDownloadInfoList(DownloadInfo.Type type, String language) {
        List<DownloadInfo> infoList = new LinkedList();
        List<DownloadInfo> sourceList = new LinkedList();
        if (type == DownloadInfo.Type.VIDEO) sourceList = videoInfos;
        else if (type == DownloadInfo.Type.APK) sourceList = apkInfos;
        else if (type == DownloadInfo.Type.AUDIO) sourceList = audioInfos;
        else if (type == DownloadInfo.Type.GAME) sourceList = gameInfos;
        if (TextUtils.isEmpty(language)) language = "";
        for (DownloadInfo info : sourceList) {
            // The language rule takes the type into account and is applied before the incomplete
            // check.
            if (!DownloadUtil.isLanguageMatch(info.getLanguage(), language, type)) continue;
            if (isUnfinished(info)) continue;
            infoList.add(info);
        }
        return infoList;
    }

    @Override
    public List getDownloadInfoListByType(DownloadInfo.Type type) {
        List<DownloadInfo> infoList = new LinkedList();
        List<DownloadInfo> sourceList = new LinkedList();
        if (type == DownloadInfo.Type.VIDEO) sourceList = videoInfos;
        else if (type == DownloadInfo.Type.APK) sourceList = apkInfos;
        else if (type == DownloadInfo.Type.AUDIO) sourceList = audioInfos;
        else if (type == DownloadInfo.Type.GAME) sourceList = gameInfos;
        for (DownloadInfo info : sourceList) {
            if (isUnfinished(info)) continue;
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * Selects the service and returns it. For a key outside 1 to 3 it returns whatever service was
     * current, which may be null before initPresenter.
     */
    @Override
    public IDownloadVideoListener getDownloadService(int sourceType) {
        switchPlayer(sourceType);
        return currentService;
    }

    @Override
    public int getGameDownloadInfoListCount() {
        return gameInfos.size();
    }

    @Override
    public int getGameDownloadingCount() {
        return commonService.getGameDownloadingCount();
    }

    /**
     * Reads finished rows straight from the database, not from the in-memory lists; returns an
     * empty list when the database is not open or the query throws.
     */
    @Override
    public List getHasDownloadInfoList() {
        try {
            if (dbManager != null) {
                return dbManager.selector(DownloadInfo.class)
                        .where("state", "=", DownloadState.FINISHED)
                        .findAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public DownloadAlbumBean getVideoDownloadAlbumBean(int albumId, String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        try {
            List<DownloadAlbumBean> albumBeans = dbManager.selector(DownloadAlbumBean.class)
                    .where("albumId", "=", albumId).findAll();
            if (albumBeans == null || albumBeans.isEmpty()) return null;
            // In single-language mode the first row is returned whatever its language, matching
            // updateAlbumOnFinish storing such rows under "zh".
            if (!config.isAlbumMultiLanguage()) return albumBeans.get(0);
            for (DownloadAlbumBean bean : albumBeans) {
                if (DownloadUtil.isAlbumLanguageMatch(bean, language)) return bean;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List getVideoDownloadAlbumBeanList() {
        List albumBeanList = null;
        try {
            albumBeanList = dbManager.selector(DownloadAlbumBean.class)
                    .where("albumType", "=", DownloadInfo.Type.VIDEO)
                    .orderBy("updateTime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (albumBeanList == null) albumBeanList = new ArrayList<>();
        return albumBeanList;
    }

    @Override
    public List getVideoDownloadInfoListByAlbumId(int albumId, String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        List infoList = null;
        try {
            // Same query and ordering as the audio version, but for video rows.
            infoList = dbManager.selector(DownloadInfo.class)
                    .where("type", "=", DownloadInfo.Type.VIDEO)
                    .and("albumId", "=", albumId)
                    .and("state", "=", DownloadState.FINISHED)
                    .orderBy("no")
                    .orderBy("date", true)
                    .findAll();
            if (infoList == null) return new ArrayList();
            List<DownloadInfo> filtered = new ArrayList<>();
            for (DownloadInfo info : (List<DownloadInfo>) infoList) {
                if (isIncomplete(info, false)) continue;
                // Language filters episodes only in multi-language mode; otherwise every complete
                // episode of the album is kept.
                if (config.isAlbumMultiLanguage()) {
                    if (DownloadUtil.isInfoLanguageMatch(info, language)) filtered.add(info);
                } else {
                    filtered.add(info);
                }
            }
            infoList.clear();
            outer:
            for (DownloadInfo info : filtered) {
                for (DownloadInfo existing : (List<DownloadInfo>) infoList) {
                    // Repeats share album id, source id and save path; the first in query order,
                    // so the newest among equals, is kept.
                    if (info.getAlbumId() == existing.getAlbumId()
                            && info.getSourceId().equals(existing.getSourceId())
                            && info.getFileSavePath().equals(existing.getFileSavePath())) {
                        continue outer;
                    }
                }
                infoList.add(info);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (infoList == null) infoList = new ArrayList<>();
        return infoList;
    }

    /**
     * Counts STARTED and STOPPED records over a copy of the master list, so records added during
     * the loop are not counted.
     */
    @Override
    public int getVideoStartedTaskNum() {
        int count = 0;
        List<DownloadInfo> snapshot = new ArrayList<>(downloadInfoList);
        for (DownloadInfo info : snapshot) {
            if (info == null) continue;
            if (info.getState() == DownloadState.STARTED || info.getState() == DownloadState.STOPPED) count++;
        }
        Log.i("DownloadNet", "getStartedTaskNum = " + count);
        return count;
    }

    /**
     * Counts only youku records (those with a youku id) that are STARTED or WAITING. Any exception
     * during the count makes it return 0.
     */
    @Override
    public int getYoukuDownloaingTaskNumber() {
        try {
            int count = 0;
            for (int i = 0; i < videoInfos.size(); i++) {
                if (videoInfos.get(i).getYoukuId() == null) continue;
                if (videoInfos.get(i).getState() == DownloadState.STARTED
                        || videoInfos.get(i).getState() == DownloadState.WAITING) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Youku", "getYoukuDownloaingTaskNumber = " + e.getMessage());
        }
        return 0;
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    @Override
    public void initMango() {
        // Loading the service through switchPlayer is the whole initialisation, and it leaves key
        // 2 current.
        switchPlayer(2);
    }

    @Override
    public void initYouKu() {
        switchPlayer(3);
    }

    @Override
    public boolean isApkDownloadComplete(String gamePackageName) {
        return commonService.isApkDownloadComplete(gamePackageName);
    }

    @Override
    public boolean isApkDownloading(String gamePackageName) {
        return commonService.isApkDownloading(gamePackageName);
    }

    /**
     * Uses the strict check, so a finished video record counts as gone when its service cannot
     * resume it.
     */
    @Override
    public boolean isFileOrTaskDisapperOnFinishedState(DownloadInfo info) {
        return isFinishedIncomplete(info);
    }

    @Override
    public boolean isGameDownloadComplete(String gamePackageName) {
        return commonService.isGameDownloadComplete(gamePackageName);
    }

    @Override
    public boolean isGameDownloading(String gamePackageName) {
        return commonService.isGameDownloading(gamePackageName);
    }

    public DownloadInfo findDownloadInfoByMgVideoId(String mgVideoId, String language) {
        return findDownloadInfoByMgVideoIdAndDefinition(mgVideoId, language, null);
    }

    /**
     * Returns the first complete record with this mg id and language and, when given, this
     * definition. For example, with two matches where the first lacks its file and the second is
     * complete, the second is returned and nothing is deleted.
     */
    public DownloadInfo findDownloadInfoByMgVideoIdAndDefinition(String mgVideoId, String language, String definition) {
        if (TextUtils.isEmpty(mgVideoId)) return null;
        if (TextUtils.isEmpty(language)) language = "";
        DownloadInfo staleMatch = null;
        for (DownloadInfo item : videoInfos) {
            if (item == null || !mgVideoId.equals(item.getMgVideoId())) continue;
            if (!DownloadUtil.isInfoLanguageMatch(item, language)) continue;
            if (!TextUtils.isEmpty(definition)) {
                if (!definition.equals(item.getVideoDefinition())) continue;
                if (!isUnfinished(item)) return item;
            } else if (!isUnfinished(item)) {
                return item;
            }
            // Only the last incomplete match is remembered; with a definition given, records of
            // another definition are skipped and never become stale.
            staleMatch = item;
        }
        // a match whose file or task is gone is dropped from memory and the database
        if (staleMatch != null) {
            // The record leaves both in-memory lists before the database delete, so a failed
            // delete still removes it from memory.
            try {
                videoInfos.remove(staleMatch);
                downloadInfoList.remove(staleMatch);
                staleMatch.setRemoved(true);
                dbManager.delete(staleMatch);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Must run before any other method. It sets up xUtils, registers column converters, opens the
     * database, loads and prunes records, fills the lists, calls the manager listener, creates the
     * common service and selects the native service.
     */
    public void initPresenter(Context context, DownloadConfig config) {
        x.Ext.init((Application) context.getApplicationContext());
        // The converters must be registered before getDb and the first selector, or the enum
        // columns of DownloadInfo could not be read or written.
        ColumnConverterFactory.registerColumnConverter(DownloadState.class, new DownloadStateConverter());
        ColumnConverterFactory.registerColumnConverter(DownloadInfo.Type.class, new FileTypeConverter());
        ColumnConverterFactory.registerColumnConverter(DownloadInfo.GameDownMode.class, new GameDownModeConverter());
        try {
            this.config = config;
            // Name, version and upgrade listener all come from config; config is stored first
            // because the rest of the method reads it.
            dbManager = x.getDb(new DbManager.DaoConfig()
                    .setDbName(this.config.getDbName())
                    .setDbVersion(this.config.getDbVersion())
                    .setDbUpgradeListener(this.config.getDbUpgradeListener()));
            // Every stored record is loaded; the copy is kept only when the list is not empty.
            List<DownloadInfo> infoList = dbManager.selector(DownloadInfo.class).findAll();
            if (!CollectionUtils.isEmpty(infoList)) {
                downloadInfoList = new CopyOnWriteArrayList(infoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty database or a failed load leaves the field null, so it becomes an empty list
        // and the pruning step is skipped.
        if (downloadInfoList == null) {
            downloadInfoList = new CopyOnWriteArrayList();
        } else {
            L.log("====DownloadServicePresenter====当前数据库中初始化集合中的数据数量为：" + downloadInfoList.size());
            List<DownloadInfo> validList = new CopyOnWriteArrayList();
            List<DownloadInfo> invalidList = new ArrayList();
            // Keeps each record once and only when it is not an incomplete finished download; the
            // rest are deleted from the database. For example, loading A, A and a finished B whose
            // file is missing keeps one A and deletes the second A and B.
            for (DownloadInfo info : (List<DownloadInfo>) downloadInfoList) {
                boolean isDuplicate = false;
                // A record is a duplicate when it equals one already kept, so the first copy in
                // database order wins.
                for (DownloadInfo valid : validList) {
                    if (info.equals(valid)) {
                        isDuplicate = true;
                        continue;
                    }
                }
                if (!isDuplicate) {
                    // This check can load video services through ARouter and hand them this
                    // presenter before the common service exists.
                    if (isUnfinished(info)) {
                        invalidList.add(info);
                    } else {
                        validList.add(info);
                        L.log("====DownloadServicePresenter====当前加入集合中的数据信息：" + info.getVideoName() + "===状态为：" + info.getState());
                    }
                } else {
                    invalidList.add(info);
                }
            }
            downloadInfoList = validList;
            L.log("====DownloadServicePresenter====当前初始化集合中的数据数量为：" + downloadInfoList.size());
            try {
                // Deletions run in one try block, so the first failed delete stops the rest.
                for (DownloadInfo invalid : invalidList) {
                    dbManager.delete(invalid);
                }
                L.log("====DownloadServicePresenter====删除数据库脏数据：" + invalidList.size() + "条");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Records cut off while WAITING or STARTED get speed 0. Only APK records move to STOPPED;
        // other types keep their state.
        for (DownloadInfo info : (List<DownloadInfo>) downloadInfoList) {
            if (info == null) continue;
            if (info.getState() == DownloadState.WAITING || info.getState() == DownloadState.STARTED) {
                info.setSpeed(0);
                if (info.getType() == DownloadInfo.Type.APK) {
                    info.setState(DownloadState.STOPPED);
                }
            }
            // Records are sorted by getType here, while the save methods sort by getAlbumType.
            switch (info.getType()) {
                case VIDEO: videoInfos.add(info); break;
                case APK: apkInfos.add(info); break;
                case AUDIO: audioInfos.add(info); break;
                case GAME: gameInfos.add(info); break;
                default: break;
            }
        }
        // The manager listener sees the filled lists and the open database before any service is
        // created.
        IOnManagerListener listener = this.config.getManagerListener();
        if (listener != null) {
            listener.onDownloadListsLoaded(dbManager, videoInfos, apkInfos, audioInfos, gameInfos);
        }
        commonService = new DownloadCommonServiceNative(this);
        // Leaves the native service as current after setup.
        switchPlayer(1);
    }

    public boolean isUnfinishedDownload(DownloadInfo info) {
        return isUnfinished(info);
    }

    /**
     * Listeners are called synchronously; one that throws stops the ones after it.
     */
    public void notifyDownloadCountChanged(DownloadInfo.Type type) {
        if (countChangeListeners != null) {
            for (DownloadCountChangeListener listener : countChangeListeners) {
                listener.onDownloadCountChanged(type);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the mg and youku services are told to shut down, and only if they were loaded.
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.onDestroy();
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.onDestroy();
    }

    @Override
    public void parseApkDownloadTask(String gamePackageName) {
        commonService.parseApkDownloadTask(gamePackageName);
    }

    @Override
    public void parseAudioDownloadTask(String audioId, String language) {
        if (TextUtils.isEmpty(language)) language = "";
        commonService.parseAudioDownloadTask(audioId, language);
    }

    @Override
    public void parseAudioTaskInterrupt(String audioId, String language) {
        if (TextUtils.isEmpty(language)) language = "";
        commonService.parseAudioTaskInterrupt(audioId, language);
    }

    @Override
    public void parseGameDownloadTask(String gamePackageName) {
        commonService.parseGameDownloadTask(gamePackageName);
    }

    @Override
    public void parseVideoDownloadTask(String savePath, String language) {
        if (TextUtils.isEmpty(language)) language = "";
        // The argument is looked up as a source id. The lookup may switch currentService through
        // the completeness check, so the service is selected again from the record. With no record
        // found, the call goes to whatever service is current.
        DownloadInfo info = getDownloadInfoBySourceId(savePath, language);
        initDownloadType(info);
        switchPlayerForInfo(info);
        currentService.parseVideoDownloadTask(savePath, language);
    }

    @Override
    public void parseVideoTaskInterrupt(String savePath, String language) {
        if (TextUtils.isEmpty(language)) language = "";
        // The record itself, which may be null when the lookup found nothing, is passed to the
        // service.
        DownloadInfo info = getDownloadInfoBySourceId(savePath, language);
        initDownloadType(info);
        switchPlayerForInfo(info);
        currentService.stopDownloadInterrupt(info);
    }

    @Override
    public void removeAllApkDownload() {
        commonService.removeAllApkDownload();
    }

    @Override
    public void removeAllAudioDownload() {
        commonService.removeAllAudioDownload();
    }

    @Override
    public void removeAllDownload() {
        // The common service is cleared first, then each loaded video service; the native one is
        // made current before its call.
        commonService.removeAllDownload();
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) {
            switchPlayer(1);
            nativeService.removeAllVideoDownload();
        }
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.removeAllVideoDownload();
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.removeAllVideoDownload();
    }

    @Override
    public void removeAllGameDownload() {
        commonService.removeAllGameDownload();
    }

    @Override
    public void removeAllVideoDownload() {
        // Only loaded services are cleared. videoInfos is emptied here, but downloadInfoList is
        // left as it is.
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) {
            switchPlayer(1);
            nativeService.removeAllVideoDownload();
        }
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.removeAllVideoDownload();
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.removeAllVideoDownload();
        videoInfos.clear();
        notifyDownloadCountChanged(DownloadInfo.Type.VIDEO);
    }

    @Override
    public void removeDownload(DownloadInfo info) {
        // Removes the download together with its file.
        removeDownload(info, true);
    }

    @Override
    public void removeDownload(DownloadInfo info, boolean deleteFile) {
        // A video record gets its download type fixed and saved first, so the right service
        // removes it; other known types go to the common service.
        if (info == null) return;
        if (info.getType() == DownloadInfo.Type.VIDEO) {
            initDownloadType(info);
            switchPlayerForInfo(info);
            currentService.removeDownload(info, deleteFile);
        } else if (info.getType() == DownloadInfo.Type.APK
                || info.getType() == DownloadInfo.Type.AUDIO
                || info.getType() == DownloadInfo.Type.GAME) {
            commonService.removeDownload(info, deleteFile);
        }
    }

    @Override
    public void removeDownloadCountChangeListener(DownloadCountChangeListener listener) {
        if (countChangeListeners != null) {
            // Removing a listener that is not registered has no effect.
            countChangeListeners.remove(listener);
        }
    }

    @Override
    public void removeOldGameDownload() {
        commonService.removeOldGameDownload();
    }

    @Override
    public void resumeAllApkDownload() {
        commonService.resumeAllApkDownload();
    }

    @Override
    public void resumeAllAudioDownload() {
        commonService.resumeAllAudioDownload();
    }

    @Override
    public void resumeAllAudioInterrupt() {
        commonService.resumeAllAudioInterrupt();
    }

    @Override
    public void resumeAllGameDownload() {
        commonService.resumeAllGameDownload();
    }

    @Override
    public void resumeAllVideoDownload() {
        // Only the native and mg services are resumed here; the youku service is resumed by
        // resumeAllVideoInterruptSync.
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) nativeService.resumeAllVideoDownload();
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.resumeAllVideoDownload();
    }

    @Override
    public void resumeAllVideoInterrupt() {
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) nativeService.resumeAllVideoInterrupt();
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.resumeAllVideoInterrupt();
    }

    @Override
    public void resumeAllVideoInterruptSync() {
        // Only the youku service is handled, and only when it has been loaded.
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.resumeAllVideoInterrupt();
    }

    @Override
    public void resumeApkFailedDownload() {
        commonService.resumeApkFailedDownload();
    }

    @Override
    public void resumeDownload(DownloadInfo info) {
        // Video records are routed by their download type; APK, audio and game records go to the
        // common service; other types are ignored.
        if (info == null) return;
        if (info.getType() == DownloadInfo.Type.VIDEO) {
            initDownloadType(info);
            switchPlayerForInfo(info);
            currentService.resumeDownload(info);
        } else if (info.getType() == DownloadInfo.Type.APK
                || info.getType() == DownloadInfo.Type.AUDIO
                || info.getType() == DownloadInfo.Type.GAME) {
            commonService.resumeDownload(info);
        }
    }

    @Override
    public void resumeGameFailedDownload() {
        commonService.resumeGameFailedDownload();
    }

    /**
     * Saves a record and updates its album summary, posting no DownloadEvent. The per-type list is
     * chosen by album type.
     */
    public void saveAlbumDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            try {
                if (false) {
                    throw (DbException) null;
                }
                // The date is stamped before saving; the album episode queries sort on it.
                downloadInfo.setDate(System.currentTimeMillis());
                switch (downloadInfo.getAlbumType()) {
                    case VIDEO:
                        // A new record goes into its type list and the master list, and is
                        // inserted so its generated id is written back.
                        DownloadInfo existingVideo = findMatching(downloadInfo, videoInfos);
                        if (existingVideo == null) {
                            videoInfos.add(downloadInfo);
                            downloadInfoList.add(downloadInfo);
                            insertDownloadInfo(downloadInfo);
                        } else {
                            // For a known record the in-memory copies take the new field values,
                            // and then the passed object is saved.
                            existingVideo.deepCopy(downloadInfo);
                            DownloadInfo match = findMatching(downloadInfo, downloadInfoList);
                            if (match != null) match.deepCopy(downloadInfo);
                            saveInfo(downloadInfo);
                        }
                        break;
                    case AUDIO:
                        DownloadInfo existingAudio = findMatching(downloadInfo, audioInfos);
                        if (existingAudio == null) {
                            audioInfos.add(downloadInfo);
                            downloadInfoList.add(downloadInfo);
                            insertDownloadInfo(downloadInfo);
                        } else {
                            existingAudio.deepCopy(downloadInfo);
                            DownloadInfo match = findMatching(downloadInfo, downloadInfoList);
                            if (match != null) match.deepCopy(downloadInfo);
                            saveInfo(downloadInfo);
                        }
                        break;
                    // APK and game records are only saved; they are not added to any list here.
                    case APK:
                    case GAME:
                        saveInfo(downloadInfo);
                        break;
                }
                if (downloadInfo.getAlbumType() != DownloadInfo.Type.APK
                        && downloadInfo.getAlbumType() != DownloadInfo.Type.GAME) {
                    // updateAlbumOnFinish returns at once unless the record is FINISHED with a
                    // nonzero album id.
                    updateAlbumOnFinish(downloadInfo);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveAllDownloadInfoList() {
        // The four lists are saved one after another; a failure in one is printed and the next
        // still runs.
        saveVideoDownloadInfoList();
        saveApkDownloadInfoList();
        saveAudioDownloadInfoList();
        saveGameDownloadInfoList();
    }

    @Override
    public void saveApkDownloadInfoList() {
        if (dbManager != null) {
            try {
                // Saves or updates every APK record in one call, doing nothing before the database
                // is open.
                dbManager.saveOrUpdate(apkInfos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveAudioDownloadInfoList() {
        if (dbManager != null) {
            try {
                dbManager.saveOrUpdate(audioInfos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        saveDownloadInfo(downloadInfo, null);
    }

    /**
     * Works like saveAlbumDownloadInfo and also posts a DownloadEvent carrying from, plus an
     * AudioDownloadEvent for finished audio, before the album summary is updated.
     */
    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo, String from) {
        if (downloadInfo != null) {
            try {
                if (false) {
                    throw (DbException) null;
                }
                downloadInfo.setDate(System.currentTimeMillis());
                switch (downloadInfo.getAlbumType()) {
                    case VIDEO:
                        DownloadInfo existingVideo = findMatching(downloadInfo, videoInfos);
                        if (existingVideo == null) {
                            videoInfos.add(downloadInfo);
                            downloadInfoList.add(downloadInfo);
                            insertDownloadInfo(downloadInfo);
                        } else {
                            existingVideo.deepCopy(downloadInfo);
                            DownloadInfo match = findMatching(downloadInfo, downloadInfoList);
                            if (match != null) match.deepCopy(downloadInfo);
                            saveInfo(downloadInfo);
                        }
                        break;
                    case AUDIO:
                        DownloadInfo existingAudio = findMatching(downloadInfo, audioInfos);
                        if (existingAudio == null) {
                            audioInfos.add(downloadInfo);
                            downloadInfoList.add(downloadInfo);
                            insertDownloadInfo(downloadInfo);
                        } else {
                            existingAudio.deepCopy(downloadInfo);
                            DownloadInfo match = findMatching(downloadInfo, downloadInfoList);
                            if (match != null) match.deepCopy(downloadInfo);
                            saveInfo(downloadInfo);
                        }
                        // Subscribers hear of a finished audio track by id and name, after it has
                        // been saved.
                        if (downloadInfo.getState() == DownloadState.FINISHED) {
                            EventBus.getDefault().post(new AudioDownloadEvent().setAudioId(downloadInfo.getAudioId())
                                    .setAudioName(downloadInfo.getAudioName()));
                        }
                        break;
                    case APK:
                    case GAME:
                        saveInfo(downloadInfo);
                        break;
                }
                // Posted for every record type, after the save and before the album update.
                EventBus.getDefault().post(new DownloadEvent(downloadInfo).setFrom(from));
                if (downloadInfo.getAlbumType() != DownloadInfo.Type.APK
                        && downloadInfo.getAlbumType() != DownloadInfo.Type.GAME) {
                    updateAlbumOnFinish(downloadInfo);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the record to the database only. It never adds the record to a list, then posts a
     * DownloadEvent and updates the album summary.
     */
    @Override
    public void saveDownloadInfo2(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            try {
                if (false) {
                    throw (DbException) null;
                }
                downloadInfo.setDate(System.currentTimeMillis());
                switch (downloadInfo.getAlbumType()) {
                    case VIDEO:
                    case AUDIO:
                    case APK:
                    case GAME:
                        saveInfo(downloadInfo);
                        break;
                }
                EventBus.getDefault().post(new DownloadEvent(downloadInfo));
                if (downloadInfo.getAlbumType() != DownloadInfo.Type.APK
                        && downloadInfo.getAlbumType() != DownloadInfo.Type.GAME) {
                    updateAlbumOnFinish(downloadInfo);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveGameDownloadInfoList() {
        if (dbManager != null) {
            try {
                dbManager.saveOrUpdate(gameInfos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveVideoDownloadInfoList() {
        if (dbManager != null) {
            try {
                dbManager.saveOrUpdate(videoInfos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean setGameExtractPathByGameID(String appPath, String gameId) {
        if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(appPath)) {
            // Sets the path on the first game record with this id, in memory only, and reports
            // whether one was found; empty arguments return false.
            for (DownloadInfo info : gameInfos) {
                if (gameId.equals(info.getGameId())) {
                    info.setGameExtractPath(appPath);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void stopAllApkDownload() {
        commonService.stopAllApkDownload();
    }

    @Override
    public void stopAllAudioDownload() {
        commonService.stopAllAudioDownload();
    }

    @Override
    public void stopAllAudioInterrupt() {
        commonService.stopAllAudioInterrupt();
    }

    @Override
    public void stopAllDownload() {
        // The native service gets stopAllDownload and is made current first; the mg and youku
        // services get stopAllVideoDownload.
        commonService.stopAllDownload();
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) {
            switchPlayer(1);
            nativeService.stopAllDownload();
        }
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.stopAllVideoDownload();
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.stopAllVideoDownload();
    }

    @Override
    public void stopAllGameDownload() {
        commonService.stopAllGameDownload();
    }

    @Override
    public void stopAllInterrupt() {
        // The common service goes first, then each loaded video service; the native one is made
        // current before its call.
        commonService.stopAllInterrupt();
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) {
            switchPlayer(1);
            nativeService.stopAllInterrupt();
        }
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.stopAllInterrupt();
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.stopAllInterrupt();
    }

    @Override
    public void stopAllVideoDownload() {
        // Only loaded services get the call, and currentService is not changed.
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) nativeService.stopAllVideoDownload();
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.stopAllVideoDownload();
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.stopAllVideoDownload();
    }

    @Override
    public void stopAllVideoInterrupt() {
        nativeService = (IDownloadVideoListener) serviceCache.get(1);
        if (nativeService != null) nativeService.stopAllVideoInterrupt();
        mgService = (IDownloadVideoListener) serviceCache.get(2);
        if (mgService != null) mgService.stopAllVideoInterrupt();
        youkuService = (IDownloadVideoListener) serviceCache.get(3);
        if (youkuService != null) youkuService.stopAllVideoInterrupt();
    }

    @Override
    public void stopDownload(DownloadInfo info) {
        // Video records are routed by their download type; APK, audio and game records go to the
        // common service.
        if (info == null) return;
        if (info.getType() == DownloadInfo.Type.VIDEO) {
            initDownloadType(info);
            switchPlayerForInfo(info);
            currentService.stopDownload(info);
        } else if (info.getType() == DownloadInfo.Type.APK
                || info.getType() == DownloadInfo.Type.AUDIO
                || info.getType() == DownloadInfo.Type.GAME) {
            commonService.stopDownload(info);
        }
    }

    @Override
    public void stopDownloadInterrupt(DownloadInfo info) {
        // Same routing as stopDownload, but calls the interrupt variant.
        if (info == null) return;
        if (info.getType() == DownloadInfo.Type.VIDEO) {
            initDownloadType(info);
            switchPlayerForInfo(info);
            currentService.stopDownloadInterrupt(info);
        } else if (info.getType() == DownloadInfo.Type.APK
                || info.getType() == DownloadInfo.Type.AUDIO
                || info.getType() == DownloadInfo.Type.GAME) {
            commonService.stopDownloadInterrupt(info);
        }
    }

    /**
     * Same list and database steps as saveAlbumDownloadInfo, then posts a DownloadEvent without a
     * source tag; the album summary is not updated and no AudioDownloadEvent is posted.
     */
    public void saveDownloadInfoWithEvent(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            try {
                if (false) {
                    throw (DbException) null;
                }
                downloadInfo.setDate(System.currentTimeMillis());
                switch (downloadInfo.getAlbumType()) {
                    case VIDEO:
                        DownloadInfo existingVideo = findMatching(downloadInfo, videoInfos);
                        if (existingVideo == null) {
                            videoInfos.add(downloadInfo);
                            downloadInfoList.add(downloadInfo);
                            insertDownloadInfo(downloadInfo);
                        } else {
                            existingVideo.deepCopy(downloadInfo);
                            DownloadInfo match = findMatching(downloadInfo, downloadInfoList);
                            if (match != null) match.deepCopy(downloadInfo);
                            saveInfo(downloadInfo);
                        }
                        break;
                    case AUDIO:
                        DownloadInfo existingAudio = findMatching(downloadInfo, audioInfos);
                        if (existingAudio == null) {
                            audioInfos.add(downloadInfo);
                            downloadInfoList.add(downloadInfo);
                            insertDownloadInfo(downloadInfo);
                        } else {
                            existingAudio.deepCopy(downloadInfo);
                            DownloadInfo match = findMatching(downloadInfo, downloadInfoList);
                            if (match != null) match.deepCopy(downloadInfo);
                            saveInfo(downloadInfo);
                        }
                        break;
                    case APK:
                    case GAME:
                        saveInfo(downloadInfo);
                        break;
                }
                EventBus.getDefault().post(new DownloadEvent(downloadInfo));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts or updates the row by its id.
     */
    public void saveInfo(DownloadInfo info) throws DbException {
        dbManager.saveOrUpdate(info);
    }

    /**
     * Inserts the row, and xUtils writes the generated id back into the object, so later
     * saveOrUpdate calls update that same row.
     */
    public void insertDownloadInfo(DownloadInfo info) throws DbException {
        dbManager.saveBindingId(info);
    }

    /**
     * Removes one finished video or audio episode from its album summary. It returns unless the
     * record is FINISHED with a nonzero album id.
     */
    @Override
    public void updateDownloadAlbumBean(DownloadInfo downloadInfo) {
        if (downloadInfo == null || downloadInfo.getAlbumId() == 0 || DownloadState.FINISHED != downloadInfo.getState()) {
            return;
        }
        try {
            DownloadAlbumBean albumBean = null;
            switch (downloadInfo.getType()) {
                case VIDEO:
                    albumBean = getVideoDownloadAlbumBean(downloadInfo.getAlbumId(), downloadInfo.getLanguage());
                    break;
                case AUDIO:
                    albumBean = getAudioDownloadAlbumBean(downloadInfo.getAlbumId(), downloadInfo.getLanguage());
                    break;
            }
            if (albumBean != null) {
                // The count falls by one, never below zero, and a row that would reach zero is
                // deleted. For example, 3 episodes and 1000 bytes minus a 400-byte episode gives 2
                // and 600; minus a 1200-byte episode gives 2 and 0; 1 episode deletes the row.
                int number = albumBean.getAlbumNumber() - 1 <= 0 ? 0 : albumBean.getAlbumNumber() - 1;
                if (number == 0) {
                    dbManager.delete(albumBean);
                } else {
                    albumBean.setAlbumNumber(number);
                    albumBean.setAlbumFileLength((0 < albumBean.getAlbumFileLength() - downloadInfo.getFileLength())
                            ? albumBean.getAlbumFileLength() - downloadInfo.getFileLength() : 0);
                    albumBean.setUpdateTime(System.currentTimeMillis());
                    dbManager.saveOrUpdate(albumBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDownloadAlbumBeanByFree(int albumId, String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        try {
            // The album row is read as a video album whatever language is passed; without one
            // nothing changes.
            DownloadAlbumBean albumBean = getVideoDownloadAlbumBean(albumId, language);
            if (albumBean != null) {
                // Every in-memory video record with this album id is made free, saved and
                // announced, whatever its language.
                for (DownloadInfo info : (List<DownloadInfo>) videoInfos) {
                    if (albumBean.getAlbumId() == info.getAlbumId()) {
                        info.setPrice(0);
                        saveInfo(info);
                        EventBus.getDefault().post(new DownloadEvent(info));
                    }
                }
                albumBean.setPrice(0);
                dbManager.saveOrUpdate(albumBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDownloadAlbumBeanByVipFree(int albumId, String language) {
        try {
            // Same as the free update, but for the VIP price.
            DownloadAlbumBean albumBean = getVideoDownloadAlbumBean(albumId, language);
            if (albumBean != null) {
                for (DownloadInfo info : (List<DownloadInfo>) videoInfos) {
                    if (albumBean.getAlbumId() == info.getAlbumId()) {
                        info.setVipPrice(0);
                        saveInfo(info);
                        EventBus.getDefault().post(new DownloadEvent(info));
                    }
                }
                albumBean.setVipPrice(0);
                dbManager.saveOrUpdate(albumBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // Only FINISHED records are saved; others are ignored.
            if (DownloadState.FINISHED == downloadInfo.getState()) {
                saveDownloadInfoWithEvent(downloadInfo);
            }
        }
    }

    @Override
    public void updateOldDownloadAlbumBean() {
        try {
            // Rebuilds each album's episode count and total size from the finished, complete
            // episodes on disk.
            List videoAlbumBeanList = getVideoDownloadAlbumBeanList();
            if (videoAlbumBeanList != null) {
                for (Object albumObject : videoAlbumBeanList) {
                    DownloadAlbumBean bean = (DownloadAlbumBean) albumObject;
                    // Video episodes are counted with empty language, while audio episodes below
                    // use the album's own language.
                    List infoList = getVideoDownloadInfoListByAlbumId(bean.getAlbumId(), "");
                    // The total is kept in an int; the compound assignment narrows each long added
                    // to it.
                    int length = 0;
                    for (DownloadInfo info : (List<DownloadInfo>) infoList) {
                        length += info.getFileLength();
                    }
                    // An album whose episodes total zero bytes is left as it was.
                    if (length != 0) {
                        bean.setAlbumNumber(infoList.size());
                        bean.setAlbumFileLength(length);
                        dbManager.saveOrUpdate(bean);
                    }
                }
            }

            List audioAlbumBeanList = getAudioDownloadAlbumBeanList();
            if (audioAlbumBeanList == null) return;
            for (Object albumObject : audioAlbumBeanList) {
                DownloadAlbumBean bean = (DownloadAlbumBean) albumObject;
                List infoList = getAudioDownloadInfoListByAlbumId(bean.getAlbumId(), bean.getLanguage());
                int length = 0;
                for (DownloadInfo info : (List<DownloadInfo>) infoList) {
                    length += info.getFileLength();
                }
                if (length != 0) {
                    bean.setAlbumNumber(infoList.size());
                    bean.setAlbumFileLength(length);
                    dbManager.saveOrUpdate(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateOldDownloadInfo(DownloadInfo downloadInfo, int albumId, int no) {
        if (downloadInfo != null) {
            if (DownloadState.FINISHED == downloadInfo.getState()) {
                // The record's own type becomes its album type, so saveAlbumDownloadInfo can pick
                // a list; as the record is FINISHED, the save also adds it to the album summary.
                downloadInfo.setAlbumType(downloadInfo.getType());
                downloadInfo.setAlbumId(albumId);
                downloadInfo.setNo(no);
                saveAlbumDownloadInfo(downloadInfo);
            }
        }
    }

    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            try {
                // contains uses equals: an unknown record is added to both lists and inserted, a
                // known one is saved as given. A DownloadEvent follows either way.
                if (!videoInfos.contains(downloadInfo)) {
                    videoInfos.add(downloadInfo);
                    downloadInfoList.add(downloadInfo);
                    insertDownloadInfo(downloadInfo);
                } else {
                    saveInfo(downloadInfo);
                }
                EventBus.getDefault().post(new DownloadEvent(downloadInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean albumBean, String url, String sourceId, String savePath,
                                        String extName, String videoName, int priority, String playPath, int videoLength,
                                        int sourceType, int albumId, int no, String language, String albumType) {
        L.logWithTag("VideoSdk", " addVideoDownloadTask start ");
        // Routed by the given source type; a value outside 1 to 3 uses whatever service is
        // current.
        switchPlayer(sourceType);
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        return currentService.addVideoDownloadTask(albumBean, url, sourceId, savePath, extName, videoName, priority,
                playPath, videoLength, albumId, no, language, albumType);
    }

    public void updateAudioDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            try {
                // Works like updateVideoDownloadInfo, but for the audio list.
                if (!audioInfos.contains(downloadInfo)) {
                    audioInfos.add(downloadInfo);
                    downloadInfoList.add(downloadInfo);
                    insertDownloadInfo(downloadInfo);
                } else {
                    saveInfo(downloadInfo);
                }
                EventBus.getDefault().post(new DownloadEvent(downloadInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean albumBean, int no) {
        // Deletes the album row and all its finished episodes together with their files.
        deleteDownloadAlbumBean(albumBean, no, true);
    }

    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean albumBean, int no, boolean deleteFile) {
        if (albumBean != null) {
            // With deleteFile true, each complete finished episode in the album's language is
            // removed along with its file; the album row is deleted in every case.
            if (deleteFile) {
                List infoList = new ArrayList();
                switch (albumBean.getAlbumType()) {
                    case VIDEO:
                        infoList = getVideoDownloadInfoListByAlbumId(albumBean.getAlbumId(), albumBean.getLanguage());
                        break;
                    case AUDIO:
                        infoList = getAudioDownloadInfoListByAlbumId(albumBean.getAlbumId(), albumBean.getLanguage());
                        break;
                }
                for (Object infoObject : infoList) {
                    removeDownload((DownloadInfo) infoObject);
                }
            }
            try {
                dbManager.delete(albumBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateDownloadAlbumBean(DownloadAlbumBean albumBean) {
        if (albumBean != null) {
            try {
                dbManager.saveOrUpdate(albumBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List getDownloadInfoList() {
        // Returns null before initPresenter; otherwise a new list of every record except
        // incomplete finished downloads.
        if (downloadInfoList == null) return null;
        List<DownloadInfo> infoList = new LinkedList();
        for (DownloadInfo info : (List<DownloadInfo>) downloadInfoList) {
            if (isUnfinished(info)) continue;
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * Returns without doing anything; the listener is never called.
     */
    @Override
    public void okhttpSimpleDownload(String sourceId, String language, OkHttpDownloadListener listener) {
        // 空实现
    }

    @Override
    public void setCanAudioEncrypt(boolean canAudioEncrypt) {
        // 空实现
    }

    @Override
    public void setCanVideoEncrypt(boolean canVideoEncrypt) {
        // 空实现
    }

}
