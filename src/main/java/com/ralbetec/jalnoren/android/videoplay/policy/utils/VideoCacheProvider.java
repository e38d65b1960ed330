/*
 * Exposes the VideoCacheHelper singleton to the play-mode policy through
 * IVideoCacheHelperProvider, registered under an ARouter path. Reads and saves fetch
 * VideoCacheHelper.getInstance() on each call, and this class keeps no state of its own.
 */
package com.ralbetec.jalnoren.android.videoplay.policy.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoCacheHelperProvider;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;

import java.util.List;

@Route(path = "/policy/videocachehelper/provider")
public class VideoCacheProvider implements IVideoCacheHelperProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void updateVideoCacheAlbumBeanByFree(int albumId) {
    }

    @Override
    public VideoCacheBean getVideoCacheBean(int albumId, int cacheKey, String videoLanguage) {
        return VideoCacheHelper.getInstance().getCache(albumId, cacheKey, videoLanguage);
    }

    @Override
    public List<VideoCacheBean> getVideoCacheBeanListOrderByNo(int albumId) {
        // The int album id becomes its decimal string, so 42 becomes "42", because the helper's
        // album lookups take a string. This method does no sorting of its own.
        return VideoCacheHelper.getInstance().getUncopiedCachesByAlbum(albumId+"");
    }

    @Override
    public List<VideoCacheBean> getVideoCacheBeanListOrderByNo(int albumId, String videoLanguage) {
        // Same lookup as above, narrowed to one video language.
        return VideoCacheHelper.getInstance().getUncopiedCaches(albumId+"",videoLanguage);
    }

    @Override
    public void saveVideoCacheBean(VideoCacheBean videoCacheBean) {
        VideoCacheHelper.getInstance().saveCache(videoCacheBean);
    }

}
