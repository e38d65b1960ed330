/*
 * Builds and drives the banner overlay view for one ad place, using the settings in BannerConfig.
 * initView inflates the pad or phone layout and wires the close button and the optional b3
 * container. addBannerToActivity attaches the root to the activity content. addViewToAdLayout puts
 * the ad view in place, and updateBannerShowType followed by changeAdContainsSize resizes the
 * containers for show types 5 and 6. startBannerAnimation marks the main banner as shown and ends
 * in animationEnd, which fires the stored callback. The showCloseView methods place the close
 * button, and closeAdView tears everything down through destroyView. bannerShowType and
 * isAlreadyShowMainBanner are shared state across these calls.
 */
package com.ralbetec.android.ad.ui.library.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.interfaces.IAdAnimationEnd;
import com.ralbetec.android.ad.ui.library.interfaces.IBannerCloseCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IVipShowEntrance;
import com.ralbetec.android.ad.ui.library.utils.AnimationUtil;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

public class BannerView {

    /**
     * Root view inflated by initView. It stays null until then, and most methods quietly do
     * nothing while it and its children are null.
     */
    private RelativeLayout view; //banner
    private BannerConfig bannerConfig;
    private ViewGroup adContainer;
    private ViewGroup adLayout;	//banner  id:adContentRl
    // 第三位置banner父布局
    private FrameLayout b3Layout;
    private ImageView closeIv;
    private DisableQuickClick disableQuickClick;
    private IBannerHelper iBannerHelper;
    private IBannerCloseCallback iBannerCloseCallback;

    // 主banner的显示类型
    private int bannerShowType = 1;

    // banner展示完成回调
    private IAdAnimationEnd bannerAnimationEnd;

    // 是否已展示主banner
    private boolean isAlreadyShowMainBanner = false;

    private IVipShowEntrance vipShowEntrance;

    public BannerView(BannerConfig bannerConfig,
                      IBannerHelper iBannerHelper,
                      IVipShowEntrance vipShowEntrance,
                      IBannerCloseCallback iBannerCloseCallback) {
        this.bannerConfig = bannerConfig;
        this.iBannerHelper = iBannerHelper;
        this.vipShowEntrance = vipShowEntrance;
        this.iBannerCloseCallback = iBannerCloseCallback;
    }

    /**
     * Runs either directly or when the animation ends. Standard types get a white background
     * before the caller's callback receives showMultiAd.
     */
    private void animationEnd(boolean showMultiAd) {
        // 如果是标准类型 加底层白色
        if (bannerShowType == 1 || bannerShowType == 5
                || bannerShowType == 6) {
            if (adLayout != null) {
                adLayout.setBackgroundColor(ContextCompat.getColor(BBModuleManager.getContext(), R.color.ad_white));
                showLog("banner是标准类型，加个白色的背景色。。");
            }
        }
        if (bannerAnimationEnd != null) {
            bannerAnimationEnd.onAdAnimationEnd(showMultiAd);
        }
    }

    /**
     * 销毁视图，清空主banner和b3视图
     */
    private void destroyView() {
        // Resets the state in this order: show type, b3 content, main ad content, close button,
        // container size, and finally the shown flag.
        bannerShowType = 1;
        removeAndGoneViewFromB3Layout();
        removeViewFromAdLayout();
        dismissCloseView();
        restoreAdContainsSize();
        setAlreadyShowMainBanner(false);
    }

    /**
     * 隐藏关闭按钮视图
     */
    private void dismissCloseView() {
        if (closeIv != null) {
            showLog("关闭close");
            // INVISIBLE keeps the button's layout space, unlike the GONE used when the config
            // hides it.
            closeIv.setVisibility(View.INVISIBLE);
        }
    }

    private void initBannerB3() {
        // When the config turns b3 off, b3Layout stays null and every b3 method does nothing. A
        // null config still looks up the b3 container.
        if (bannerConfig != null
            && !bannerConfig.isShowBannerB3()) {
            showLog("不显示b3视图");
            return;
        }
        b3Layout = view.findViewById(R.id.bannerB3Fl);
    }

    private void initCloseIvView() {
        closeIv = view.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null) {
                    showLog("close 空或快速点击 return");
                    return;
                }
                // When check returns false for this view id, the click is dropped without closing
                // the banner or calling the callback.
                if (disableQuickClick != null
                    && !disableQuickClick.check(v.getId())) {
                    showLog("close 空或快速点击 return");
                    return;
                }
                // Action types 0 and 1 both close the banner here. Any other value, or a null
                // config, skips closeAdView but still reaches onClose below.
                if (bannerConfig != null && bannerConfig.getCloseActionType() == 0) {
                    showLog("点击了banner关闭按钮,无动作");
                    closeAdView();
                } else if (bannerConfig != null && bannerConfig.getCloseActionType() == 1) {
                    showLog("点击了banner关闭按钮，跳转会员");
                    closeAdView();
                }
                if (iBannerCloseCallback != null) {
                    iBannerCloseCallback.onClose();
                }
            }
        });

        // 区分大小的 调整banner关闭button大小
        if (bannerConfig != null) {
            int closeBtnSize = bannerConfig.getCloseButtonSize();
            RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) closeIv.getLayoutParams();
            // Missing layout params leave both values at 0, which triggers the early return below.
            int originalWidth = 0;
            int originalHeight = 0;
            if (params != null) {
                originalWidth = params.width;
                originalHeight = params.height;
            }
            showLog("close 原始大小 ：" + originalWidth + " ，" + originalHeight);
            // 原参数异常 不做处理
            if (originalWidth <= 0 || originalHeight <= 0) {
                // WRAP_CONTENT (-2) and MATCH_PARENT (-1) also fail this check, so only fixed
                // pixel sizes are scaled. The click listener set above stays in place either way.
                return;
            }
            // Both dimensions come from the original width, so the button becomes square. For
            // example, width 30 becomes 36x36 for size 1 and 45x45 for size 2. Other size values
            // keep the current params.
            if (closeBtnSize == 1) { //大
                params.width = (int) (originalWidth * 1.2f);
                params.height = (int) (originalWidth * 1.2f);
            } else if (closeBtnSize == 2) { //特大
                params.width = (int) (originalWidth * 1.5f);
                params.height = (int) (originalWidth * 1.5f);
            }
            showLog("close 大小调整后 ：" + params.width + " ，" + params.height);
            closeIv.setLayoutParams(params);
        }
    }

    private void removeViewFromAdLayout() {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
            adLayout.removeAllViews();
        }

    }

    private void showLog(String message) {
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.debugWithTag("JalnoRenAd_BbAd_View", message);
        }
    }

    public void addBannerToActivity(Activity activity) {
        // Attaches the view only once: a view that already has a parent is skipped. It is placed
        // at the top, centered horizontally, with wrap-content size.
        if (view != null && view.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            view.bringToFront();
            if (activity != null) {
                activity.addContentView(view, layoutParams);
            }
        }

    }

    public void addViewToAdLayout(View view) {
        // Replaces any earlier ad content and makes the layout visible, even if
        // removeViewFromAdLayout had set it to GONE.
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
            adLayout.removeAllViews();
            adLayout.addView(view);
        }

    }

    public void changeAdContainsSize() {
        // Does nothing before initView. Sizes are raw pixels, not dp. For example, type 5 on a
        // phone gives a 1080 px wide ad layout and a 180 px high container.
        if (adContainer == null || adLayout == null) {
            return;
        }
        LayoutParams adContainerLayoutParams = adContainer.getLayoutParams();
        LayoutParams adLayoutParams = adLayout.getLayoutParams();

        if (PhoneUtil.isPad(BBModuleManager.getContext())) { // 平板
            if (bannerShowType == 5) { // 小米
                adLayoutParams.width = 1296;
                adContainerLayoutParams.height = 216;
            } else if (bannerShowType == 6) { // oppo
                adLayoutParams.width = 1296;
                adContainerLayoutParams.height = 205;
            }
        } else {
            if (bannerShowType == 5) { // 小米
                adLayoutParams.width = 1080;
                adContainerLayoutParams.height = 180;
            } else if (bannerShowType == 6) { // oppo
                adLayoutParams.width = 1080;
                adContainerLayoutParams.height = 171;
            }
        }

        // For any type other than 5 or 6, the unchanged params are simply reapplied.
        adLayout.setLayoutParams(adLayoutParams);
        adContainer.setLayoutParams(adContainerLayoutParams);
        // 更新视图
        if (view != null) {
            view.requestLayout();
        }
    }

    // 关闭广告
    public void closeAdView() {
        if (iBannerHelper != null) {
            // Teardown runs inside the runnable handed to iBannerHelper.post. Without a helper,
            // nothing is closed.
            iBannerHelper.post(new Runnable() {
                @Override
                public void run() {
                    destroyView();
                    if (vipShowEntrance != null
                        && iBannerHelper != null) {
                        // After the views are cleared, the VIP entrance for this helper's ad place
                        // type is hidden.
                        vipShowEntrance.hideVipEntrance(iBannerHelper.getAdPlaceType());
                    }
                }
            });
        }
    }

    /*   get  and set*/

    public ViewGroup getAdLayout() {
        return adLayout;
    }

    @Nullable
    public FrameLayout getB3Layout() {
        return b3Layout;
    }

    public BannerConfig getBannerConfig() {
        return bannerConfig;
    }

    public ImageView getCloseIv() {
        return closeIv;
    }

    public int getContainerHeight() {
        // After initView, this returns the container's layout height, which changeAdContainsSize
        // and restoreAdContainsSize set. The table below is used only while the container is null.
        if (adContainer != null) {
            int height = adContainer.getLayoutParams().height;
            return height;
        }
        // 平板
        if (PhoneUtil.isPad(BBModuleManager.getContext())) {
            if (bannerShowType == 5) { // 小米
                return 216;
            } else if (bannerShowType == 6) { // oppo
                return 205;
            } else {
                return DensityUtils.dp2px(70);
            }
        } else { //手机
            if (bannerShowType == 5) { // 小米
                return 180;
            } else if (bannerShowType == 6) { // oppo
                // 171 + 34 = 205, which differs from the 171 px that changeAdContainsSize sets for
                // type 6 on a phone.
                return 171 + 34;
            } else {
                return DensityUtils.dp2px(50);
            }
        }
    }

    public RelativeLayout getView() {
        return view;
    }

    // 初始化控件
    public void initView(final int bannerHeightDp) {
        showLog("bannerview initview");
        // A new DisableQuickClick is created on each initView, so the close-button click gating
        // starts fresh.
        disableQuickClick = new DisableQuickClick();
        if (PhoneUtil.isPad(BBModuleManager.getContext())) { //平板
            view = (RelativeLayout) View.inflate(BBModuleManager.getContext(), R.layout.ad_view_banner_pad, null);
        } else {
            view = (RelativeLayout) View.inflate(BBModuleManager.getContext(), R.layout.ad_view_banner, null);
        }
        adContainer = view.findViewById(R.id.rl_container);
        adLayout = view.findViewById(R.id.adContentRl);

        // 指定了宽度时调整展示广告的view的宽
        if (bannerHeightDp > 0) {
            LayoutParams adReportRlParams = adLayout.getLayoutParams();
            adReportRlParams.width = DensityUtils.dp2px(bannerHeightDp);
            adLayout.setLayoutParams(adReportRlParams);
        }

        // Both init steps look up children of the view just inflated, so they must run after it
        // exists.
        initCloseIvView();
        initBannerB3();
    }

    public boolean isAlreadyShowMainBanner() {
        return isAlreadyShowMainBanner;
    }

    // 移除并且隐藏b3视图
    public void removeAndGoneViewFromB3Layout() {
        if (b3Layout != null) {
            b3Layout.setVisibility(View.GONE);
            b3Layout.removeAllViews();
        }
    }

    public void removeBannerFromActivity(@NonNull Activity activity) {
        // The ad content is cleared first. The root is then removed from android.R.id.content,
        // which is where addContentView placed it.
        removeViewFromAdLayout();
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        contentView.removeView(view);
    }

    public void removeViewFromB3Layout() {
        if (b3Layout != null) {
            // Unlike removeAndGoneViewFromB3Layout, this keeps the b3 container's current
            // visibility.
            b3Layout.removeAllViews();
        }
    }

    /**
     * 恢复广告容器的大小
     */
    public void restoreAdContainsSize() {
        if (adContainer == null || adLayout == null) {
            return;
        }
        LayoutParams adContainerLayoutParams = adContainer.getLayoutParams();
        LayoutParams adLayoutParams = adLayout.getLayoutParams();
        if (PhoneUtil.isPad(BBModuleManager.getContext())) {
            // Undoes changeAdContainsSize: wrap-content width, and a height of 70 dp on a pad or
            // 50 dp on a phone.
            adLayoutParams.width = LayoutParams.WRAP_CONTENT;
            adContainerLayoutParams.height = DensityUtils.dp2px(70);
        } else {
            adLayoutParams.width = LayoutParams.WRAP_CONTENT;
            adContainerLayoutParams.height = DensityUtils.dp2px(50);
        }
        adLayout.setLayoutParams(adLayoutParams);
        adContainer.setLayoutParams(adContainerLayoutParams);
        // 更新视图
        if (view != null) {
            view.requestLayout();
        }
    }

    public void setAdLayout(RelativeLayout adLayout) {
        this.adLayout = adLayout;
    }

    public void setAlreadyShowMainBanner(boolean alreadyShowMainBanner) {
        isAlreadyShowMainBanner = alreadyShowMainBanner;
    }

    public void setB3Layout(FrameLayout b3Layout) {
        this.b3Layout = b3Layout;
    }

    public void setBannerConfig(BannerConfig bannerConfig) {
        this.bannerConfig = bannerConfig;
    }

    public void setCloseIv(ImageView closeIv) {
        this.closeIv = closeIv;
    }

    public void setView(RelativeLayout view) {
        this.view = view;
    }


    /**
     * 显示关闭视图，失败则用banner关闭视图 显示在b3的右上角
     */
    public void showCloseViewByB3() {
        // The button is placed at b3 only when the b3 container exists, is visible, and the close
        // button exists. Otherwise the fallback below may place it on the main banner.
        if (b3Layout != null
            && b3Layout.getVisibility() == View.VISIBLE
            && closeIv != null) {

            if (bannerConfig != null
                && !bannerConfig.isShowCloseBtn(bannerShowType)) {
                showLog("不显示close视图");
                closeIv.setVisibility(View.GONE);
                return;
            }
            showLog("close视图显示在b3位置");
            closeIv.setVisibility(View.VISIBLE);
            if (closeIv.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    closeIv.getLayoutParams();
                // addRule overwrites any earlier ALIGN_RIGHT anchor, so switching between b3 and
                // the main banner moves the button instead of stacking rules.
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.bannerB3Fl);
                closeIv.setLayoutParams(params);
            }
            closeIv.postInvalidate();
        } else {
            // 兜底方案
            if (isAlreadyShowMainBanner()) {
                showCloseViewByBanner();
            }
        }
    }

    /**
     * 显示close视图，主banner的右上角
     */
    public void showCloseViewByBanner() {
        // When the ad layout is hidden or missing, the close button is left as it is.
        if (adLayout != null &&
            adLayout.getVisibility() == View.VISIBLE
            && closeIv != null) {

            if (bannerConfig != null
                && !bannerConfig.isShowCloseBtn(bannerShowType)) {
                showLog("不显示close视图");
                closeIv.setVisibility(View.GONE);
                return;
            }
            showLog("close视图显示在b位置");
            closeIv.setVisibility(View.VISIBLE);
            if (closeIv.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    closeIv.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.adContentRl);
                closeIv.setLayoutParams(params);
                showLog("close视图显示在b位置22222");
            }
            closeIv.postInvalidate();
        }
    }

    public void showMainBannerEndAction(IAdAnimationEnd bannerAnimationEnd) {
        this.bannerAnimationEnd = bannerAnimationEnd;
    }

    public void startBannerAnimation(final boolean showMultiAd, int containerWeightDp,
                                     boolean animate) {
        if (view != null) {
            BPlacementConfig currentPlacementConfig = null;
            // The animation type comes from the current placement config for this ad place. It
            // defaults to 0 when there is no helper or no config.
            if (iBannerHelper != null) {
                // banner展示动画设置
                currentPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(
                    iBannerHelper.getAdPlaceType());
            }
            int animationType = 0;
            if (currentPlacementConfig != null) {
                animationType = currentPlacementConfig.bannerShowDirection;
            }
            // Marked as shown before any animation runs, so the close-button fallback works while
            // the animation is still playing.
            setAlreadyShowMainBanner(true);
            if (!animate) {
                animationEnd(showMultiAd);
                return;
            }
            boolean pad = PhoneUtil.isPad(BBModuleManager.getContext());
            // A width of zero or less defaults to 448 dp on a pad or 320 dp on a phone. The height
            // passed is 70 or 50 dp, the same values restoreAdContainsSize uses.
            if (containerWeightDp <= 0) {
                containerWeightDp = pad ? 448 : 320;
            }
            AnimationUtil.loadAnimation(view, animationType,
                DensityUtils.dp2px(containerWeightDp), DensityUtils.dp2px(pad ? 70 : 50),
                1000, new AnimationUtil.AnimationInterface() {
                    @Override
                    public void onAnimationEnd() {
                        animationEnd(showMultiAd);
                    }
                }
            );
        }
    }

    public void updateBannerShowType(int bannerShowType) {
        // Only stores the type and logs. Sizes change only when changeAdContainsSize is called
        // afterwards.
        this.bannerShowType = bannerShowType;
        if (bannerShowType == 5) { // 小米
            showLog("展示主banner——小米标准——修改尺寸1080*180");
        } else if (bannerShowType == 6) { // oppo
            showLog("展示主banner——oppo标准——修改尺寸1080*171");
        }
    }
}
