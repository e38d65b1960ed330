/*
 * Shows a game-controlled banner ad inside the activity's ad container view and tracks whether it
 * is showing. initAd stores a weak reference to the activity, the applet id and the host view.
 * createBanner enforces a minimum slot size and stores the position, then builds an outer
 * RelativeLayout on the UI thread, placed by margins, with an inner FrameLayout inside it.
 * showBanner makes a new AdPresenter that loads the banner into the inner container. The
 * presenter's callbacks resize and align that container and chain the tail ad. hideBanner detaches
 * the presenter, and destroyBanner also removes both containers.
 */
package com.ralbetec.android.game.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.mvp.AdPresenter;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.base.log.Logger;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.activity.BaseGameActivity;
import com.ralbetec.android.game.adapter.ad.AdPositionBean;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.interfaces.IAntiAddictionListener;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.game.ResultCallback;

import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 小游戏广告管理器
 *
 */
class AppletsBannerAdManager extends AdViewAdapter implements IAdService {


    /**
     * Outer slot sized and offset from the stored AdPositionBean and attached to adContainer;
     * parent of adBannerContainer.
     */
    private ViewGroup gameBannerContainer;
    /**
     * Inner view the presenter renders into; wrap-content until bannerSizeComputerFinish gives it
     * real sizes and alignment rules.
     */
    private ViewGroup adBannerContainer;
    private ViewGroup adContainer;
    /**
     * Created lazily in loadAndShowBannerAd and set to null again when the banner is hidden, so
     * each show gets a fresh presenter.
     */
    private AdPresenter adPresenter;

    //banner广告显示状态。0：未显示，1：显示，2：隐藏
    private int isShowAd = 0;

    /**
     * Last slot accepted by createBanner; null after destroyBanner, which makes showBanner and
     * showAd return early.
     */
    private AdPositionBean adPositionBean;

    public AppletsBannerAdManager(IGameAdBusiness iGameAdBusiness) {
        super(iGameAdBusiness);
    }

    /**
     * 创建banner容器对象
     *
     * @param adPositionBean 广告位
     */
    private void createBannerContainers(AdPositionBean adPositionBean) {
        // Clearing old containers first makes a repeated createBanner replace the slot instead of
        // stacking a second one in adContainer.
        removeBannerContainers();
        gameBannerContainer = new RelativeLayout(weakReferenceContext.get());
        if (adContainer != null) {
            // Width and height come from the bean, already raised to the minimum by createBanner;
            // left/top are rounded into pixel margins.
            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(adPositionBean.getWidth(), adPositionBean.getHeight());
            bannerLayoutParams.leftMargin = Math.round((float) adPositionBean.left);
            bannerLayoutParams.topMargin = Math.round((float) adPositionBean.top);
            // The outer slot is attached only when initAd found the host view; otherwise neither
            // container is added.
            adContainer.addView(gameBannerContainer, bannerLayoutParams);
            //创建广告容器
            adBannerContainer = new FrameLayout(weakReferenceContext.get());
            // Placeholder params; they are replaced once the presenter reports the computed banner
            // size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gameBannerContainer.addView(adBannerContainer, layoutParams);
            Logger.d("====AppletsAdManager===游戏控制创建广告位");
            if (BBGame.getInstance().isDebug()) {
                //游戏的广告位设置一个半透明的红色
                gameBannerContainer.setBackgroundColor(Color.parseColor("#44ff0000"));
                //广告位设置一个半透明的绿色
                adBannerContainer.setBackgroundColor(Color.parseColor("#4400ff00"));
            }
        } else {
            Logger.i("====AppletsAdManager===游戏定义广告容器创建失败");
        }
    }

    /**
     * 移除banner容器对象
     */
    private void removeBannerContainers() {
        // Exceptions during removal are printed and swallowed, so teardown never propagates an
        // error to the caller.
        try {
            // 需要移除父布局之间的关系
            if (adBannerContainer != null && gameBannerContainer != null) {
                // The inner view is detached from the outer one before the outer one leaves
                // adContainer, and each field is nulled only after its own removal.
                gameBannerContainer.removeView(adBannerContainer);
                adBannerContainer = null;
            }
            if (gameBannerContainer != null) {
                adContainer.removeView(gameBannerContainer);
                gameBannerContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the inner container but keeps both containers attached, so a later showAd can reuse
     * them with a new presenter.
     */
    private void hideBannerAndDetachPresenter() {
        // 1. 隐藏广告容器
        if (adBannerContainer != null) {
            adBannerContainer.setVisibility(View.GONE);
        }

        // 2. 解绑广告展示的presenter
        if (adPresenter != null) {
            adPresenter.detachView();
            adPresenter = null;
        }
    }

    private void loadAndShowBannerAd() {
        // Requires initAd and createBanner to have run; otherwise nothing is loaded.
        if (weakReferenceContext == null || weakReferenceContext.get() == null || adPositionBean == null) return;
        if (adPresenter == null) {
            // Passing this as the view lets the presenter's callbacks reach onAdShow, onAdLoad and
            // bannerSizeComputerFinish here.
            adPresenter = new AdPresenter(weakReferenceContext.get(), this);
        }
        showBannerAd();
        Logger.i("===AppletsAdManager====展示广告====");
    }

    /**
     * Returns 0 when no business object was supplied.
     */
    private int getBanner1PlaceId() {
        if (iGameAdBusiness != null) {
            return iGameAdBusiness.getBanner1PlaceId();
        }
        return 0;
    }

    private int getTail1PlaceId() {
        if (iGameAdBusiness != null) {
            return iGameAdBusiness.getTail1PlaceId();
        }
        return 0;
    }


    /**
     * 展示banner广告
     */
    private void showBannerAd() {
        //超级会员开启并且非渠道包显示超级会员入口
        boolean showAccount = iGameAdBusiness != null && iGameAdBusiness.isShowVipEntrance() && !"A017".equals(ProjectHelper.getChannelCode());

        AdParamBean.Builder builder = new AdParamBean.Builder();
        // The requested height is 49.5dp unless the slot is shorter. For example, with 49.5dp =
        // 99px, a 200px slot requests 99px and an 80px slot requests 80px.
        int bannerHeight = DensityUtils.dp2px(49.5f);
        if (adPositionBean.getHeight() < bannerHeight) {
            bannerHeight = adPositionBean.getHeight();
        }
        // Nothing is requested until the UI-thread task from createBanner has built the inner
        // container.
        if (adBannerContainer != null) {
            // The main banner place is the primary id, and the tail place is passed in the extra
            // id array.
            builder.setPlaceId(getBanner1PlaceId()).setPlaceIds(new int[]{getTail1PlaceId()})
                    .setAdContainerView(adBannerContainer)
                    .setVisibility(View.VISIBLE)
                    .setWidth(adPositionBean.getWidth())
                    .setHeight(bannerHeight)
                    .setMaxWidth(adPositionBean.getWidth())
                    .setShowAccount(showAccount).setCircleCorner(true).setAppletId(appletId)
                    .setAppName(weakReferenceContext.get().getString(com.ralbetec.android.ad.R.string.replaceable_string_app_name))
                    .setHideVirtualKey(true)
                    .setCustomizeAccountDialog(true);
            // The container is made visible right after the request; if loading throws, it is
            // hidden again.
            try {
                if (adPresenter != null) {
                    adPresenter.loadBannerAd(builder.build());
                }
                adBannerContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                if (adBannerContainer != null) {
                    adBannerContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sizes the inner container to hold the banner plus its tail. For example, containerWidth 300
     * and bannerWidth 120 give 420px wide at bannerHeight.
     */
    @Override
    public void bannerSizeComputerFinish(int containerWidth, int bannerWidth, int bannerHeight) {
        Logger.i("====AppletsAdManager===广告大小已计算完毕:bannerWidth：" + containerWidth + "===TailWidth：" + bannerWidth + "====bannerHeight：" + bannerHeight);
        // Ignored when the banner was destroyed or its containers do not exist.
        if (adPositionBean == null || gameBannerContainer == null || adBannerContainer == null)
            return;
        RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) adBannerContainer.getLayoutParams();
        bannerLayoutParams.width = containerWidth + bannerWidth;
        bannerLayoutParams.height = bannerHeight;
        // Alignment strings other than the listed values add no rule, which leaves the container
        // at the slot's top-left.
        if ("center".equals(adPositionBean.horizontalAlign)) {//屏幕x轴居中
            bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if ("left".equals(adPositionBean.horizontalAlign)) {//靠左
            bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if ("right".equals(adPositionBean.horizontalAlign)) {//靠右
            bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if ("center".equals(adPositionBean.verticalAlign)) {//屏幕y轴居中
            bannerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if ("top".equals(adPositionBean.verticalAlign)) {//靠上
            bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if ("bottom".equals(adPositionBean.verticalAlign)) {//靠下
            bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        Logger.i("====AppletsAdManager===广告大小布局大小width:" + bannerLayoutParams.width + "===height：" + bannerLayoutParams.height + "====horizontalAlign：" + adPositionBean.horizontalAlign + "===verticalAlign:" + adPositionBean.verticalAlign);
        // Applies the new params to the already attached inner view.
        gameBannerContainer.updateViewLayout(adBannerContainer, bannerLayoutParams);
    }


    @Override
    public String createBanner(AdPositionBean adPositionBean) throws InvokeFailException {
        if (weakReferenceContext == null || weakReferenceContext.get() == null) {
            // Refuses to create a slot once the activity has been collected.
            throw new InvokeFailException("界面已销毁");
        }
        // Minimum slot of 49.5 x 214.5 dp; a smaller request is enlarged, not rejected.
        final int minBannerHeight = DensityUtils.dp2px(weakReferenceContext.get(), 49.5f);
        final int minBannerWidth = DensityUtils.dp2px(weakReferenceContext.get(), 214.5f);
        if (adPositionBean.getHeight() < minBannerHeight) {
            Logger.d("广告高度不够，按最小高度展示");
            adPositionBean.forceHeight(minBannerHeight);
        }
        if (adPositionBean.getWidth() < minBannerWidth) {
            Logger.d("广告宽度不够，按最小宽度展示");
            adPositionBean.forceWidth(minBannerWidth);
        }
        this.adPositionBean = adPositionBean;
        // Containers are built asynchronously, so this method returns before they exist.
        Utils.runOnUiThread(() -> createBannerContainers(adPositionBean));
        return adPositionBean.hashCode() + "";
    }

    @Override
    public void destroyBanner(String adPositionBeanId) {
        // 1.隐藏广告容器并解绑广告展示的presenter
        hideBanner(adPositionBeanId);
        adPositionBean = null;
        isShowAd = 0;
        // 2.删除并隐藏所有的广告容器
        Utils.runOnUiThread(() -> removeBannerContainers());
        Logger.i("====AppletsAdManager===游戏控制广告销毁");
    }

    /**
     * 隐藏banner广告
     */
    public void hideAd() {
        // Without a presenter nothing has been shown, so dialogs are left alone too.
        if (adPresenter == null) return;
        if (weakReferenceContext == null || weakReferenceContext.get() == null) return;
        // dialog is inherited state, dismissed so it does not outlive the banner.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        //隐藏超级会员弹窗
        if (iGameAdBusiness != null) {
            iGameAdBusiness.dismissVipAdDialog(weakReferenceContext.get());
        }
        //豁免防沉迷校验
        if (isShowAntiAddictionCheck) {
            // When the base class flagged an anti-addiction check, the listener is asked to exempt
            // the current game, or null if the activity is not a BaseGameActivity.
            IAntiAddictionListener iAntiAddictionListener = BBGame.getInstance().getAntiAddictionListener();
            if (iAntiAddictionListener != null) {
                iAntiAddictionListener.exemptionAntiAddictionCheck(weakReferenceContext.get() instanceof BaseGameActivity ? ((BaseGameActivity) weakReferenceContext.get()).getGameBean() : null, "ANTI_ADDICTION_AD_TYPE");
            }
        }

        // The UI-thread hide and detach are queued only when the inner container exists.
        if (adBannerContainer != null) {
            Utils.runOnUiThread(() -> hideBannerAndDetachPresenter());
        }
        Logger.i("===AppletsBannerAdManager====隐藏广告====");
    }

    /**
     * Loading and reward ads are not handled by this manager, so these overrides do nothing.
     */
    @Override
    public void showLoadingAd() {

    }

    @Override
    public void hideLoadingAd() {

    }

    @Override
    public void showBanner(String adPositionBeanId) {
        //广告位为空，不显示
        if (adPositionBean == null) {
            Logger.i("====AppletsAdManager===注意，游戏层未创建广告位置，就直接显示！！！！");
            return;
        }

        showAd();
        isShowAd = 1;
        Logger.i("====AppletsAdManager===游戏控制广告显示");
    }

    /**
     * An existing presenter is hidden first, queuing its detach before the new load, so the load
     * finds adPresenter null and creates a new one.
     */
    public void showAd() {
        if (adPositionBean == null) return;
        if (null != adPresenter) {
            hideAd();
        }
        Utils.runOnUiThread(() -> loadAndShowBannerAd());
    }

    @Override
    public void hideBanner(String adPositionBeanId) {
        hideAd();
        if (!"jumpTarget".equals(adPositionBeanId)) {
            isShowAd = 2;
        }
        Logger.i("====AppletsAdManager===banner广告隐藏");
    }


    @Override
    public boolean isShowBannerAd() {
        //目前广告是否正在被展示。1：是。2：否
        return isShowAd == 1;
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

    @Override
    public void initAd(Activity activity, String appletId) {
        this.weakReferenceContext = new WeakReference<>(activity);
        this.appletId = appletId;
        adContainer = activity.findViewById(com.ralbetec.android.service.R.id.ad_view_container);
    }


    @Override
    public void onAdShow(int placeId, AdParamBean adParamBean) {
        if (weakReferenceContext == null || weakReferenceContext.get() == null) return;
        adParamBean.setAppName(weakReferenceContext.get().getString(com.ralbetec.android.ad.R.string.replaceable_string_app_name));
        if (placeId == getBanner1PlaceId()) {
            // banner广告1展示成功后，直接加载尾巴广告
            adParamBean.setPlaceId(getTail1PlaceId());
        }
        adParamBean.setHideVirtualKey(true);
        try {
            adPresenter.loadNativeAd(adParamBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i("===AppletsAdManager====显示尾巴广告====");
    }

    @Override
    public void onAdLoad(int placeId, List<AdBean> adBeans) {
        if (placeId == getBanner1PlaceId()) {
            // banner广告1加载成功，显示广告容器
            if (adBannerContainer != null) {
                adBannerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

}
