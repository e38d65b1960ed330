/*
 * Static helpers for the push SDK that post system notifications, keep the launcher badge count,
 * and replay a stored push as a popup or as video playback. showPushNotification builds the
 * notification and picks an Android 8.0+ channel from the songviewcode query parameter of the
 * push's urlAction. It then optionally loads a large icon and an expanded picture through Glide
 * before posting under the fixed id 699. Pending-message state, the badge count and the token type
 * live in PushSPHelper and are shared with ReportUtils. Host-app facts such as foreground
 * playback, the channel code and main-activity presence come from the provider returned by
 * PushProviderHelper.
 */
package com.ralbetec.jalnoren.android.push.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ImageUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.android.push.PushSDK;
import com.ralbetec.jalnoren.android.push.R;
import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.bean.PushTagBean;
import com.ralbetec.jalnoren.android.push.provider.IPushProvider;
import com.ralbetec.jalnoren.android.push.provider.PushProviderHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 类名称：PushUtil
 * 实现描述：推送SDK工具类
 */
@Keep
public class PushUtil {
    private static final String TAG = "PushUtil";

    /**
     * Looks up the provider on each call instead of caching it, so every helper sees whatever
     * provider PushProviderHelper holds at that moment.
     */
    private static IPushProvider Provider() {
        return PushProviderHelper.getInstance().getPushProvider();
    }

    /**
     * 加载展开图片
     **/
    static void loadExpandPic(Context context, PushPopupBean pushPopupBean, NotificationManager nm, NotificationCompat.Builder builder, PendingIntent contentIntent) {
        // Delegates directly to loadBigPic; the caller has already applied the large icon to the
        // builder, so the posted notification carries both images when both load.
        loadBigPic(context, pushPopupBean, nm, builder, contentIntent);
    }

    /**
     * Android 8.0 前台不震动通知
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static String changeChannelId(Context context, String twoChannelId, String oneChannelId, String oneChannel) {
        // Each category owns two channel ids because an app cannot raise a channel's importance
        // after creating it. In the background with no audio or video playing, the silent
        // low-importance channel is removed and a default-importance channel with sound is used.
        // Otherwise the audible channel is removed and the silent low-importance one is used. Both
        // channels get the same visible name, so the user sees one entry per category.
        if (!AppUtils.isAppOnForeground(context) && !Provider().isAudioPlaying() && !Provider().isVideoPlaying()) {
            deleteChannelId(context, oneChannelId);
            createNotificationChannel(context, twoChannelId, oneChannel, NotificationManager.IMPORTANCE_DEFAULT, false);
            return twoChannelId;
        } else {
            deleteChannelId(context, twoChannelId);
            createNotificationChannel(context, oneChannelId, oneChannel, NotificationManager.IMPORTANCE_LOW, true);
            return oneChannelId;
        }
    }

    /**
     * Android 8.0以上环境 对channelId进行处理
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static String createNotificationChannelName(Context context, PushPopupBean pushPopupBean) {
        // The songviewcode value picks the category. For example, "appDownLoad" maps to the pair
        // channel_id_616/channel_id_2, and any unlisted value falls to the same pair as a missing
        // one.
        Uri uri = Uri.parse(pushPopupBean.getUrlAction());
        String actionPush = uri.getQueryParameter("songviewcode");
        if (TextUtils.isEmpty(actionPush)) {
            L.d(TAG, "actionPush is null");
            // With no songviewcode the push falls into the general message category.
            return changeChannelId(context, "channel_id_618", "channel_id_4", "消息通知");
        }
        //内容更新
        if (actionPush.equals("songAlbum") || actionPush.equals("audioAlbum") || actionPush.equals("songAlbumUpdate")) {
            return changeChannelId(context, "channel_id_615", "channel_id_1", "内容更新");
        }
        //应用推荐
        else if (actionPush.equals("AppDetail") || actionPush.equals("appDownLoad")) {
            return changeChannelId(context, "channel_id_616", "channel_id_2", "应用推荐");
        }
        //软件更新
        else if (actionPush.equals("softUpdate")) {
            return changeChannelId(context, "channel_id_617", "channel_id_3", "产品升级");
        }
        //其他消息
        else {
            return changeChannelId(context, "channel_id_618", "channel_id_4", "消息通知");
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId, String channelName, int importance, boolean isSetSilent) {
        // Creating a channel that already exists with the same id does not change its importance,
        // which is why changeChannelId deletes the opposite channel instead of reusing one id.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        if (isSetSilent) {
            // Clearing the sound makes the low-importance variant fully silent.
            channel.setSound(null, null);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 创建渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This overload skips creation when the service lookup returns null; the silent-capable
        // overload above does not check.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void deleteChannelId(Context context, String channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
        // Deleting only when the channel exists keeps the call harmless on a first run, when
        // neither variant has been created yet.
        if (notificationChannel != null) {
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * 清空角标
     */
    public static void emptyBadgeNum(Context context) {
        // Resets both the launcher badge and the stored count to zero, so the next showBadge call
        // starts summing from zero again.
        BadgeUtils.setBadgeNum(context, 0, null);
        PushSPHelper.getInstance().setBadgeNum(0);
    }

    /**
     * 获取推送TagAndAlias
     */
    public static PushTagBean getPushTagBean(Context context) throws Exception {
        // Example: with channel code "abc" and version code 12, alias is "12", tag is "abc" and
        // cid is "abc_12". The topic is "ProductID_" followed by the provider's business product
        // id.
        String version = String.valueOf(AppUtils.getAppVersionCode());
        String chCode = Provider().getChCode();
        String cId = chCode + "_" + version;
        PushTagBean pushTagBean = new PushTagBean();
        pushTagBean.setAlias(version);
        pushTagBean.setTag(chCode);
        pushTagBean.setTopic("ProductID_" + Provider().getBusinessProductId());
        pushTagBean.setCid(cId);
        return pushTagBean;
    }

    /**
     * 判断是否有音频在播放或者视频在播放
     */
    public static boolean isPlaying() {
        // Used to suppress badge updates while media plays.
        return Provider().isAudioPlaying() || Provider().isVideoPlaying();
    }

    /**
     * 判断是否有待处理的推送数据
     */
    public static boolean isShowPushMsgNoDeal() {
        String pushMsgJson = PushSPHelper.getInstance().getPushMsgNoDeal();
        // The sentinel string marks "nothing pending". Any other stored value counts only if it
        // parses into a non-null PushPopupBean.
        if (!TextUtils.equals(pushMsgJson, "default_push_msg_no_deal")) {
            return GsonUtils.fromJson(pushMsgJson, PushPopupBean.class) != null;
        }
        return false;
    }

    /**
     * 加载大图片
     */
    private static void loadBigPic(Context context, PushPopupBean pushPopupBean, NotificationManager nm, NotificationCompat.Builder builder, PendingIntent contentIntent) {
        // Emitting on the main thread keeps the Glide into() call on the main thread, where Glide
        // requires it.
        Observable.just(true)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The application context is used so the load is not tied to an activity's
                        // lifecycle. The anonymous Target ignores every lifecycle callback and
                        // keeps no request.
                        Glide.with(context.getApplicationContext()).load(pushPopupBean.getExpandImage()).into(new Target<Drawable>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onDestroy() {
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // On success the picture becomes the expanded BigPictureStyle
                                // content, and the notification is posted under id 699. A later
                                // push with the same id replaces the shown one.
                                Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);
                                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                                bigPictureStyle.bigPicture(bitmap);
                                builder.setStyle(bigPictureStyle);
                                builder.setContentIntent(contentIntent);
                                nm.notify(699, builder.build());
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed picture load still posts the notification, just without
                                // the expanded image.
                                nm.notify(699, builder.build());
                            }

                            @Override
                            public void getSize(@NonNull SizeReadyCallback cb) {
                                // Reporting SIZE_ORIGINAL asks Glide for the image at its full
                                // source size rather than a view-bound size.
                                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            }

                            @Override
                            public void removeCallback(@NonNull SizeReadyCallback cb) {
                            }

                            @Override
                            public void setRequest(@Nullable Request request) {
                            }

                            @Override
                            public Request getRequest() {
                                return null;
                            }

                        });
                    }
                });
    }

    /**
     * 播放推送视频
     */
    public static void playPushVideo(Activity mActivity) {
        // The stored "rest" message is separate from the popup message read by
        // isShowPushMsgNoDeal, and uses its own sentinel for "none".
        String restMsgJson = PushSPHelper.getInstance().getPushRestMsgNoDeal();
        if ("default_push_rest_msg_no_deal".equals(restMsgJson)) {
            return;
        }
        PushPopupBean pushPopupBean = GsonUtils.fromJson(restMsgJson, PushPopupBean.class);
        if (pushPopupBean == null) {
            return;
        }
        Uri uri = Uri.parse(pushPopupBean.getUrlAction());
        String actionPush = uri.getQueryParameter("songviewcode");
        if (TextUtils.isEmpty(actionPush)) {
            return;
        }

        // Only song album pushes start playback. For any other action the method returns without
        // finishing the activity or clearing the stored message.
        if (actionPush.equals("songAlbum") || actionPush.equals("songAlbumUpdate")) {
            mActivity.finish();
            String id = uri.getQueryParameter("id");
            String no = uri.getQueryParameter("index");
            String pushId = uri.getQueryParameter("PushID");
            String videoIdStr = uri.getQueryParameter("mediaid");

            // Missing index or mediaid default to 0. Example:
            // "?songviewcode=songAlbum&id=5&index=2&mediaid=9&PushID=77" yields topic_id 5, no 2,
            // video_id 9 and push_id 77.
            int indexNo = 0;
            if (!TextUtils.isEmpty(no)) {
                indexNo = Integer.valueOf(no);
            }
            int videoId = 0;
            if (!TextUtils.isEmpty(videoIdStr)) {
                videoId = Integer.valueOf(videoIdStr);
            }

            Bundle bundle = new Bundle(16);
            bundle.putString("page", "推送");
            bundle.putInt("topic_id", Integer.valueOf(id));
            bundle.putInt("no", indexNo);
            bundle.putInt("video_id", videoId);
            // push_id is only added when PushID is present, so the receiver must treat it as
            // optional.
            if (!TextUtils.isEmpty(pushId)) {
                bundle.putLong("push_id", Long.valueOf(pushId));
            }
            ARouter.getInstance().build("/videoplay/main").with(bundle).navigation();
            // 视频拉起以后清除待处理的推送消息
            PushSPHelper.getInstance().setPushRestMsgNoDeal("default_push_rest_msg_no_deal");
        }
    }

    /**
     * 重新请求APPConfig
     */
    public static void reRequestAPPConfig() {
        Provider().requestToReport();
    }

    /**
     * 重新设置头部信息
     */
    public static void reSetRetrofitHead(int type, String regId) {
        // Stores the token type and registration id. ReportUtils later sends the stored token type
        // along with click reports.
        PushSPHelper.getInstance().setPushTokenType(type);
        PushSPHelper.getInstance().setPushRegId(regId);
    }

    /**
     * 设置角标
     */
    public static void showBadge(Context context, Uri urlAction) {
        // While audio or video plays, the Badge increment is dropped entirely and is not stored
        // for later.
        if (isPlaying()) {
            return;
        }
        String badgeStr = urlAction.getQueryParameter("Badge");
        if (!TextUtils.isEmpty(badgeStr)) {
            // The Badge parameter is added to the stored count rather than replacing it. Example:
            // stored 3 and Badge=2 give 5, which is saved and shown.
            int num = PushSPHelper.getInstance().getBadgeNum() + Integer.parseInt(badgeStr);
            PushSPHelper.getInstance().setBadgeNum(num);
            BadgeUtils.setBadgeNum(context, num, null);
        }
    }

    /**
     * 判断主Activity是否存在，如果存在则弹出推送Activity。
     */
    public static void showPushMsgNoDeal() {
        // Same as the overload below, with no service binding.
        showPushMsgNoDeal(null);
    }

    /**
     * 判断主Activity是否存在，如果存在则弹出推送Activity。
     */
    public static void showPushMsgNoDeal(@Nullable String serviceName) {
        if (isShowPushMsgNoDeal()) {
            L.d(TAG, "isMainActivityExist" + Provider().isMainActivityExist());
            // Without the main activity nothing is shown, and the pending message stays stored for
            // a later call.
            if (Provider().isMainActivityExist()) {
                if (!TextUtils.isEmpty(serviceName)) {
                    PushStatusHelper.getInstance().bindService(serviceName);
                }
                // The stored JSON is parsed again here, and the bean is passed as a Parcelable
                // under the key that showPushNotification fills with a JSON string.
                PushPopupBean pushPopupBean = GsonUtils.fromJson(PushSPHelper.getInstance().getPushMsgNoDeal(), PushPopupBean.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("push_popup_activity_msg", pushPopupBean);
                ARouter.getInstance().build(PushSDK.getInstance().getPushPopupActivityRoutePath()).with(bundle).navigation();
                L.d(TAG, "showPushMsgNoDeal");
            }
        }
    }

    /**
     * 弹出推送通知
     */
    @SuppressLint("CheckResult")
    public static void showPushNotification(final Context context, PushPopupBean pushPopupBean) {
        // 标记为从通知栏进入
        pushPopupBean.setFromNotification(true);
        //进入推送弹窗的intent
        Intent intent = new Intent(context.getPackageName() + ".push.view");
        // A configured implicit action replaces the default action of the package name plus
        // ".push.view".
        if (!StringUtils.isEmpty(PushSDK.getInstance().getImplicitAction())) {
            intent = new Intent(PushSDK.getInstance().getImplicitAction());
        }
        // NEW_TASK is required because the intent may be started from a non-activity context such
        // as a service or receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("push_popup_activity_msg", GsonUtils.toJson(pushPopupBean));
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means every push reuses one PendingIntent and
        // overwrites its extras with the latest message. FLAG_IMMUTABLE is added on API levels
        // above M.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "";
        //Android 8.0以上环境 对channelId进行处理
        if (Build.VERSION.SDK_INT >= 26) {
            // Below API 26 the channel id stays empty, and NotificationCompat ignores it on those
            // versions.
            channelId = createNotificationChannelName(context, pushPopupBean);
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.mipmap.push_notification_ic);
        builder.setContentTitle(pushPopupBean.getTitle());
        builder.setContentText(pushPopupBean.getDescription());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setOnlyAlertOnce(true);
        // Sound and vibration are enabled under the same background, nothing-playing condition
        // that selects the audible channel in changeChannelId.
        if (!AppUtils.isAppOnForeground(context) && !Provider().isAudioPlaying() && !Provider().isVideoPlaying()) {
            //后台且无播放时使用默认的震动和声音
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        }
        builder.setContentIntent(contentIntent);

        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the notification service is unavailable, nothing is posted and no images are loaded.
        if (nm != null) {
            // Flow: the large icon is loaded first, then the expanded picture if one is set, and
            // only the final step posts the notification. A missing or failed large icon still
            // continues to the expanded picture or the plain notification.
            if (!TextUtils.isEmpty(pushPopupBean.getImageUrl())) {
                L.d(TAG, "imageUrl" + pushPopupBean.getImageUrl());
                Observable.just(true)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                Glide.with(context.getApplicationContext()).load(pushPopupBean.getImageUrl()).into(new Target<Drawable>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onStop() {
                                    }

                                    @Override
                                    public void onDestroy() {
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);
                                        // The icon is set on the shared builder before
                                        // loadExpandPic, so the later BigPictureStyle post keeps
                                        // it.
                                        builder.setLargeIcon(bitmap);
                                        if (!TextUtils.isEmpty(pushPopupBean.getExpandImage())) {
                                            loadExpandPic(context, pushPopupBean, nm, builder, contentIntent);
                                        } else {
                                            L.d(TAG, "expandImagenull");
                                            nm.notify(699, builder.build());
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        if (!TextUtils.isEmpty(pushPopupBean.getExpandImage())) {
                                            loadExpandPic(context, pushPopupBean, nm, builder, contentIntent);
                                        } else {
                                            L.d(TAG, "expandImagenull");
                                            nm.notify(699, builder.build());
                                        }
                                    }

                                    @Override
                                    public void getSize(@NonNull SizeReadyCallback cb) {
                                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                    }

                                    @Override
                                    public void removeCallback(@NonNull SizeReadyCallback cb) {
                                    }

                                    @Override
                                    public void setRequest(@Nullable Request request) {
                                    }

                                    @Override
                                    public Request getRequest() {
                                        return null;
                                    }
                                });
                            }
                        });
            } else {
                L.d(TAG, "imageUrlnull");
                if (!TextUtils.isEmpty(pushPopupBean.getExpandImage())) {
                    L.d(TAG, "imageUrlnull");
                    // With no large icon but an expanded image, the big picture is loaded directly
                    // onto the otherwise plain builder.
                    loadBigPic(context, pushPopupBean, nm, builder, contentIntent);
                } else {
                    L.d(TAG, "expandImagenull");
                    nm.notify(699, builder.build());
                }
            }
        }

    }
}
