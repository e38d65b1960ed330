/*
 * Null-object IPushProvider that PushProviderHelper hands out when ARouter gives it no provider,
 * so callers can use the result without null checks. Each void method does nothing, each boolean
 * method returns false, getBusinessProductId returns 0 and getChCode returns null. Parameter names
 * here differ from the interface's, so read the interface for what each argument means.
 */
package com.ralbetec.jalnoren.android.push.provider;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.callback.PushCallback;

public class NullPushProvider implements IPushProvider {
    /**
     * The IProvider init hook has nothing to set up.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void go2RoutePage(String routePage) {

    }

    @Override
    public void go2AppDetail(String appModel, boolean isFromPush, boolean isFromAlbum, boolean isNeedPhotoRest, int type, boolean isKnowledge) {

    }

    @Override
    public void go2AppDownload(boolean isSilent, PushCallback pushCallback, Activity currentActivity, int appType,
                               String pkgName, int versionCode, String appUrl, String downloadUrl, int productId, String title, String description, String icon, int type, String from, String pushId, boolean last, String businessProductId, boolean isNewTask) {

    }

    @Override
    public void go2InnerWeb(String url, boolean isFromPush, boolean isFinish, boolean isNewTask) {

    }

    @Override
    public void onPushClick(String extra) {

    }

    /**
     * False turns push logging off.
     */
    @Override
    public boolean iSShowLog() {
        return false;
    }

    @Override
    public void go2OutWeb(String packageName) {

    }

    @Override
    public void go2Course(Activity mActivity, String zipUrl, boolean autoLogin, boolean isHome) {

    }

    @Override
    public void doPushClickReportOwnServer(int model_id, int param_id) {

    }

    @Override
    public void go2DownloadBySystem(Context mContext, String data, PushCallback callback, boolean isShowQuickUpgrade, boolean isOldWebUrl, boolean isWifi, String titleToast, String toastContent, String title, int type) {

    }

    @Override
    public void go2DownloadByOwn(Context mContext, String data, PushCallback callback) {

    }

    /**
     * False means no channel is ever treated as a cheating channel, whatever arguments are passed.
     */
    @Override
    public boolean isCheatingChannelAndTurn(Context context, String channel, boolean useMobChannel, String mobPushChid) {
        return false;
    }

    /**
     * False is the interface's do-not-register answer for foreground notifications.
     */
    @Override
    public boolean hasForegroundNotification() {
        return false;
    }

    /**
     * False skips the background silent-suffix filter.
     */
    @Override
    public boolean hasBackgroundFilter() {
        return false;
    }

    /**
     * False skips the foreground-ignore check.
     */
    @Override
    public boolean hasForegroundIgnore() {
        return false;
    }

    /**
     * False means pushes are not filtered by the foreground activity.
     */
    @Override
    public boolean isFilterOnForegroundActivity() {
        return false;
    }

    @Override
    public boolean isForegroundNotificationActivity() {
        return false;
    }

    /**
     * False reports that the screen has no virtual keys to hide.
     */
    @Override
    public boolean isHiddenVirtualKey() {
        return false;
    }

    @Override
    public void onPushFromNotificationClick(PushPopupBean mModel) {

    }

    @Override
    public void onPushNotificationShow(PushPopupBean mModel) {

    }

    @Override
    public void onRecommend(PushPopupBean recommand_info) {

    }

    @Override
    public void targetComment() {

    }

    /**
     * Null rather than an empty string, so a caller has to null-check the channel code before
     * using it.
     */
    @Override
    public String getChCode() {
        return null;
    }

    /**
     * False reports that the privacy screen is not showing.
     */
    @Override
    public boolean isPrivacyRightsShowing() {
        return false;
    }

    /**
     * Zero is sent as the business product id when no real provider exists.
     */
    @Override
    public int getBusinessProductId() {
        return 0;
    }

    @Override
    public boolean isMainActivityExist() {
        // False reports that the main activity is absent.
        return false;
    }

    /**
     * False reports that no video is playing.
     */
    @Override
    public boolean isVideoPlaying() {
        return false;
    }

    /**
     * False means a cached push never asks for a notification.
     */
    @Override
    public boolean isCachePopShowNotification() {
        return false;
    }

    @Override
    public void go2Audio(int album_laster, int audio_lastid, long audio_laster_progress, boolean isFromPush, boolean isSkipWidget, boolean isInsetadAlbum) {

    }

    @Override
    public void go2Play(int album_id, int audio_id, long audio_progress, int albumPosition, boolean isInsetadAlbum, boolean isFromPush, boolean isSkipAd, String productID) {

    }

    @Override
    public void go2SplashActivity(boolean isFromPush, boolean isFinish) {

    }

    @Override
    public void openBceAppInfo(String detailId, String source, String changeBid, String attachString) {

    }

    @Override
    public void onBabyEnglishCourse(PushPopupBean recommand_info) {

    }

    @Override
    public void onBussionCustomAction(PushPopupBean recommand_info) {

    }

    /**
     * False reports that no audio is playing on a dedicated page.
     */
    @Override
    public boolean isAudioPlaying() {
        return false;
    }

    @Override
    public void openBabyMiniProgram(String appId, String appPath, String path, String appVersion, boolean isDebug) {

    }

    /**
     * No report request is made.
     */
    @Override
    public void requestToReport() {

    }

}
