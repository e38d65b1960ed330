package com.ralbetec.android.business1.playmodepolicy.interfaces;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDownloadBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

/**
 * Implementations are created by VideoUrlModelFactory with Class.newInstance, so each one needs an
 * accessible no-argument constructor or the factory returns null.
 */
@Keep
public interface IUrlControl {

    /**
     * 获取视频下载url接口
     *
     * @param type
     * @param albumID
     * @param VAMID         VID
     * @param bit           码率，1表示普清，2表示高清
     * @param identity      校验值
     * @param Cdn           cdn类型
     * @param fragment      分片或切片格式
     * @param UserID        用户id
     */

    Observable<BaseResponse<VideoDownloadBean>> getVideoDownUrl(int type,
                                                                         int albumID,
                                                                         int VAMID,
                                                                         int bit,
                                                                         String identity,
                                                                         String Cdn,
                                                                         String fragment,
                                                                         String UserID);

    /**
     * 插件获取播放url接口 播放URl请求总入口
     *
     * @param type              1:6.0app_id
     * @param albumID           云平台专辑id
     * @param VAMID             1:云平台6.0视频id  1:有声id
     * @param bit               码率，1表示普清，2表示高清
     * @param useMedia          使用的媒资系统别
     * @param PlayInputType     接入服务器类型，如果该字段为1,从AlbumID读取内容，生成ID之间用半角分号分割
     * @param VideoTypeForModel 0表示漫画,1表示启蒙、9表示巴贝分级漫画
     * @param fragment          播放流类型 url返回中间字段 事件流字段
     * @param accessToken       播放密钥 url返回参数字段
     */

    Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(int type,
                                                                    int albumID,
                                                                    int VAMID,
                                                                    int bit,
                                                                    int useMedia,
                                                                    String PlayInputType,
                                                                    String VideoTypeForModel,
                                                                    String fragment,
                                                                    String accessToken,
                                                                    String extra,
                                                                    String extra2);


    /**
     * 获取url 中间字段
     * @param useMedia      使用的媒资系统别
     */
    Observable<String> getVideoUrl(int useMedia,
                                   int app_id,
                                   String termId,
                                   @Nullable String identity,
                                   @Nullable String sourceId);


    /**
     * Same request as the five-argument getVideoUrl plus sourceType; identity and sourceId may
     * still be null.
     */
    Observable<String> getVideoUrl(int useMedia,
                                          int app_id,
                                          String termId,
                                          @Nullable String identity,
                                          @Nullable String sourceId,
                                          int sourceType);

    /**
     * Long play-URL form: it takes ssid, fromType and sourceId instead of the fragment,
     * accessToken and extra fields of the eleven-argument form.
     */
    Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(int type,
                                                                    int app_id,
                                                                    int vamid,
                                                                    int bit,
                                                                    int useMedia,
                                                                    String ssid,
                                                                    int fromType,
                                                                    String PlayInputType,
                                                                    String VideoTypeForModel,
                                                                    String sourceId);

    /**
     * Adds only ssid to the five core fields of the overload below.
     */
    Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(int type,
                                                                    int app_id,
                                                                    int vamid, int bit,
                                                                    int useMedia,
                                                                    String ssid);


    /**
     * Minimal play-URL form with type, app_id, vamid, bit and useMedia only.
     */
    Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(int type,
                                                                    int app_id,
                                                                    int vamid,
                                                                    int bit,
                                                                    int useMedia);

    /**
     * Download form keyed by cdnKey and mimetype instead of identity, fragment and UserID. All
     * overloads here share names and differ only by their parameter lists, so a new overload must
     * not repeat an existing list of types. Unless a model has its own, the request goes out as
     * the main download form with the mimetype as its last text value.
     */
    default Observable<BaseResponse<VideoDownloadBean>> getVideoDownUrl(int type,
                                                                         int app_id,
                                                                         int vamid,
                                                                         int bit, String cdnKey,
                                                                         String PlayInputType,
                                                                         String VideoTypeForModel,
                                                                         int mimetype) {
        return getVideoDownUrl(type, app_id, vamid, bit, cdnKey, PlayInputType, VideoTypeForModel,
                String.valueOf(mimetype));
    }

}
