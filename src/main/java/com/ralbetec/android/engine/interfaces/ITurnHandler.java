package com.ralbetec.android.engine.interfaces;

import com.ralbetec.android.engine.bean.DataBean;

/**
 * 接口控制器
 */
public interface ITurnHandler {

    void onLoginRequired();

    void onPayRequired();

    void onGoBack();

    void onClose();

    void onShowLoading();

    void onHideLoading();

    void onRefresh();

    void onFinish();

    void onDataReceived(DataBean dataBean, String actionType, boolean hasAddressBar);

    void onReload();

    void onPauseData();

    void onRelaunch();

    void onStopTurn();

    boolean jumpUrlInterceptor(String openType, String url, boolean closeAppAfterTurn, String urlType);

    void onRelease();

    void onBegin();

    void onShowAd();

    void onOpenApplet(String path, String appletName);

    /**
     * The order here is urlType then url, the reverse of IRouteAnalysis.analyzeRoute, so check the
     * order when delegating.
     */
    void analyzeRoute(String openType, IParentCheckResult callBack, String urlType, String url);

    void analyzeRouteParams(String openType, String url, String urlType);

    /**
     * Eight String parameters are passed by position, so arguments of the same type are easy to
     * swap.
     */
    void openApp(String appId, String pkgName, String oppoPkgName, String QRCode, String appName, String qrLogo, String appVersion, String versionCode);

    void openWebAnalysis(String url);

    void onComplete();

    void protocolAnalysisError(String url);

    void onEmpty();

    void unknowClientProtocol(String protocol);

    void onNetworkError();

    void onShare(String shareUrl, String title, String shareImg, String shareCode, String desc, String urlType, String shareLabel, boolean setQQShareWord);

    void onCancelDownload();

    void onAppDownload(String pkgName, String downloadApkUrl, String appPackageName, String appName, boolean isByteGame, String flag);

    void onRequestPermission();

    void onSuccess();

    void onShowDialog();

    void onDismiss();

    void onShowDialogCancel();

    void onHideDialog();

    void onWarning();

    void turnToMarket(String appName, String packageName);

    void onJumpUrl(String urlPath, String urlType, String appName);

}
