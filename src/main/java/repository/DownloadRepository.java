package repository;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.base.framework.ext.BeanExtKt;

import java.util.ArrayList;

/**
 * Downloaded videos of the offline lists that are listed one by one: the finished downloads of
 * the albums holding fewer than two (albums of two or more are listed as album rows).
 */
public class DownloadRepository {

    public static ArrayList<VideoDetailBean> getDownloadVideos() {
        ArrayList<VideoDetailBean> videos = new ArrayList<>();
        for (Object album : DownloadManager.getVideoDownloadAlbumBeanList2()) {
            DownloadAlbumBean albumBean = (DownloadAlbumBean) album;
            if (albumBean.getAlbumNumber() >= 2) {
                continue;
            }
            for (Object info : DownloadManager.getVideoDownloadInfoListByAlbumId2(albumBean.getAlbumId(), albumBean.getLanguage())) {
                videos.add(BeanExtKt.downloadInfoToDetail((DownloadInfo) info));
            }
        }
        return videos;
    }
}
