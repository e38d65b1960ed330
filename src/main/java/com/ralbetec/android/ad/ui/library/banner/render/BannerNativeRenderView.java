/*
 * Renders one native banner ad into an inflated layout: it picks a phone or tablet layout, fills
 * either a video slot or an icon image, sets the text, a call-to-action label, download compliance
 * rows and an ad mark. onRootViewCreate binds the child views first. setViews then records whether
 * the ad is a download ad, and showNative sizes the containers and switches between the normal
 * text block and the download-info block. Both click-list overrides go through fillDownViewList,
 * which splits the layout into click regions using the placement config for the stored place and
 * the hybrid flag set in showNative. Icons load asynchronously through Glide and are fitted to a
 * roughly 16:9 box when they arrive.
 */
package com.ralbetec.android.ad.ui.library.banner.render;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeAppInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner原生A视图渲染类（Native类型Banner渲染控制）
 * 提供原生型Banner广告的视图渲染、交互控制及动态适配功能
 * 适用场景：标准原生Banner布局（含小米混合渲染样式）
 * 功能特性：
 * - 支持视频/图片双类型广告渲染
 * - 动态适配手机/平板设备布局
 * - 集成小米平台特殊样式处理
 * - 按广告位配置划分点击区域
 * - 动态样式计算（自动适配容器尺寸）
 */
public class BannerNativeRenderView extends BaseBannerNativeRenderView {

    /* 提供原生A型Banner广告的渲染支持，包含视频播放、图片显示、文本展示、下载指导等功能模块。*/

    /**
     * 根容器布局
     */
    private RelativeLayout rlRootView;

    /**
     * 广告交互容器（包裹CTA按钮、图标等）
     */
    private LinearLayout lyBannerActionContains;

    /**
     * 广告背景图
     */
    private ImageView ivBannerBg;

    /**
     * 广告图标（小尺寸图片）
     */
    private ImageView ivIcon;

    /**
     * 主标题文本
     */
    private TextView tvTitle;

    /**
     * 描述文本
     */
    private TextView tvDesc;

    /**
     * 广告标识（如"广告"字样）
     */
    private ImageView ivAdSign;

    /**
     * 普通广告布局容器
     */
    private ViewGroup lyBannerNormal;

    /**
     * 下载类广告信息展示容器
     */
    private ViewGroup lyBannerDownloadInfo;

    /**
     * 视频广告容器
     */
    private LinearLayout lyVideo;

    /**
     * 视频占位容器
     */
    private LinearLayout lyVideoPlaceholder;

    /**
     * 图片占位容器
     */
    private LinearLayout lyImagePlaceholder;

    /**
     * CTA提示文本（如"立即下载"）
     */
    private TextView tvAdActionTips;

    /**
     * 摇晃交互视图
     */
    private ImageView ivShakeView;

    /**
     * 是否为小米平台广告（影响样式处理）
     */
    protected boolean isXiaomiNativeAd = false;

    /**
     * 是否为下载类广告
     */
    private boolean isDownloadApp;

    /**
     * 广告位标识（用于获取广告位配置）
     */
    private int bannerPlace;

    /**
     * 构造方法
     * @param place 广告位标识（用于获取广告位配置）
     */
    public BannerNativeRenderView(int place) {
        // The place is used only to look up the current placement config each time the click
        // regions are built.
        this.bannerPlace = place;
    }

    /**
     * 处理下载元素显隐状态
     * @param view 需要控制的视图（如下载按钮、应用描述等）
     * @param content 判断依据的内容（空则隐藏，非空则显示）
     */
    private void downloadElementStatusChange(View view, String content) {
        // A missing view, for example when the layout has no such row, is skipped silently.
        if (view == null) {
            return;
        }
        // Null or empty content hides the row with GONE so it takes no space; any non-empty string
        // shows it, whatever its format.
        if (!TextUtils.isEmpty(content)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 填充需要处理的视图组
     * @param isToLandingPage true: 返回落地页区域列表，false: 返回响应区域列表
     * @param isNeedDownloadApp 是否需要下载应用（true：下载类广告）
     * @return 按不同层级分类的视图列表
     */
    private List<View> fillDownViewList(boolean isToLandingPage, boolean isNeedDownloadApp) {
        //小米原生广告 - 只设置一个区域
        if (isXiaomiNativeAd) {
            // In the hybrid mode the whole root is the single region. The same one-element list is
            // returned for both the landing-page and the report request, and the placement config
            // and download flag are ignored.
            List<View> complianceViewList = new ArrayList<>();
            complianceViewList.add(rlRootView);
            return complianceViewList;
        }

        // The config is read fresh on every call, so the lists follow whatever the manager
        // currently holds for this place; with no config both lists are empty.
        BPlacementConfig mPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(bannerPlace);
        if (mPlacementConfig != null) {
            // nativeClickAvailableView picks the clickable area (only 0, 1 and 2 are handled; any
            // other value leaves both lists empty). nativeClickAction picks which of the two lists
            // gets that area.
            int nativeClickAvailableView = mPlacementConfig.nativeClickAvailableView;
            int nativeClickAction = mPlacementConfig.nativeClickAction;
            showLog("Banner点击逻辑 === " + nativeClickAvailableView + "---" +nativeClickAction);
            // 响应区域
            List<View> mAllViewList = new ArrayList<>();
            // 落地页区域
            List<View> mLandingPageViewList = new ArrayList<>();
            // 指定响应区域 = 广告内容
            if (nativeClickAvailableView == 0) {
                // An unset action (0) is treated as 1 in this branch. So with view 0 and action 0,
                // a non-download ad gets the action container in both lists, while a download ad
                // gets it only in the landing-page list.
                if(nativeClickAction == 0){//原“1=整体，2=应用下载字段”处理逻辑不变，但未设置时候，默认整体
                    nativeClickAction = 1;
                }
                //落地页区域 = 按钮
            	if(nativeClickAction == 1){//原“1=整体，2=应用下载字段”处理逻辑不变，但未设置时候，默认整体
            		mLandingPageViewList.add(lyBannerActionContains);
                            // The root is marked clickable and focusable here, as in every branch
                            // that selects a narrower region; branches that use the root itself as
                            // the region do not call this.
                            setViewEnable(rlRootView);
                }

                    //日志上报区 = 按钮
                    if (nativeClickAction == 2 || !isNeedDownloadApp) {
                        // For action 2, or for any non-download ad, the same container also goes
                        // into the report list, so a non-download ad with action 1 ends up in both
                        // lists.
                        mAllViewList.add(lyBannerActionContains);
                        setViewEnable(rlRootView);
                    }
            }
            // 指定响应区域 = CTA按钮
            if (nativeClickAvailableView == 1) {
                // The defaulting is the same as in view 0; the only difference in this branch is
                // that the image and video placeholders join the action container.
                if(nativeClickAction == 0){//原“1=整体，2=应用下载字段”处理逻辑不变，但未设置时候，默认整体
                    nativeClickAction = 1;
                }
                //落地页区域 = 按钮
                if(nativeClickAction == 1){
                    mLandingPageViewList.add(lyBannerActionContains);
                    mLandingPageViewList.add(lyImagePlaceholder);
                    mLandingPageViewList.add(lyVideoPlaceholder);
                            setViewEnable(rlRootView);
                }
                //日志上报区 = 按钮
                if (nativeClickAction == 2 || !isNeedDownloadApp) {
                    mAllViewList.add(lyBannerActionContains);
                    mAllViewList.add(lyImagePlaceholder);
                    mAllViewList.add(lyVideoPlaceholder);
                            setViewEnable(rlRootView);
                }
            }
            // 指定响应区域 = 整体
            if (nativeClickAvailableView == 2) {
                // A non-download ad takes the whole root as its report region whatever the action
                // value, and its landing-page list stays empty.
                if(!isNeedDownloadApp){
                    mAllViewList.add(rlRootView);
                }else{
                    //落地页区域 = 按钮
                    if(nativeClickAvailableView == 2 && nativeClickAction == 0){
                        mAllViewList.add(lyBannerActionContains);
                        mAllViewList.add(lyImagePlaceholder);
                        mAllViewList.add(lyVideoPlaceholder);
                        mLandingPageViewList.add(lyBannerNormal);
                        mLandingPageViewList.add(lyBannerDownloadInfo);
                                setViewEnable(rlRootView);
                    }
                    // Action 1 puts the whole root in the landing-page list and leaves the report
                    // list empty; action 2 below does the reverse.
                    if(nativeClickAvailableView == 2 && nativeClickAction == 1){
                        //落地页区域 = 整体
                        mLandingPageViewList.add(rlRootView);
                    }
                    if(nativeClickAvailableView == 2 && nativeClickAction == 2){
                        //日志上报区 = 整体
                        mAllViewList.add(rlRootView);
                    }
                }
            }
            // Both lists are built on every call and only one is returned, so a caller that needs
            // both calls this method twice.
            if (isToLandingPage) {
                return mLandingPageViewList;
            } else {
                return mAllViewList;
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取广告布局资源资源（按设备类型区分）
     * @return 布局资源ID（手机/平板）
     */
    @Override
    public int getLayoutRes() {
        // The device type is checked with the module context, so the layout choice depends on the
        // device, not on the container later passed to showNative.
        if (PhoneUtil.isPad(BBModuleManager.getContext())) {
            return R.layout.ad_view_banner_pad_a;
        }
        return R.layout.ad_view_banner_a;
    }

    /**
     * 初始化广告布局控件引用
     * @param root 广告根视图
     */
    @Override
    public void onRootViewCreate(ViewGroup root) {
        // The superclass setup runs first. Each lookup below yields null if the chosen layout has
        // no view with that id.
        super.onRootViewCreate(root);
        rlRootView = root.findViewById(R.id.parentRl);
        lyBannerActionContains = root.findViewById(R.id.ad_banner_action_contains);
        ivBannerBg = root.findViewById(R.id.ad_banner_bg);
        ivIcon = root.findViewById(R.id.ad_banner_icon);
        tvTitle = root.findViewById(R.id.ad_banner_title);
        tvDesc = root.findViewById(R.id.ad_banner_desc);
        ivAdSign = root.findViewById(R.id.ad_banner_adTip);
        lyVideo = root.findViewById(R.id.ly_banner_a_video);
        lyVideoPlaceholder = root.findViewById(R.id.ly_banner_a_video_placeholder);
        lyImagePlaceholder = root.findViewById(R.id.ly_banner_icon_placeholder);
        lyBannerNormal = root.findViewById(R.id.ad_banner_ll_text_normal);
        lyBannerDownloadInfo = root.findViewById(R.id.ad_compliance_element_container);
        tvAdActionTips = root.findViewById(R.id.ad_banner_tv_action);
        ivShakeView = root.findViewById(R.id.ad_shake_view);
    }

    /**
     * 设置视图前记录是否为下载类广告
     */
    @Override
    protected void setViews(Context context, AdNativeBean adNativeBean, AdParam.Native adParam, IBaseNativeViewListener iCallBack) {
        if (adNativeBean != null) {
            // The flag is recorded before delegating, so it is already current if the superclass
            // call asks for the click lists. A null bean leaves the previous ad's value in place.
            isDownloadApp = adNativeBean.isDownloadApp();
        }
        super.setViews(context, adNativeBean, adParam, iCallBack);
    }

    /**
     * 获取广告标识视图
     * @return 广告标识图片控件（如“广告”字样）
     */
    @Override
    public ImageView getLogoView() {
        // This is the same view whose visibility setLogo sets at the end of showNative.
        return ivAdSign;
    }

    /**
     * 获取用户交互视图（图标视图）
     * @return null
     */
    @Override
    public ImageView getIconView() {
        // No icon view is handed back; this class loads the icon itself into ivIcon through
        // renderIcon.
        return null;
    }

    /**
     * 获取标题视图
     * @return null
     */
    @Override
    public TextView getTitleView() {
        // The title and description are filled by renderText instead.
        return null;
    }

    /**
     * 获取描述视图
     * @return null
     */
    @Override
    public TextView getDescView() {
        return null;
    }

    /**
     * 获取不喜欢按钮视图
     * @return null
     */
    @Override
    public ImageView getDislikeView() {
        return null;
    }

    /**
     * 获取视频广告容器
     * @return 视频容器控件
     */
    @Override
    public ViewGroup getVideoLayout() {
        // The video container itself is handed back, not its placeholder wrapper; showNative only
        // sizes and toggles the placeholder.
        return lyVideo;
    }

    /**
     * 获取可点击视图列表（需要交互响应的区域）
     * @return 点击视图集合
     */
    @Override
    public List<View> getClickViewList() {
        // Returns a new list holding the report regions, computed with the download flag from the
        // last setViews call.
        List<View> clickViewList = new ArrayList<>();
        List<View> complianceViewList = fillDownViewList(false, isDownloadApp);
        //原生A类型
        clickViewList.addAll(complianceViewList);
        return clickViewList;
    }

    /**
     * 获取需要加载图片的视图列表
     * @return 图片加载视图集合（图标）
     */
    @Override
    public List<ImageView> getImageViewList() {
        // Only the icon is listed; the background image is handled by setBannerBg in showNative.
        List<ImageView> imageViewList = new ArrayList<>();
        //原生A类型
        imageViewList.add(ivIcon);
        return imageViewList;
    }

    /**
     * 获取点击到落地页的区域视图列表
     * （用于控制哪些区域点击会跳转到落地页）
     * @return 落地页触发区域视图集合
     */
    @Override
    public List<View> getToLandingPageClickViewList() {
        List<View> toLandingPageClickViewList = new ArrayList<>();
        // Non-download ads get an empty list. For download ads the download argument is forced to
        // true, and in hybrid mode the result is just the root.
        if (isDownloadApp) {
            //下载类渲染--【强制设置app信息区域】
            List<View> complianceViewList = fillDownViewList(true, true);
            //原生A类型
            toLandingPageClickViewList.addAll(complianceViewList);
        }
        return toLandingPageClickViewList;
    }

    /**
     * 显示原生广告到父容器
     * @param adParam 广告展示参数（配置信息）
     * @param adNativeBean 原生广告数据模型
     * @param parentView 广告载体容器
     * @param iCallBack 渲染结果回调接口
     */
    @Override
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup parentView, IBaseNativeViewListener iCallBack) {
        // The superclass runs before the null checks, so it sees a null bean too. Both failures
        // below report code 50021, and only when a callback was given.
        super.showNative(adParam, adNativeBean, parentView, iCallBack);
        
        if (adNativeBean == null) {
            if (iCallBack != null) {
                iCallBack.onAdRenderFail(50021,
                        CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        if (adNativeContentBean == null) {
            if (iCallBack != null) {
                iCallBack.onAdRenderFail(50021,
                        CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        
        // 小米混合渲染的native广告
        if(null != adUnit){
            // Hybrid mode needs both the provider type match and a hybrid type of 1. When adUnit
            // is null the flag keeps its earlier value, which starts as false.
            isXiaomiNativeAd = (adNativeBean.getAdProviderType() == AdProviderType.XIAOMI && adUnit.getHybridType() == 1);
            L.debugWithTag("JalnoRenAd_BbAd_View", "isXiaomiNativeAd = " + isXiaomiNativeAd);
        }
        
        // Shake handling is applied before any sizing, for video and image ads alike.
        shakeProcess(ivShakeView, adParam, adNativeBean);
        // 是否是视频广告
        boolean isHasVideo = adNativeContentBean.isHasVideo();

        // 默认宽度
        int adWidth = getContainerWidth();
        // A width of 0 or less skips all resizing and keeps the layout's own sizes; a positive
        // width goes through dp2px, so it is taken as dp.
        if (adWidth > 0) {
            //设置容器宽度
            if (rlRootView != null) {
                ViewGroup.LayoutParams layoutParams = rlRootView.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(BBModuleManager.getContext(), adWidth);
                showLog("调整banner容器大小 ：" + layoutParams.width);
            }
            //占位容器宽度（手机/平板）
            float lyHeight;
            if (PhoneUtil.isPad(BBModuleManager.getContext())) {
                // These widths match the icon box widths in renderIcon (124.4 dp on tablets, 88.9
                // dp on phones), so the placeholder is as wide as the largest icon.
                lyHeight = 124.4f;
            } else {
                lyHeight = 88.9f;
            }
            //设置视频容器大小
            if (isHasVideo) {
                //如果显示视频，则视频容器显示，计算其大小
                if (lyVideoPlaceholder != null) {
                    // Only the placeholder for the chosen media is resized; the other one is
                    // hidden just below.
                    ViewGroup.LayoutParams layoutParamsPh = lyVideoPlaceholder.getLayoutParams();
                    layoutParamsPh.width = DensityUtils.dp2px(BBModuleManager.getContext(), lyHeight);
                    showLog("调整banner视频大小 ：" + layoutParamsPh.width);
                    lyVideoPlaceholder.setLayoutParams(layoutParamsPh);
                }
            } else {
                //如果显示图片，则计算图片容器大小
                if (lyImagePlaceholder != null) {
                    ViewGroup.LayoutParams layoutParamsPh = lyImagePlaceholder.getLayoutParams();
                    layoutParamsPh.width = DensityUtils.dp2px(BBModuleManager.getContext(), lyHeight);
                    showLog("调整banner图片大小 ：" + layoutParamsPh.width);
                    lyImagePlaceholder.setLayoutParams(layoutParamsPh);
                }
            }
        }

        //设置其他元素显示
        if (isHasVideo) {
            //如果显示视频，则视频容器显示
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            // The video path renders the text directly. The image path goes through setImage,
            // which renders the text itself and hides the image placeholder again when there is no
            // image URL.
            lyImagePlaceholder.setVisibility(View.GONE);
            renderText(adNativeContentBean);
        } else {
            //如果显示图片，则视频容器隐藏
            lyVideoPlaceholder.setVisibility(View.GONE);
            lyImagePlaceholder.setVisibility(View.VISIBLE);
            showLog("普通 adNativeContentBean :" + adNativeContentBean.toString());
            setImage(adNativeBean);
        }

        //是否是下载类广告
        if (adNativeBean.isDownloadApp()) {
            showLog("------下载类广告---------");
            // Download ads replace the normal text block with the compliance info block and use
            // the download label. The banner background and text model are applied only to normal
            // ads.
            lyBannerNormal.setVisibility(View.GONE);
            lyBannerDownloadInfo.setVisibility(View.VISIBLE);
            tvAdActionTips.setText("立即下载");
            try {
                if (adNativeBean.isDownloadApp()) {
                    //合规区显示--展示配置渲染
                    AdNativeAppInfo appInfo = adNativeBean.getContent().getAppInfo();
                    // Each compliance row is shown only when its field is non-empty. The outer
                    // compliance block is reported visible whenever app info exists, even if every
                    // row is hidden.
                    if (appInfo != null) {
                        //下载类广告配置展示
                        //版本
                        downloadElementStatusChange(getComplianceAppVersionViewLayout(), appInfo.getVersion());
                        //权限
                        downloadElementStatusChange(getComplianceAppPermissionViewLayout(), appInfo.getPermissionUrl());
                        //隐私
                        downloadElementStatusChange(getComplianceAppPrivacyViewLayout(), appInfo.getPrivacyUrl());
                        //详情功能介绍
                        downloadElementStatusChange(getComplianceAppDetailView(), appInfo.getFunctionDescUrl());
                        //通知外层显示下载类合规
                        setAppDownloadComplianceVisible(true);
                    } else {
                        //通知外层不显示下载类合规
                        setAppDownloadComplianceVisible(false);
                    }
                }
            } catch (Exception e) {
                // Any exception during the compliance setup is printed and swallowed, so the logo
                // below is still set.
                e.printStackTrace();
            }
        } else {
            lyBannerNormal.setVisibility(View.VISIBLE);
            lyBannerDownloadInfo.setVisibility(View.GONE);
            tvAdActionTips.setText("查看详情");
            //普通类广告才有Banner模型
            setBannerBg(adParam, ivBannerBg, tvTitle, tvDesc);
        }

        // Logo visibility is set last, for both ad kinds.
        setLogo(adNativeBean, adParam);

    }

    /**
     * 处理下载按钮样式替换
     * 针对小米平台特殊处理，调整下载按钮样式
     * @return VendorAppDownloadReplacement 下载按钮替换配置
     */
    @Override
    public BaseNativeView.VendorAppDownloadReplacement getVendorAppDownloadBtnReplacement() {
        // The hybrid flag, as last set by showNative, picks the button shape; the white text
        // colour and the manager's auto-layout scale are the same in both cases.
        return new BaseNativeView.VendorAppDownloadReplacement(lyBannerActionContains,
                isXiaomiNativeAd ? R.drawable.ad_banner_button_xiaomi_shape : R.drawable.ad_banner_button_shape,
                R.color.ad_white,
                BbAdShowManager.getInstance().getAutoLayoutScaleValue());
    }

    /**
     * 处理合规元素容器
     */
    @Override
    public ViewGroup getComplianceContainer() {
        // Each compliance getter returns null until a root view exists; otherwise it looks the
        // view up by id on every call instead of caching it.
        return rootView == null ? null : (ViewGroup) rootView.findViewById(R.id.ad_compliance_element_container);
    }

    /**
     * 处理合规版本兼容
     */
    @Override
    public TextView getComplianceAppVersionView() {
        return rootView == null ? null : (TextView) rootView.findViewById(R.id.ad_compliance_element_app_version);
    }


    /**
     * 处理合规版本兼容
     */
    public View getComplianceAppVersionViewLayout() {
        // The ly_ variants are the row wrappers that showNative hides or shows, while the ad_
        // variants are the inner views exposed through the overrides.
        return rootView == null ? null : rootView.findViewById(R.id.ly_compliance_element_app_version);
    }


    /**
     * 处理合规应用名称兼容
     */
    @Override
    public TextView getComplianceAppNameView() {
        return rootView == null ? null : (TextView) rootView.findViewById(R.id.ad_compliance_element_app_name);
    }

    /**
     * 处理合规应用开发者兼容
     */
    @Override
    public TextView getComplianceAppCompNameView() {
        return rootView == null ? null : (TextView) rootView.findViewById(R.id.ad_compliance_element_comp_name);
    }

    /**
     * 处理合规隐私协议兼容
     */
    public View getComplianceAppPrivacyViewLayout() {
        return rootView == null ? null : rootView.findViewById(R.id.ly_compliance_element_app_privace);
    }

    /**
     * 合规权限布局
     */
    public View getComplianceAppPermissionViewLayout() {
        return rootView == null ? null : rootView.findViewById(R.id.ly_compliance_element_app_permission);
    }

    /**
     * 处理合规隐私协议兼容
     */
    @Override
    public View getComplianceAppPrivacyView() {
        return rootView == null ? null : rootView.findViewById(R.id.ad_compliance_element_app_privace);
    }

    /**
     * 处理合规权限兼容
     */
    @Override
    public View getComplianceAppPermissionView() {
        return rootView == null ? null : rootView.findViewById(R.id.ad_compliance_element_app_permission);
    }

    /**
     * 处理合规功能兼容
     */
    @Override
    public View getComplianceAppDetailView() {
        return rootView == null ? null : rootView.findViewById(R.id.ad_compliance_element_app_function);
    }

    /**
     * 设置可点击视图的启用状态
     * @param view 需要调整状态的视图
     */
    private void setViewEnable(View view) {
        // Null views are ignored. These calls only turn clickability and focus on, never off.
        if (view != null) {
            view.setClickable(true);//可以点击
            view.setFocusable(true);//可以聚焦
        }
    }


    /**
     * 设置原生广告LOGO
     * LOGO显示逻辑：
     * - 平台广告：根据后台配置控制显示
     * - 自有广告：优先使用广告素材中的标识信息
     * @param adNativeBean               广告内容实体
     * @param adBannerParam              广告参数实体
     */
    private void setLogo(AdNativeBean adNativeBean, AdParam.Native adBannerParam) {
        // A missing bean or missing mark view leaves the mark untouched.
        if (adNativeBean == null || ivAdSign == null) {
            return;
        }
        //后台配置
        boolean isShowLogo = adBannerParam.isShowLogo();
        showLog("b 广告标识 后台配置：" + isShowLogo);
        //广告素材
        if (adNativeBean.getContent().getObject() instanceof AdPlacement.AdUnit.AdOwnData) {
            // For own-data ads the material's isShowMark replaces the backend setting outright: 1
            // shows the mark, and any other value hides it even when the backend asked to show it.
            int isShowMark = ((AdPlacement.AdUnit.AdOwnData) adNativeBean.getContent().getObject()).isShowMark;
            isShowLogo = isShowMark == 1 ? true : false;
            showLog("b 广告标识 广告素材：" + isShowLogo);
        }

        ivAdSign.setVisibility(isShowLogo ? View.VISIBLE : View.GONE);
        showLog("b 广告标识：" + isShowLogo);
    }

    /**
     * 渲染广告图片
     * 处理广告图片资源的加载与显示（取图片列表中的第一张）
     * @param bean 广告原生素材
     */
    private void setImage(AdNativeBean bean) {
        // Only the first URL of the image list is used; a null or empty list behaves like an empty
        // URL.
        AdNativeContentBean adNativeContentBean = bean.getContent();
        if (adNativeContentBean == null) {
            return;
        }
        List<String> adImgList = adNativeContentBean.getImgList();
        String adImg = "";
        if (adImgList != null && !adImgList.isEmpty()) {
            adImg = adImgList.get(0);
        }

        if (!TextUtils.isEmpty(adImg)) {
            // The text is rendered in both branches; only the icon load and the placeholder hiding
            // differ.
            renderIcon(adImg);
            renderText(adNativeContentBean);
        } else {
            //没有广告图 则隐藏占位图
            if (lyImagePlaceholder != null) {
                lyImagePlaceholder.setVisibility(View.GONE);
            }
            renderText(adNativeContentBean);
        }
    }

    /**
     * 渲染文本
     *
     * @param adNativeContentBean 广告内容
     */
    private void renderText(AdNativeContentBean adNativeContentBean) {
        // 文本
        if (TextUtils.isEmpty(adNativeContentBean.getTitle()) && TextUtils.isEmpty(adNativeContentBean.getDescription())) {
            //标题是空 且描述是空。就用 ‘开屏广告填充文本
            tvTitle.setText(BBModuleManager.getContext().getString(R.string.ad_native_splash_title));
            // When both the title and description are empty, the title shows the splash
            // placeholder string and the description is hidden. Otherwise each text view is shown
            // or hidden by its own content.
            tvTitle.setVisibility(View.VISIBLE);
            //描述为空
            tvDesc.setVisibility(View.GONE);
        } else {
            //标题不是空 put
            if (!TextUtils.isEmpty(adNativeContentBean.getTitle())) {
                tvTitle.setText(adNativeContentBean.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.GONE);
                }
            }
            //描述不是空 put
            if (!TextUtils.isEmpty(adNativeContentBean.getDescription())) {
                tvDesc.setText(adNativeContentBean.getDescription());
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                if (tvDesc != null) {
                    tvDesc.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 加载图标图片资源
     * 按图片宽高比适配图标容器大小
     *
     * @param url          图标URL地址
     */
    private void renderIcon(String url) {

        //用glide加载图片
        BaseGlideTarget<Drawable> baseGlideTarget = new BaseGlideTarget<Drawable>() {

            // A failed load leaves ivIcon as it was, because this callback does nothing.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                //获取图片容器的布局
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();

                // 图片的原本大小
                int drawableWidth = resource.getIntrinsicWidth();
                int drawableHeight = resource.getIntrinsicHeight();
                //图片的原本宽高比
                final float drawableRatio = drawableWidth * 1.0f / drawableHeight;

                //设置图片的自适应大小
                final float finalRatio = 16f / 9;

                //实际容器显示宽高
                int maxWidth;
                int maxHeight;
                // The box limits are close to 16:9 on both device types (88.9 by 50 dp on phones,
                // 124.4 by 70 dp on tablets), matching finalRatio.
                if (PhoneUtil.isPad(BBModuleManager.getContext())) {
                    maxWidth = DensityUtils.dp2px(BBModuleManager.getContext(), 124.4f);
                    maxHeight = DensityUtils.dp2px(BBModuleManager.getContext(), 70f);
                } else {
                    maxWidth = DensityUtils.dp2px(BBModuleManager.getContext(), 88.9f);
                    maxHeight = DensityUtils.dp2px(BBModuleManager.getContext(), 50f);
                }

                // reset自适应
                if (finalRatio < drawableRatio) {

                    // Images wider than 16:9 fill the box width and scale their height by the same
                    // factor, rounded up and capped at maxHeight. For example, with a 267 by 150
                    // pixel box, a 400 by 200 image gets height ceil(200 × 267 / 400) =
                    // ceil(133.5) = 134.
                    layoutParams.width = maxWidth;
                    //同等比例下，图片按照maxWidth得出的高度
                    float heightByMaxWidth = drawableHeight * (maxWidth * 1.0f / drawableWidth) ;

                    // 有时候float 转换 会丢掉一位，向上取值，保持和maxHeight值相同
                    int h = (int) Math.ceil(heightByMaxWidth);

                    //如果取值之后，图片高度超出最大值，就置为最大值
                    layoutParams.height = h > maxHeight ? maxHeight : h;

                } else if (finalRatio > drawableRatio) {
                    //同等比例下，图片按照maxHeight得出的宽度
                    float widthByMaxHeight = drawableWidth * (maxHeight * 1.0f / drawableHeight);
                    // Images narrower than 16:9 fill the box height and get a proportional width,
                    // rounded up and capped at maxWidth. In the same 267 by 150 box, a 300 by 300
                    // image gets ceil(300 × 150 / 300) = 150 by 150.
                    int w = (int) Math.ceil(widthByMaxHeight);

                    //如果取值之后，图片宽度超出最大值，就置为最大值
                    layoutParams.width = w > maxWidth ? maxWidth : w;
                    layoutParams.height = maxHeight;
                }else {
                    // Only an image whose float ratio equals 16f / 9 exactly reaches this branch;
                    // it fills the parent in both directions.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                showLog("==图片大小 == " + layoutParams.width + "_" + layoutParams.height);
                showLog("==容器大小 == " + maxWidth + "_" + maxHeight);
                // The params are reapplied before the drawable is set, so the view is laid out at
                // the computed size.
                ivIcon.setLayoutParams(layoutParams);

                ivIcon.setImageDrawable(resource);
            }
        };

        // Glide is bound to the application context, so the request follows the application
        // lifecycle rather than an activity's.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(BBModuleManager.getContext().getApplicationContext()).load(url);


        // The same default drawable is requested as both the loading placeholder and the error
        // image.
        drawableRequestBuilder.placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .into(baseGlideTarget);

    }
   
}
