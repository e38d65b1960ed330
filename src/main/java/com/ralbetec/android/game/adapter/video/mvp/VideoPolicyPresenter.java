/*
 * Turns a play-address reply into a VideoPlayInfoBean and records side results from that reply.
 * getVideoPlayUrl asks VideoUrlModelFactory for the control under key "1" and requests the
 * address. For each reply with data, it stores the returned level in this presenter and tells the
 * retry helper whether the server allows another try. Only after that does it fill in the URL and
 * the cloud id.
 */
package com.ralbetec.android.game.adapter.video.mvp;

import com.ralbetec.android.game.adapter.video.bean.VideoPlayInfoBean;
import com.ralbetec.android.game.adapter.video.bean.VideoUrlBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import com.ralbetec.android.base.util.L;

public class VideoPolicyPresenter {
    private static final String TAG = "VideoPolicyPresenter";
    /**
     * Holds the last level the server reported; it stays 0 until a reply with data arrives.
     */
    private int level = 0;

    //简化空指针判断
    private String getPlayUrl(BaseResponse<VideoUrlBean> response) throws Exception {
        // Returns the first URL in the list, or an empty string when the data or the list is null
        // or empty.
        String playUrl = "";
        VideoUrlBean data = response.data;
        if (data != null) {
            List<String> filepaths = data.getUrlList();
            if (filepaths != null && filepaths.size() > 0) {
                playUrl = filepaths.get(0);
            }
        }
        return playUrl;
    }

    public Observable<VideoPlayInfoBean> getVideoPlayUrl(PolicyRetryHelper retryHelper, String vid, int mediaType, int level, String lang) {
        L.info(TAG, " playVideo level = " + level + " lang = " + lang);
        return VideoUrlModelFactory.getInstance().getUrlControl("1").
                getVideoPlayUrlByLang(vid, mediaType, level, lang).map(response -> {
                    VideoUrlBean data = response.data;

                    VideoPlayInfoBean playInfo = new VideoPlayInfoBean();
                    if (data != null) {
                        L.debug(TAG, "getVideoPlayUrl resp CanTry = " + data.getCanRetry() + " Retry " + retryHelper.getRetryCount());
                        setLevel(data.getLevel());
                        retryHelper.setServerTry(data.getCanRetry() > 0);

                        playInfo.setVideoUrl(getPlayUrl(response));
                        playInfo.setCloudId(data.getCloudId());
                    } else {
                        // A reply without data still yields a bean, with an empty URL, and leaves
                        // the level and the retry flag untouched.
                        playInfo.setVideoUrl("");
                    }
                    return playInfo;
                });
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
