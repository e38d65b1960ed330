package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 下载类广告下载前的合规（应用六要素）确认框，由应用实现
 */
public interface IDownloadComplianceDialogView {
    /**
     * 打开确认框；视图准备好后回调 listener.onReady，无法展示时回调 onFail
     */
    void showing(Context context, AppComplianceInfo appInfo, OnReadyListener listener);

    void closing();

    boolean isShowing();

    TextView getTitleView();

    TextView getDescView();

    TextView getVersionView();

    TextView getDeveloperNameView();

    ImageView getAppIconView();

    /** 图标加载失败时的占位图 */
    int getAppIconFallbackRes();

    View getPrivacyView();

    View getPermissionsView();

    /** 确认下载的按钮 */
    List<View> getActionViews();

    List<View> getCloseViews();

    interface OnReadyListener {
        void onReady();

        void onFail();
    }

    /**
     * 应用六要素
     */
    class AppComplianceInfo {
        public final String iconUrl;
        public final String appName;
        public final String functionDesc;
        public final String version;
        public final String developerName;
        public final String privacyUrl;
        public final String permissionsUrl;

        public AppComplianceInfo(String iconUrl, String appName, String functionDesc, String version,
                                 String developerName, String privacyUrl, String permissionsUrl) {
            this.iconUrl = iconUrl;
            this.appName = appName;
            this.functionDesc = functionDesc;
            this.version = version;
            this.developerName = developerName;
            this.privacyUrl = privacyUrl;
            this.permissionsUrl = permissionsUrl;
        }
    }
}
