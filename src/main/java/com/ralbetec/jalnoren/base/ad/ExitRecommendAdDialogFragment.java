/*
 * Shows an exit-screen recommendation as a full-screen dialog fragment, asking AdPresenter for one
 * native ad and displaying its image once Glide has loaded it. inflateContentView builds the
 * views, registers the exposure page and starts the load. The presenter then calls back through
 * the AdView methods, and most failure, finish, timeout and detach callbacks close the fragment
 * with dismissAllowingStateLoss. The root layout is made visible only when the image is ready,
 * which is also when the show and exposure reports fire. Exposure registration follows onStop,
 * onResume and the two dismiss overrides, which also close the parent check dialog and detach the
 * presenter.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.aiolos.AiolosHelper;
import com.ralbetec.jalnoren.base.browser.BrowserUtils;
import com.ralbetec.jalnoren.base.network.NetworkStatus;
import com.ralbetec.jalnoren.base.utils.AdLogUtils2;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.core.service.exposure.AppExposedManager;
import com.ralbetec.jalnoren.core.service.setting.DownloadSettings;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;
import com.ralbetec.jalnoren.core.service.widget.dialog.ParentsCheckCallback;
import com.ralbetec.jalnoren.core.service.widget.dialog.ParentsCheckDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 退屏推荐广告
 */
public class ExitRecommendAdDialogFragment extends BaseFullDialogFragment implements AdView
{
    /**
     * Created in initPresenter and detached in both dismiss overrides.
     */
    private AdPresenter mAdPresenter;
    private LinearLayout mRootLayout;
    private LinearLayout mDialogLayout;
    private Button mBtnExit;
    private Button mBtnBuy;
    private ImageView mIvRecomm;
    /**
     * First ad from onAdLoad; it stays null until an ad arrives, and the image click handles that
     * case by dismissing.
     */
    private AdBean mAdBean;
    /**
     * Handed over by onAdClickParentCheck; the parent check dialog confirms or cancels the pending
     * ad action through it.
     */
    private CommonDialogInterface mCommonDialog;
    /**
     * Built on first use, then reused with reset on each later showing.
     */
    private ParentsCheckDialog mParentCheckDialog;
    /**
     * Set by onStop so onResume knows to register the exposure page again; it is false on the
     * first resume after initView, which has already registered it.
     */
    private boolean mPageRemovedOnStop;

    @Override
    public void getAdConfigFailed(String msg)
    {

    }

    @Override
    public void getAdConfigSuccess()
    {

    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.ad_dialog_exit, container, false);
        // initView must run before initPresenter, because the load started there ends in onAdLoad,
        // which uses mIvRecomm and mRootLayout assigned by initView.
        initView(contentView);
        initPresenter();
        return contentView;
    }

    /**
     * 初始化presenter
     */
    private void initPresenter()
    {
        mAdPresenter = new AdPresenter(this.getHostActivity(), this);
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd()
    {
        // Requests a single ad for the place chosen by getPlaceId; an exception thrown while
        // building or loading is only logged and does not close the fragment.
        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setAppName(getString(R.string.replaceable_string_app_name))
                .setPlaceId(getPlaceId())
                .setCount(1);
        try
        {
            mAdPresenter.loadNativeAd(builder.build());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initView(View contentView)
    {
        // Registers this page for exposure. removeAppExposed removes it on stop and on both
        // dismiss paths. onResume adds it again after a stop.
        AppExposedManager.getInstance().addPage("退屏");

        mRootLayout = contentView.findViewById(R.id.exit_dialog_ll_root);

        mDialogLayout = contentView.findViewById(R.id.exit_dialog_ll_dialog);
        TextView mTvTitle = contentView.findViewById(R.id.exit_dialog_tv_title);
        mBtnExit = contentView.findViewById(R.id.exit_dialog_btn_exit);
        mBtnBuy = contentView.findViewById(R.id.exit_dialog_btn_stay);
        mIvRecomm = contentView.findViewById(R.id.exit_dialog_iv_recomm);

        // A tap on the root, outside the dialog box, closes the fragment.
        mRootLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        // setOnClickListener marks the view clickable even with a null listener, so taps inside
        // the dialog box are consumed here instead of reaching the root's dismiss listener.
        mDialogLayout.setOnClickListener(null);

        mBtnExit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Audio is stopped before the host activity finishes, so playback ends together
                // with it.
                AudioPlayHelper.stopPlay(BaseApplication.getContext()
                        .getApplicationContext());
                getHostActivity().finish();
            }
        });

        // The button bound from exit_dialog_btn_stay only closes the dialog.
        mBtnBuy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissAllowingStateLoss();
            }
        });


        mIvRecomm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mAdBean == null)
                {
                    dismissAllowingStateLoss();
                    return;
                }

                // The click is forwarded to the ad listener only once the ad has been marked
                // exposed; before that the tap falls through to the steps below.
                if (mAdBean.isExposed())
                {
                    List<View> arr = new ArrayList<>();
                    arr.add(v);
                    mAdBean.getAdListener()
                            .onAdClick(arr);
                }

                // When the ad needs parent confirmation the fragment stays open, and closing is
                // left to the parent check dialog's onCheckPassed.
                if (mAdBean.isShowParentConfirm())
                {
                    return;
                }

                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onAdLoad(int platform, List<AdBean> data)
    {
        // Callbacks that arrive after the fragment has lost its host activity are ignored.
        if (this.getHostActivity() == null)
        {
            return;
        }

        // Only the first ad is used; a null or empty list changes nothing here and does not close
        // the fragment.
        if (data != null && !data.isEmpty())
        {
            mAdBean = data.get(0);
            Glide.with(this.getHostActivity())
                    .load(mAdBean.getImg())
                    .apply(new RequestOptions().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Drawable>()
                    {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition)
                        {
                            // The root is shown only with the image in place, and the show and
                            // exposure reports follow, so they fire only for a displayed ad.
                            mIvRecomm.setImageDrawable(resource);
                            mRootLayout.setVisibility(View.VISIBLE);
                            reportAdShow();
                            checkAppExposed();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable)
                        {
                            super.onLoadFailed(errorDrawable);
                            // A failed image load closes the fragment.
                            dismissAllowingStateLoss();
                        }
                    });
        }
    }

    /**
     * 上报显示
     */
    private void reportAdShow()
    {
        // The show is reported to the ad listener unless the ad is already exposed or its platform
        // is 1001.
        if (mAdBean != null && !mAdBean.isExposed() && 1001 != mAdBean.getPlatform())
        {
            mAdBean.getAdListener()
                    .onAdShow(mIvRecomm);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onAdAnalyse(int platform, String type, int placeId, String adKey, String msg)
    {
        if (this.getHostActivity() == null)
        {
            return;
        }
        // type must not be null, as the switch would throw; events are recorded only for placeId
        // 4, where a load records the network kind and then adKey joined with msg, and a failure
        // records adKey with msg.
        switch (type)
        {
            case "load":
                if (placeId == 4)
                {
                    if (NetworkStatus.getInstance()
                            .isWifi(this.getHostActivity()))
                    {
                        AnalysisHelper.recordEvent("G055", "network",
                                        "wifi_退屏");
                    } else
                    {
                        AnalysisHelper.recordEvent("G055", "network",
                                        "流量_退屏");
                    }
                    AnalysisHelper.recordEvent("G055", "load",
                                    adKey + msg + "_退屏");
                }
                break;
            case "failed":
                if (placeId == 4)
                {
                    AnalysisHelper.recordEvent("G056", adKey,
                                    msg + "_退屏");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdClick(int platform, int materialType, String click)
    {
        // materialType -1 records no click; type 2 also logs a click with mAdBean, which may still
        // be null if no ad has loaded.
        if (-1 != materialType)
        {
            AiolosHelper.recordAdClick("首页退屏");
        }
        if (2 == materialType)
        {
            AdLogUtils2.reportClick("ZMT_Song_ExitPopup", "", mAdBean);
        }
    }

    @Override
    public void onAdClickParentCheck(int platform, CommonDialogInterface commonDialog)
    {
        // The callback is stored before the dialog is shown, because the dialog's pass and cancel
        // handlers read mCommonDialog.
        mCommonDialog = commonDialog;
        showAdParentCheckDialog();
    }

    /**
     * 开启广告成人认证弹窗
     */
    private void showAdParentCheckDialog()
    {
        // The dialog is built once with the host activity and the tip string; later calls reuse
        // the same instance.
        if (mParentCheckDialog == null)
        {
            mParentCheckDialog = new ParentsCheckDialog(getHostActivity(), new ParentsCheckCallback()
            {
                @Override
                public void onCheckFailed()
                {

                }

                @Override
                public void onCheckPassed()
                {
                    // Passing confirms the pending ad action and then closes the check dialog and
                    // this fragment; failing does nothing, and cancel only forwards onCancel while
                    // the fragment stays open.
                    if (mCommonDialog != null)
                    {
                        mCommonDialog.onConfirm();
                    }
                    if (mParentCheckDialog != null)
                    {
                        mParentCheckDialog.dismiss();
                    }

                    dismissAllowingStateLoss();
                }

                @Override
                public void cancel()
                {
                    if (mCommonDialog != null)
                    {
                        mCommonDialog.onCancel();
                    }
                }

                @Override
                public void onDialogShow()
                {

                }
            }, true, getHostActivity().getResources().getString(R.string.ad_click_parent_check_tip), "");
        } else
        {
            mParentCheckDialog.reset();
        }

        mParentCheckDialog.show();
    }

    @Override
    public void onAdDismiss(int platform, int closeMode)
    {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAdShow(int platform)
    {

    }

    @Override
    public void onAdFailed(int from, String result)
    {
        dismissAllowingStateLoss();
    }

    @Override
    public void bannerSizeComputerFinish(int platform, int componentWidth, int componentHeight)
    {

    }

    @Override
    public void onAdShowTime(int from, int time)
    {

    }

    @Override
    public void onAdTurnToWebView(int platform, String title, final String url)
    {
        // An empty url opens nothing.
        if (!TextUtils.isEmpty(url))
        {
            BBBrowserManager.open(url, title);
        }
    }

    @Override
    public void onAppletClick(int platform, String originalId, String path)
    {
        BrowserUtils.openWeChatApplet(originalId, path);
    }

    @Override
    public void getAdManagerInterfaceSuccess(int platform, AdManagerInterface adInterface)
    {
    }

    @Override
    public void getAdManagerInterfaceFailed(int code, String result)
    {
        // Failing to obtain an ad manager closes the fragment.
        dismissAllowingStateLoss();
    }

    @Override
    public AdMediaBean getAdMediaBean()
    {
        return null;
    }

    @Override
    public void onAdInit(int type, TimerManagerInterface manager)
    {

    }

    @Override
    public void dismiss()
    {
        // Both dismiss overrides do the same cleanup: remove the exposure page, close a parent
        // check dialog that is still showing, and detach the view from the presenter.
        super.dismiss();
        removeAppExposed();

        if (mParentCheckDialog != null && mParentCheckDialog.isShowing())
        {
            mParentCheckDialog.dismiss();
        }

        if (mAdPresenter != null)
        {
            mAdPresenter.detachView();
        }
    }

    @Override
    public void dismissAllowingStateLoss()
    {
        // Every internal close path uses this variant, which, unlike dismiss, does not throw when
        // the host's state has already been saved.
        super.dismissAllowingStateLoss();
        removeAppExposed();

        if (mParentCheckDialog != null && mParentCheckDialog.isShowing())
        {
            mParentCheckDialog.dismiss();
        }

        if (mAdPresenter != null)
        {
            mAdPresenter.detachView();
        }
    }

    /**
     * 调试模式下使用测试广告位
     */
    private int getPlaceId()
    {
        // Evaluated on each loadAd, so the developer flag at request time decides the place: 584
        // when debug ad data is on, 585 otherwise.
        if (BBDeveloper.getInstance()
                .getDeveloperBean()
                .isShowDebugAdData())
        {
            return 584;
        } else
        {
            return 585;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Removes the exposure page whenever the fragment stops. onResume re-registers the
        // page and reports exposure again if the ad is visible.
        removeAppExposed();
        mPageRemovedOnStop = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Without this flag, the first resume after initView would register the page a second
        // time.
        if (mPageRemovedOnStop)
        {
            mPageRemovedOnStop = false;
            AppExposedManager.getInstance().addPage("退屏");
        }
        // Runs on every resume, so exposure is reported again each time the dialog returns to the
        // foreground with its root visible.
        checkAppExposed();
    }

    /**
     * 添加曝光
     */
    private void checkAppExposed()
    {
        // Reports only when the root is visible, which onResourceReady sets once the ad image is
        // in place.
        if (mRootLayout != null && mRootLayout.getVisibility() == View.VISIBLE)
        {
            AdLogUtils2.reportExposure(ContextHolder.getAppContext()
                    .getString(R.string.main_aiolos_exit_recommend), "退屏", "", mAdBean);
        }
    }

    /**
     * 移除曝光
     */
    private void removeAppExposed()
    {
        // May run several times in a row, for example from onStop and then a dismiss; each call
        // removes the same page name.
        AppExposedManager.getInstance()
                .removePage("退屏");
    }

    @Override
    public boolean isAuthorizedNetwork()
    {
        DownloadSettings settings = DownloadSettings.getInstance();
        // True when any one of the four mobile play or download settings is on, whether
        // permanently or once.
        return settings.isMobilePlayAllowed() || settings.isMobilePlayAllowedOnce() ||
                settings.isMobileDownloadAllowed() || settings.isMobileDownloadAllowedOnce();
    }


    @Override
    public boolean isAppInstalled(String androidPackage, String msg)
    {
        return false;
    }

    @Override
    public void onAppClick(int platform, String adKey, String packageName, String title, String desc, String advUrl,
                           String advStatusInfo,
                           AdBean.AdListener adListener)
    {

    }

    @Override
    public void onAccountClick(int adType, String clickInfo)
    {

    }

    @Override
    public void onAccountDetachView()
    {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAdAnalyse(String type, int placeId, String adKey, Throwable throwable)
    {

    }

    @Override
    public void onDialogShow(int adType, Dialog dialog, CommonDialogInterface commonDialog)
    {

    }

    @Override
    public void onAdShow(int platform, AdParamBean bean)
    {

    }

    @Override
    public void onAdFinish(int platform, int finishType, String msg)
    {
        // Finish, timeout, account detach, ad failure and ad dismiss callbacks all close the
        // fragment the same way, so the dismiss cleanup runs for each.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAdTimeOut(int timeOuttype)
    {
        dismissAllowingStateLoss();
    }
}
