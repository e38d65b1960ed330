/*
 * Routes a push action string to the matching callback of an IParseUrlAction, so callers handle
 * each push type without string comparisons of their own.
 */
package com.ralbetec.jalnoren.android.push.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.android.push.PushSDK;
import com.ralbetec.jalnoren.android.push.interfaces.IParseUrlAction;

/**
 * 类名称：UrlAction
 * 实现描述：UrlAction分发器
 */
public class UrlAction {
    /**
     * 分发动作
     */
    public static void dispatch(String action, IParseUrlAction iParseUrlAction) {
        // The configured custom action is checked first, so it wins even if it equals one of the
        // built-in names below.
        if (!TextUtils.isEmpty(action) && action.equals(PushSDK.getInstance().getBussionCustomAction())) {
            iParseUrlAction.onBussionCustomAction();
            return;
        }
        // action must be non-null at this point: a null value skips the check above and makes the
        // string switch throw NullPointerException.
        switch (action) {
            case "songAlbum":
                iParseUrlAction.onSongAlbum();
                break;
            case "audioAlbum":
                iParseUrlAction.onAudioAlbum();
                break;
            case "course":
                iParseUrlAction.onCourse();
                break;
            case "bbecourse":
                iParseUrlAction.onBabyEnglishCourse();
                break;
            case "babytime":
                iParseUrlAction.onBabyTime();
                break;
            case "story":
                iParseUrlAction.onStory();
                break;
            case "babyMiniProgram":
                iParseUrlAction.onBabyMiniProgram();
                break;
            case "AppDetail":
                iParseUrlAction.onAppDetail();
                break;
            case "softUpdate":
                iParseUrlAction.onSoftUpdate();
                break;
            case "appDownLoad":
                iParseUrlAction.onAppDownload();
                break;
            case "badge":
                iParseUrlAction.onBadge();
                break;
            case "routeInfo":
                iParseUrlAction.onRouteInfo();
                break;
            case "bceAppInfo":
                iParseUrlAction.onBceAppInfo();
                break;
            case "recommend":
                iParseUrlAction.onRecommend();
                break;
            // "wakeup" is routed to onNoInterAction rather than to a callback of its own name.
            case "wakeup":
                iParseUrlAction.onNoInterAction();
                break;
            // The case strings must match the push payload spelling exactly, including
            // "targertOutURL" and "targertInnerURL".
            case "targertOutURL":
                iParseUrlAction.onTargetOutUrl();
                break;
            case "targertInnerURL":
                iParseUrlAction.onTargetInnerUrl();
                break;
            case "targetComment":
                iParseUrlAction.onTargetComment();
                break;
            case "songAlbumUpdate":
                iParseUrlAction.onSongAlbumUpdate();
                break;
            // Any unrecognized action, including an empty string, goes to onDefaultAction.
            default:
                iParseUrlAction.onDefaultAction();
                break;
        }
    }
}
