/*
 * Turns a "notification_clicked" broadcast into an activity launch that carries the notification's
 * extras, and ignores every other action. buildPopupIntent picks the action, copies the extras,
 * adds a foreground flag and reads the popup bean. If the bean's urlAction has a songviewcode,
 * isCheatingChannelBlocked asks the push provider whether to suppress the popup. A blocked result
 * makes buildPopupIntent return null, so onReceive starts nothing.
 */
package com.ralbetec.jalnoren.android.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.android.push.PushSDK;
import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.provider.PushProviderHelper;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a null String throws NullPointerException, so a null action must be screened
        // out before the switch.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                //消息点击事件
                case "notification_clicked":
                    Intent buildIntent = buildPopupIntent(context, intent);
                    if (buildIntent != null) {
                        // Starting an activity from a receiver's context needs
                        // FLAG_ACTIVITY_NEW_TASK, which buildPopupIntent adds.
                        context.startActivity(buildIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 应用下载链接：isAppstore 为 1 时交给 provider 判断是否命中作弊渠道，
     * 命中则返回 true，不再打开弹窗
     * */
    private boolean isCheatingChannelBlocked(Context context, String songViewCode, Uri uri) {

        // Only the "appDownLoad" code can block. For example, a urlAction with
        // songviewcode=appDownLoad&isAppstore=1 reaches the provider check. With isAppstore=abc,
        // the parse fails, downstate stays 0 and the result is false.
        boolean isDavinciAndSystemInstall = false;
        switch (songViewCode) {
            case "appDownLoad":
                String isAppStore = uri.getQueryParameter("isAppstore");
                String pkgName = uri.getQueryParameter("packagename");
                String unChannels = uri.getQueryParameter("Unchannels");
                // A missing isAppstore parameter skips the check and leaves the result false.
                if (isAppStore != null) {
                    int downstate = 0;
                    try {
                        downstate = Integer.parseInt(isAppStore);
                    } catch (NumberFormatException e) {
                        // A non-numeric value is only logged, so downstate keeps its default of 0
                        // and no block happens.
                        e.printStackTrace();
                    }
                    if (downstate == 1) {
                        // pkgName and unChannels are null when their query parameters are absent,
                        // and they are passed on as they are.
                        boolean isBlocked = PushProviderHelper.getInstance().getPushProvider().isCheatingChannelAndTurn(context, pkgName, true, unChannels);
                        if (isBlocked) {
                            isDavinciAndSystemInstall = true;
                            return isDavinciAndSystemInstall;
                        }
                    }
                }
        }
        return isDavinciAndSystemInstall;
    }

    private Intent buildPopupIntent(Context context, Intent intent) {
        // The default action is the app's package name plus ".push.view", so a package a.b gives
        // "a.b.push.view". A non-empty implicit action from PushSDK replaces it.
        Intent buildIntent = new Intent(context.getPackageName() + ".push.view");
        if (!StringUtils.isEmpty(PushSDK.getInstance().getImplicitAction())) {
            buildIntent = new Intent(PushSDK.getInstance().getImplicitAction());
        }
        buildIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            //判断是否前台点击
            boolean isOnForeground = AppUtils.isAppOnForeground(context);
            // The flag is put into the bundle before putExtras, so the launched activity can see
            // whether the app was in the foreground when the notification was tapped.
            bundle.putBoolean("push_popup_activity_msg_on_foreground", isOnForeground);
            buildIntent.putExtras(bundle);
            PushPopupBean pushPopupBean = null;
            // The same key may hold either a JSON string or a Parcelable bean. If it holds no
            // string, getString returns null and the Parcelable path is used.
            String content = bundle.getString("push_popup_activity_msg");
            if (!TextUtils.isEmpty(content)) {
                pushPopupBean = GsonUtils.fromJson(content, PushPopupBean.class);
            } else {
                pushPopupBean = bundle.getParcelable("push_popup_activity_msg");
            }
            // With no bean, or a bean without urlAction, nothing is blocked and the intent is
            // returned.
            if (pushPopupBean != null) {
                String urlAction = pushPopupBean.getUrlAction();
                // 判断作弊渠道是否拦截
                if (!TextUtils.isEmpty(urlAction)) {
                    Uri uri = Uri.parse(urlAction);
                    String songViewCode = Uri.parse(urlAction).getQueryParameter("songviewcode");
                    if (songViewCode != null && !TextUtils.isEmpty(songViewCode)) {
                        boolean isBlocked = isCheatingChannelBlocked(context, songViewCode, uri);
                        if (isBlocked) {
                            // Null tells onReceive to start no activity.
                            return null;
                        }
                    }
                }
            }
        }
        // When the incoming intent has no extras, the intent is still returned without extras, and
        // the activity is started anyway.
        return buildIntent;
    }

}
