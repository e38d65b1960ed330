/*
 * Keeps the database records of locally cached videos in step with the files on disk, and
 * remembers the most recently used record in currentCache. Lookups key on video id, album id and
 * language. Where the matching runs in memory, an empty language on either side matches any
 * language, but the SQL queries match an empty language only against empty or NULL rows. A record
 * whose file is missing or whose recorded length is zero or less is deleted on lookup, or filtered
 * out of lists. deleteCache and removeCache drop both the file and the row, and they clear
 * currentCache when the removed record matches it by video id and language. Writes go through
 * saveAsync().execute().
 */
package com.ralbetec.jalnoren.core.service.video;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.ifs.IYoukuDownloadManager;
import com.ralbetec.jalnoren.base.utils.LitePalDBFixUtil;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频CacheHelper
 */

public class VideoCacheHelper {

    /**
     * This is the holder idiom: the instance is created on the first getInstance() call, and JVM
     * class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final VideoCacheHelper instance = new VideoCacheHelper();

        static VideoCacheHelper get() {
            return instance;
        }
    }

    public static VideoCacheHelper getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 当前缓存数据
     */
    private VideoCacheBean currentCache;

    /**
     * 优酷下载管理，用于删除下载记录
     */
    private IYoukuDownloadManager youkuDownloadManager;

    /**
     * 查找对应本地数据
     *
     * @param albumId  专辑Id, 小于等于0时先只按视频Id和语言查找
     * @param language 语言
     * @param videoId  视频Id
     * @return 单个缓存数据, 如果没有, 则为null
     */
    private VideoCacheBean findCacheBean(int videoId, int albumId, String language) {
        try {
            // With an album id of zero or less, the first row with this video id whose language
            // matches is returned. Here an empty language on either side counts as a match. If no
            // row matches, the query below still runs with the given id, so an albumId of 0 then
            // looks for rows stored with albumId 0.
            if (albumId <= 0) {
                //0处理
                List<VideoCacheBean> videos = DatabaseManager.where("videoId = ?", String.valueOf(videoId)).find(VideoCacheBean.class);
                if (CollectionUtils.isNotEmpty(videos)) {
                    for (VideoCacheBean video : videos) {
                        if (matchesLanguage(video, language)) {
                            return video;
                        }
                    }
                }
            }
            // An empty language selects only rows whose language is '' or NULL. This is stricter
            // than isLanguageMatch, which treats an empty language as matching any.
            if (TextUtils.isEmpty(language)) {
                return DatabaseManager.where("videoId = ? and albumId = ?  and (language = '' or language is null)", String.valueOf(videoId), String.valueOf(albumId)).findFirst(VideoCacheBean.class);
            } else {
                return DatabaseManager.where("videoId = ? and albumId = ? and language = ?", String.valueOf(videoId), String.valueOf(albumId), language).findFirst(VideoCacheBean.class);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // On a database error the failure is handed to LitePalDBFixUtil and null is returned,
            // so callers cannot tell a failed query from a missing cache.
            LitePalDBFixUtil.INSTANCE.fixLitePal("CacheHelper>", null);
        }
        return null;
    }

    /**
     * 判断是否是同一视频缓存
     *
     * @param firstCache  第一个对象
     * @param secondCache 第二个对象
     * @return true 说明相同, false说明不同
     */
    private boolean isSameCache(VideoCacheBean firstCache, VideoCacheBean secondCache) {
        // If either side is null, the two are not the same cache. Album id is not compared, so one
        // video stored under two albums with matching languages counts as the same cache.
        if (firstCache != null && secondCache != null) {
            return firstCache.getVideoId() == secondCache.getVideoId()
                    && isSameLanguage(firstCache, secondCache);
        }
        return false;
    }

    /**
     * 判断是否是同一语言
     *
     * @param firstCache  第一个对象
     * @param secondCache 第二个对象
     * @return true 说明相同, false说明不同
     */
    private boolean isSameLanguage(VideoCacheBean firstCache, VideoCacheBean secondCache) {
        if (firstCache != null && secondCache != null) {
            return isLanguageMatch(firstCache.getLanguage(), secondCache.getLanguage());
        }
        return false;
    }

    /**
     * 视频是否是同一语言
     *
     * @param cacheBean 缓存对象
     * @param language  语言
     * @return true 说明相同, false说明不同
     */
    private boolean matchesLanguage(VideoCacheBean cacheBean, String language) {
        if (cacheBean == null) return false;
        return isLanguageMatch(cacheBean.getLanguage(), language);
    }

    /**
     * 判断是否是同一语言
     *
     * @param language      语言
     * @param otherLanguage 比较语言
     * @return true 说明相同, false说明不同
     */
    private boolean isLanguageMatch(String language, String otherLanguage) {
        //备注: 如果有一个为空, 都当做相同的语言处理
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(otherLanguage)) {
            // For example, ("en", null) and ("", "fr") both give true, while ("en", "fr") gives
            // false.
            return true;
        }
        return language.equals(otherLanguage);
    }

    /**
     * 判断是否是同一视频
     *
     * @param cacheBean 缓存对象
     * @param language  语言
     * @param videoId   视频id
     * @return true 说明相同, false说明不同
     */
    private boolean isSameVideo(VideoCacheBean cacheBean, String language, int videoId) {
        if (cacheBean == null) {
            return false;
        }
        // Album id is ignored here as well, which is why getCache can reuse currentCache across
        // albums.
        return cacheBean.getVideoId() == videoId && matchesLanguage(cacheBean, language);
    }

    /**
     * 清除无效缓存
     */
    private void cleanupInvalidCaches() {
        // The database handle is checked for null, then fetched again for the query. If there is
        // no handle for VideoCacheBean, nothing is cleaned.
        if (DatabaseManager.getInstance().getIDatabaseForClass(VideoCacheBean.class) != null) {
            try {
                List<VideoCacheBean> videoFileList = DatabaseManager.getInstance().getIDatabaseForClass(VideoCacheBean.class).findAll(VideoCacheBean.class);
                if (videoFileList != null) {
                    Iterator<VideoCacheBean> iterator = videoFileList.iterator();
                    while (iterator.hasNext()) {
                        VideoCacheBean fileBean = iterator.next();
                        String videoCachePath = fileBean.getVideoCachePath();
                        // A row whose file is missing, or whose recorded length is zero or less,
                        // goes through deleteCache, which also detaches it from its album. A
                        // copied row whose file is still valid goes through removeCache, which
                        // leaves album data alone. Removing from the iterator changes only this
                        // local list, not the database.
                        if (!new File(videoCachePath).exists()
                                || 0 >= fileBean.getVideoFileLength()) {
                            // 文件不存在或为空
                            deleteCache(fileBean);
                            iterator.remove();
                        } else {
                            //删除已经复制的缓存数据
                            if (fileBean.isCopied()) {
                                removeCache(fileBean);
                                iterator.remove();
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 删除已缓存的视频，包括文件和数据库记录
     *
     * @param videoCache 删除的数据
     */
    public void deleteCache(VideoCacheBean videoCache) {
        if (videoCache != null) {
            boolean isYoukuVideo = videoCache.isYouku();
            // currentCache is cleared first, so a later getCache re-queries instead of handing
            // back the bean being deleted.
            if (isSameCache(currentCache, videoCache)) {
                currentCache = null;
            }
            try {
                //删除优酷下载
                if (videoCache.isYouku() && !isYoukuVideo) {
                    if (youkuDownloadManager == null) {
                        youkuDownloadManager = (IYoukuDownloadManager) ActivityRouter
                                .getInstance().buildPostcard("/downloadYouKu/manager").navigation();
                    }
                    if (youkuDownloadManager != null) {
                        youkuDownloadManager.isYoukuDownloading(videoCache.getYoukuId());
                    }
                } else {
                    //非优酷，删除文件
                    if (videoCache.getBundleType() != 1) {
                        //删除视频文件
                        FileUtils.delete(videoCache.getVideoCachePath());
                    }
                }
                // The row is deleted after the file step in both branches. A record with bundle
                // type 1 keeps its file on disk and loses only its row.
                videoCache.delete();
                if (videoCache.getAlbumId() != 0) {
                    VideoCacheAlbumHelper.Companion.removeVideoFromAlbum(videoCache);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 删除已缓存的视频，包括文件和数据库记录，不处理专辑信息
     *
     * @param videoCache 删除的数据
     */
    public void removeCache(VideoCacheBean videoCache) {
        // This follows the same steps as deleteCache but never touches album data.
        if (videoCache != null) {
            if (isSameCache(currentCache, videoCache)) {
                currentCache = null;
            }
            try {
                //删除优酷下载
                if (videoCache.isYouku()) {
                    // The youku manager is resolved through the router path on first use and then
                    // kept in the field. If routing yields null, the youku step is skipped and the
                    // row is still deleted.
                    if (youkuDownloadManager == null) {
                        youkuDownloadManager = (IYoukuDownloadManager) ActivityRouter
                                .getInstance().buildPostcard("/downloadYouKu/manager").navigation();
                    }
                    if (youkuDownloadManager != null) {
                        youkuDownloadManager.isYoukuDownloading(videoCache.getYoukuId());
                    }
                } else {
                    //非优酷
                    if (videoCache.getBundleType() != 1) {
                        //删除视频文件
                        FileUtils.delete(videoCache.getVideoCachePath());
                    }
                }
                videoCache.delete();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 根据视频id、专辑id和语言 获取一条视频缓存
     *
     * @param videoId  视频id
     * @param albumId  专辑id, 可能为0
     * @param language 语言
     * @return 视频缓存
     */
    public VideoCacheBean getCache(int videoId, int albumId, String language) {
        // currentCache is reused when it has the same video id and a compatible language. Because
        // album id is not checked, a bean from another album can be returned without a query.
        boolean isSameVideo = isSameVideo(currentCache, language, videoId);
        if (!isSameVideo) {
            try {
                // findCacheBean already returns null on database errors, so this catch only covers
                // other failures.
                currentCache = findCacheBean(videoId, albumId, language);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // A hit is validated against the disk on every call. If the file is missing or the
        // recorded length is zero or less, the record is deleted (file, row and album entry) and
        // null is returned. For example, a row with a valid path but a recorded length of 0 is
        // deleted here.
        if (currentCache != null) {
            if (!new File(currentCache.getVideoCachePath()).exists()) {
                deleteCache(currentCache);
                currentCache = null;
            } else {
                if (currentCache != null && 0 >= currentCache.getVideoFileLength()) {
                    deleteCache(currentCache);
                    currentCache = null;
                }
            }
        }
        return currentCache;
    }

    /**
     * 获取所有已缓存的视频
     *
     * @return 所有缓存视频
     */
    public List<VideoCacheBean> getAllCaches() {
        List<VideoCacheBean> videoFileList = null;
        try {
            // Rows are ordered by orderDate, newest first. The filter below drops entries only
            // from the returned list and leaves the database rows alone, unlike
            // cleanupInvalidCaches.
            videoFileList = DatabaseManager.order("orderDate desc").find(VideoCacheBean.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A failed query yields an empty list, so callers never receive null.
        if (videoFileList == null) {
            videoFileList = new ArrayList<>();
        }
        Iterator<VideoCacheBean> iterator = videoFileList.iterator();
        while (iterator.hasNext()) {
            VideoCacheBean fileBean = iterator.next();
            if (!new File(fileBean.getVideoCachePath()).exists()
                    || 0 >= fileBean.getVideoFileLength()) {
                iterator.remove();
            } else if (fileBean.isCopied()) {
                iterator.remove();
            }
        }
        return videoFileList;
    }

    /**
     * 根据专辑id和语言 获取未复制的视频缓存
     *
     * @param albumId  专辑id
     * @param language 语言
     * @return 已经是按照顺序排列好了的列表
     */
    public List<VideoCacheBean> getUncopiedCaches(String albumId, String language) {
        // Rows are sorted by no ascending, then by date descending when no is equal. Unlike
        // getUncopiedCachesByAlbum, the rows returned on success are not checked against the files
        // on disk.
        try {
            // This uses the same SQL rule as findCacheBean: an empty language matches only rows
            // whose language is '' or NULL.
            if (TextUtils.isEmpty(language)) {
                return DatabaseManager.where("albumId = ? and isCopied = ? and (language = '' or language is null)", albumId, "0")
                        .order("no asc, date desc")
                        .find(VideoCacheBean.class);
            } else {
                return DatabaseManager.where("albumId = ? and isCopied = ? and language = ?", albumId, "0", language)
                        .order("no asc, date desc")
                        .find(VideoCacheBean.class);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            List<VideoCacheBean> videoFileList = new ArrayList<>();
            Iterator<VideoCacheBean> iterator = videoFileList.iterator();
            while (iterator.hasNext()) {
                VideoCacheBean fileBean = iterator.next();
                if (!new File(fileBean.getVideoCachePath()).exists()
                        || 0 >= fileBean.getVideoFileLength()) {
                    iterator.remove();
                } else if (fileBean.isCopied()) {
                    iterator.remove();
                }
            }
            return videoFileList;
        }
    }

    /**
     * 根据专辑获取未复制的视频缓存
     *
     * @param albumId 专辑id
     * @return 已经是按照顺序排列好了的列表
     */
    public List<VideoCacheBean> getUncopiedCachesByAlbum(String albumId) {
        List<VideoCacheBean> videoFileList = null;
        try {
            // There is no language condition here, so rows in every language of the album are
            // returned.
            videoFileList = DatabaseManager.where("albumId = ? and isCopied = ?", albumId, "0")
                    .order("no asc, date desc")
                    .find(VideoCacheBean.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (videoFileList == null) {
            videoFileList = new ArrayList<>();
        }
        Iterator<VideoCacheBean> iterator = videoFileList.iterator();
        while (iterator.hasNext()) {
            VideoCacheBean fileBean = iterator.next();
            if (!new File(fileBean.getVideoCachePath()).exists()
                    || 0 >= fileBean.getVideoFileLength()) {
                iterator.remove();
            } else if (fileBean.isCopied()) {
                iterator.remove();
            }
        }
        return videoFileList;
    }

    /**
     * 保存缓存，同一视频仅在清晰度更高时替换
     *
     * @param videoCache 要保存的缓存
     */
    public void saveCache(VideoCacheBean videoCache) {
        if (videoCache != null) {
            int videoId = videoCache.getVideoId();
            int albumId = videoCache.getAlbumId();
            String language = videoCache.getLanguage();
            try {
                // If currentCache is null or holds another video, the incoming bean is treated as
                // new. In both branches currentCache is set before the old row is removed. When
                // that row matches by video id and language, the removal resets currentCache to
                // null, so the next getCache queries again. In this branch the old row goes
                // through removeCache, so its album entry is kept.
                if (!isSameCache(currentCache, videoCache)) {
                    //不同的视频
                    currentCache = videoCache;
                    VideoCacheBean oldBean = findCacheBean(videoId, albumId, language);
                    if (oldBean != null) {
                        removeCache(oldBean);
                    }
                    videoCache.saveAsync().execute();
                } else {
                    // 同一视频
                    if (currentCache.getVideoDefinition().compareTo(videoCache.getVideoDefinition()) < 0) {
                        //当前缓存的清晰度比较小
                        currentCache = videoCache;
                        // The replacement happens only when compareTo is negative, and compareTo
                        // on strings is lexicographic. So "2" replaces "1", "10" does not replace
                        // "9", and equal definitions change nothing. Here the old row goes through
                        // deleteCache, which also removes its album entry.
                        VideoCacheBean oldBean = findCacheBean(videoId, albumId, language);
                        if (oldBean != null) {
                            //删除旧的缓存文件
                            deleteCache(oldBean);
                        }
                        videoCache.saveAsync().execute();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 标记为已复制
     *
     * @param videoCache 已复制的缓存
     */
    public void markCopied(VideoCacheBean videoCache) {
        if (videoCache != null) {
            try {
                // A copied record drops out of getAllCaches and both uncopied queries, and the
                // next cleanupInvalidCaches deletes it through removeCache.
                videoCache.setCopied(true);
                videoCache.saveAsync().execute();
                if (videoCache.getAlbumId() != 0) {
                    VideoCacheAlbumHelper.Companion.removeVideoIfListed(videoCache);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 清理未完成的下载文件和无效的缓存目录，再清除无效缓存记录
     */
    public void cleanupCacheFiles() {
        //清理缓存目录中未完成的下载文件
        List<File> files = FileUtils.listFilesInDir(SDCardUtils.getBaseCachePath(BaseApplication.getContext()) + "/video_cache");
        // In the cache folder, only .download files whose length is zero or less are deleted. A
        // partly written file is kept.
        if (files != null && files.size() > 0) {
            for (File file : files) {
                if (file.getName().endsWith(".download") && 0 >= file.length()) {
                    FileUtils.delete(file.getPath());
                }
            }
        }

        //清理视频存放目录中的未完成下载文件和没有播放文件的目录
        files = FileUtils.listFilesInDir(SDCardUtils.getBaseFilePath(BaseApplication.getContext()) + "/video_cache");
        if (files != null && files.size() > 0) {
            for (File file : files) {
                if (file.getName().endsWith(".download") && 0 >= file.length()) {
                    FileUtils.delete(file.getPath());
                }
                // A directory that contains either local.m3u8 or play.m3u8 is left as it is.
                if (file.isDirectory()) {
                    //既没有local.m3u8也没有play.m3u8的目录视为无效
                    File fileVideoFile = new File(file.getPath() + File.separator + "local.m3u8");
                    File filePlayFile = new File(file.getPath() + File.separator + "play.m3u8");
                    if (!fileVideoFile.exists() && !filePlayFile.exists()) {
                        //删除目录内的所有文件和目录
                        FileUtils.deleteAllInDir(file.getPath());
                    }
                }
            }
        }
        // Record pruning runs after the file sweep, so rows whose files the sweep just removed are
        // dropped in the same call.
        cleanupInvalidCaches();
    }

    /**
     * 更新指定专辑缓存的sysTag
     *
     * @param oldAlbumId 专辑id
     * @param newAlbumId 写入的sysTag
     */
    public void updateSysTag(int oldAlbumId, String newAlbumId) {
        // currentCache is cleared because the bulk update changes rows behind any bean held in
        // memory.
        currentCache = null;
        ContentValues values = new ContentValues();
        values.put("sysTag", newAlbumId);
        if (DatabaseManager.getInstance().getIDatabaseForClass(VideoCacheBean.class) != null) {
            // oldAlbumId is turned into a string for the bound argument. If there is no database
            // handle, no row is updated and no error is raised.
            DatabaseManager.getInstance().getIDatabaseForClass(VideoCacheBean.class).updateAll(VideoCacheBean.class, values, "albumId = ?", oldAlbumId + "");
        }
    }

    /**
     * 更新缓存的专辑以及排序序号
     *
     * @param cacheBean 缓存内容
     * @param albumId   专辑id
     * @param no        排序序号
     */
    public void updateAlbumAndNo(VideoCacheBean cacheBean, int albumId, int no) {
        if (cacheBean != null) {
            try {
                // The edited bean becomes current, so a following getCache for the same video and
                // language returns it without a query.
                currentCache = cacheBean;
                cacheBean.setAlbumId(albumId);
                cacheBean.setNo(no);
                cacheBean.saveAsync().execute();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 更新缓存的时间日期
     *
     * @param cacheBean 缓存内容
     */
    public void updateDate(VideoCacheBean cacheBean) {
        if (cacheBean != null) {
            try {
                currentCache = cacheBean;
                // The date is stored as epoch milliseconds. It is the secondary sort key, newest
                // first, in the uncopied lists.
                cacheBean.setDate(System.currentTimeMillis());
                cacheBean.saveAsync().execute();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
