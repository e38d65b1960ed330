package com.ralbetec.jalnoren.core.service.globalconfig.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.core.service.route.video.VideoRouter;

/**
 * 配置弹窗按钮的通用动作：播放视频专辑、打开外部链接、下载应用
 */
public class CommonActionUtil {

    private CommonActionUtil() {
    }

    /**
     * 播放视频专辑
     *
     * @param topicId 专辑id
     * @param videoId 视频id
     * @param source  来源页面
     */
    public static void playVideoAlbum(int topicId, int videoId, String source) {
        VideoRouter.Companion.create(new Bundle()).withTopicId(topicId).withVideoId(videoId).withPageSource(source).navigate(true);
    }

    /**
     * 用系统浏览器打开外部链接
     */
    public static void openOutUrl(String url) {
        openUrl(BBModuleManager.getContext(), url);
    }

    /**
     * 下载应用：把下载地址交给系统（应用商店或浏览器）处理
     *
     * @param url         下载地址
     * @param appName     应用名称，仅用于日志
     * @param isAppStore  地址是否为应用商店地址，仅用于日志
     * @param onOpened    地址成功打开后回调，可为空
     */
    public static void downloadApp(Activity activity, String url, String appName, boolean isAppStore, Runnable onOpened) {
        L.d("CommonActionUtil", "downloadApp " + appName + " store=" + isAppStore);
        Context context = activity != null ? activity : BBModuleManager.getContext();
        if (openUrl(context, url) && onOpened != null) {
            onOpened.run();
        }
    }

    private static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            L.d("CommonActionUtil", "no app opens " + url);
            return false;
        }
    }
}
