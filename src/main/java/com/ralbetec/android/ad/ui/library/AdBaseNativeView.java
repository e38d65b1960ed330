/*
 * Backs a native ad view whose compliance text and rows are looked up by id in the inherited
 * rootView, returning null whenever rootView is not set. setElementStatusChange reads the ad's app
 * info and shows or hides the version, permission, privacy and description entries, then toggles
 * the whole download compliance block. When a special-shape screen is flagged, it also pushes the
 * compliance container down by the status bar height. shakeProcess decides the custom shake view's
 * visibility from the ad bean and request parameters.
 */
package com.ralbetec.android.ad.ui.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeAppInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

/**
 * 原生广告view基类
 */
public class AdBaseNativeView extends BaseNativeView {

    protected boolean isXiaomiNativeAd = false;


    /**
     * Each compliance getter follows the same pattern: null when rootView is missing, otherwise a
     * lookup by id, so callers must null-check before use.
     */
    @Override
    public TextView getComplianceAppNameView() {
        if (rootView == null) {
            return null;
        }
        return (TextView) rootView.findViewById(R.id.ad_compliance_element_app_name);
    }


    @Override
    public TextView getComplianceAppCompNameView() {
        if (rootView == null) {
            return null;
        }
        return (TextView) rootView.findViewById(R.id.ad_compliance_element_comp_name);
    }

    @Override
    public TextView getComplianceAppVersionView() {
        if (rootView == null) {
            return null;
        }
        return (TextView) rootView.findViewById(R.id.ad_compliance_element_app_version);
    }

    /**
     * Returns the row wrapping the version text, not the text view itself, so hiding it removes
     * the label along with its value.
     */
    public View getComplianceAppVersionViewLayout() {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(R.id.ly_compliance_element_app_version);
    }

    @Override
    public View getComplianceAppDetailView() {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(R.id.ad_compliance_element_app_function);
    }

    @Override
    public View getComplianceAppPermissionView() {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(R.id.ad_compliance_element_app_permission);
    }

    public View getComplianceAppPermissionViewLayout() {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(R.id.ly_compliance_element_app_permission);
    }


    @Override
    public View getComplianceAppPrivacyView() {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(R.id.ad_compliance_element_app_privace);
    }

    public View getComplianceAppPrivacyViewLayout() {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(R.id.ly_compliance_element_app_privace);
    }


    @Override
    public ViewGroup getComplianceContainer() {
        if (rootView == null) {
            return null;
        }
        return (ViewGroup) rootView.findViewById(R.id.ad_compliance_element_container);
    }

    /**
     * 设置“下载信息”的UI显示效果
     */
    protected void setElementStatusChange(AdNativeContentBean adNativeContentBean) {
        // Delegates without special-shape adaptation, so only visibilities change and no margins
        // are touched.
        setElementStatusChange(adNativeContentBean, false, null);
    }

    /**
     * 摇一摇显示处理
     *
     * @param shakeView      自定义摇一摇view
     * @param nativeAdParams 广告请求参数
     * @param adNative       adNative
     */
    public void shakeProcess(View shakeView, AdParam.Native nativeAdParams, AdNativeBean adNative) {
        // A null bean hides the view instead of leaving it alone, so a recycled view cannot keep a
        // shake icon from its previous ad.
        if (adNative == null || shakeView == null) {
            //防止专题页的empty（view.notifyDataSetChanged方式刷新)，导致本view被复用时shake没有清空的问题
            if (shakeView != null) {
                shakeView.setVisibility(View.GONE);
            }
            return;
        }

        //如果厂商强制出了摇一摇,后台控制不管几支持还是不支持都不显示view
        if (adNative.isShakeIconForceProvided()) {
            L.debugWithTag(BbAdConstants.TAG_VIEW,"仅UI,厂商有强制显示了摇一摇icon时,后台控制开启的自定义摇一摇view隐藏");
            shakeView.setVisibility(View.GONE);
            return;
        }

        //是否支持摇一摇及屏蔽辅助摇一摇,后台控制不支持
        if (nativeAdParams == null || !nativeAdParams.isTriggeredByShake()) {
            L.debugWithTag(BbAdConstants.TAG_VIEW,"仅UI,厂商没有显示了摇一摇icon时，后台控制关闭摇一摇,不支持摇一摇,自定义view隐藏");
            shakeView.setVisibility(View.GONE);
            return;
        }

        //是否支持摇一摇及屏蔽辅助摇一摇,后台控制开启
        //到这儿才代表开启了,支持摇一摇,接下来就根据后台控制的自定义样式显示
        L.debugWithTag(BbAdConstants.TAG_VIEW,"仅UI,厂商没有显示了摇一摇icon时，后台控制开启支持摇一摇,自定义view显示");
        shakeView.setVisibility(View.VISIBLE);

    }

    /**
     * 设置“下载信息”的UI显示效果
     *
     * @param adSpecialShape     是否异形屏
     * @param complianceViewRoot 合规view根布局,异形屏适配时使用
     */
    protected void setElementStatusChange(AdNativeContentBean adNativeContentBean, boolean adSpecialShape, ViewGroup complianceViewRoot) {
        // Stays false unless app info is present, so ads without app info end with the compliance
        // block hidden.
        boolean visible = false;
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.debugWithTag(BbAdConstants.TAG_VIEW, "------下载类广告---------");
        }
        try {
            // A null bean throws here and lands in the catch below, which skips the visibility
            // update entirely.
            AdNativeAppInfo adNativeAppInfo = adNativeContentBean.getAppInfo();
            if (adNativeAppInfo != null) {
                //版本信息
                String versionContent = adNativeAppInfo.getVersion();
                downloadElementStatusChange(getComplianceAppVersionViewLayout(), versionContent);

                //应用权限
                String permissionContent = adNativeAppInfo.getPermissionUrl();
                downloadElementStatusChange(getComplianceAppPermissionViewLayout(), permissionContent);

                //隐私声明
                String appPrivaceContent = adNativeAppInfo.getPrivacyUrl();
                downloadElementStatusChange(getComplianceAppPrivacyViewLayout(), appPrivaceContent);

                //应用介绍
                String appDetailContent = adNativeAppInfo.getFunctionDescUrl();
                // Unlike the other three entries, the description toggles its own view rather than
                // a wrapping row.
                downloadElementStatusChange(getComplianceAppDetailView(), appDetailContent);
                visible = true;
            }
            setAppDownloadComplianceVisible(visible);

            if (adSpecialShape && complianceViewRoot != null) {
                //异形屏适配
                Context context = complianceViewRoot.getContext();
                if (context instanceof Activity) {
                    int statusBarHeight = PhoneUtil.getSpecialShapeScreenStatusBarHeight((Activity) context);
                    // A zero or negative height means no cutout offset is needed, so margins are
                    // left as they are.
                    if (statusBarHeight > 0) {
                        View compilanceView = getComplianceContainer();
                        if (compilanceView != null) {
                            ViewGroup.MarginLayoutParams params;
                            if (compilanceView instanceof RelativeLayout) {
                                params = (RelativeLayout.LayoutParams) compilanceView.getLayoutParams();
                                // Only the top margin depends on the screen: 6dp converted by
                                // dp2px plus the status bar height, so with a 70px status bar the
                                // top margin is 70px more than on a normal screen; left, right and
                                // bottom stay at 9dp, 5dp and 5dp.
                                params.setMargins(DensityUtils.dp2px(9.0F), DensityUtils.dp2px(6.0F) + statusBarHeight, DensityUtils.dp2px(5.0F), DensityUtils.dp2px(5.0F));
                            } else if (complianceViewRoot instanceof FrameLayout) {
                                params = (FrameLayout.LayoutParams) compilanceView.getLayoutParams();
                                if (statusBarHeight > 0) {
                                    params.setMargins(DensityUtils.dp2px(9.0F), DensityUtils.dp2px(6.0F) + statusBarHeight, DensityUtils.dp2px(5.0F), DensityUtils.dp2px(5.0F));
                                }
                            } else if (compilanceView instanceof LinearLayout) {
                                params = (LinearLayout.LayoutParams) compilanceView.getLayoutParams();
                                params.setMargins(DensityUtils.dp2px(9.0F), DensityUtils.dp2px(6.0F) + statusBarHeight, DensityUtils.dp2px(5.0F), DensityUtils.dp2px(5.0F));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the lookups or layout-param casts is printed and swallowed,
            // leaving earlier visibility changes applied and later steps skipped.
            e.printStackTrace();
        }
    }


    /**
     * A null view is ignored; null or empty content hides the view, and any other text shows it,
     * so stale state from a reused view is always overwritten.
     */
    private void downloadElementStatusChange(View view, String content) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
