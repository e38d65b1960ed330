/*
 * Declares the actions a handler performs once an item or URL is resolved. Most methods are
 * no-argument turnTo calls, one per destination kind. The rest cover delivered data, URL
 * interception and jumps, opening apps, applets and markets, sharing, downloads, and reporting
 * protocol errors.
 */
package com.ralbetec.android.engine.interfaces;

import com.ralbetec.android.engine.bean.DataBean;

/**
 * 接口控制器
 */
public interface ITurnHandler {

    void turnToCollect();

    void turnToAlbumMediaRef();

    void turnToAudioAlbumPictureBook();

    void turnToPackageInfo();

    void turnToAppAlbum();

    void turnToBceApp();

    void onDataReceived(DataBean dataBean, String actionType, boolean hasAddressBar);

    boolean jumpUrlInterceptor(String openType, String url, boolean closeAppAfterTurn, String urlType);

    void onOpenApplet(String path, String appletName);

    /**
     * Takes urlType before url, the reverse of IRouteAnalysis.analyzeRoute, so forwarding between
     * the two must swap them.
     */
    void analyzeRoute(String openType, IParentCheckResult callBack, String urlType, String url);

    /**
     * Same parameter order as IRouteAnalysis.analyzeRouteParams.
     */
    void analyzeRouteParams(String openType, String url, String urlType);

    /**
     * All app identification arrives as strings, including the version code.
     */
    void openApp(String appId, String pkgName, String oppoPkgName, String QRCode, String appName, String qrLogo, String appVersion, String versionCode);

    void openWebAnalysis(String url);

    void protocolAnalysisError(String url);

    void unknowClientProtocol(String protocol);

    /**
     * setQQShareWord is the only non-string share option.
     */
    void onShare(String shareUrl, String title, String shareImg, String shareCode, String desc, String urlType, String shareLabel, boolean setQQShareWord);

    void turnToMediaEnLangSingle();

    /**
     * isByteGame is the only boolean among the download parameters.
     */
    void onAppDownload(String pkgName, String downloadApkUrl, String appPackageName, String appName, boolean isByteGame, String flag);

    void turnToPackageGame();

    void turnToAppInfo();

    void turnToAudioAlbumRef();

    void turnToAudioPictureBook();

    void turnToAppInfoTopic();

    void turnToMpMINIProgram();

    void turnToBabyMiniProgramCourse();

    void turnToBabyCoursePackage();

    void turnToBabyMiniProgram();

    void turnToMediaFigure();

    void turnToMediaAlbum();

    void turnToVerticalMediaAlbum();

    void turnToAudioAlbum();

    /** Both vertical-screen ref codes (Album_Media_Ref_VerticalScreen, Media_Album_Ref_VerticalScreen). */
    void turnToVerticalVideo();

    void turnToMediaSingle();

    /** WordCard and WordCard_Album. */
    void turnToEnglishWordPlay();

    void turnToWordCardLearningPackage();

    void turnToAudioSingle();

    /**
     * Market opening needs only the app's name and package name.
     */
    void turnToMarket(String appName, String packageName);

    /**
     * A generic URL jump that carries the URL type and app name along with the path.
     */
    void onJumpUrl(String urlPath, String urlType, String appName);

}
