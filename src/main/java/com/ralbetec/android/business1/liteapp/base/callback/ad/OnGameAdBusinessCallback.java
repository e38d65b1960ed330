/*
 * Lists the calls a game ad module makes on its host: the host answers network authorization and
 * placement id queries, and receives click, VIP dialog and analytics events.
 */
package com.ralbetec.android.business1.liteapp.base.callback.ad;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ralbetec.android.ad.interfaces.CommonDialogInterface;

@Keep
public interface OnGameAdBusinessCallback {
    boolean isAuthorizedNetwork();

    int getSplashPlaceId();

    int getTail1PlaceId();

    int getRewardPlaceId();

    int getBanner1PlaceId();

    void onAccountClick(int type, String cbpId);

    void onAppletClick(int placeId, String adId, String appletId);

    /**
     * Here adId is an int, while onAppletClick and onAdAnalyse take adId as a String.
     */
    void onAdClick(int placeId, int adId, String url);

    void onAppClick(int placeId, String appId, String appName, String iconUrl, String title, String content, String url, AdClickCallbackAdapter callbackAdapter);

    void onAdVipDialogShow(Activity activity, String showType,CommonDialogInterface dialogInterface);

    void dismissVipAdDialog(Activity activity);

    boolean isShowVipRemoveAdTipsView();

    void onAdAnalyse(int placeId, String showType,int type,String adId,String actionResults);
}
