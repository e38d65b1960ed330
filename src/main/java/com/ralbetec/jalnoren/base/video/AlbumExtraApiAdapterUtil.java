/*
 * Three static hooks that each take a video detail bean; every body is empty, so a call leaves the
 * bean unchanged.
 */
package com.ralbetec.jalnoren.base.video;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;

public class AlbumExtraApiAdapterUtil {
    public static void adaptAlbumExtraA(VideoDetailBean videoDetailBean) {}
    public static void adaptAlbumExtraB(VideoDetailBean videoDetailBean) {
    }
    public static void adaptAlbumExtraC(VideoDetailBean videoDetailBean) {
    }
}
