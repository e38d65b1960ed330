/*
 * Supplies playback-policy values: fixed minimum and maximum screen bit types, an empty policy
 * start, and a lookup of a video's download record by source id. The lookup uses a download id
 * formatted from the video's ID and album ID.
 */
package com.ralbetec.jalnoren.android.videoplay.policy;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IDifferentiationInterface;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;

public class PlayPolicyDifferentiation implements IDifferentiationInterface {
    @Override
    public void starPlayByPolicy(VideoDetailBean videoDetailBean) {

    }

    @Override
    public int getMinScreenBitType() {
        return 270;
    }

    @Override
    public int getMaxScreenBitType() {
        return 360;
    }

    @Override
    public DownloadInfo queryDownloadInfoBySourceId(VideoDetailBean videoDetailBean, String sourceId) {
        // Both IDs feed the download id, and the lookup is then narrowed by sourceId.
        String downloadId= DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(),videoDetailBean.getAlbumId());
        return DownloadManager.getDownloadInfoBySourceId2(downloadId,sourceId);
    }

}
