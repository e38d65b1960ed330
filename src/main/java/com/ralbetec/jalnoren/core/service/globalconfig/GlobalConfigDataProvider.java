/*
 * Parses entries of a remote configuration map, fetched from BBConfig, into typed beans on demand,
 * and caches each result in a field of one process-wide instance. Each getter looks up one key,
 * treats the value as a list of ServerCommonBean entries, and filters them by null, isShowData,
 * empty or "{}" data and sometimes a time window. It then deserializes the JSON data with
 * GsonUtils and copies server metadata such as version ID, AB value or start and end times onto
 * the bean. reload re-reads the map and resetCache nulls the cached fields, so the next getter
 * call parses again; resetCache also queues a callback to every registered IConfigFetchedListener
 * and notifies BusinessConfigManager. Listeners added after the fetched flag is set are called
 * back at once instead of being stored.
 */
package com.ralbetec.jalnoren.core.service.globalconfig;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.TimeUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.IConfigFetchedListener;
import com.ralbetec.jalnoren.core.service.globalconfig.abtest.AbCategoryConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.abtest.AppGuideConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.abtest.NewUserGuideConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.active.ActiveConfig20191111;
import com.ralbetec.jalnoren.core.service.globalconfig.adconfig.OverseaAdConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.ageguideconfig.AgeGuideConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.albumrecommend4mediaplaypage.AlbumRecommend4MediaPlayPageConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.apphide.AppHideConfigWrapperBean;
import com.ralbetec.jalnoren.core.service.globalconfig.audioactive.AudioPageActiveList;
import com.ralbetec.jalnoren.core.service.globalconfig.audioqualityconfig.AudioQualityConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.autofullscreenplay4playconfig.AutoFullScreenPlay4PlayConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.babybook.BookLinkConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.bannertailconfig.BannerTailConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.birthdayalertconfig.BirthdayAlertConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.castscreenconfig.CastScreenWeightConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.clientUniversalConfig.ClientUniversalConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.course.CourseConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.coursepayremainConfig.CoursePayRemainConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.coursesellconfig.CourseSellConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.customerservice.CustomerServiceConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.settingpromotebannerconfig.SettingPromoteBannerConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.distancealert.DistanceAlertConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.distanceremider.DistanceConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.download.DownloadQualityConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.downloadpackageconfig.DownloadPackageConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.educatesubjectguideconfig.EducateSubjectContentGuideConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.escapeclause.EscapeClauseConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.feedbackconfig.FeedbackConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.forcesharealbum.ShareForceConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.honoragdpackageconfig.HonorAGDPackageConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.hosbindingphoneconfig.HOSBindingPhoneConigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.hotsearchwordconfig.HotSearchWordConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.huaweiagdpackageconfig.HuaWeiAGDPackageConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.huaweiscence.HuaweiAIScenceBean;
import com.ralbetec.jalnoren.core.service.globalconfig.indexRightBottomActivityConfig.IndexRightBottomActivityConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.indexSingleRecommendPersonalizedConfig.IndexSingleRecommendPersonalizedConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.indexSingleRecommendPersonalizedV2Config.IndexSingleRecommendPersonalizedV2Config;
import com.ralbetec.jalnoren.core.service.globalconfig.indexpersonalizedconfig.IndexPersonalizedConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.insidePackageConfig.InsidePackageConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.lyingnotify.LyingNotifyConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.mangoflag.MangoSourceConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.marketinglabelconfig.MarketingLabelConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.medialistdisplaypopup4playconfig.MediaListDisplayPopup4PlayConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.netmonitorswitchconfig.NetMonitorSwitchConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.npssurveyconfig.NpsSurveyConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.offlineresourceconfig.OfflineResourceConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.otheconfig.OtherConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.ottprodcutconfig.OTTProdcutConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.packagefilterconfig.PackageFilterConfigWrapper;
import com.ralbetec.jalnoren.core.service.globalconfig.parentsetuseduringconfig.ParentSetUseDuringConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.payvideojumppageconfig.PayVideoJumpPageConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.pinyin.PinyinLimitFreeListConfigWrapper;
import com.ralbetec.jalnoren.core.service.globalconfig.quitscreenconfig.QuitScreenConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.remainscreen4quitconfig.RemainScreen4QuitConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.sceneconfig.SongSceneConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.sceneexpandconfig.SceneExpandConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.selectagepage.SelectAgePageConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.selfprogram.SelfProgramConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.skinconfig.SkinConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.songSevenDayVip.SongSevenDayVipConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.DistanceAlertConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig.TinySwitchConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.topcolumnconfig.TopColumnConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.tryplay.InteractiveTrialConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.tryplay.TrialPopupConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.useractivitytop.UserActivity4TopConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.v2Landscapeskinconfig.V2LandscapeSkinConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.veloce.BceAppAddBean;
import com.ralbetec.jalnoren.core.service.globalconfig.videoConfig.VideoCryptionSwitchConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.videopatch.VideoPatch;
import com.ralbetec.jalnoren.core.service.globalconfig.videoplayqualityconfig.VideoPlayQualityConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.videoprefetchswitchconfig.VideoPrefetchSwitchConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.videorecommend.DirectVideoRecommendConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.vip.ExchangeConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.vip.VipConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.vipEntranceConfig.VipEntranceConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.vipequityrenewalconfig.VipEquityRenewalConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.vipexpiringsoonconfig.VipExpiringSoonConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.vippayremainconfig.VipPayRemainConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.vipplayernotify.VipPlayerNotifyListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalConfigDataProvider {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed provider.
     */
    private static volatile GlobalConfigDataProvider instance;

    /**
     * Every shown, non-empty table screen entry, of any type, as parsed by
     * getTableScreenConfigsByType; null means not parsed yet, and resetCache sets it back to null.
     */
    private List<TableScreenConfigBean> tableScreenBeans;
    /**
     * The first entry of type 2 found by getTableScreenConfig; it stays null while no such entry
     * exists, so each call scans again.
     */
    private TableScreenConfigBean tableScreenConfig;

    /**
     * Raw config map from BBConfig, so each getter casts the value of its key. getConfigMap fills
     * it on first use and reload replaces it.
     */
    private Map configMap;

    /**
     * Posts one runnable that calls every registered listener with this provider. Listeners stay
     * registered, so each reset notifies them again.
     */
    private void notifyListeners() {
        if (instance != null && listeners != null) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // ConcurrentHashMap iteration is weakly consistent, so a listener that adds or
                    // removes listeners during this loop causes no
                    // ConcurrentModificationException.
                    Set<Map.Entry<String, IConfigFetchedListener>> entries = listeners.entrySet();
                    for (Map.Entry<String, IConfigFetchedListener> entry : entries) {
                        IConfigFetchedListener listener = entry.getValue();
                        listener.onConfigFetched(GlobalConfigDataProvider.this);
                    }
                }
            });
        }

    }

    /**
     * Treats null, "" and the exact text "{}" as no data. Anything else counts as data, for
     * example " {}" with a leading space, which then goes on to Gson.
     */
    private boolean isEmptyData(String data) {
        return TextUtils.isEmpty(data) || data.equals("{}");
    }

    /**
     * Nulls every cached parse result so that each getter rebuilds its value from the current
     * configMap on its next call. Clearing does not re-read the map itself; reload does that
     * before calling here.
     */
    private void resetCache() {
        columnConfigs = null;
        tableScreenBean = null;
        tableScreenBeans = null;
        tableScreenConfig = null;
        tableScreenExtra = null;
        newUserGuideConfigs = null;
        distanceConfig = null;
        settingPromoteBanners = null;
        pendingConfigBeans = null;
        vipConfigs = null;
        vipEquityRenewalConfigs = null;
        exchangeConfig = null;
        screenConfig = null;
        otherConfigs = null;
        guideConfig = null;
        vipPopupConfig = null;
        subscribeConfig = null;
        albumConfig = null;
        bceAppAddConfig = null;
        appGuideConfig = null;
        videoPushGuidConfig = null;
        tinySwitchConfig = null;
        activeConfig = null;
        bookLinkConfig = null;
        sceneExpandConfig = null;
        shortPlayConfig = null;
        shareForceConfig = null;
        shareConfig = null;
        shortPlayColumnConfig = null;
        courseConfig = null;
        songSevenDayVipConfig = null;
        abPlayerConfig = null;
        vipPlayerNotifyList = null;
        audioTinySwitchConfig = null;
        rechargePopUpConfigs = null;
        courseSellConfigBean = null;
        clientUniversalConfig = null;
        escapeClauseConfig = null;
        huaweiScenceBean = null;
        accPhoneConfig = null;
        activeConfigBean = null;
        ageGuideConfig = null;
        selectAgePageConfig = null;
        userActivity4TopConfig = null;
        coursePayRemainConfig = null;
        vipPayRemainConfig = null;
        roomProgrammeConfig = null;
        remainScreen4QuitConfig = null;
        castUpdateTableScreenConfig = null;
        distanceAlertConfig = null;
        quitScreenConfig = null;
        toWechatMampConfigs = null;
        birthdayAlertConfig = null;
        mediaListDisplayPopup4FreeConfigs = null;
        huaWeiAgdPackageConfig = null;
        honorAgdPackageConfig = null;
        distanceAlertInQuitConfigs = null;
        directVideoAdConfigs4Full = null;
        indexPersonalizedConfig = null;
        directVideoAdConfigs4FullPlay = null;
        popupConfigBeans = null;

        selfProgramConfig = null;
        appHideConfig = null;
        directVideoRecommendConfig = null;
        songSceneConfig = null;
        albumRecommend4MediaPlayPageConfig = null;
        payVideoJumpPageConfig = null;
        hosBindingPhoneConfig = null;
        bannerTailConfig = null;
        videoPatch = null;
        audioPageActiveList = null;
        customerServiceConfig = null;
        girlPlayConfigs = null;
        castScreenWeightConfig = null;
        mangoSourceConfig = null;
        selectedShortConfigs = null;
        abCategoryConfig = null;
        lyingNotifyConfig = null;
        feedbackConfig = null;
        indexSingleRecommendPersonalizedConfig = null;
        indexSingleRecommendPersonalizedV2Config = null;
        distanceAlertConfigBean = null;
        educateSubjectContentGuideConfig = null;
        vipExpiringSoonConfig = null;
        redStateConfigs = null;
        overseaAdConfig = null;
        superMenuConfigs = null;
        videoPrefetchSwitchConfig = null;
        ottProdcutConfig = null;
        popupFrequencies = null;
        commodityConfigs = null;
        marketingTextConfigs = null;
        skinConfig = null;
        topColumnConfig = null;
        downloadQualityConfig = null;
        indexRightBottomActivityConfigs = null;
        vipEntranceConfig = null;
        netMonitorSwitchConfig = null;
        insidePackageConfig = null;
        downloadPackageConfig = null;
        mediaInterruptions = null;
        videoCryptionSwitchConfig = null;

        notifyListeners();

        videoPlayQualityConfig = null;
        parentSetUseDuringConfig = null;
        offlineResourceConfig = null;
        v2LandscapeSkinConfig = null;
        autoFullScreenPlay4PlayConfig = null;
        mediaListDisplayPopup4PlayConfig = null;

        interactiveTrialConfig = null;
        npsSurveyConfig = null;

        packageFilterConfig = null;

        trialPopupConfig = null;

        marketingLabelConfig = null;
        audioQualityConfig = null;
        hotSearchWordConfig = null;
        pinyinLimitFreeConfig = null;
        // Runs only after every field above has been nulled, so code reacting to this reset sees
        // no old parsed value in these fields.
        BusinessConfigManager.notifyDataReset();
    }

    /**
     * Lazy singleton with double-checked locking: the unsynchronized first check avoids taking the
     * lock once the instance exists, and the second check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static GlobalConfigDataProvider getInstance() {
        if (instance == null) {
            synchronized (GlobalConfigDataProvider.class) {
                if (instance == null) {
                    instance = new GlobalConfigDataProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the provider. Construction does no work;
     * the config map is fetched on the first getter call.
     */
    private GlobalConfigDataProvider() {
    }


    /**
     * The first call caches BBConfig's map and later calls reuse that same object until reload
     * swaps it. If the map were null, the getters' map lookups would throw NullPointerException,
     * which their catch blocks log.
     */
    private Map getConfigMap() {
        if (configMap == null) {
            configMap = BBConfig.getInstance().getConfig();
        }
        return configMap;
    }

    /**
     * 是否强制刷新
     */
    private boolean forceRefresh = false;

    /**
     * Reports the flag that refreshFromNetwork clears and refreshFromCache sets; nothing in this
     * class reads it.
     */
    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /**
     * Sets fetched before reload so that listeners added from now on are called back at once. It
     * also clears forceRefresh.
     */
    public void refreshFromNetwork() {
        forceRefresh = false;
        fetched = true;
        reload();
    }

    /**
     * Same sequence as refreshFromNetwork, except that it sets forceRefresh to true.
     */
    public void refreshFromCache() {
        forceRefresh = true;
        fetched = true;
        reload();
    }

    /**
     * When true, addListener calls back immediately and does not store the listener. Only the two
     * refresh methods and setFetched change it.
     */
    private boolean fetched = false;

    /**
     * One listener per flag. Because ConcurrentHashMap is used, a null flag or listener makes get
     * or put throw NullPointerException.
     */
    private ConcurrentHashMap<String, IConfigFetchedListener> listeners = new ConcurrentHashMap<>();


    /**
     * If fetched is already true, the listener runs synchronously on the caller's thread and is
     * not stored, so it will not hear later resets. Otherwise any listener under the same flag is
     * dropped and replaced, so registering twice with one flag keeps only the latest.
     */
    public void addListener(String flag, IConfigFetchedListener listener) {
        //props已经拉取完毕，直接回调
        if (fetched) {
            listener.onConfigFetched(this);
            return;
        }
        // The field is initialized at declaration, so this only matters if something has set it to
        // null.
        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
        }
        if (listeners.get(flag) != null) {
            listeners.remove(flag);
        }
        listeners.put(flag, listener);
    }

    /**
     * A null flag, an empty map or an unknown flag does nothing.
     */
    public void removeListener(String flag) {
        if (listeners != null && !listeners.isEmpty() && flag != null) {
            listeners.remove(flag);
        }
    }

    /**
     * reload sets this counter back to zero.
     */
    private int refreshCount = 0;

    /**
     * 获取配置中心数据是否完成
     *
     * @param fetched
     */
    public void setFetched(boolean fetched) {
        // Lets a caller mark the data as fetched without reloading. Setting false makes later
        // addListener calls store their listeners again.
        this.fetched = fetched;
    }

    /**
     * Picks its source key by BusinessConfigManager.isInitialized: "interstitialPopup" once
     * initialized, "tableScreenConfig" before that. It returns the first shown, non-empty entry
     * whose tableScreenType is 2 and stamps that entry's version ID on it. For example, with entry
     * types 1, 2, 2 it returns the second entry. If no entry matches, the field stays null and the
     * next call scans again.
     */
    public TableScreenConfigBean getTableScreenConfig() {
        if (null == tableScreenConfig) {
            try {
                List<ServerCommonBean> tableConfigList = null;
                if (BusinessConfigManager.isInitialized()) {
                    tableConfigList = (List<ServerCommonBean>) getConfigMap().get("interstitialPopup");
                } else {
                    tableConfigList = (List<ServerCommonBean>) getConfigMap().get("tableScreenConfig");
                }

                if (tableConfigList != null && !tableConfigList.isEmpty()) {
                    for (ServerCommonBean tableScreenConfigBean : tableConfigList) {
                        if (tableScreenConfigBean != null && tableScreenConfigBean.isShowData() && !isEmptyData(tableScreenConfigBean.getData())) {
                            // This local shadows the field; the field is only assigned once the
                            // type check passes.
                            TableScreenConfigBean tableScreenConfig = GsonUtils.fromJson(tableScreenConfigBean.getData(), TableScreenConfigBean.class);
                            if (tableScreenConfig.getTableScreenType() == 2) {
                                this.tableScreenConfig = tableScreenConfig;
                                tableScreenConfig.setVerID(tableScreenConfigBean.getConfigVerID());
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getTableScreenConfigBean", " gsonformat failed ");
                // Any parse error, including a ClassCastException from the map value, leaves the
                // field null, so the next call retries.
                tableScreenConfig = null;
            }
        }
        return tableScreenConfig;
    }

    private List<AbCategoryConfigBean> abCategoryConfig;

    /**
     * Keeps "abCategoryConfig" entries that are shown, non-empty and inside their time window,
     * inclusive at both ends, and copies each entry's AB value. For example, start 100 and end 200
     * accept now = 100 or 200 but not 201. The list is created before parsing, so a missing key
     * caches an empty list and is not re-read until resetCache.
     */
    public List<AbCategoryConfigBean> getAbCategoryConfigs() {
        if (null == abCategoryConfig) {
            try {
                abCategoryConfig = new ArrayList<>();
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("abCategoryConfig");
                if (tableConfigList != null && !tableConfigList.isEmpty()) {
                    for (ServerCommonBean beanCommon : tableConfigList) {
                        if (beanCommon != null && beanCommon.isShowData() && !isEmptyData(beanCommon.getData())) {
                            long currentTime = System.currentTimeMillis();
                            if (beanCommon.getStartTime() <= currentTime && beanCommon.getEndTime() >= currentTime) {
                                AbCategoryConfigBean config = GsonUtils.fromJson(beanCommon.getData(), AbCategoryConfigBean.class);
                                config.setAbValue(beanCommon.getAbValue());
                                abCategoryConfig.add(config);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On failure the list is kept as it is, holding any entries added before the
                // failing one, and it stays cached.
                L.debugWithTag("parseAbCategoryConfig", " gson parseAbCategoryConfig failed ");
            }

        }

        return abCategoryConfig;
    }

    private ClientUniversalConfigBean clientUniversalConfig;

    /**
     * Uses only the first "clientUniversalConfig" entry, does not check isShowData, and copies its
     * start and end times. If that entry is null or empty, a default bean is cached. If the key is
     * missing or its list is empty, it returns null and looks again next time.
     */
    public ClientUniversalConfigBean getClientUniversalConfig() {
        if (null == clientUniversalConfig) {
            try {
                List<ServerCommonBean> googleConfigList = (List<ServerCommonBean>) getConfigMap().get("clientUniversalConfig");
                if (googleConfigList != null && !googleConfigList.isEmpty()) {
                    ServerCommonBean serverCommonBean = googleConfigList.get(0);
                    if (serverCommonBean != null && !isEmptyData(serverCommonBean.getData())) {
                        clientUniversalConfig = GsonUtils.fromJson(serverCommonBean.getData(), ClientUniversalConfigBean.class);
                        clientUniversalConfig.setStartTime(serverCommonBean.getStartTime());
                        clientUniversalConfig.setEndTime(serverCommonBean.getEndTime());
                    } else {
                        clientUniversalConfig = new ClientUniversalConfigBean();
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getClientUniversalConfigBean", " gson courseSellConfig failed ");
                // A parse failure caches a default bean, so the key is not parsed again until a
                // reset.
                clientUniversalConfig = new ClientUniversalConfigBean();
            }
        }
        return clientUniversalConfig;
    }

    private List<ColumnConfigBean> columnConfigs;

    /**
     * Drops the parsed column list only; the next getColumnConfigs call parses it again from the
     * current config map (ColumnHelper.reset at each start).
     */
    public void resetColumnConfigs() {
        columnConfigs = null;
    }


    /**
     * Keeps shown, non-empty "columnConfig" entries and copies their isUiAB and AB value. The list
     * is created only when the key has entries, so a missing key returns null and is looked up
     * again on each call. Any failure discards the whole list.
     */
    public List<ColumnConfigBean> getColumnConfigs() {
        if (null == columnConfigs) {
            try {
                List<ServerCommonBean> columnConfigList = (List<ServerCommonBean>) getConfigMap().get("columnConfig");
                if (columnConfigList != null && !columnConfigList.isEmpty()) {
                    columnConfigs = new ArrayList<>();
                    for (ServerCommonBean beanCommon : columnConfigList) {
                        if (beanCommon != null && beanCommon.isShowData() && !isEmptyData(beanCommon.getData())) {
                            ColumnConfigBean columnConfig = GsonUtils.fromJson(beanCommon.getData(), ColumnConfigBean.class);
                            columnConfig.setIsUiAB(beanCommon.getIsUiAB());
                            columnConfig.setAbValue(beanCommon.getAbValue());
                            columnConfigs.add(columnConfig);
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getColumnBeans", " gsonformat failed ");
                columnConfigs = null;
            }
        }
        return columnConfigs;
    }

    private DownloadPackageConfig downloadPackageConfig;

    /**
     * 下载包体配置
     *
     * @return
     */
    public DownloadPackageConfig getDownloadPackageConfig() {
        // Takes the first non-empty "downloadPackageConfig" entry without checking isShowData. An
        // empty or missing list returns the still-null field straight away, so later calls retry.
        if (downloadPackageConfig == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("downloadPackageConfig");
                if (CollectionUtils.isEmpty(tableConfigList)) return downloadPackageConfig;
                for (ServerCommonBean bean : tableConfigList) {
                    if (bean != null && !isEmptyData(bean.getData())) {
                        downloadPackageConfig = GsonUtils.fromJson(bean.getData(), DownloadPackageConfig.class);
                        break;
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getDownloadPackageConfig", " gson getDownloadPackageConfig failed ");
                downloadPackageConfig = null;
            }

        }
        return downloadPackageConfig;
    }

    private List<IndexRightBottomActivityConfig> indexRightBottomActivityConfigs;

    /**
     * Keeps shown, non-empty entries for which TimeUtils.compareTimeCurrentStamp accepts the
     * entry's start and end times, and tags each with its config ID. The time check runs only when
     * the list is first built, so an entry whose window opens later appears only after a reset.
     */
    public List<IndexRightBottomActivityConfig> getIndexRightBottomActivityConfigs() {
        if (indexRightBottomActivityConfigs == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("indexRightBottomActivityConfig");
                if (CollectionUtils.isNotEmpty(tableConfigList)) {
                    indexRightBottomActivityConfigs = new ArrayList<>();
                    for (ServerCommonBean bean : tableConfigList) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())) {
                            if (TimeUtils.compareTimeCurrentStamp(bean.getStartTime(), bean.getEndTime())) {
                                IndexRightBottomActivityConfig config = GsonUtils.fromJson(bean.getData(), IndexRightBottomActivityConfig.class);
                                config.setConfigId(bean.getConfigID());
                                indexRightBottomActivityConfigs.add(config);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getIndexRightBottomActivityConfigs", " gson format failed ");
                // A failure on any entry discards the entries parsed so far and leaves null, so
                // the next call parses the whole list again.
                indexRightBottomActivityConfigs = null;
            }
        }
        return indexRightBottomActivityConfigs;
    }

    private InsidePackageConfig insidePackageConfig;

    /**
     * 内置包体配置
     *
     * @return
     */
    public InsidePackageConfig getInsidePackageConfig() {
        // Same rules as getDownloadPackageConfig, applied to "insidePackageConfig": the first
        // non-empty entry, with no isShowData check.
        if (insidePackageConfig == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("insidePackageConfig");
                if (CollectionUtils.isEmpty(tableConfigList)) return insidePackageConfig;
                for (ServerCommonBean bean : tableConfigList) {
                    if (bean != null && !isEmptyData(bean.getData())) {
                        insidePackageConfig = GsonUtils.fromJson(bean.getData(), InsidePackageConfig.class);
                        break;
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getInsidePackageConfig", " gson getInsidePackageConfig failed ");
                insidePackageConfig = null;
            }

        }
        return insidePackageConfig;
    }

    private NetMonitorSwitchConfig netMonitorSwitchConfig;

    /**
     * Takes the first non-empty entry without checking isShowData and copies its start and end
     * times onto the bean, so the window can be checked later. If nothing is found or parsing
     * fails, it returns null and retries next call.
     */
    public NetMonitorSwitchConfig getNetMonitorSwitchConfig() {
        if (netMonitorSwitchConfig == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("netMonitorSwitchConfig");
                if (CollectionUtils.isEmpty(tableConfigList)) return netMonitorSwitchConfig;
                for (ServerCommonBean bean : tableConfigList) {
                    if (bean != null && !isEmptyData(bean.getData())) {
                        netMonitorSwitchConfig = GsonUtils.fromJson(bean.getData(), NetMonitorSwitchConfig.class);
                        netMonitorSwitchConfig.setStartTime(bean.getStartTime());
                        netMonitorSwitchConfig.setEndTime(bean.getEndTime());
                        break;
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getNetMonitorSwitchConfig", " gson getNetMonitorSwitchConfig failed ");
                netMonitorSwitchConfig = null;
            }
        }

        return netMonitorSwitchConfig;
    }

    private List<NewUserGuideConfigBean> newUserGuideConfigs;


    /**
     * Keeps shown, non-empty "newUserGuideConfig" entries with their AB values. A missing key
     * returns null and retries; a failure discards the whole list.
     */
    public List<NewUserGuideConfigBean> getNewUserGuideConfigs() {
        if (null == newUserGuideConfigs) {
            try {
                List<ServerCommonBean> configBeans = (List<ServerCommonBean>) getConfigMap().get("newUserGuideConfig");
                if (configBeans != null && !configBeans.isEmpty()) {
                    newUserGuideConfigs = new ArrayList<>();
                    for (ServerCommonBean bean : configBeans) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())) {
                            NewUserGuideConfigBean config = GsonUtils.fromJson(bean.getData(), NewUserGuideConfigBean.class);
                            config.setAbValue(bean.getAbValue());
                            newUserGuideConfigs.add(config);
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getDistanceConfigBean", " gsonformat failed ");
                newUserGuideConfigs = null;
            }
        }
        return newUserGuideConfigs;
    }


    private OfflineResourceConfig offlineResourceConfig;

    /**
     * Parses only the first "offlineResourceConfig" entry, without the null, isShowData or
     * empty-data checks used elsewhere. Any failure is logged and leaves null.
     */
    public OfflineResourceConfig getOfflineResourceConfig() {
        if (offlineResourceConfig == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("offlineResourceConfig");
                if (CollectionUtils.isNotEmpty(tableConfigList)) {
                    for (ServerCommonBean bean : tableConfigList) {
                        offlineResourceConfig = GsonUtils.fromJson(bean.getData(), OfflineResourceConfig.class);
                        break;
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("offlineResourceConfig", " gson parseOfflineResourceConfig failed ");
                offlineResourceConfig = null;
            }
        }
        return offlineResourceConfig;
    }


    /**
     * The first entry of getOtherConfigs, or null when that list is null or empty. The second
     * getOtherConfigs call returns the list the first call cached.
     */
    public OtherConfigBean getOtherConfig() {
        if (CollectionUtils.isEmpty(getOtherConfigs())) return null;
        return getOtherConfigs().get(0);
    }

    private List<OtherConfigBean> otherConfigs;

    /**
     * Keeps shown, non-empty "otherConfig" entries in server order. A missing key leaves null so
     * the next call retries, and a failure discards the whole list.
     */
    public List<OtherConfigBean> getOtherConfigs() {
        if (null == otherConfigs) {
            try {
                List<ServerCommonBean> configBeans = (List<ServerCommonBean>) getConfigMap().get("otherConfig");
                if (configBeans != null && !configBeans.isEmpty()) {
                    otherConfigs = new ArrayList<>();
                    for (ServerCommonBean bean : configBeans) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())) {
                            otherConfigs.add(GsonUtils.fromJson(bean.getData(), OtherConfigBean.class));
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getOtherConfigList", " gson getOtherConfigList fail ");
                otherConfigs = null;
            }
        }

        return otherConfigs;
    }


    private SelfProgramConfigBean selfProgramConfig;

    /**
     * 自制课程 配置
     */

    public SelfProgramConfigBean getSelfProgramConfig() {
        if (selfProgramConfig == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("selfProgramConfig");
                if (tableConfigList != null && tableConfigList.size() > 0) {
                    ServerCommonBean bean = tableConfigList.get(0);
                    if (bean != null && !isEmptyData(bean.getData())) {
                        selfProgramConfig = GsonUtils.fromJson(bean.getData(), SelfProgramConfigBean.class);
                        return selfProgramConfig;
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getSelfProgramConfigBean", " gson format failed ");
            }


        }
        return selfProgramConfig;
    }

    private BirthdayAlertConfig birthdayAlertConfig;

    private SkinConfig skinConfig;

    /**
     * Never returns null. It takes the first shown, non-empty entry that Gson turns into an
     * object, stamps its version ID, and otherwise caches a default SkinConfig. Because the
     * default is cached, a missing or broken entry is not parsed again until resetCache.
     */
    public SkinConfig getSkinConfig() {
        if (null == skinConfig) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("skinConfig");
                if(tableConfigList != null && !tableConfigList.isEmpty()){
                    for (ServerCommonBean bean : tableConfigList) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())) {
                            SkinConfig skinConfig = GsonUtils.fromJson(bean.getData(), SkinConfig.class);
                            if(skinConfig != null){
                                this.skinConfig = skinConfig;
                                skinConfig.setVerID(bean.getConfigVerID());
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getSkinConfig", " gsonformat failed ");
                // Assigns the field, since the local declared in the loop is out of scope here.
                skinConfig = new SkinConfig();
            }
        }
        if (skinConfig == null) {
            skinConfig = new SkinConfig();
        }
        return skinConfig;
    }

    /**
     * Type 0 means no filter, so this returns the cached list of every table screen entry.
     */
    public List getTableScreenConfigs() {
        return getTableScreenConfigsByType(0);
    }

    /**
     * On first use it fills tableScreenBeans from the same key choice as getTableScreenConfig,
     * with version ID and start and end times on each bean. After that it filters the cache by
     * type. For example, type 2 over cached types 1, 2, 3, 2 returns the two type-2 beans in
     * order. Type 0 returns the cached list object itself, so a caller that changes it changes the
     * cache.
     */
    public List getTableScreenConfigsByType(int type) {
        List list = new ArrayList<>();

        try {
            if (tableScreenBeans == null) {
                // The cache is assigned before parsing, so a missing key caches an empty list, and
                // a failure part-way keeps the beans parsed before it.
                tableScreenBeans = new ArrayList();
                List<ServerCommonBean> tableConfigList = null;
                if (BusinessConfigManager.isInitialized()) {
                    tableConfigList = (List<ServerCommonBean>) getConfigMap().get("interstitialPopup");
                } else {
                    tableConfigList = (List<ServerCommonBean>) getConfigMap().get("tableScreenConfig");
                }
                if (tableConfigList != null && !tableConfigList.isEmpty()) {
                    for (ServerCommonBean tableScreenConfigBean : tableConfigList) {
                        if (tableScreenConfigBean != null && tableScreenConfigBean.isShowData() && !isEmptyData(tableScreenConfigBean.getData())) {
                            TableScreenConfigBean tableScreenConfig =
                                    GsonUtils.fromJson(tableScreenConfigBean.getData(), TableScreenConfigBean.class);
                            tableScreenConfig.setVerID(tableScreenConfigBean.getConfigVerID());
                            tableScreenConfig.setStartTime(tableScreenConfigBean.getStartTime());
                            tableScreenConfig.setEndTime(tableScreenConfigBean.getEndTime());
                            tableScreenBeans.add(tableScreenConfig);
                        }
                    }
                }
            }

            if (type == 0) {
                list = tableScreenBeans;
            } else {
                for (TableScreenConfigBean bean : tableScreenBeans) {
                    if (bean.getTableScreenType() == type) {
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            L.debugWithTag("getTableScreenConfigBeans", " gsonformat failed ");
            // Returns an empty list on failure; in that case the list is still the fresh one
            // created above and not the cache.
            list.clear();
        }


        return list;
    }

    private TableScreenConfigBean tableScreenBean;
    private TableScreenConfigBean tableScreenExtra;

    private V2LandscapeSkinConfig v2LandscapeSkinConfig;

    /**
     * Parses only the first entry with no filtering and stamps its version ID. A missing key
     * leaves null and retries; a failure is logged and leaves null.
     */
    public V2LandscapeSkinConfig getV2LandscapeSkinConfig() {
        if (v2LandscapeSkinConfig == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("v2LandscapeSkinConfig");
                if (CollectionUtils.isNotEmpty(tableConfigList)) {
                    for (ServerCommonBean bean : tableConfigList) {
                        v2LandscapeSkinConfig = GsonUtils.fromJson(bean.getData(), V2LandscapeSkinConfig.class);
                        v2LandscapeSkinConfig.setConfigVerID(bean.getConfigVerID());
                        break;
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("V2LandscapeSkinConfig", " gson parseV2LandscapeSkinConfig failed ");
                v2LandscapeSkinConfig = null;
            }
        }
        return v2LandscapeSkinConfig;
    }

    private VideoCryptionSwitchConfig videoCryptionSwitchConfig;

    /**
     * Uses only the first entry. If it is null or empty, null is returned without caching
     * anything, so the map is read again next call. A parse failure instead caches a default bean.
     */
    public VideoCryptionSwitchConfig getVideoCryptionSwitchConfig() {
        if (videoCryptionSwitchConfig == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("videoCryptionSwitchConfig");
                if (tableConfigList != null && !tableConfigList.isEmpty()) {
                    ServerCommonBean bean = tableConfigList.get(0);
                    if (bean == null || isEmptyData(bean.getData())) {
                        return null;
                    }
                    videoCryptionSwitchConfig = GsonUtils.fromJson(bean.getData(), VideoCryptionSwitchConfig.class);
                }
            } catch (Exception e) {
                L.debugWithTag("getVideoCryptConfig", " gson VideoCryptionSwitchConfig failed ");
                videoCryptionSwitchConfig = new VideoCryptionSwitchConfig();
            }
        }
        return videoCryptionSwitchConfig;
    }

    private VideoPrefetchSwitchConfigBean videoPrefetchSwitchConfig;

    /**
     * Takes the first shown, non-empty entry. If none is found or parsing fails, it returns null
     * and retries next call.
     */
    public VideoPrefetchSwitchConfigBean getVideoPrefetchSwitchConfig() {
        if (videoPrefetchSwitchConfig == null) {
            try {
                List<ServerCommonBean> tableConfigList = (List<ServerCommonBean>) getConfigMap().get("videoPrefetchSwitchConfig");
                if (tableConfigList != null && !tableConfigList.isEmpty()) {
                    for (ServerCommonBean bean : tableConfigList) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())) {
                            videoPrefetchSwitchConfig = GsonUtils.fromJson(bean.getData(), VideoPrefetchSwitchConfigBean.class);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("VideoPrefetchSwitchConfig", " gson VideoPrefetchSwitchConfig failed ");
                videoPrefetchSwitchConfig = null;
            }
        }
        return videoPrefetchSwitchConfig;
    }

    /**
     * The first entry of getVipConfigs, or null when there is none; the second call returns the
     * cached list.
     */
    public VipConfigBean getVipConfig() {
        if (CollectionUtils.isEmpty(getVipConfigs())) return null;
        return getVipConfigs().get(0);
    }

    private List<VipConfigBean> vipConfigs;

    /**
     * Keeps shown, non-empty "vipConfig" entries in server order. A missing key leaves null and
     * retries; a failure discards the whole list.
     */
    public List<VipConfigBean> getVipConfigs() {
        if (null == vipConfigs) {
            try {
                List<ServerCommonBean> configBeans = (List<ServerCommonBean>) getConfigMap().get("vipConfig");
                if (configBeans != null && !configBeans.isEmpty()) {
                    vipConfigs = new ArrayList<>();
                    for (ServerCommonBean bean : configBeans) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())) {
                            vipConfigs.add(GsonUtils.fromJson(bean.getData(), VipConfigBean.class));
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getVipConfigBeansList", " gson getVipConfigBeansList fail ");
                vipConfigs = null;
            }
        }
        return vipConfigs;
    }

    private List<VipEquityRenewalConfig> vipEquityRenewalConfigs;

    /**
     * Same filtering and failure rules as getVipConfigs, applied to "vipEquityRenewalConfig".
     */
    public List<VipEquityRenewalConfig> getVipEquityRenewalConfigs() {
        if (null == vipEquityRenewalConfigs) {
            try {
                List<ServerCommonBean> configBeans = (List<ServerCommonBean>) getConfigMap().get("vipEquityRenewalConfig");
                if (configBeans != null && !configBeans.isEmpty()) {
                    vipEquityRenewalConfigs = new ArrayList<>();
                    for (ServerCommonBean bean : configBeans) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())) {
                            vipEquityRenewalConfigs.add(GsonUtils.fromJson(bean.getData(), VipEquityRenewalConfig.class));
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getVipConfigBeansList", " gson getVipEquityRenewalList fail ");
                vipEquityRenewalConfigs = null;
            }
        }
        return vipEquityRenewalConfigs;
    }

    /**
     * 重新读取配置并清空所有已解析的缓存
     */
    public void reload() {
        // Swaps in the current BBConfig map before resetCache runs, so listener callbacks and
        // later getter calls parse the new data rather than the previous map.
        refreshCount = 0;
        configMap = BBConfig.getInstance().getConfig();
        // Logs a fixed debug message under a fixed tag each time the configuration is reloaded.
        L.d("\u6570\u636e\u6d4b\u8bd5", "\u521d\u59cb\u5316\u5168\u5c40\u914d\u7f6e");
        resetCache();
    }

    private DistanceConfigBean distanceConfig;

    /**
     * Takes the first shown, non-empty "distanceConfig" entry. If there is none, or parsing fails,
     * it returns null and tries again on the next call.
     */
    public DistanceConfigBean getDistanceConfig() {
        if (distanceConfig == null) {
            try {
                List<ServerCommonBean> configBeans = (List<ServerCommonBean>) getConfigMap().get("distanceConfig");
                if (configBeans != null) {
                    for (ServerCommonBean bean : configBeans) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())) {
                            distanceConfig = GsonUtils.fromJson(bean.getData(), DistanceConfigBean.class);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getDistanceConfig", " gson DistanceConfigBean failed ");
                distanceConfig = null;
            }
        }
        return distanceConfig;
    }

    /**
     * These caches are cleared by resetCache together with the others.
     */
    private List pendingConfigBeans;

    private ExchangeConfigBean exchangeConfig;

    private List screenConfig;

    private List guideConfig;

    private List vipPopupConfig;

    private List subscribeConfig;

    private List albumConfig;

    private BceAppAddBean bceAppAddConfig;

    private AppGuideConfigBean appGuideConfig;

    private List videoPushGuidConfig;

    private TinySwitchConfig tinySwitchConfig;

    private ActiveConfig20191111 activeConfig;

    private BookLinkConfig bookLinkConfig;


    private SceneExpandConfigBean sceneExpandConfig;

    private List shortPlayConfig;

    private ShareForceConfigBean shareForceConfig;

    private List shareConfig;
    private List shortPlayColumnConfig;
    private CourseConfigBean courseConfig;
    private SongSevenDayVipConfigBean songSevenDayVipConfig;
    private List abPlayerConfig;
    private VipPlayerNotifyListBean vipPlayerNotifyList;
    private List audioTinySwitchConfig;
    private List rechargePopUpConfigs;
    private CourseSellConfigBean courseSellConfigBean;
    private EscapeClauseConfigBean escapeClauseConfig;
    private HuaweiAIScenceBean huaweiScenceBean;
    private List accPhoneConfig;
    private List activeConfigBean;
    private AgeGuideConfigBean ageGuideConfig;
    private SelectAgePageConfigBean selectAgePageConfig;
    private UserActivity4TopConfig userActivity4TopConfig;
    private VipEntranceConfig vipEntranceConfig;
    private CoursePayRemainConfigBean coursePayRemainConfig;
    private VideoPlayQualityConfig videoPlayQualityConfig;

    private VipPayRemainConfigBean vipPayRemainConfig;

    private DownloadQualityConfig downloadQualityConfig;
    private List roomProgrammeConfig;
    private RemainScreen4QuitConfigBean remainScreen4QuitConfig;

    private List castUpdateTableScreenConfig;
    private DistanceAlertConfig distanceAlertConfig;
    private QuitScreenConfig quitScreenConfig;

    private List toWechatMampConfigs;
    private List mediaListDisplayPopup4FreeConfigs;
    private List distanceAlertInQuitConfigs;
    private List directVideoAdConfigs4Full;
    private List directVideoAdConfigs4FullPlay;

    private TopColumnConfig topColumnConfig;

    private List popupConfigBeans;

    private AppHideConfigWrapperBean appHideConfig;

    private DirectVideoRecommendConfigBean directVideoRecommendConfig;
    private SongSceneConfig songSceneConfig;
    private AlbumRecommend4MediaPlayPageConfig albumRecommend4MediaPlayPageConfig;
    private PayVideoJumpPageConfig payVideoJumpPageConfig;
    private HOSBindingPhoneConigBean hosBindingPhoneConfig;
    private BannerTailConfig bannerTailConfig;
    private HonorAGDPackageConfig honorAgdPackageConfig;
    private VideoPatch videoPatch;
    private CastScreenWeightConfig castScreenWeightConfig;
    private AudioPageActiveList audioPageActiveList;
    private CustomerServiceConfig customerServiceConfig;

    private List girlPlayConfigs;
    private List selectedShortConfigs;
    private List mediaInterruptions;

    private List popupFrequencies;

    private List commodityConfigs;

    private List marketingTextConfigs;

    private List redStateConfigs;
    private List superMenuConfigs;

    private FeedbackConfig feedbackConfig;
    private IndexSingleRecommendPersonalizedConfigBean indexSingleRecommendPersonalizedConfig;
    private IndexSingleRecommendPersonalizedV2Config indexSingleRecommendPersonalizedV2Config;
    private DistanceAlertConfigBean distanceAlertConfigBean;
    private EducateSubjectContentGuideConfig educateSubjectContentGuideConfig;
    private VipExpiringSoonConfig vipExpiringSoonConfig;
    private OverseaAdConfigBean overseaAdConfig;
    private OTTProdcutConfig ottProdcutConfig;

    private MarketingLabelConfig marketingLabelConfig;

    private AutoFullScreenPlay4PlayConfig autoFullScreenPlay4PlayConfig;
    private MediaListDisplayPopup4PlayConfig mediaListDisplayPopup4PlayConfig;

    private IndexPersonalizedConfig indexPersonalizedConfig;

    private HuaWeiAGDPackageConfig huaWeiAgdPackageConfig;
    private ParentSetUseDuringConfig parentSetUseDuringConfig;
    /**
     * Public, so other classes can read or assign it directly; resetCache still nulls it.
     */
    public InteractiveTrialConfig interactiveTrialConfig;
    public NpsSurveyConfig npsSurveyConfig;
    private PackageFilterConfigWrapper packageFilterConfig;

    private TrialPopupConfig trialPopupConfig;
    private LyingNotifyConfig lyingNotifyConfig;

    private MangoSourceConfig mangoSourceConfig;
    private AudioQualityConfig audioQualityConfig;

    private HotSearchWordConfig hotSearchWordConfig;

    private PinyinLimitFreeListConfigWrapper pinyinLimitFreeConfig;

    /**
     * The background-play help entry for one player (OtherConfigBean.AudioBgConfigBean.AUDIO or
     * VIDEO): null unless its tip list names that player and, when it names makers, this device's.
     */
    public OtherConfigBean.AudioBgConfigBean getAudioBgConfig(int type) {
        OtherConfigBean other = getOtherConfig();
        OtherConfigBean.AudioBgConfigBean bean = other == null ? null : other.getAudioBgConfigBean();
        // The tip list is matched against the type as a string, so type 1 matches only an element
        // equal to "1".
        if (bean == null || bean.getTipIndexList() == null || !bean.getTipIndexList().contains(String.valueOf(type))) {
            return null;
        }
        String makers = bean.getProductorList();
        // Case-insensitive substring test done with Locale.ROOT, so lower-casing does not depend
        // on the device language. For example, makers "makera,makerb" accept a manufacturer
        // reported as "MAKERB", and an empty maker list accepts every device.
        if (!TextUtils.isEmpty(makers) && !makers.toLowerCase(Locale.ROOT).contains(android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
            return null;
        }
        return bean;
    }

    private List<SettingPromoteBannerConfig> settingPromoteBanners;

    /**
     * Banners of the settings page ("settingPromoteBannerConfig"): shown, non-empty entries within
     * their time window. Empty, never null, when the config has none or fails to parse.
     */
    public List<SettingPromoteBannerConfig> getSettingPromoteBanners() {
        if (settingPromoteBanners == null) {
            // Parses into a local list and publishes it only at the end, so another reader never
            // sees a half-filled cache.
            List<SettingPromoteBannerConfig> banners = new ArrayList<>();
            try {
                List<ServerCommonBean> configList = (List<ServerCommonBean>) getConfigMap().get("settingPromoteBannerConfig");
                if (CollectionUtils.isNotEmpty(configList)) {
                    for (ServerCommonBean bean : configList) {
                        if (bean != null && bean.isShowData() && !isEmptyData(bean.getData())
                                && TimeUtils.compareTimeCurrentStamp(bean.getStartTime(), bean.getEndTime())) {
                            banners.add(GsonUtils.fromJson(bean.getData(), SettingPromoteBannerConfig.class));
                        }
                    }
                }
            } catch (Exception e) {
                L.debugWithTag("getSettingPromoteBanners", " gson format failed ");
                // Drops entries parsed before the failure, so the cached result is empty.
                banners.clear();
            }
            // Even an empty result is cached, so the key is not read again until resetCache sets
            // the field back to null.
            settingPromoteBanners = banners;
        }
        return settingPromoteBanners;
    }
}
