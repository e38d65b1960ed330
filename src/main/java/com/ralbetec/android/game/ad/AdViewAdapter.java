/*
 * Adapts the ad presenter's view callbacks for the game. Most callbacks are empty defaults for
 * subclasses to override. Analytics, account, app, applet and click events are forwarded to the
 * IGameAdBusiness given at construction, and are skipped when it is null. A click that needs a
 * parent check runs BBGame's anti-addiction check against the activity in weakReferenceContext and
 * answers the ad's dialog listener. The isShowAntiAddictionCheck flag that the check sets lets
 * onAdDismiss ask for an exemption while the check is open. Subclasses fill weakReferenceContext
 * and appletId; the activity-based callbacks read weakReferenceContext directly.
 */
package com.ralbetec.android.game.ad;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.ad.manager.AdManagerInterface;
import com.ralbetec.android.ad.mvp.AdView;
import com.ralbetec.android.ad.timer.TimerManagerInterface;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.activity.BaseGameActivity;
import com.ralbetec.android.game.adapter.ad.LoadingAdStateEvent;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IAntiAddictionListener;
import com.ralbetec.android.game.interfaces.IAntiAddictionParentCheckListener;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.RomUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class AdViewAdapter implements AdView {
    public static final int AD_CALL_STAUS_NONE = 0;
    public static final int AD_CALL_STAUS_SHOW = 1;
    public static final int AD_CALL_STAUS_HIDE = 2;
    
    /**
     * Held weakly so the adapter does not keep a finished activity alive; get() returns null once
     * the activity is collected, and the callbacks below check for that before using it.
     */
    protected WeakReference<Activity> weakReferenceContext;
    /**
     * Receiver of forwarded events. It may be null; then the forwarding methods do nothing and
     * isAuthorizedNetwork answers false.
     */
    protected IGameAdBusiness iGameAdBusiness;

    /**
     * Mini-program id passed to the business side's VIP dialog in onDialogShow; subclasses set it.
     */
    protected String appletId;

    /**
     * Last non-null dialog the ad layer reported through onDialogShow.
     */
    protected Dialog dialog;

    public AdViewAdapter(IGameAdBusiness iGameAdBusiness) {
        this.iGameAdBusiness = iGameAdBusiness;
    }

    /**
     * 是否已安装应用
     */
    @Override
    public boolean isAppInstalled(String packageName, String className) {
        if (RomUtils.isOppo() && TextUtils.isEmpty(className)) {
            return AppUtils.isAppInstalled(packageName);
        }

        return AppUtils.isAppInstalled(packageName);
    }

    @Override
    public AdMediaBean getAdMediaBean() {
        return null;
    }

    @Override
    public void getAdConfigFailed(String error) {

    }

    @Override
    public void getAdConfigSuccess() {

    }

    @Override
    public void getAdManagerInterfaceFailed(int placeId, String error) {

    }

    @Override
    public void getAdManagerInterfaceSuccess(int placeId, AdManagerInterface adManagerInterface) {

    }

    @Override
    public void onAdInit(int placeId, TimerManagerInterface timerInterface) {

    }

    @Override
    public void onAdLoad(int placeId, List<AdBean> beanList) {

    }

    @Override
    public void bannerSizeComputerFinish(int placeId, int width, int height) {

    }

    @Override
    public boolean isAuthorizedNetwork() {
        if (iGameAdBusiness != null) {
            return iGameAdBusiness.isAuthorizedNetwork();
        }
        return false;
    }

    /**
     * 公众号
     *
     * @param placeId 广告位ID
     */
    @Override
    public void onAccountClick(int placeId, String appId) {
        if (iGameAdBusiness != null) {
            iGameAdBusiness.onAccountClick(placeId, appId);
        }
    }

    @Override
    public void onAccountDetachView() {

    }

    /**
     * 广告数据上报
     *
     * @param placeId 广告位ID
     */
    @Override
    public void onAdAnalyse(int placeId, String state, int AdId, String adType, String posId) {
        if (iGameAdBusiness != null) {
            iGameAdBusiness.onAdAnalyse(placeId, state, AdId, adType, posId);
        }
    }

    @Override
    public void onAdAnalyse(String state, int placeId, String adType, Throwable throwable) {
        // Only the throwable is used, sent to the Bugly crash reporter as a caught exception;
        // state, placeId and adType are not read.
        CrashReport.postCatchedException(throwable);
    }

    /**
     * 单个广告点击事件
     */
    @Override
    public void onAdClick(int placeId, int clickType, String url) {
        if (null != iGameAdBusiness) {
            iGameAdBusiness.onAdClick(placeId, clickType, url);
            // The banner-click event is posted to the default EventBus only inside the null check,
            // so its listeners see only clicks that were also forwarded to the business side.
            EventBus.getDefault().post(LoadingAdStateEvent.BANNER_AD_CLICK);
        }
    }

    /**
     * 单个广告点击事件（带家长验证）
     * 
     * @param commonDialogFloatListener  公共弹窗监听器
     */
    @Override
    public void onAdClickParentCheck(int placeId, final CommonDialogInterface commonDialogFloatListener) {
        IAntiAddictionListener mAntiAddictionListener = BBGame.getInstance().getAntiAddictionListener();
        // Without an anti-addiction listener or a live activity the method returns quietly, and
        // the dialog listener gets neither onConfirm nor onCancel.
        if (mAntiAddictionListener == null) {
            return;
        }

        if (weakReferenceContext.get() == null) {
            return;
        }

        SimpleGameBean mSimpleGameBean = null;
        // The game bean is only available from a BaseGameActivity; for any other activity the
        // check receives null.
        if (weakReferenceContext.get() instanceof BaseGameActivity) {
            mSimpleGameBean = ((BaseGameActivity) weakReferenceContext.get()).getGameBean();
        }

        // Set before the check starts so that an ad dismissal arriving while the parent check is
        // open leads to the exemption in onAdDismiss; both outcomes of the check clear it again.
        isShowAntiAddictionCheck = true;
  
        mAntiAddictionListener.antiAddictionCheck(weakReferenceContext.get(), mSimpleGameBean, "ANTI_ADDICTION_AD_TYPE", new IAntiAddictionParentCheckListener() {
            @Override
            public void antiAddictionCheckSuccess(String cipher) {
                if (null != commonDialogFloatListener)
                {
                    commonDialogFloatListener.onConfirm();
                }
                isShowAntiAddictionCheck = false;
            }

            @Override
            public void antiAddictionCheckFail() {
                if (null != commonDialogFloatListener)
                {
                    commonDialogFloatListener.onCancel();
                }
                 isShowAntiAddictionCheck = false;
            }
        });
    }

    protected boolean isShowAntiAddictionCheck = false;

    @Override 
    public void onAdDismiss(int position,int action) {
        // Acts only while a parent check started by onAdClickParentCheck is pending; position and
        // action are not read.
        if (!isShowAntiAddictionCheck) {
            return;
        } 
        IAntiAddictionListener mAntiAddictionListener = BBGame.getInstance().getAntiAddictionListener();
        if (mAntiAddictionListener == null) {
            return;
        }

        if (weakReferenceContext.get() == null) {
            return;
        }

        SimpleGameBean mSimpleGameBean = null;
        if (weakReferenceContext.get() instanceof BaseGameActivity) {
            mSimpleGameBean = ((BaseGameActivity) weakReferenceContext.get()).getGameBean();
        }

        // Asks the listener to exempt this game under the same ad type tag the check was started
        // with; the flag is left set, to be cleared by the check's own callbacks.
        mAntiAddictionListener.exemptionAntiAddictionCheck(mSimpleGameBean, "ANTI_ADDICTION_AD_TYPE");
    }

    @Override
    public void onAdFailed(int placeId, String type) {
    }

    @Override
    public void onAdShow(int placeId) {

    }

    @Override
    public void onAdShow(int placeId, AdParamBean adBean) {

    }

    /**
     * 显示时间
     *
     * @param placeId 广告ID
     */
    @Override
    public void onAdShowTime(int placeId, int showTime) {

    }

    /**
     * 广告时间到
     *
     * @param placeId 广告ID
     */
    @Override
    public void onAdTimeOut(int placeId) {

    }

    /**
     * banner点击进去详情
     *
     * @param placeId 广告位ID
     * @param source  跳转类型
     * @param url     链接
     */
    @Override
    public void onAdTurnToWebView(int placeId, String source, String url) {
        // TextUtils.isEmpty covers both null and empty, so the browser is opened only with a
        // non-empty url.
        if (!TextUtils.isEmpty(url)) {
            BBBrowserManager.open(url, source);
        }
    }

    /**
     * 弹窗显示回调，dialog 为空时交由业务方显示 VIP 弹窗
     */
    @Override
    public void onDialogShow(int placeId, Dialog dialog, CommonDialogInterface dialogFloatListener) {
        // A null dialog means the ad layer has none of its own. The business side is then asked to
        // show its VIP dialog with the current activity (null if collected) and appletId. A
        // non-null dialog is only stored in the field.
        if (null == dialog) {
            if (iGameAdBusiness != null) {
                iGameAdBusiness.onAdVipDialogShow(weakReferenceContext.get(), appletId, dialogFloatListener);
            }
        } else {
            this.dialog = dialog;
        }
    }

    @Override
    public void onAppClick(int placeId, String name, String icon, String url, String showUrls, String clickUrls, String urls, AdBean.AdListener listener) {
        if (iGameAdBusiness != null) {
            iGameAdBusiness.onAppClick(placeId, name, icon, url, showUrls, clickUrls, urls, listener);
        }
    }

    @Override
    public void onAppletClick(int placeId, String source, String s) {
        // Applet clicks without a source are dropped before forwarding.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (iGameAdBusiness != null) {
            iGameAdBusiness.onAppletClick(placeId, source, s);
        }
    }

    /**
     * The game's ads are banners and splash pictures: their finish and video callbacks need no
     * handling here.
     */
    @Override
    public void onAdFinish(int adPlaceType, int appPlaceId, String url) {
    }

    @Override
    public void onAdVideoContainerClick(int placeType, int appPlaceId, int url) {
    }

    @Override
    public void onAdVideoHintClick(int placeType, int appPlaceId, int url) {
    }

    @Override
    public void onAdVideoProgressChanged(int placeType, int appPlaceId, int progress) {
    }

    @Override
    public void onAdVideoPrepared(int placeType, int appPlaceId, int duration) {
    }

    @Override
    public void onAdVideoComplete(int placeType, int appPlaceId, int completed) {
    }
}
