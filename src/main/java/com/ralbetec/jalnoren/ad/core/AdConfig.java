package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告平台的全局配置：各平台的应用 id、调试和隐私开关，以及由应用实现的回调
 */
@Keep
public class AdConfig {
    private boolean debug;
    private boolean disablePersonalData;
    private boolean enableOwnStat;
    private boolean overseasProducts = true;
    private boolean lowPerformanceDevice;
    private boolean limitThirdAd;
    private boolean disableShowNativeTimeout;
    private volatile boolean inBackground;
    private int productId;
    private int businessId;
    private String channel;
    private String admobAppId;
    private String inmobinAppId;
    private String ironSourceAppId;
    private String unityAdsGameId;
    private String mangguoAppId;
    private List<String> admobDeviceIdList;
    private final Set<AdProviderType> testSuiteProviders = new HashSet<>();
    private Map<Integer, String> ownStatMap = new HashMap<>();
    private IAdListener.AllAdListener allAdListener;
    private IAnalyticsEventRecorder analyticsEventRecorder;
    private IApiClickCallBack apiClickCallBack;
    private DeviceCallBack deviceCallBack;
    private IOaidCallBack oaidCallBack;
    private WeMediaCallBack weMediaCallBack;
    private IUserVipDataListener userVipDataListener;
    private IMangguoCallBack mangguoCallBack;
    private IDownloadComplianceDialogView downloadComplianceDialogView;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDisablePersonalData() {
        return disablePersonalData;
    }

    public void setDisablePersonalData(boolean disablePersonalData) {
        this.disablePersonalData = disablePersonalData;
    }

    /** 是否上报自有广告的展示和点击统计 */
    public boolean isEnableOwnStat() {
        return enableOwnStat;
    }

    public void setEnableOwnStat(boolean enableOwnStat) {
        this.enableOwnStat = enableOwnStat;
    }

    /** 是否是海外产品（海外产品只接入海外广告平台） */
    public boolean isOverseasProducts() {
        return overseasProducts;
    }

    public void setOverseasProducts(boolean overseasProducts) {
        this.overseasProducts = overseasProducts;
    }

    public boolean isLowPerformanceDevice() {
        return lowPerformanceDevice;
    }

    public void setLowPerformanceDevice(boolean lowPerformanceDevice) {
        this.lowPerformanceDevice = lowPerformanceDevice;
    }

    /** 是否限制三方广告（如会员） */
    public boolean isLimitThirdAd() {
        return limitThirdAd;
    }

    public void setLimitThirdAd(boolean limitThirdAd) {
        this.limitThirdAd = limitThirdAd;
    }

    /** 为 true 时不启用自渲染广告的展示超时判断 */
    public boolean isDisableShowNativeTimeout() {
        return disableShowNativeTimeout;
    }

    public void setDisableShowNativeTimeout(boolean disableShowNativeTimeout) {
        this.disableShowNativeTimeout = disableShowNativeTimeout;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public String getInmobinAppId() {
        return inmobinAppId;
    }

    public void setInmobinAppId(String inmobinAppId) {
        this.inmobinAppId = inmobinAppId;
    }

    public String getIronSourceAppId() {
        return ironSourceAppId;
    }

    public void setIronSourceAppId(String ironSourceAppId) {
        this.ironSourceAppId = ironSourceAppId;
    }

    public String getUnityAdsGameId() {
        return unityAdsGameId;
    }

    public void setUnityAdsGameId(String unityAdsGameId) {
        this.unityAdsGameId = unityAdsGameId;
    }

    public String getMangguoAppId() {
        return mangguoAppId;
    }

    public void setMangguoAppId(String mangguoAppId) {
        this.mangguoAppId = mangguoAppId;
    }

    public List<String> getAdmobDeviceIdList() {
        return admobDeviceIdList == null ? null : new ArrayList<>(admobDeviceIdList);
    }

    public void setAdmobDeviceIdList(List<String> admobDeviceIdList) {
        this.admobDeviceIdList = admobDeviceIdList;
    }

    /**
     * 该平台是否打开了测试套件（广告检查器）
     */
    public boolean getCurrentTestSuiteStatus(AdProviderType providerType) {
        synchronized (testSuiteProviders) {
            return testSuiteProviders.contains(providerType);
        }
    }

    public void setTestSuiteStatus(AdProviderType providerType, boolean open) {
        synchronized (testSuiteProviders) {
            if (open) {
                testSuiteProviders.add(providerType);
            } else {
                testSuiteProviders.remove(providerType);
            }
        }
    }

    /** 自有广告统计事件：事件类型 -> 事件名 */
    public Map<Integer, String> getOwnStatMap() {
        return ownStatMap;
    }

    public void setOwnStatMap(Map<Integer, String> ownStatMap) {
        this.ownStatMap = ownStatMap;
    }

    public IAdListener.AllAdListener getAllAdListener() {
        return allAdListener;
    }

    public void setAllAdListener(IAdListener.AllAdListener allAdListener) {
        this.allAdListener = allAdListener;
    }

    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return analyticsEventRecorder;
    }

    public void setAnalyticsEventRecorder(IAnalyticsEventRecorder analyticsEventRecorder) {
        this.analyticsEventRecorder = analyticsEventRecorder;
    }

    public IApiClickCallBack getApiClickCallBack() {
        return apiClickCallBack;
    }

    public void setApiClickCallBack(IApiClickCallBack apiClickCallBack) {
        this.apiClickCallBack = apiClickCallBack;
    }

    public DeviceCallBack getDeviceCallBack() {
        return deviceCallBack;
    }

    public void setDeviceCallBack(DeviceCallBack deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    public IOaidCallBack getOaidCallBack() {
        return oaidCallBack;
    }

    public void setOaidCallBack(IOaidCallBack oaidCallBack) {
        this.oaidCallBack = oaidCallBack;
    }

    public WeMediaCallBack getWeMediaCallBack() {
        return weMediaCallBack;
    }

    public void setWeMediaCallBack(WeMediaCallBack weMediaCallBack) {
        this.weMediaCallBack = weMediaCallBack;
    }

    public IUserVipDataListener getUserVipDataListener() {
        return userVipDataListener;
    }

    public void setUserVipDataListener(IUserVipDataListener userVipDataListener) {
        this.userVipDataListener = userVipDataListener;
    }

    public IMangguoCallBack getMangguoCallBack() {
        return mangguoCallBack;
    }

    public void setMangguoCallBack(IMangguoCallBack mangguoCallBack) {
        this.mangguoCallBack = mangguoCallBack;
    }

    public IDownloadComplianceDialogView getDownloadComplianceDialogView() {
        return downloadComplianceDialogView;
    }

    public void setDownloadComplianceDialogView(IDownloadComplianceDialogView downloadComplianceDialogView) {
        this.downloadComplianceDialogView = downloadComplianceDialogView;
    }

    /**
     * 广告点击后由应用处理的动作：打开网页、小程序、应用内业务、下载弹窗、家长验证等
     */
    public interface IApiClickCallBack {
        void toWebView(OwnCallbackInfo callbackInfo);

        void toCommonWebView(OwnCallbackInfo callbackInfo);

        void toApplet(OwnCallbackInfo callbackInfo, IToAppletCallBack toAppletCallBack);

        void toAppBusiness(DeepLinkBean deepLinkBean, IDeepLinkBack deepLinkBack);

        void showDownloadDialog(int placeId);

        void closeDownloadDialog(int placeId);

        void showParentCheck(int placeId, int type, IDialogCallBack dialogCallBack);

        /** @return true 表示需要先通过家长验证 */
        boolean userActivateParentCheck();

        boolean hasAppMarket();

        ArrayList getMarketPackages(Context context);

        AdMediaBean getAdMediaBean(int placeId);

        INativeComplianceListener getNativeComplianceListener();
    }

    /**
     * 信息流合规（下载六要素）事件
     */
    public interface INativeComplianceListener {
    }

    public interface IToAppletCallBack {
        void onCancel();
    }

    public interface IDeepLinkBack {
        void onPause();

        void onResume();
    }

    public interface IDialogCallBack {
        void onConfirm(boolean result);

        void onCancel();

        void onDismiss();
    }

    public interface IToMarketCallBack {
    }

    public interface IOaidCallBack {
        String getOaid();
    }

    public interface DeviceCallBack {
        boolean canUsePhoneState();

        boolean canUseOaid();

        boolean canUseMacAddress();

        String getImei();

        String getOaid();

        String getAndroidId();

        String getMacAddress();
    }

    public interface WeMediaCallBack {
        void toMarket(int placeId, String url, IToMarketCallBack toMarketCallBack);

        void updateUiData(Map map);

        String getAdAge();

        String getAiolosSessionId();
    }

    public interface IUserVipDataListener {
        UserVipData getUserVipData();

        void existThirdAdDataForVip(boolean exist);
    }

    public interface IMangguoCallBack {
        boolean isMangguoCopyright();
    }

    /**
     * 应用内业务（deeplink）跳转的数据
     */
    public static class DeepLinkBean {
        private final int placeId;
        private final int adId;
        private final String title;
        private final String deeplink;
        private final String dotTag;

        public DeepLinkBean(int placeId, int adId, String title, String deeplink, String dotTag) {
            this.placeId = placeId;
            this.adId = adId;
            this.title = title;
            this.deeplink = deeplink;
            this.dotTag = dotTag;
        }

        public int getPlaceId() {
            return placeId;
        }

        public int getAdId() {
            return adId;
        }

        public String getTitle() {
            return title;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getDotTag() {
            return dotTag;
        }
    }
}
