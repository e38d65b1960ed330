package com.ralbetec.android.game.adapter.video.control;

import com.ralbetec.android.game.adapter.video.bean.VideoUrlBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

/**
 * Source of video play URL requests. VideoPolicyPresenter gets one from VideoUrlModelFactory by
 * key and maps the response it returns.
 */
public interface IUrlControl {
    /**
     * 获取视频播放地址,根据要求返回不同语种
     * @param vid 视频ID
     * @param mediaType 视频类型
     * @param level 播放等级
     * @param lang 语言
     * @return 请求实体
     */
    Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrlByLang(String vid, int mediaType, int level, String lang);

}
