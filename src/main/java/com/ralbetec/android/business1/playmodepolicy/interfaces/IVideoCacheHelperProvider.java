/*
 * ARouter provider for local video play records: saving a VideoCacheBean, fetching one by album,
 * video and source id, listing an album's records (one overload also takes a business type), and
 * updating an album's records by album id.
 */
package com.ralbetec.android.business1.playmodepolicy.interfaces;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;

import java.util.List;

@Keep
public interface IVideoCacheHelperProvider extends IProvider {

    /**
     * 保存视频播放记录
     */
    void saveVideoCacheBean(VideoCacheBean videoCacheBean);

    /**
     * 获取本地播放记录
     */
    VideoCacheBean getVideoCacheBean(int albumId, int videoId, String sourceId);

    /**
     * 获取同一专辑下Second <= 0的所有视频的播放记录
     */
    List<VideoCacheBean> getVideoCacheBeanListOrderByNo(int albumId);

    /**
     * 获取同一专辑下Second <= 0的所有视频的播放记录
     */
    List<VideoCacheBean> getVideoCacheBeanListOrderByNo(int albumId, String BusinessType);

    /**
     * 更新AlbumBean
     */
    void updateVideoCacheAlbumBeanByFree(int albumId);

}
