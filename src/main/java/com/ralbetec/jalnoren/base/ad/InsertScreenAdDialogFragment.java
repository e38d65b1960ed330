/*
 * Shows one native ad image in a dialog fragment and closes itself when the ad ends, fails, times
 * out or its image cannot be loaded. Inflating the view registers an exposure key, sets up click
 * handlers and at once asks an AdPresenter for one ad, using a place id chosen by a developer
 * flag. The presenter reports back through the AdView methods here. onAdLoad fetches the first
 * ad's image with Glide, and only when that image is ready does the root become visible and
 * exposure get reported. Both dismiss paths remove the exposure key, close any open parent check
 * dialog and detach the presenter.
 */
package com.ralbetec.jalnoren.base.ad;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.ad.manager.AdManagerInterface;
import com.ralbetec.android.ad.mvp.AdPresenter;
import com.ralbetec.android.ad.mvp.AdView;
import com.ralbetec.android.ad.timer.TimerManagerInterface;
import com.ralbetec.android.base.ContextHolder;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.aiolos.AiolosHelper;
import com.ralbetec.jalnoren.base.browser.BrowserUtils;
import com.ralbetec.jalnoren.base.network.NetworkStatus;
import com.ralbetec.jalnoren.base.utils.AdLogUtils2;
import com.ralbetec.jalnoren.core.service.analysis.AdCountUtil;
import com.ralbetec.jalnoren.core.service.exposure.ExposureManager;
import com.ralbetec.jalnoren.core.service.setting.DownloadSettings;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;
import com.ralbetec.jalnoren.core.service.widget.dialog.ParentsCheckCallback;
import com.ralbetec.jalnoren.core.service.widget.dialog.ParentsCheckDialog;

import java.util.ArrayList;
import java.util.List;

public class InsertScreenAdDialogFragment extends BaseDialogFragment implements AdView {
    private AdPresenter adPresenter;
    private FrameLayout rootLayout;
    private ImageView contentImage;
    /**
     * Set by onAdClickParentCheck and read by the parent check callback when the user confirms or
     * cancels, so the interface passed in most recently is the one that gets notified.
     */
    private CommonDialogInterface dialogInterface;
    private ParentsCheckDialog parentCheckDialog;
    /**
     * Holds the first ad from the latest onAdLoad. It stays null until then, so an image tap
     * before loading just closes the dialog and exposure reporting is skipped.
     */
    private AdBean adBean;

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ad_dialog_insert_screen, container, false);
        // The views are bound before the presenter is created, because the load callbacks write to
        // rootLayout and contentImage.
        initView(v);
        this.initPresenter();
        return v;
    }

    private void initView(View v) {
        // The key is added once for each inflation. dismiss, dismissAllowingStateLoss and onStop
        // remove it, and onResume does not add it back.
        ExposureManager.getInstance().addExposed("插屏");
        rootLayout = (FrameLayout) v.findViewById(R.id.common_fl_root);
        contentImage = (ImageView) v.findViewById(R.id.common_iv_table_screen_content);
        // A tap on the root that the image's own listener does not take closes the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once an ad is loaded, a click is passed to its listener with the tapped view,
                // but only if the ad is already marked exposed. An ad that needs parent
                // confirmation leaves the dialog open, so the parent check's confirm can close it.
                if (adBean != null) {
                    if (adBean.isExposed()) {
                        List<View> viewList = new ArrayList<>();
                        viewList.add(v);
                        adBean.getAdListener().onAdClick(viewList);
                    }
                    if (adBean.isShowParentConfirm()) {
                        return;
                    }
                }
                dismissAllowingStateLoss();
            }
        });
    }

    private void initPresenter() {
        // Loading starts right away, so AdView callbacks can arrive at any time after
        // inflateContentView.
        adPresenter = new AdPresenter(getAttachedContext(), this);
        loadAd();
    }

    private void loadAd() {
        // Asks for exactly one ad; onAdLoad only ever uses the first entry.
        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setAppName(getString(R.string.replaceable_string_app_name))
                .setPlaceId(getPlaceId())
                .setCount(1);
        // An exception from loadNativeAd is printed here, and the dialog is closed.
        try {
            adPresenter.loadNativeAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            dismissAllowingStateLoss();
        }
    }

    private int getPlaceId() {
        // Developer settings that ask for debug ad data switch the request to the other place id.
        if (BBDeveloper.getInstance().getDeveloperBean().isShowDebugAdData()){
            return 543;
        }else {
            return 546;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleanup runs after the base dismissal in both dismiss variants. Whichever one closes the
        // dialog, the exposure key is removed, the parent check dialog is hidden and the presenter
        // is detached.
        removeAppExposed();
        if (parentCheckDialog != null && parentCheckDialog.isShowing()) {
            parentCheckDialog.dismiss();
        }
        if (adPresenter != null) {
            adPresenter.detachView();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        removeAppExposed();
        if (parentCheckDialog != null && parentCheckDialog.isShowing()) {
            parentCheckDialog.dismiss();
        }
        if (adPresenter != null) {
            adPresenter.detachView();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onAdAnalyse(int adId, String event, int adType, String adName, String message) {
        // Callbacks that arrive after the fragment has lost its context are dropped.
        if (getAttachedContext() == null)
            return;
        switch (event) {
            case "load":
                // Only ad type 4 is counted. A load first records the network kind, Wi-Fi or any
                // other connection, and then the ad name joined to the message. For example,
                // adName "X" and message "ok" give "Xok_插屏".
                if (adType == 4) {
                    if (NetworkStatus.getInstance().isWifiConnected(getAttachedContext())) {
                        AdCountUtil.recordEvent("G055", "network", "wifi_插屏");
                    } else {
                        AdCountUtil.recordEvent("G055", "network", "流量_插屏");
                    }
                    AdCountUtil.recordEvent("G055", "load", adName + message + "_插屏");
                }
                break;
            // A failure is recorded under G056 with the ad name as the key. Every other event
            // passes through the switch and nothing is recorded.
            case "failed":
                if (adType == 4) {
                    AdCountUtil.recordEvent("G056", adName, message + "_插屏");
                }
        }
    }

    @Override
    public void onAdClick(int adId, int adType, String adPlatformId) {
        // Every type except -1 counts as a click. Type 2 is also logged together with the current
        // adBean, which is still null if no ad has loaded.
        if (-1 != adType) {
            AiolosHelper.recordAdClick("首页插屏");
        }
        if (2 == adType) {
            AdLogUtils2.logClick("ZMT_Song_InsertPopup", "", adBean);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 广告结束和失败后dialog消失
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onAdDismiss(int adId, int adType) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAdFailed(int adId, String message) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAdFinish(int adId, int adType, String message) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAdTimeOut(int adId) {
        dismissAllowingStateLoss();
    }

    @Override
    public boolean isAuthorizedNetwork() {
        DownloadSettings downloadSettings = DownloadSettings.getInstance();
        // Any one of the four settings is enough; for example, a bound phone alone returns true.
        return downloadSettings.hasSignedAgreement() || downloadSettings.hasAuthorizedAccount()
                || downloadSettings.hasBindPhone() || downloadSettings.hasWeChatAuth();
    }

    // 点击需要再次进行家长点击验证
    @Override
    public void onAdClickParentCheck(int adId, CommonDialogInterface dialogInterface) {
        // Stored before showing, because the callback created below reads this field and not a
        // captured copy.
        this.dialogInterface = dialogInterface;
        showAdParentCheckDialog();
    }


    private void showAdParentCheckDialog() {
        // The check dialog is built only once and then reused; later requests call update before
        // showing it again.
        if (parentCheckDialog == null) {
            parentCheckDialog = new ParentsCheckDialog(getAttachedContext(), new ParentsCheckCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onConfirm() {
                    // Confirming notifies the ad, hides the check dialog and also closes this
                    // fragment.
                    if (dialogInterface != null) {
                        dialogInterface.onConfirm();
                    }
                    if (parentCheckDialog != null) {
                        parentCheckDialog.dismiss();
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void cancel() {
                    // Cancelling only notifies the ad; this fragment stays open.
                    if (dialogInterface != null) {
                        dialogInterface.onCancel();
                    }
                }

                @Override
                public void onDismiss() {

                }
            }, true, getAttachedContext().getResources().getString(R.string.ad_click_parent_check_tip), "");
        } else {
            parentCheckDialog.update();
        }
        parentCheckDialog.show();
    }

    @Override
    public boolean isAppInstalled(String name, String packageName) {
        // Every app is reported as not installed, whatever name or package is passed in.
        return false;
    }

    @Override
    public void onAccountDetachView() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDialogShow(int adId, Dialog dialog, CommonDialogInterface commonDialogInterface) {

    }

    @Override
    public void onAdAnalyse(String event, int adType, String message, Throwable throwable) {

    }

    @Override
    public void getAdConfigSuccess() {

    }

    @Override
    public void getAdConfigFailed(String message) {
    }

    @Override
    public void getAdManagerInterfaceSuccess(int adId, AdManagerInterface adManagerInterface) {

    }

    @Override
    public void getAdManagerInterfaceFailed(int adId, String message) {
        dismissAllowingStateLoss();
    }

    @Override
    public AdMediaBean getAdMediaBean() {
        return null;
    }

    @Override
    public void onAdLoad(int adId, List<AdBean> adBeanList) {
        // Ignored while detached. A null or empty list changes nothing and does not close the
        // dialog.
        if (getAttachedContext() == null) {
            return;
        }
        if (adBeanList != null && !adBeanList.isEmpty()) {
            adBean = adBeanList.get(0);
            // The image loads at immediate priority. A failed image load closes the dialog, so
            // exposure is never reported for an ad whose image did not arrive.
            Glide.with(getAttachedContext()).load(adBean.getImg()).apply(new RequestOptions().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.a_4)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    contentImage.setImageDrawable(resource);
                    // Visibility has to be set before the exposure checks, because checkAppExposed
                    // only logs while the root is visible.
                    rootLayout.setVisibility(View.VISIBLE);
                    checkAdExposure();
                    checkAppExposed();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void onAppClick(int adId, String title, String packageName, String logoUrl, String adName, String adChannel, String connectStr, AdBean.AdListener adListener) {

    }

    @Override
    public void onAccountClick(int adId, String homePageUrl) {

    }

    @Override
    public void onAppletClick(int adId, String originalId, String aPath) {
        BrowserUtils.openWeChatApplet(originalId, aPath);
    }

    @Override
    public void onAdShowTime(int adId, int adTime) {

    }

    @Override
    public void onAdInit(int adId, TimerManagerInterface timerHelper) {

    }

    @Override
    public void onAdShow(int adId) {

    }

    @Override
    public void onAdShow(int adId, AdParamBean adParamBean) {

    }

    @Override
    public void bannerSizeComputerFinish(int adPlatform, int contentWidth, int contentHeight) {

    }

    @Override
    public void onAdTurnToWebView(int adId, String adName, String url) {
        // A null or empty URL is ignored and no browser opens.
        if (!TextUtils.isEmpty(url)) {
            BBBrowserManager.open(url, adName);
        }
    }

    private void checkAdExposure() {
        // Skipped when the ad is already marked exposed or its platform is 1001; otherwise the
        // image view is passed to the ad's listener as the shown view.
        if (adBean != null && !adBean.isExposed() && 1001 != adBean.getPlatform()) {
            adBean.getAdListener().onAdShow(contentImage);
        }
    }

    private void checkAppExposed() {
        // A resume before the image has loaded logs nothing. Each resume after that logs the
        // exposure again.
        if (rootLayout != null && rootLayout.getVisibility() == View.VISIBLE) {
            AdLogUtils2.logExposure(ContextHolder.getContext().getString(R.string.main_aiolos_insert_screen), "插屏", "", adBean);
        }
    }

    // 会在可见时候执行
    @Override
    public void onResume() {
        super.onResume();
        checkAppExposed();
    }

    // 会在隐藏的时候执行
    @Override
    public void onStop() {
        super.onStop();
        // Stopping removes the exposure key even though the dialog itself stays open.
        removeAppExposed();
    }

    private void removeAppExposed() {
        ExposureManager.getInstance().removeExposed("插屏");
    }
}
