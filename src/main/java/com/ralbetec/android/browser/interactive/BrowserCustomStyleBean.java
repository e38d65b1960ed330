package com.ralbetec.android.browser.interactive;

import android.view.Gravity;
import android.widget.ImageView;

import androidx.collection.SimpleArrayMap;

import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.core.ifs.IBrowserDepthInteraction;

/**
 * 浏览器页面样式。int 类型的资源、颜色和尺寸字段用 Integer.MAX_VALUE 表示未设置，保留布局里的值。
 * 多进程模式下整体转成 JSON 传递，因此接口类字段不参与序列化。
 */
public class BrowserCustomStyleBean {

    private boolean multiprocess;
    private boolean landscape;
    private boolean showTitleBar = true;
    private boolean fullScreen;
    private boolean immerseType;
    private boolean statusBarLightMode;
    private boolean openWebAnalysis;
    private boolean needRefresh;
    private boolean hideWeiboShare;

    private int webViewBgColor = Integer.MAX_VALUE;
    public boolean isUseCustomHorizontalPadding;
    public int landscapePaddingLeft;
    public int landscapePaddingRight;
    public int portraitPaddingLeft;
    public int portraitPaddingRight;

    private int toolbarBgColor = Integer.MAX_VALUE;
    private int toolbarBgDrawable = Integer.MAX_VALUE;
    private int toolbarHeight = Integer.MAX_VALUE;
    private int titleGravity = Gravity.CENTER;
    private int toolbarTitleSize = Integer.MAX_VALUE;
    private int toolbarTitleColor = Integer.MAX_VALUE;
    private boolean boldToolbarTitle;

    private boolean showBackBtn = true;
    private boolean showCloseBtn = true;
    private boolean showMoreMenuBtn = true;
    private String backText;
    private int backTextSize = Integer.MAX_VALUE;
    private int backImgDrawable = Integer.MAX_VALUE;
    private ImageView.ScaleType backImgBtnScaleType;
    private int backImgBtnMarginStart;
    private String moreText;
    private int moreTextSize = Integer.MAX_VALUE;
    private int moreImgDrawable = Integer.MAX_VALUE;
    private int closeImgRes = Integer.MAX_VALUE;
    private int progressBarDrawable = Integer.MAX_VALUE;

    private int loadingErrorImgDrawable = Integer.MAX_VALUE;
    private String loadingErrorText;
    private int loadingErrorTextSize = Integer.MAX_VALUE;
    private int loadingErrorTextColor = Integer.MAX_VALUE;
    private int loadingErrorBgColor = Integer.MAX_VALUE;
    private String reloadNoNetTips;
    //加载失败或无网络时打开的本地页面
    private String defaultLocalWebPath;

    private int loadingImgDrawable = R.drawable.browser_loading_anim;
    private String loadingSvgaImgAssetSrcName;
    private int loadingSvgaImgWidthPx;
    private int loadingSvgaImgHeightPx;
    private String loadingText;
    private int loadingTextSize = Integer.MAX_VALUE;
    private int loadingTextColor = Integer.MAX_VALUE;
    private int loadingBgColor = Integer.MAX_VALUE;
    private long loadingTimeOutMillisSecond = 10000L;

    private transient SimpleArrayMap<String, Object> addJavascriptInterface;
    private transient IBrowserDepthInteraction iBrowserDepthInteraction;

    public boolean isMultiprocess() {
        return multiprocess;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isImmerseType() {
        return immerseType;
    }

    public boolean isStatusBarLightMode() {
        return statusBarLightMode;
    }

    public void setStatusBarLightMode(boolean statusBarLightMode) {
        this.statusBarLightMode = statusBarLightMode;
    }

    public boolean isOpenWebAnalysis() {
        return openWebAnalysis;
    }

    public void setOpenWebAnalysis(boolean openWebAnalysis) {
        this.openWebAnalysis = openWebAnalysis;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public boolean isHideWeiboShare() {
        return hideWeiboShare;
    }

    public int getWebViewBgColor() {
        return webViewBgColor;
    }

    public void setWebViewBgColor(int webViewBgColor) {
        this.webViewBgColor = webViewBgColor;
    }

    public int getToolbarBgColor() {
        return toolbarBgColor;
    }

    public int getToolbarBgDrawable() {
        return toolbarBgDrawable;
    }

    public void setToolbarBgDrawable(int toolbarBgDrawable) {
        this.toolbarBgDrawable = toolbarBgDrawable;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public int getToolbarTitleSize() {
        return toolbarTitleSize;
    }

    public int getToolbarTitleColor() {
        return toolbarTitleColor;
    }

    /**
     * 颜色值，不是资源 id
     */
    public void setToolbarTitleColorNotId(int toolbarTitleColor) {
        this.toolbarTitleColor = toolbarTitleColor;
    }

    public boolean isBoldtoolbarTitle() {
        return boldToolbarTitle;
    }

    public boolean isShowBackBtn() {
        return showBackBtn;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public boolean isShowMoreMenuBtn() {
        return showMoreMenuBtn;
    }

    public void setShowMoreMenuBtn(boolean showMoreMenuBtn) {
        this.showMoreMenuBtn = showMoreMenuBtn;
    }

    public String getBackText() {
        return backText;
    }

    public int getBackTextSize() {
        return backTextSize;
    }

    public int getBackImgDrawable() {
        return backImgDrawable;
    }

    public void setBackImgDrawable(int backImgDrawable) {
        this.backImgDrawable = backImgDrawable;
    }

    public ImageView.ScaleType getBackImgBtnScaleType() {
        return backImgBtnScaleType;
    }

    public int getBackImgBtnMarginStart() {
        return backImgBtnMarginStart;
    }

    public String getMoreText() {
        return moreText;
    }

    public int getMoreTextSize() {
        return moreTextSize;
    }

    public int getMoreImgDrawable() {
        return moreImgDrawable;
    }

    public void setMoreImgDrawable(int moreImgDrawable) {
        this.moreImgDrawable = moreImgDrawable;
    }

    public int getCloseImgRes() {
        return closeImgRes;
    }

    public void setProgressBarDrawable(int progressBarDrawable) {
        this.progressBarDrawable = progressBarDrawable;
    }

    public int getLoadingErrorImgDrawable() {
        return loadingErrorImgDrawable;
    }

    public void setLoadingErrorImgDrawable(int loadingErrorImgDrawable) {
        this.loadingErrorImgDrawable = loadingErrorImgDrawable;
    }

    public String getLoadingErrorText() {
        return loadingErrorText;
    }

    public void setLoadingErrorText(String loadingErrorText) {
        this.loadingErrorText = loadingErrorText;
    }

    public int getLoadingErrorTextSize() {
        return loadingErrorTextSize;
    }

    /**
     * dimen 资源 id
     */
    public void setLoadingErrorTextSize(int loadingErrorTextSize) {
        this.loadingErrorTextSize = loadingErrorTextSize;
    }

    public int getLoadingErrorTextColor() {
        return loadingErrorTextColor;
    }

    /**
     * 颜色值，不是资源 id
     */
    public void setLoadingErrorTextColorNotId(int loadingErrorTextColor) {
        this.loadingErrorTextColor = loadingErrorTextColor;
    }

    public int getLoadingErrorBgColor() {
        return loadingErrorBgColor;
    }

    public String getReloadNoNetTips() {
        return reloadNoNetTips;
    }

    public String getDefaultLocalWebPath() {
        return defaultLocalWebPath;
    }

    public void setDefaultLocalWebPath(String defaultLocalWebPath) {
        this.defaultLocalWebPath = defaultLocalWebPath;
    }

    public int getLoadingImgDrawable() {
        return loadingImgDrawable;
    }

    public void setLoadingImgDrawable(int loadingImgDrawable) {
        this.loadingImgDrawable = loadingImgDrawable;
    }

    public String getLoadingSvgaImgAssetSrcName() {
        return loadingSvgaImgAssetSrcName;
    }

    public int getLoadingSvgaImgWidthPx() {
        return loadingSvgaImgWidthPx;
    }

    public int getLoadingSvgaImgHeightPx() {
        return loadingSvgaImgHeightPx;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public int getLoadingTextSize() {
        return loadingTextSize;
    }

    public int getLoadingTextColor() {
        return loadingTextColor;
    }

    public int getLoadingBgColor() {
        return loadingBgColor;
    }

    public long getLoadingTimeOutMillisSecond() {
        return loadingTimeOutMillisSecond;
    }

    public SimpleArrayMap<String, Object> getAddJavascriptInterface() {
        return addJavascriptInterface;
    }

    public IBrowserDepthInteraction getiBrowserDepthInteraction() {
        return iBrowserDepthInteraction;
    }
}
