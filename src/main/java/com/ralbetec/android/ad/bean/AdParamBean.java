/*
 * Carries the options for one ad request and its display: place ids, view sizes, countdown
 * styling, the fill info chosen for the place and the record of failed loads. An instance comes
 * either from Builder.build(), which hands the builder to the Builder constructor, or from the
 * single-View constructor, which sets only the content view. Several fields, such as the content
 * view, the fill beans, the last platform, the preload flag, the text colors and the close view,
 * have no Builder setter and are filled only later through the bean's own setters. Every field has
 * a public setter, so whoever holds the instance can change what later readers see.
 */
package com.ralbetec.android.ad.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class AdParamBean {
    /**
     * Null on the Builder path, because the Builder has no such field; only the View constructor
     * or setAdContentView fills it.
     */
    private View adContentView;           //广告view，只用于启动页和服务端渲染
    private String appName;               //app名称
    /**
     * Reads 0 when neither the Builder nor setPlaceId sets it.
     */
    private int placeId;                  //广告位Id
    /**
     * Stored by reference from the Builder or setPlaceIds, so later writes into the caller's array
     * show through getPlaceIds; null when never set.
     */
    private int[] placeIds;               //多广告位Id
    private ViewGroup adContainerView;    //广告view的容器
    private int width;                    //广告View的宽
    private int height;                   //广告View的高
    private int maxWidth;                 //广告View的最大宽度
    /**
     * Reads 0 when the Builder leaves it unset.
     */
    private int count;                    //模板拉取广告个数
    private int visibility;               //广告View的显示状态
    private boolean isShowAccount;        //是否显示倒计时
    private boolean isCustomizeAccountDialog; //是否自定义倒计时弹框
    private boolean isLandscape;//是否为横屏广告,用于传入AppNext
    private boolean isCircleCorner;//是否为圆角,用于传入AppNext
    private boolean isHideVirtualKey;//是否隐藏虚拟键,用于传入AppNext
    private boolean isNotNeedPermission;//是否需要appNext权限
    private boolean isAutoClose;  //是否自动关闭Loading
    private boolean isOnPause;    //广告是否停止
    /**
     * Has no Builder counterpart, so it is false until setPostAdAnalyse(true) runs.
     */
    private boolean isPostAdAnalyse;//是否上报广告分析数据
    private boolean isRewardSubStep;//是否启动二级步数

    /**
     * This and buttonResource have no Builder counterpart and stay null until their setters run.
     */
    private String backgroundResource;  //背景图资源
    private String buttonResource;      //按钮资源
    private String connectRatio;        //倒计时圆形比率

    private String appletId;           //小程序的id
    private String closeAction;        //广告关闭方式
    /**
     * Has no Builder counterpart; reads 0.0f until setReportAdSurveyRadio is called.
     */
    private float reportAdSurveyRadio; //广告调查问卷触发比率

    /**
     * This and tailAdFillBean are null after either constructor and are filled only by their
     * setters.
     */
    private AdFillBean adFillBean;     //填充广告信息
    private AdFillBean tailAdFillBean; //保底广告信息
    /**
     * Reads 0 until setLastPlatform is called, because neither constructor sets it.
     */
    private int lastPlatform;          //上次加载广告的平台

    /**
     * Stays false until setUsePreload(true); the Builder has no matching setter.
     */
    private boolean isUsePreload;      //是否使用预加载得到广告

    /**
     * The field initializer runs for both constructors, so the list starts empty rather than null;
     * only setLoadFailedBeanList can make it null.
     */
    private List<AdLoadFailedBean> loadFailedBeanList = new ArrayList<>();  //失败信息集合

    /**
     * Copied from the Builder; a size left unset there reads 0.
     */
    private int textSize, textSize2;   //倒计时的字体大小
    /**
     * The colors have no Builder setter, so both read 0 until setTextColor or setTextColor2 runs.
     */
    private int textColor, textColor2; //倒计时的字体颜色

    /**
     * Only setCloseView fills this; neither constructor does.
     */
    private ImageView closeView;      //关闭广告View
    /**
     * Taken from the Builder on the Builder path; on the View path it is null unless setLogoView
     * runs.
     */
    private View logoView;

    /**
     * Copies each Builder field one by one. Primitives are copied by value, while views, strings
     * and the placeIds array are shared with the Builder. Fields the Builder lacks keep their Java
     * defaults here.
     */
    public AdParamBean(Builder builder) {
        appName = builder.appName;
        placeId = builder.placeId;
        placeIds = builder.placeIds;
        adContainerView = builder.adContainerView;
        width = builder.width;
        height = builder.height;
        maxWidth = builder.maxWidth;
        count = builder.count;
        visibility = builder.visibility;

        isShowAccount = builder.isShowAccount;
        isCustomizeAccountDialog = builder.isCustomizeAccountDialog;
        connectRatio = builder.connectRatio;
        isLandscape = builder.isLandscape;
        isHideVirtualKey = builder.isHideVirtualKey;
        isCircleCorner = builder.isCircleCorner;
        isNotNeedPermission = builder.isNotNeedPermission;

        textSize = builder.textSize;
        textSize2 = builder.textSize2;

        isAutoClose = builder.isAutoClose;
        isOnPause = builder.isOnPause;
        appletId = builder.appletId;
        closeAction = builder.closeAction;
        isRewardSubStep = builder.isRewardSubStep;

        logoView = builder.logoView;
    }

    /**
     * Leaves every other field at 0, false or null, except loadFailedBeanList, which its field
     * initializer still sets to an empty list.
     */
    public AdParamBean(View adContentView) {
        this.adContentView = adContentView;
    }

    public ViewGroup getAdContainerView() {
        return adContainerView;
    }

    public View getAdContentView() {
        return adContentView;
    }

    public AdFillBean getAdFillBean() {
        return adFillBean;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppletId() {
        return appletId;
    }

    public String getBackgroundResource() {
        return backgroundResource;
    }

    public String getButtonResource() {
        return buttonResource;
    }

    public String getCloseAction() {
        return closeAction;
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public String getConnectRatio() {
        return connectRatio;
    }

    public int getCount() {
        return count;
    }

    public int getHeight() {
        return height;
    }

    public int getLastPlatform() {
        return lastPlatform;
    }

    /**
     * Returns the bean's own list, not a copy, so adding to it records a failure on this bean.
     */
    public List<AdLoadFailedBean> getLoadFailedBeanList() {
        return loadFailedBeanList;
    }

    public View getLogoView() {
        return logoView;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getPlaceId() {
        return placeId;
    }

    /**
     * Returns the stored array itself; writing through it changes this bean.
     */
    public int[] getPlaceIds() {
        return placeIds;
    }

    public float getReportAdSurveyRadio() {
        return reportAdSurveyRadio;
    }

    public AdFillBean getTailAdFillBean() {
        return tailAdFillBean;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextSize2() {
        return textSize2;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAutoClose() {
        return isAutoClose;
    }

    public boolean isCircleCorner() {
        return isCircleCorner;
    }

    public boolean isCustomizeAccountDialog() {
        return isCustomizeAccountDialog;
    }

    public boolean isHideVirtualKey() {
        return isHideVirtualKey;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isNotNeedPermission() {
        return isNotNeedPermission;
    }

    public boolean isOnPause() {
        return isOnPause;
    }

    public boolean isPostAdAnalyse() {
        return isPostAdAnalyse;
    }

    public boolean isRewardSubStep() {
        return isRewardSubStep;
    }

    public boolean isShowAccount() {
        return isShowAccount;
    }

    public boolean isUsePreload() {
        return isUsePreload;
    }

    public void setAdContainerView(ViewGroup adContainerView) {
        this.adContainerView = adContainerView;
    }

    public void setAdContentView(View adContentView) {
        this.adContentView = adContentView;
    }

    public void setAdFillBean(AdFillBean adFillBean) {
        this.adFillBean = adFillBean;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAutoClose(boolean autoClose) {
        isAutoClose = autoClose;
    }

    public void setBackgroundResource(String backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public void setButtonResource(String buttonResource) {
        this.buttonResource = buttonResource;
    }

    public void setCircleCorner(boolean circleCorner) {
        isCircleCorner = circleCorner;
    }

    public void setCloseAction(String closeAction) {
        this.closeAction = closeAction;
    }

    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    public void setConnectRatio(String connectRatio) {
        this.connectRatio = connectRatio;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCustomizeAccountDialog(boolean customizeAccountDialog) {
        isCustomizeAccountDialog = customizeAccountDialog;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHideVirtualKey(boolean hideVirtualKey) {
        isHideVirtualKey = hideVirtualKey;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public void setLastPlatform(int lastPlatform) {
        this.lastPlatform = lastPlatform;
    }

    /**
     * Replaces the list outright; passing null makes getLoadFailedBeanList return null.
     */
    public void setLoadFailedBeanList(List<AdLoadFailedBean> loadFailedBeanList) {
        this.loadFailedBeanList = loadFailedBeanList;
    }

    public void setLogoView(View logoView) {
        this.logoView = logoView;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setNotNeedPermission(boolean notNeedPermission) {
        isNotNeedPermission = notNeedPermission;
    }

    public void setOnPause(boolean onPause) {
        isOnPause = onPause;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setPlaceIds(int[] placeIds) {
        this.placeIds = placeIds;
    }

    public void setPostAdAnalyse(boolean postAdAnalyse) {
        isPostAdAnalyse = postAdAnalyse;
    }

    public void setReportAdSurveyRadio(float reportAdSurveyRadio) {
        this.reportAdSurveyRadio = reportAdSurveyRadio;
    }

    public void setRewardSubStep(boolean rewardSubStep) {
        isRewardSubStep = rewardSubStep;
    }

    public void setShowAccount(boolean showAccount) {
        isShowAccount = showAccount;
    }

    public void setTailAdFillBean(AdFillBean tailAdFillBean) {
        this.tailAdFillBean = tailAdFillBean;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextColor2(int textColor2) {
        this.textColor2 = textColor2;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextSize2(int textSize2) {
        this.textSize2 = textSize2;
    }

    public void setUsePreload(boolean usePreload) {
        isUsePreload = usePreload;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Collects a subset of the bean's fields. Any field left unset keeps its Java default (0,
     * false or null) when build() runs.
     */
    public static class Builder {
        private String appName;               //app名称
        private int placeId;                  //广告位Id
        private int[] placeIds;               //多广告位Id
        private ViewGroup adContainerView;    //广告view的容器
        private int width;                    //广告View的宽
        private int height;                   //广告View的高
        private int maxWidth;                 //广告View的最大宽度
        private int count;                    //模板拉取广告个数
        private int visibility;               //广告View的显示状态
        private boolean isShowAccount;        //是否显示倒计时
        private boolean isCustomizeAccountDialog; //是否自定义倒计时弹框
        private boolean isLandscape;//是否为横屏广告,用于传入AppNext
        private boolean isCircleCorner;//是否为圆角,用于传入AppNext
        private boolean isHideVirtualKey;//是否隐藏虚拟键,用于传入AppNext
        private boolean isNotNeedPermission;//是否需要appNext权限

        private String connectRatio;        //倒计时圆形比率

        private String appletId;           //小程序的id
        private String closeAction;        //广告关闭方式
        private boolean isAutoClose;       //是否自动关闭Loading
        private boolean isOnPause;         //广告是否停止
        private boolean isRewardSubStep;   //是否启动二级步数
        private int textSize, textSize2;   //倒计时的字体大小

        private View logoView;

        /**
         * Makes a new bean on each call, so one Builder can yield several beans; those beans share
         * any View, ViewGroup or array reference set on it.
         */
        public AdParamBean build() {
            return new AdParamBean(this);
        }

        /**
         * Every Builder setter returns this builder, so calls can be chained before build().
         */
        public Builder setAdContainerView(ViewGroup adContainerView) {
            this.adContainerView = adContainerView;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppletId(String appletId) {
            this.appletId = appletId;
            return this;
        }

        public Builder setAutoClose(boolean autoClose) {
            isAutoClose = autoClose;
            return this;
        }

        public Builder setCircleCorner(boolean circleCorner) {
            isCircleCorner = circleCorner;
            return this;
        }

        public Builder setCloseAction(String closeAction) {
            this.closeAction = closeAction;
            return this;
        }

        public Builder setConnectRatio(String connectRatio) {
            this.connectRatio = connectRatio;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setCustomizeAccountDialog(boolean customizeAccountDialog) {
            isCustomizeAccountDialog = customizeAccountDialog;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setHideVirtualKey(boolean hideVirtualKey) {
            isHideVirtualKey = hideVirtualKey;
            return this;
        }

        public Builder setLandscape(boolean landscape) {
            isLandscape = landscape;
            return this;
        }

        public Builder setLogoView(View logoView) {
            this.logoView = logoView;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setNotNeedPermission(boolean notNeedPermission) {
            isNotNeedPermission = notNeedPermission;
            return this;
        }

        public Builder setOnPause(boolean onPause) {
            isOnPause = onPause;
            return this;
        }

        public Builder setPlaceId(int placeId) {
            this.placeId = placeId;
            return this;
        }

        /**
         * The array is kept by reference, not copied, and is handed on to each bean that build()
         * makes.
         */
        public Builder setPlaceIds(int[] placeIds) {
            this.placeIds = placeIds;
            return this;
        }

        public Builder setRewardSubStep(boolean rewardSubStep) {
            isRewardSubStep = rewardSubStep;
            return this;
        }

        public Builder setShowAccount(boolean showAccount) {
            isShowAccount = showAccount;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextSize2(int textSize2) {
            this.textSize2 = textSize2;
            return this;
        }

        public Builder setVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
