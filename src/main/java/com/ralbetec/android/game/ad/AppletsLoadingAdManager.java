/*
 * Shows a splash-style ad in a persistent loading container; the code only toggles its visibility
 * and reports each state as a LoadingAdStateEvent on EventBus. showLoadingAd queues loadLoadingAd
 * on the UI thread. That method posts a failure when the place has no ad data, and otherwise
 * creates a presenter and requests a splash ad sized to the container. Presenter callbacks show or
 * hide the container and post load, show, click, dismiss or failure events. hideLoadingAd
 * dismisses dialogs, may exempt the anti-addiction check, then hides the container and drops the
 * presenter. Banner and reward members do nothing.
 */
package com.ralbetec.android.game.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.mvp.AdPresenter;
import com.ralbetec.android.ad.util.AdDataUtil;
import com.ralbetec.android.base.log.Logger;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.activity.BaseGameActivity;
import com.ralbetec.android.game.adapter.ad.AdPositionBean;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.ad.LoadingAdStateEvent;
import com.ralbetec.android.game.interfaces.IAntiAddictionListener;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.game.ResultCallback;

import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：小程序中加载页广告，广告容器常驻，只控制显隐藏。
 */
class AppletsLoadingAdManager extends AdViewAdapter implements IAdService {

    /**
     * Looked up and hidden in initAd; shown only once the loading place reports a load.
     */
    private ViewGroup adContainer;

    /**
     * Created in loadLoadingAd and cleared in releaseLoadingView; hideLoadingAd does nothing while
     * it is null.
     */
    private AdPresenter adPresenter;

    public AppletsLoadingAdManager(IGameAdBusiness iGameAdBusiness) {
        super(iGameAdBusiness);
    }

    /**
     * Returns 0 when no business object was supplied.
     */
    public int getLoadingPlaceId() {
        if (iGameAdBusiness != null) {
            return iGameAdBusiness.getLoadingPlaceId();
        }
        return 0;
    }


    private void loadLoadingAd() {
        if (weakReferenceContext == null || weakReferenceContext.get() == null) return;

        // Missing place data fails fast with a failure event, before any presenter is created.
        if (!AdDataUtil.isAdPlaceDataExist(weakReferenceContext.get(), getLoadingPlaceId())) {
            EventBus.getDefault().post(LoadingAdStateEvent.LOADING_AD_FAILED);
            return;
        }
        if (adPresenter == null) {
            adPresenter = new AdPresenter(weakReferenceContext.get(), this);
        }
        boolean showAccount = iGameAdBusiness != null && iGameAdBusiness.isShowVipEntrance() && !"A017".equals(ProjectHelper.getChannelCode());

        // Size is read from the container's current layout; if it has not been laid out yet, width
        // and height are 0.
        AdParamBean.Builder builder = new AdParamBean.Builder()
                .setPlaceId(getLoadingPlaceId())
                .setAdContainerView(adContainer)
                .setWidth(adContainer.getWidth())
                .setHeight(adContainer.getHeight())
                .setMaxWidth(adContainer.getWidth())
                .setShowAccount(showAccount)
                .setLandscape(true)
                .setCircleCorner(true)
                .setAppletId(appletId)
                .setAppName(weakReferenceContext.get().getString(com.ralbetec.android.ad.R.string.replaceable_string_app_name))
                .setHideVirtualKey(true)
                .setCustomizeAccountDialog(true);
        AdParamBean adParamBean = builder.build();
        // The background is set after build, passing the drawable's resource id as a string.
        adParamBean.setBackgroundResource(String.valueOf(R.drawable.transparency));
        try {
            adPresenter.loadSplashAd(adParamBean);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading throws, the container is hidden and a failure is posted.
            adContainer.setVisibility(View.GONE);
            EventBus.getDefault().post(LoadingAdStateEvent.LOADING_AD_FAILED);
        }
        Logger.i("===AppletsLoadingAdManager====展示启动页广告====");
    }


    @Override
    public void hideLoadingAd() {
        // Nothing was requested, so dialogs and the anti-addiction exemption are skipped.
        if (adPresenter == null) return;
        if (weakReferenceContext == null || weakReferenceContext.get() == null) return;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        //豁免防沉迷校验
        if (isShowAntiAddictionCheck) {
            IAntiAddictionListener iAntiAddictionListener = BBGame.getInstance().getAntiAddictionListener();
            // The exemption uses the current game when the activity is a BaseGameActivity,
            // otherwise null.
            if (iAntiAddictionListener != null && weakReferenceContext.get() != null) {
                iAntiAddictionListener.exemptionAntiAddictionCheck(weakReferenceContext.get() instanceof BaseGameActivity ? ((BaseGameActivity) weakReferenceContext.get()).getGameBean() : null, "ANTI_ADDICTION_AD_TYPE");
            }
        }

        // Hiding and detaching run on the UI thread because they touch views.
        Utils.runOnUiThread(() -> releaseLoadingView());
        Logger.i("===AppletsLoadingAdManager====隐藏广告====");
    }

    @Override
    public void initAd(Activity activity, String appletId) {
        this.weakReferenceContext = new WeakReference<>(activity);
        this.appletId = appletId;
        // The container starts hidden so nothing shows until a load succeeds.
        adContainer = activity.findViewById(com.ralbetec.android.service.R.id.loading_ad_layout);
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingAd() {
        // Loading touches views, so it always runs on the UI thread.
        Utils.runOnUiThread(() -> loadLoadingAd());
    }

    private void releaseLoadingView() {
        adContainer.setVisibility(View.GONE);
        if (adPresenter != null) {
            adPresenter.detachView();
            adPresenter = null;
        }
    }


    @Override
    public void onAdLoad(int placeId, List<AdBean> adBeans) {
        // Loads of other place ids still reach the base class but post no loading event.
        super.onAdLoad(placeId, adBeans);
        if (placeId != getLoadingPlaceId()) return;
        if (adContainer == null) {
            return;
        }
        Logger.i("===AppletsLoadingAdManager====广告加载成功====");
        adContainer.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(LoadingAdStateEvent.LOADING_AD_LOAD);
    }


    @Override
    public void onAdShow(int placeId) {
        super.onAdShow(placeId);
        Logger.i("===AppletsLoadingAdManager====广告显示成功====");
        EventBus.getDefault().post(LoadingAdStateEvent.LOADING_AD_SHOW);
    }

    @Override
    public void onAdClick(int placeId, int adType, String desc) {
        super.onAdClick(placeId, adType, desc);
        Logger.i("===AppletsLoadingAdManager====广告被点击====");
        EventBus.getDefault().post(LoadingAdStateEvent.LOADING_AD_CLICK);
    }

    @Override
    public void onAdDismiss(int advId, int adType) {
        super.onAdDismiss(advId, adType);
        Logger.i("===AppletsLoadingAdManager====广告消失====");
        EventBus.getDefault().post(LoadingAdStateEvent.LOADING_AD_DISMISS);
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailed(int advId, String desc) {
        super.onAdFailed(advId, desc);
        Logger.i("===AppletsLoadingAdManager====广告加载失败====");
        adContainer.setVisibility(View.GONE);
        EventBus.getDefault().post(LoadingAdStateEvent.LOADING_AD_FAILED);
    }

    @Override
    public void getAdManagerInterfaceFailed(int error, String msg) {
        super.getAdManagerInterfaceFailed(error, msg);
        Logger.i("===AppletsLoadingAdManager====广告加载失败====");
        adContainer.setVisibility(View.GONE);
        EventBus.getDefault().post(LoadingAdStateEvent.LOADING_AD_FAILED);
    }

    @Override
    public String createBanner(AdPositionBean adPositionBean) {
        return null;
    }

    @Override
    public void destroyBanner(String adPositionBeanId) {

    }

    @Override
    public void showBanner(String adPositionBeanId) {

    }


    @Override
    public void hideBanner(String adPositionBeanId) {

    }


    @Override
    public boolean isShowBannerAd() {
        return false;
    }


    @Override
    public void loadRewardAd(ResultCallback rewardAd) {

    }

    @Override
    public void showRewardAd(ResultCallback rewardAd) {

    }


    @Override
    public void releaseAd() {

    }
}
