/*
 * Decides which local copy of a video to keep when it is downloaded: a finished download or a
 * playback cache entry. downloadVideoByDefinition collects whichever copies exist, picks the one
 * with the higher numeric definition and acts on that choice. It either refreshes the download
 * record and drops the cache, moves cache files into the download directory and registers them as
 * a finished download, or deletes the cache. The move path reports completion through maps built
 * by the two helpers at the top. The chosen source, "policy", "cache" or "download", is returned
 * to the caller.
 */
package com.ralbetec.jalnoren.base.video.filter;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.bundle.business.Constant;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.download.util.DownloadUtil;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.base.download.video.VideoDownloadUseTimeHelper;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.VideoDownloadReporter;
import com.ralbetec.jalnoren.base.video.AlbumExtraApiAdapterUtil;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;
import com.ralbetec.jalnoren.firebase.FirebaseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频下载选择清晰度filter
 * 用于根据视频详情中多个清晰度的文件的筛选规则
 * */
public class DownloadDefinitionFilter {

    /**
     * Builds the remote-load status report. RemoteType is "1" for fast-follow mode, "2" for
     * on-demand mode and "0" otherwise. isSuccess is "1" for true and "2" for false, and Location
     * is the country code from FirebaseUtils.
     */
    public static Map<String, String> buildRemoteStatusMap(String downloadKey, boolean isSuccess, String remoteMode) {
        Map params = new HashMap();
        int remoteType = 0;
        // Calling equals on the constant lets a null or unknown remoteMode fall through to
        // RemoteType 0 without an exception.
        if(Constant.FAST_FOLLOW_MODE.equals(remoteMode)) {
            remoteType = 1;
        }else if(Constant.ON_DEMAND_MODE.equals(remoteMode)) {
            remoteType = 2;
        }
        params.put("RemoteType", remoteType + "");
        params.put("Location", FirebaseUtils.getCountryCode());
        params.put("isSuccess", isSuccess ?"1" : "2");
        L.debug("VideoDownload", "remoteType "+remoteType  + " isSuccess " + isSuccess);
        return params;
    }

    /**
     * Builds the download-complete report with the same RemoteType mapping as
     * buildRemoteStatusMap. isSuccess holds the downloadState number as text, and only state 1
     * triggers the lookup of the total download time stored for downloadKey.
     */
    public static Map<String, String> buildDownloadCompleteParams(String downloadKey, int downloadState, String remoteMode) {
        Map params = new HashMap();
        int remoteType = 0;
        if(Constant.FAST_FOLLOW_MODE.equals(remoteMode)) {
            remoteType = 1;
        }else if(Constant.ON_DEMAND_MODE.equals(remoteMode)) {
            remoteType = 2;
        }

        if (downloadState == 1) {
            long useTime = VideoDownloadUseTimeHelper.INSTANCE.queryTotalUseTime(downloadKey);
            // Converts milliseconds to whole seconds, rounding up: 1500 ms gives 1.5 and then 2,
            // while 1000 ms gives exactly 1.
            int useTimeSec = (int)Math.ceil((float)useTime/1000);
            L.debug("下载时长", "下载完成 totalDownloadTime = " + useTime);
            // BusinessPlayTime is added only for a positive time, so a lookup that returns 0
            // leaves the key out of the map.
            if (useTime > 0) {
                params.put("BusinessPlayTime", String.valueOf(useTimeSec));
            }
        }

        params.put("RemoteType", remoteType + "");
        params.put("Location", FirebaseUtils.getCountryCode());
        params.put("isSuccess", String.valueOf(downloadState));
        return params;
    }

    /**
     * 根据规则找出最优的清晰度从已经下载的清晰度和已缓存的清晰度数据中找出。然后移除另外一种
     * @param videoDetailBean 视频详情
     * @param copyCache 是否拷贝缓存
     */
    public static String downloadVideoByDefinition(VideoDetailBean videoDetailBean,  boolean copyCache) {
        int albumId = videoDetailBean.getAlbumId();
        int videoId = videoDetailBean.getID();
        // This key, built from the video and album ids, is the one used for the download lookup
        // and for every RemoteLoadManager update in this method.
        String downloadKey = DownloadKeyUtil.Companion.formatKey(videoId, videoDetailBean.getAlbumId());
        // The download is looked up by key and default language. It counts as present only when
        // its state is FINISHED, so an unfinished download still leaves downloadPlayInfo non-null.
        DownloadInfo downloadPlayInfo = DownloadManager.getDownloadInfoBySourceId2(downloadKey, videoDetailBean.getDefaultLang());
        boolean hasDownloadVideo = (downloadPlayInfo != null && DownloadState.FINISHED == downloadPlayInfo.getState());
        // cache
        VideoCacheBean  videoCacheBean= VideoCacheHelper.getInstance().getCache(videoDetailBean.getID(), videoDetailBean.getAlbumId(), videoDetailBean.getDefaultLang());
        // A cache counts only when a record exists and its file path is not empty.
        boolean hasCacheVideo = videoCacheBean != null
                && !TextUtils.isEmpty(videoCacheBean.getVideoCachePath());
        // 清晰度列表
        List<VideoDefinitionBean> definitionBeanList = new ArrayList<>();
        // The download entry is always added first. Because the loop below replaces the current
        // best only on a strictly greater value, the download wins when both definitions are
        // equal.
        if (hasDownloadVideo ) {
            definitionBeanList.add(new VideoDefinitionBean("download", downloadPlayInfo.getVideoDefinition()));
        }
        if (hasCacheVideo) {
            definitionBeanList.add(new VideoDefinitionBean("cache", videoCacheBean.getVideoDefinition()));
        }

        // 最佳播放资源
        String videoDownloadType = null;
        // With neither copy present, the result is "policy".
        if (definitionBeanList.size() == 0) {
            videoDownloadType = "policy";
        } else {
            // This is a linear search for the maximum. For example, a download at "720" and a
            // cache at "1080" give 720 < 1080, so index 1 is chosen and the result is "cache". A
            // download at "1080" against a cache at "720" keeps index 0.
            String maxDefinition = VideoDefinitionBean.getDefinition(definitionBeanList.get(0));
            int maxTypeIndex = 0;
            Integer maxValue, temporaryValue;
            for (int i = 1; i < definitionBeanList.size(); i++) {
                String temporaryDefinition = VideoDefinitionBean.getDefinition(definitionBeanList.get(i));
                // Both definition strings are parsed again on every pass, so the values compared
                // are always those of the current best and the current candidate.
                maxValue = NumberParseUtil.parseInteger(maxDefinition);
                temporaryValue = NumberParseUtil.parseInteger(temporaryDefinition);
                if (maxValue.compareTo(temporaryValue) < 0) {
                    maxDefinition = temporaryDefinition;
                    maxTypeIndex = i;
                }
            }
            videoDownloadType = VideoDefinitionBean.getType(definitionBeanList.get(maxTypeIndex));
        }
        L.debugWithTag("DownloadDefinition", " videoDownloadType = " + videoDownloadType);
        switch (videoDownloadType) {
            case "policy":// 如果有下载版本更新下载标识，有缓存版本做缓存移除处理
                if (hasDownloadVideo) {
                    RemoteLoadManager.getInstance().onDownloadUpdate(downloadKey, downloadPlayInfo);
                }
                if (hasCacheVideo) {
                    if (copyCache) {
                        // 将缓存标记为拷贝过
                        VideoCacheHelper.getInstance().markCopied(videoCacheBean);
                    } else {
                        VideoCacheHelper.getInstance().deleteCache(videoCacheBean);
                    }
                }
                break;
            case "cache"://如果可用空间小于200m则提示用户并直接返回
                // The 200 MB limit is 209,715,200 bytes, which fits in an int before it is widened
                // to long. With less free space than that, the dialog is shown and "cache" is
                // returned before any record or file is touched.
                long MIN_LIMIT = 200*1024*1024;
                long SDFreeSize = SDCardUtils.getSDAvailSize();
                if (MIN_LIMIT > SDFreeSize) {
                    VideoDownloadUtil.showLowStorageDialog();
                    return videoDownloadType;
                }
                // This condition holds whenever any download record exists for the key, whether
                // finished or not, because hasDownloadVideo already implies that downloadPlayInfo
                // is non-null.
                if (hasDownloadVideo || downloadPlayInfo != null) {
                    RemoteLoadManager.getInstance().onDownloadUpdate(downloadKey, downloadPlayInfo);
                }
                if (videoCacheBean != null) {
                    // Caches flagged by isYouku are moved as a whole directory with a rewritten
                    // playlist. All others go through moveCacheToDownload, which honours
                    // copyCache.
                    if(videoCacheBean.isYouku()) {
                        moveYoukuCacheToDownload(videoDetailBean, videoCacheBean);
                    }else {
                        moveCacheToDownload(videoDetailBean, copyCache, videoCacheBean);
                    }
                }
                break;

            // Reached when the finished download has the higher definition, or the same one. The
            // cache is deleted before the album data is adapted.
            case "download"://有缓存版本则移除缓存
                if (hasCacheVideo) {
                    VideoCacheHelper.getInstance().deleteCache(videoCacheBean);
                }
                AlbumExtraApiAdapterUtil.adaptAlbumExtraC(videoDetailBean);
                break;
        }
        return videoDownloadType;
    }

    /**
     * Copies one cache file into the download area. Only when the copy succeeds does it retire the
     * cache record, build the album record, register a finished download and send the two reports.
     * Any exception after the copy is only logged, and by then the cache record has already been
     * marked or deleted.
     */
    private static void moveCacheToDownload(VideoDetailBean videoDetailBean, boolean copyCache, VideoCacheBean videoCacheBean) {
        int videoId = videoDetailBean.getID();
        String targetPath;
        // For m3u8 caches, the target is built from the last path segment of the cache path. For
        // example, ".../video_cache/abc" gives "abc", and that name is appended to the download
        // path. A path with no "/" gives lastIndexOf -1, so substring(0) keeps the whole path.
        if(videoCacheBean.isM3u8()) {
            int lastIndex = videoCacheBean.getVideoCachePath().lastIndexOf("/");
            String filename = videoCacheBean.getVideoCachePath().substring(lastIndex + 1);
            targetPath = DownloadUtil.getDirPath(VideoDownloadUtil.getDownloadPath() + File.separator + filename, "", 1);
        }else {
            // A single-file cache is stored under a path built from the download key, index 0 and
            // the detail's default language.
            targetPath = DownloadUtil.getVideoPath(VideoDownloadUtil.getDownloadPath(), DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()), 0, videoDetailBean.getDefaultLang());
        }
        String remoteLoadMode = "";
        // Bundle type 1 maps to fast-follow and 2 to on-demand. Any other value leaves an empty
        // mode, which both report helpers turn into RemoteType 0.
        if(videoCacheBean.getBundleType() == 1) {
            remoteLoadMode = Constant.FAST_FOLLOW_MODE;
        }else if(videoCacheBean.getBundleType() == 2) {
            remoteLoadMode = Constant.ON_DEMAND_MODE;
        }
        // If the copy fails, nothing else happens: the cache record stays and no download record
        // or report is made.
        boolean isCopySuccess = FileUtils.copy(videoCacheBean.getVideoCachePath(), targetPath);
        if (isCopySuccess) {
            // 拷贝到downLoad成功，移除数据库记录
            if (copyCache) {
                VideoCacheHelper.getInstance().markCopied(videoCacheBean);
            } else {
                VideoCacheHelper.getInstance().deleteCache(videoCacheBean);
            }
            //添加到下载记录
            try {
                int cacheAlbumId = videoCacheBean.getAlbumId();
                // The album record is searched for in a fixed order. The lookup tries the detail's
                // default language first, then the app language, and only then builds a new record
                // from the cached album data.
                DownloadAlbumBean downloadAlbumBean = DownloadManager.getVideoDownloadAlbumBean2(cacheAlbumId, videoDetailBean.getDefaultLang());
                if(downloadAlbumBean == null){
                    downloadAlbumBean = DownloadManager.getVideoDownloadAlbumBean2(cacheAlbumId, AppLanguageUtil.INSTANCE.getLanguageCode());
                }
                if(downloadAlbumBean == null) {
                    downloadAlbumBean = new DownloadAlbumBean();
                    downloadAlbumBean.setAlbumType(DownloadInfo.Type.VIDEO);
                    VideoCacheAlbumBean videoCacheAlbumBean = VideoCacheAlbumHelper.Companion.findAlbumById(cacheAlbumId);
                    if(videoCacheAlbumBean != null) {
                        downloadAlbumBean.setAlbumId(videoCacheAlbumBean.getAlbumId());
                        downloadAlbumBean.setAlbumName(videoCacheAlbumBean.getAlbumName());
                        downloadAlbumBean.setAlbumImage(videoCacheAlbumBean.getAlbumImage());
                        downloadAlbumBean.setAlbumDescribe(videoCacheAlbumBean.getAlbumDescribe());
                        downloadAlbumBean.setAlbumSource(videoCacheAlbumBean.getAlbumSource());
                        downloadAlbumBean.setPrice(videoCacheAlbumBean.getPrice());
                        downloadAlbumBean.setAlbumPriceInfo(videoCacheAlbumBean.getPriceInfoBean());
                    }else {
                        // With no cached album either, the record starts with id 0 and empty
                        // texts, which the detail's album data below may still replace.
                        downloadAlbumBean.setAlbumId(0);
                        downloadAlbumBean.setAlbumName("");
                        downloadAlbumBean.setAlbumImage("");
                        downloadAlbumBean.setAlbumDescribe("");
                        downloadAlbumBean.setAlbumSource("");
                    }
                }
                // A non-zero album id on the detail overrides the id. Its name, image, description
                // and source replace the others only when the detail's name is non-empty, so an
                // empty name keeps the cached texts under the detail's id.
                int mainAlbumId = videoDetailBean.getAlbumId();
                if (mainAlbumId != 0) {//有更详细的专辑信息，替换
                    downloadAlbumBean.setAlbumId(mainAlbumId);
                    if (!TextUtils.isEmpty(videoDetailBean.getAlbumName())) {
                        downloadAlbumBean.setAlbumName(videoDetailBean.getAlbumName());
                        downloadAlbumBean.setAlbumImage(videoDetailBean.getAlbumImage());
                        downloadAlbumBean.setAlbumDescribe(videoDetailBean.getAlbumDescribe());
                        downloadAlbumBean.setAlbumSource(videoDetailBean.getAlbumSource());
                    }
                }
                AlbumExtraApiAdapterUtil.adaptAlbumExtraA(videoDetailBean);
                String videoDownloadKey = DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId());
                // Only on-demand mode notifies RemoteLoadManager, passing null download info, and
                // it does so before the download record is added.
                if(Constant.ON_DEMAND_MODE.equals(remoteLoadMode)) {
                    RemoteLoadManager.getInstance().onDownloadUpdate(videoDownloadKey, null);
                }
                // Registers the copy directly as FINISHED at targetPath. Title, image and media
                // type come from the detail, and the policy id, definition, length, file type,
                // language, duration and standard type come from the cache record.
                DownloadManager.addVideoDownloadFromAction2(
                        downloadAlbumBean,
                        DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()),
                        videoCacheBean.getPolicyId(),
                        videoDetailBean.getName(),
                        videoDetailBean.getImg(),
                        "",
                        videoDetailBean.getMediaType(),
                        videoCacheBean.getVideoDefinition(),
                        targetPath,
                        videoCacheBean.getVideoFileLength(),
                        videoCacheBean.getNo(),
                        videoCacheBean.getFileType(),
                        DownloadState.FINISHED,
                        videoCacheBean.getPublishType(),
                        videoCacheBean.getLanguage(),
                        videoCacheBean.getDuration(),
                        videoCacheBean.getSysTag(),
                        remoteLoadMode,
                        videoCacheBean.getStandardType());

                /** * --------上报视频下载完成日志--------- * **/
                long currentTimeMillis = System.currentTimeMillis();
                String videoDownloadKey2 = DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId());
                // Sends the duration report with downloadState 1, so buildDownloadCompleteParams
                // also looks up the stored download time for this key.
                VideoDownloadReporter.reportDownloadDuration(videoId, cacheAlbumId, videoCacheBean.getVideoDefinition(),videoCacheBean.getPolicyId(),4,
                        videoCacheBean.getVideoType(),videoCacheBean.getVideoFileLength(), buildDownloadCompleteParams(videoDownloadKey2, 1, remoteLoadMode));

                // The second report carries the current time and a status map built with isSuccess
                // true, which is sent as "1".
                SharjahAssistHelper.videoDownloadCount(
                        videoId,
                        cacheAlbumId,
                        videoCacheBean.getVideoDefinition(),videoCacheBean.getPolicyId(),4,
                        videoCacheBean.getVideoType(), videoCacheBean.getVideoFileLength(),currentTimeMillis,1,
                        buildRemoteStatusMap(videoDownloadKey2, true, remoteLoadMode));

                L.d("DownLoadManagerImpl", "移动缓存到下载成功");
            } catch (Exception e) {
                L.d("DownLoadManagerImpl", "移动缓存到下载失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves a cache that lives as a directory with a play.m3u8 playlist. It deletes any old
     * download directory for the same id, reads the playlist, copies the directory and rewrites
     * the playlist at m3u8Path. It then registers a finished download, deletes the cache record
     * and removes every cache entry whose name lacks "m3u8". All exceptions are logged and not
     * rethrown.
     */
    private static void moveYoukuCacheToDownload(VideoDetailBean videoDetailBean, VideoCacheBean videoCacheBean) {
        // targetPath ends with a separator, while youkuVideoPath is the same directory without it.
        // The second one is used for the existence check and for the delete.
        String targetPath = VideoDownloadUtil.getDownloadPath() + File.separator + videoCacheBean.getYoukuId() + File.separator;
        try{
            L.debugWithTag("test",  "1. read m3u8 content");
            String m3u8Path = videoCacheBean.getVideoCachePath() + "/play.m3u8";
            String youkuVideoPath = VideoDownloadUtil.getDownloadPath() + File.separator + videoCacheBean.getYoukuId();
            // The old directory is removed before the playlist is read. If reading then throws,
            // for example because play.m3u8 is missing, the outer catch runs and the old download
            // copy is already gone.
            if(FileUtils.isFileExists(youkuVideoPath)) {
                FileUtils.delete(new File(youkuVideoPath));
            }
            StringBuilder sb  = new StringBuilder("");
            // The playlist is read fully in 1024-byte chunks before the copy, so its original text
            // is in hand when the file is rewritten.
            FileInputStream is = new FileInputStream(m3u8Path);
            byte[] en = new byte[1024];
            int len = 0;
            while ((len = is.read(en))>0){
                sb.append(new String(en,0,len));
            }
            is.close();

            boolean isCopySuccess = FileUtils.copy(videoCacheBean.getVideoCachePath(), targetPath);
            if (isCopySuccess) {
                L.debugWithTag("test", "2. isCopySuccess change m3u8 path");
                String content  = sb.toString();
                // Every occurrence of the text is replaced. For example, a line
                // ".../video_cache/x/1.ts" becomes ".../video_download/x/1.ts".
                String changedContent = content.replace("video_cache", "video_download");
                FileOutputStream fos = new FileOutputStream(m3u8Path);
                fos.write(changedContent.getBytes());
                fos.close();

                // 拷贝成功，添加到下载记录
                try {
                    L.debugWithTag("test",  " 3. add task to download");
                    // A fresh album record is built each time, with no lookup of an existing
                    // download album. The album type is set only when a cached album is found.
                    DownloadAlbumBean downloadAlbumBean = new DownloadAlbumBean();
                    int cacheAlbumId = videoCacheBean.getAlbumId();
                    VideoCacheAlbumBean videoCacheAlbumBean = VideoCacheAlbumHelper.Companion.findAlbumById(cacheAlbumId);
                    if (videoCacheAlbumBean != null) {
                        downloadAlbumBean.setAlbumType(DownloadInfo.Type.VIDEO);
                        downloadAlbumBean.setAlbumId(videoCacheAlbumBean.getAlbumId());
                        downloadAlbumBean.setAlbumName(videoCacheAlbumBean.getAlbumName());
                        downloadAlbumBean.setAlbumImage(videoCacheAlbumBean.getAlbumImage());
                        downloadAlbumBean.setAlbumDescribe(videoCacheAlbumBean.getAlbumDescribe());
                        downloadAlbumBean.setAlbumSource(videoCacheAlbumBean.getAlbumSource());
                    }
                    //用视频详情中的专辑数据更新
                    int mainAlbumId = videoDetailBean.getAlbumId();
                    if (mainAlbumId != 0) {//有更详细的专辑信息，替换
                        downloadAlbumBean.setAlbumId(mainAlbumId);
                        if (!TextUtils.isEmpty(videoDetailBean.getAlbumName())) {
                            downloadAlbumBean.setAlbumName(videoDetailBean.getAlbumName());
                            downloadAlbumBean.setAlbumImage(videoDetailBean.getAlbumImage());
                            downloadAlbumBean.setAlbumDescribe(videoDetailBean.getAlbumDescribe());
                            downloadAlbumBean.setAlbumSource(videoDetailBean.getAlbumSource());
                        }
                    }
                    // Registers the copy as FINISHED at targetPath under the cache's id. An empty
                    // string is passed in the slot that follows the publish type.
                    DownloadManager.addVideoDownloadFromYoukuAction2(downloadAlbumBean,
                            DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()),
                            videoCacheBean.getYoukuId(),
                            videoDetailBean.getName(),
                            videoDetailBean.getImg(),
                            "",
                            videoDetailBean.getMediaType(),
                            videoCacheBean.getVideoDefinition(),
                            targetPath,
                            videoCacheBean.getVideoFileLength(),
                            videoCacheBean.getNo(),
                            DownloadState.FINISHED,
                            videoDetailBean.getPublishType(),
                            "",
                            videoCacheBean.getSysTag(),
                            videoCacheBean.getStandardType());

                }catch (Exception e) {
                    // A failure while registering is only printed. The cache record and its files
                    // are still deleted below.
                    e.printStackTrace();
                }
                L.debugWithTag("test",  " 4. delete cache bean");
                // The cache record is deleted unconditionally here, since this path has no
                // copyCache option.
                VideoCacheHelper.getInstance().deleteCache(videoCacheBean);
                // Lists the entries under the cache path. Those whose names contain "m3u8" are
                // kept and all others are deleted.
                File[] keepDirs = FileUtils.getFileDir(videoCacheBean.getVideoCachePath());
                for(int i = 0; i < keepDirs.length; i++) {
                    L.debugWithTag("test",  "5. delete cache file = " + keepDirs[i].getName());
                    // 保留m3u8文件
                    if(!keepDirs[i].getName().contains("m3u8")) {
                        FileUtils.delete(keepDirs[i]);
                    }
                }
            }
        }catch (Exception e){
            L.debugWithTag("test",  "exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Pairs a source type, "download" or "cache", with its definition string. The static accessors
     * read the two fields during the selection loop.
     */
    private static class VideoDefinitionBean{
        private String type;// 下载或缓存
        private String definition;// 视频的清晰度

        public VideoDefinitionBean(String type, String definition) {
            this.type = type;
            this.definition = definition;
        }

        static String getDefinition(VideoDefinitionBean definitionBean){
           return definitionBean.definition;
        }

        static String getType(VideoDefinitionBean definitionBean){
            return definitionBean.type;
        }

    }
}
