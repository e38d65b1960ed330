/*
 * Builds and sends playback error reports and keeps no state between calls. reportPlayError is the
 * main path. It sorts the throwable into an HTTP error, a player VideoException or one of two
 * known message strings. It then builds an event map with buildErrorEventMap and passes the
 * video's id, album id and definition, with a message text, to SharjahUtils.reportVideoPlayError.
 * buildPlayerErrorMessage formats a VideoException into that text, reportErrorSubmit forwards to
 * VideoErrorHelper, and postPcdnFail posts a fixed event through UmengAssistHelper.
 */
package com.ralbetec.jalnoren.android.videoplay.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.video.submit.VideoErrorHelper;
import com.ralbetec.jalnoren.firebase.FirebaseUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

public class UmengPostWithExceptionUtil {

    public static String buildPlayerErrorMessage(VideoException videoException) {
        // Fields are joined with underscores, and an empty extra or message becomes "0", so code
        // 1002 with no extra and message timeout gives 播放器异常_1002_0_timeout.
        StringBuilder errorSb = new StringBuilder();
        errorSb.append("播放器异常").append("_");
        //上报错误信息
        errorSb.append(videoException.getErrorCode()).append("_");
        errorSb.append(!TextUtils.isEmpty(videoException.getExtra()) ? videoException.getExtra() : "0").append("_");
        errorSb.append(!TextUtils.isEmpty(videoException.getMessage()) ? videoException.getMessage(): "0");
        return errorSb.toString();
    }

    /**
     * key:
     *   Location 国家
     *   Error 错误详情
     *   PlayType 播放类型
     *   Net 是否有网络
     * @param triggerTiming
     * @param playType
     * @param codec
     * @return
     */
    public static Map buildErrorEventMap(int triggerTiming,String playType,String codec,int code) {
        // Location, Error, PlayType and Net are set on every call. reportPlayError later
        // overwrites Error for the URL and MD5 cases.
        Map<String,String> args = new HashMap<>();

        args.put("Location", FirebaseUtils.getCountryCode());

        args.put("Error", "播放视频异常");

        // Integer.MAX_VALUE marks no trigger timing. Any other value is sent one-based, so 0
        // becomes "1", and skipping MAX_VALUE also avoids overflow when adding 1.
        if (triggerTiming != Integer.MAX_VALUE ) {
            args.put("TriggerTiming", String.valueOf(triggerTiming + 1));
        }

        args.put("PlayType",playType);

        // Codec is left out when it is null or empty.
        if (!TextUtils.isEmpty(codec)) {
            args.put("Codec", codec);
        }
        // Net depends on connectivity and code: for network category N, code 404 gives 有网络-N-404,
        // code 0 gives 有网络-N, and no connection gives 无网络.
        if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
            String networkTypeResult = EventCommonArgUtils.Companion.getNetworkCategoryName();
            if (code != 0) {
                args.put("Net", String.format("有网络-%s-%d", networkTypeResult,code));
            } else {
                args.put("Net", String.format("有网络-%s", networkTypeResult));
            }

        } else {
            args.put("Net", "无网络");
        }
        return args;
    }

    /**
     * 上报视频错误
     * @param throwable
     * @param videoDetailFromGsonBean
     * @param playerErrorType
     */
    public static void reportErrorSubmit(Context context, Throwable throwable, VideoDetailBean videoDetailFromGsonBean, String playerErrorType, String urlEmptyPlayerError) {
        // Nothing is reported when the details are null. Otherwise the video's id and name go to
        // VideoErrorHelper with the two error strings.
        if(videoDetailFromGsonBean!=null){
            VideoErrorHelper.reportErrorWithPolicy("https://api.example/", videoDetailFromGsonBean.getID(), videoDetailFromGsonBean.getName(), true, playerErrorType, urlEmptyPlayerError);
        }
    }

    /**
     * 上报播放错误 可自己判断更换文案上传
     * @param throwable
     * @param videoDetailFromGsonBean
     * @param playerErrorType
     * @param triggerTiming 触发时机
     * @param isExchange 是否被切入
     * @param playType 视频播放类型
     */
    public static void reportPlayError(Throwable throwable, VideoDetailBean videoDetailFromGsonBean,
                                       String playerErrorType,int triggerTiming,boolean isExchange ,String playType) {
        // HTTP failures are tested first, so an HttpException never reaches the VideoException
        // branch. Its status code goes into both the message text and the Net field.
        if (throwable instanceof HttpException ) {
            int errorCode = ((HttpException) throwable).code();
            // With null details the report is dropped, even though the status code is known.
            if (videoDetailFromGsonBean != null) {
              String players_error = "网络问题：错误码" + errorCode;
              Map errorEventMap = buildErrorEventMap(triggerTiming, playType, VideoUtil.getCodecName(videoDetailFromGsonBean.getStandardType()),errorCode);
              SharjahUtils.reportVideoPlayError(String.valueOf(videoDetailFromGsonBean.getID()), String.valueOf(videoDetailFromGsonBean.getAlbumId()), videoDetailFromGsonBean.getVideoDefinition(), playerErrorType, players_error, isExchange,errorEventMap);
            }
        } else if (videoDetailFromGsonBean != null) {
            // Built once with code 0, so Net carries no code, and shared by the three branches
            // below.
            Map errorEventMap = buildErrorEventMap(triggerTiming, playType, VideoUtil.getCodecName(videoDetailFromGsonBean.getStandardType()),0);
            if (throwable instanceof VideoException) {
                VideoException videoException = (VideoException) throwable;
                String players_error = buildPlayerErrorMessage(videoException);
                SharjahUtils.reportVideoPlayError(String.valueOf(videoDetailFromGsonBean.getID()), String.valueOf(videoDetailFromGsonBean.getAlbumId()), videoDetailFromGsonBean.getVideoDefinition(), playerErrorType, players_error,isExchange,errorEventMap);
            }else{
               try {
                // Only these two exact messages are reported, and any other throwable sends
                // nothing. The literal comes first in equals, so a null message does not throw.
                if ("playByPolicy get video url is failed".equals(throwable.getMessage())) {
                    //未获取到播放地址
                    errorEventMap.put("Error","未获取到播放地址");
                    SharjahUtils.reportVideoPlayError(String.valueOf(videoDetailFromGsonBean.getID()), String.valueOf(videoDetailFromGsonBean.getAlbumId()), videoDetailFromGsonBean.getVideoDefinition(), playerErrorType, "", isExchange,errorEventMap);
                } else if ("MD5 is no equal".equals(throwable.getMessage())) {//md5校验失败
                    errorEventMap.put("Error","unknown error");
                    //这里需要上报,但是可能不用写错误详情
                    SharjahUtils.reportVideoPlayError(String.valueOf(videoDetailFromGsonBean.getID()), String.valueOf(videoDetailFromGsonBean.getAlbumId()), videoDetailFromGsonBean.getVideoDefinition(), playerErrorType, "", isExchange,errorEventMap);
                }
              }catch (Exception e){
                   // Failures while reporting are printed and not rethrown.
                   e.printStackTrace();
               }
           }
        }



    }

    /**
     * Counts a failed PCDN play (the policy then falls back to the next play address).
     */
    public static void postPcdnFail() {
        UmengAssistHelper.eventPot("video_play", "pcdn_fail");
    }

    public static void reset() {
    }
}
