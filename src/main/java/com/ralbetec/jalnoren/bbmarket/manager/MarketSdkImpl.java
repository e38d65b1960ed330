/*
 * Implements the market SDK entry points as one shared instance. init checks a config, copies its
 * values into shared managers, starts executors and, for domestic runs, a network check, and
 * decides whether a fallback market opener is allowed. Later calls read the stored config's run
 * environment to pick one of three logic objects, each created on first use, for jumping and for
 * choosing a market package name. getMarketTag walks fixed priority lists of store package names
 * and keeps the first that is installed and accepted by MarketSupportChecker; jumpMarket(String)
 * passes that result into jumpMarket(JumpMarketData). init must run first, because jumpMarket and
 * getMarketTag read config without a null check.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.bean.SupportHuaweiDownloadData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.logic.DomesticMarketLogic;
import com.ralbetec.jalnoren.bbmarket.logic.GoogleMarketLogic;
import com.ralbetec.jalnoren.bbmarket.logic.OverseasMarketLogic;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader;
import com.ralbetec.jalnoren.bbmarket.network.SourceAppRequester;
import com.ralbetec.jalnoren.bbmarket.network.NetworkCheckTask;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;
import com.ralbetec.jalnoren.bbmarket.util.ErrorReporter;
import com.ralbetec.jalnoren.bbmarket.util.ExecutorHolder;
import com.ralbetec.jalnoren.bbmarket.util.MarketSupportChecker;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class MarketSdkImpl implements IBBMarketSDK {

    private static final String TAG = "BBM_CORE";

    /**
     * Single shared instance, so the public fields below carry state across every call made
     * through it.
     */
    public static final MarketSdkImpl INSTANCE = new MarketSdkImpl();

    /**
     * Each logic object is created on first use by jumpMarket or getMarketTag (run environment 1,
     * 2, or any other value respectively) and then reused by both methods.
     */
    public GoogleMarketLogic googleLogic;
    public DomesticMarketLogic domesticLogic;
    public OverseasMarketLogic overseasLogic;
    /**
     * Assigned at the very start of init, before validation, so a null or rejected config is still
     * stored here.
     */
    public BBMarketConfig config;
    /**
     * Stays null until the first setSupportHuaweiDownloadList call creates it.
     */
    public SupportHuaweiDownloadData huaweiDownloadData;

    @Override
    public void init(BBMarketConfig config) {
        this.config = config;

        // The checks run in this order and the first failure reports and returns, so nothing after
        // it (logging flag, executors, managers, network check) is set up. For example, an empty
        // channel is reported even when the app id is also invalid.
        if (config == null) {
            ErrorReporter.report("config不能为空");
            return;
        }

        if (TextUtils.isEmpty(config.getChannel())) {
            ErrorReporter.report("渠道channel不能为空");
            return;
        }

        if (config.getAppId() <= 0) {
            ErrorReporter.report("AppId获取异常");
            return;
        }

        if (config.getBusinessId() <= 0) {
            ErrorReporter.report("BusinessId获取异常");
            return;
        }

        if (TextUtils.isEmpty(config.getDomainInfo())) {
            ErrorReporter.report("域名信息未设置！！！");
            return;
        }

        //设置是否输出日志
        BBMLogger.showLog = config.isLogEnabled();

        //初始化线程池
        ExecutorHolder.executor = Executors.newCachedThreadPool();
        Executors.newCachedThreadPool();
        // Each init that passes validation puts a new executor and a new timer into
        // ExecutorHolder, replacing whatever an earlier init stored there.
        ExecutorHolder.timer = new Timer();

        //执行初始化的动作
        SilentMarketManager silentMarketManager = SilentMarketManager.getInstance();
        // Copies the config and its run environment into the SilentMarketManager singleton, which
        // other calls such as getMarketTag and getAutoDownTypeWithMarketTag read later.
        silentMarketManager.config = config;
        silentMarketManager.runEnvironment = config.getRunEnvironment();
        //渠道只取下划线前的部分
        String channel = config.getChannel();
        // The empty-channel check above has already returned, so only the else branch runs here.
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        } else {
            try {
                // Keeps the text before the first underscore: "A004_beta" becomes "A004" and "_x"
                // becomes an empty string. For "_" the split yields an empty array, so indexing it
                // throws, the exception is caught and the channel stays "_".
                if (channel.contains("_")) {
                    channel = channel.split("_")[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        silentMarketManager.channelName = channel;
        silentMarketManager.packageName = BBModuleManager.getContext().getPackageName();
        // appId and businessId are assigned only after the version lookup succeeds, so if
        // getPackageInfo throws, those two fields are left as they were.
        try {
            silentMarketManager.versionName = BBModuleManager.getContext().getPackageManager()
                    .getPackageInfo(silentMarketManager.packageName, 0).versionName;
            silentMarketManager.appId = config.getAppId();
            silentMarketManager.businessId = config.getBusinessId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The config JSON is printed only when BBMLogger.showLog, set from the config above,
        // allows logging.
        BBMLogger.log("i", TAG, GsonUtils.toJson(silentMarketManager.config));

        SourceAppRequester requester = SourceAppRequester.INSTANCE;
        // Only domestic runs configure SourceAppRequester and the header values; for any other
        // environment the requester's config is not assigned here.
        if (!BBMCoreUtil.isDomestic()) {
            BBMLogger.log("i", "BBM_请求", "非国内产品业务，不执行网络请求");
        } else {
            BBMLogger.log("i", "BBM_请求", "初始化完成");
            requester.config = config;
            // A non-empty demo-mode head value adds the demo header before the product id is set
            // from the business id.
            if (!TextUtils.isEmpty(config.getHeadInDemoMode())) {
                BBMHeader.addDemoHeader();
            }
            BBMHeader.setProductID(requester.config.getBusinessId());
            // The network check runs on the cached thread pool created above, so init returns
            // without waiting for it.
            NetworkCheckTask networkCheckTask = new NetworkCheckTask();
            Executor executor = ExecutorHolder.executor;
            if (executor != null) {
                executor.execute(networkCheckTask);
            }
        }

        // Double-checked creation under the class lock, so concurrent init calls share one
        // OpenMarketConfig.
        if (OpenMarketConfig.instance == null) {
            synchronized (OpenMarketConfig.class) {
                if (OpenMarketConfig.instance == null) {
                    OpenMarketConfig.instance = new OpenMarketConfig();
                }
            }
        }
        OpenMarketConfig openMarketConfig = OpenMarketConfig.instance;
        // When the fallback opener is turned off, a MarketJumpTask is started on a new thread and
        // supported is left at its current value. Otherwise supported is set to true, which lets
        // getMarketTag return "DEFAULT_METHOD" when no store matches.
        if (!config.isSupportToUseDefaultMethodToOpenMarket()) {
            BBMLogger.log("d", "BBM_跳转市场", "外部设置不使用兜底跳转市场实现");
            new Thread(new MarketJumpTask(openMarketConfig)).start();
        } else {
            openMarketConfig.supported = config.isSupportToUseDefaultMethodToOpenMarket();
            BBMLogger.log("d", "BBM_跳转市场",
                    "isSupportToUseDefaultMethodToOpenMarket:" + openMarketConfig.supported);
        }

        BBMLogger.log(TAG, "SDK版本号:3.1.0");
    }


    @Override
    public boolean isSupportSilentDownload(String market) {
        SilentMarketManager silentMarketManager = SilentMarketManager.getInstance();
        // Two of the markets depend on a code stored in SilentMarketManager equalling 1, one
        // market returns true without any code check, and every other value, including null,
        // returns false.
        if ("com.xiaomi.market".equals(market)) {
            return silentMarketManager.xiaomiCode == 1;
        }
        if ("com.hihonor.appmarket".equals(market)) {
            return silentMarketManager.honorCode == 1;
        }
        return "com.lenovo.leos.appstore".equals(market);
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String packageName) {
        return false;
    }

    @Override
    public void jumpMarket(JumpMarketData jumpMarketData) {
        // Run environment 1 uses the first logic object, 2 the overseas one, and every other
        // value, including 0, the domestic one.
        int runEnvironment = config.getRunEnvironment();

        switch (runEnvironment) {
            //谷歌
            case 1:
                if (googleLogic == null) googleLogic = new GoogleMarketLogic();
                try {
                    // A true result from checkJumpData ends the call with no log and no jump.
                    if (googleLogic.checkJumpData(jumpMarketData)) return;
                    BBMLogger.log("i", TAG + "_谷歌逻辑", "jumpMarket:" + GsonUtils.toJson(jumpMarketData));
                    googleLogic.jumpToMarket(jumpMarketData);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.report();
                }
                break;
            //海外
            case 2:
                if (overseasLogic == null) overseasLogic = new OverseasMarketLogic();
                try {
                    if (overseasLogic.checkJumpData(jumpMarketData)) return;
                    BBMLogger.log("i", TAG + "_海外逻辑", "jumpMarket:" + GsonUtils.toJson(jumpMarketData));
                    overseasLogic.jumpToMarket(jumpMarketData);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.report();
                }
                break;
            //国内
            default:
                if (domesticLogic == null) domesticLogic = new DomesticMarketLogic();
                try {
                    if (domesticLogic.checkJumpData(jumpMarketData)) return;
                    BBMLogger.log("i", TAG + "_国内逻辑", "jumpMarket:" + GsonUtils.toJson(jumpMarketData));
                    domesticLogic.jumpToMarket(jumpMarketData);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.report();
                }
                break;
        }
    }

    @Override
    public void jumpMarket(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            BBMLogger.log("i", "BBM_跳转市场", "jumpMarket jumpMarketPackageName isEmpty");
            return;
        }
        // An empty jumpMarketTag is passed, so MarketSupportChecker judges each candidate store
        // without a caller tag. The result may be an empty string or "DEFAULT_METHOD", and it is
        // passed on as the market name as it is.
        String marketPackageName = getMarketTag("");
        JumpMarketData jumpMarketData = new JumpMarketData(marketPackageName, packageName);
        jumpMarket(jumpMarketData);
    }

    @Override
    public void jumpMarketWithDefaultMethod(String jumpMarketPackageName) {
        if (TextUtils.isEmpty(jumpMarketPackageName)) {
            BBMLogger.log("i", "BBM_跳转市场", "jumpMarketWithDefaultMethod jumpMarketPackageName isEmpty");
            return;
        }
        // Ignores the run environment and getMarketTag and opens the given market package through
        // DefaultMarketJumper using the SDK context.
        DefaultMarketJumper.jumpByPackageName(BBMCoreUtil.getContext(), jumpMarketPackageName);
    }

    @Override
    public boolean isShowWeMediaWithInstalledRightMarket() {
        return MarketSupportChecker.isWeMediaSupported();
    }

    @Override
    public void setSupportHuaweiDownloadList(List<String> packageList) {
        if (huaweiDownloadData == null) {
            huaweiDownloadData = new SupportHuaweiDownloadData();
        }
        // The list is handed straight to the holder; a later call replaces the current list
        // instead of adding to it.
        huaweiDownloadData.setCurList(packageList);
    }

    @Override
    public String getMarketTag(String jumpMarketTag) {
        // Stays empty when nothing matches, which leads to the fallback check after the switch.
        String tag = "";
        int runEnvironment = config.getRunEnvironment();
        switch (runEnvironment) {
            //谷歌
            case 1:
                if (googleLogic == null) googleLogic = new GoogleMarketLogic();
                // Environment 1 returns this package name without checking that it is installed or
                // supported, so the fallback below never applies to it.
                tag = "com.android.vending";
                return tag;
            //海外
            case 2:
                if (overseasLogic == null) overseasLogic = new OverseasMarketLogic();
                //A029渠道优先使用RuStore
                String overseasChannel = BBMCoreUtil.getChannel();
                // For channel "A029" this store is tried first. It is chosen only if it is both
                // installed and accepted for jumpMarketTag; otherwise the fixed list below runs.
                if (overseasChannel.equals("A029") && AppUtils.isAppInstalled("apps.rustore.ru")
                        && MarketSupportChecker.isSupported("apps.rustore.ru", jumpMarketTag)) {
                    tag = "apps.rustore.ru";
                }
                if (!TextUtils.isEmpty(tag)) {
                    return tag;
                }

                //华为
                boolean hasHuaweiMarket = AppUtils.isAppInstalled("com.huawei.appmarket");
                if (hasHuaweiMarket) {
                    hasHuaweiMarket = MarketSupportChecker.isSupported("com.huawei.appmarket", jumpMarketTag);
                }
                if (hasHuaweiMarket) {
                    tag = "com.huawei.appmarket";
                    return tag;
                }

                //荣耀
                boolean hasHonorMarket = AppUtils.isAppInstalled("com.hihonor.appmarket");
                if (hasHonorMarket) {
                    hasHonorMarket = MarketSupportChecker.isSupported("com.hihonor.appmarket", jumpMarketTag);
                }
                if (hasHonorMarket) {
                    tag = "com.hihonor.appmarket";
                    return tag;
                }

                //vivo
                boolean hasVivoMarket = AppUtils.isAppInstalled("com.vivo.appstore");
                if (hasVivoMarket) {
                    hasVivoMarket = MarketSupportChecker.isSupported("com.vivo.appstore", jumpMarketTag);
                }
                if (hasVivoMarket) {
                    tag = "com.vivo.appstore";
                    return tag;
                }

                //小米MiPicks
                boolean hasMiniStore = AppUtils.isAppInstalled("com.xiaomi.mipicks");
                if (hasMiniStore) {
                    hasMiniStore = MarketSupportChecker.isSupported("com.xiaomi.mipicks", jumpMarketTag);
                }
                if (hasMiniStore) {
                    tag = "com.xiaomi.mipicks";
                    return tag;
                }

                //OPPO
                boolean hasOppoMarket =
                        (AppUtils.isAppInstalled("com.oppo.market") || AppUtils.isAppInstalled("com.heytap.market"));
                if (hasOppoMarket) {
                    hasOppoMarket = MarketSupportChecker.isSupported("com.oppo.market", jumpMarketTag);
                }
                if (hasOppoMarket) {
                    tag = "com.oppo.market";
                    return tag;
                }

                // No overseas store matched, so tag is still empty and control goes to the
                // fallback check.
                break;
            //国内
            default:
                if (domesticLogic == null) domesticLogic = new DomesticMarketLogic();
                //按渠道优先匹配对应的市场
                String domesticChannel = BBMCoreUtil.getChannel();
                // Some domestic channel codes prefer one store. If that store is missing or
                // unsupported, tag stays empty and the general list below runs, which can check
                // the same store again.
                switch (domesticChannel) {
                    case "A004":
                        if (AppUtils.isAppInstalled("com.xiaomi.market")
                                && MarketSupportChecker.isSupported("com.xiaomi.market", jumpMarketTag)) {
                            tag = "com.xiaomi.market";
                        }
                        break;
                    case "A016":
                        if ((AppUtils.isAppInstalled("com.oppo.market") || AppUtils.isAppInstalled("com.heytap.market"))
                                && MarketSupportChecker.isSupported("com.oppo.market", jumpMarketTag)) {
                            tag = "com.oppo.market";
                        }
                        break;
                    case "A017":
                        if (AppUtils.isAppInstalled("com.bbk.appstore")
                                && MarketSupportChecker.isSupported("com.bbk.appstore", jumpMarketTag)) {
                            tag = "com.bbk.appstore";
                        }
                        break;
                    case "A022":
                        if (AppUtils.isAppInstalled("com.sec.android.app.samsungapps")
                                && MarketSupportChecker.isSupported("com.sec.android.app.samsungapps", jumpMarketTag)) {
                            tag = "com.sec.android.app.samsungapps";
                        }
                        break;
                    case "A023":
                        if (AppUtils.isAppInstalled("com.huawei.appmarket")
                                && MarketSupportChecker.isSupported("com.huawei.appmarket", jumpMarketTag)) {
                            tag = "com.huawei.appmarket";
                        }
                        break;
                    case "A028":
                        if (AppUtils.isAppInstalled("com.hihonor.appmarket")
                                && MarketSupportChecker.isSupported("com.hihonor.appmarket", jumpMarketTag)) {
                            tag = "com.hihonor.appmarket";
                        }
                        break;
                    case "C011":
                        if (AppUtils.isAppInstalled("cn.dream.android.appstore")
                                && MarketSupportChecker.isSupported("cn.dream.android.appstore", jumpMarketTag)) {
                            tag = "cn.dream.android.appstore";
                        }
                        break;
                    case "C020":
                        if ((AppUtils.isAppInstalled("com.noahedu.appdetail.curtainapp")
                                || AppUtils.isAppInstalled("com.noahedu.learnstore"))
                                && MarketSupportChecker.isSupported("com.noahedu.appdetail.curtainapp", jumpMarketTag)) {
                            tag = "com.noahedu.appdetail.curtainapp";
                        }
                        break;
                    case "C022":
                        if (AppUtils.isAppInstalled("com.eebbk.bbkmiddlemarket")
                                && MarketSupportChecker.isSupported("com.eebbk.bbkmiddlemarket", jumpMarketTag)) {
                            tag = "com.eebbk.bbkmiddlemarket";
                        }
                        break;
                    case "C026": {
                        //联想，平板版本同样按手机版包名跳转
                        boolean hasLenovo;
                        // silentOpen is updated as soon as either Lenovo package is found, even
                        // when the support check that follows fails. The pad package is checked
                        // and returned under the phone package name.
                        if (AppUtils.isAppInstalled("com.lenovo.leos.appstore")) {
                            SilentMarketManager.getInstance().silentOpen = false;
                            hasLenovo = MarketSupportChecker.isSupported("com.lenovo.leos.appstore", jumpMarketTag);
                        } else if (AppUtils.isAppInstalled("com.lenovo.leos.appstore.pad")) {
                            SilentMarketManager.getInstance().silentOpen = true;
                            hasLenovo = MarketSupportChecker.isSupported("com.lenovo.leos.appstore", jumpMarketTag);
                        } else {
                            hasLenovo = false;
                        }
                        if (hasLenovo) {
                            tag = "com.lenovo.leos.appstore";
                        }
                        break;
                    }
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(tag)) {
                    return tag;
                }

                //华为
                boolean hasHuawei = AppUtils.isAppInstalled("com.huawei.appmarket");
                if (hasHuawei) {
                    hasHuawei = MarketSupportChecker.isSupported("com.huawei.appmarket", jumpMarketTag);
                }
                if (hasHuawei) {
                    tag = "com.huawei.appmarket";
                    return tag;
                }

                //荣耀
                boolean hasHonor = AppUtils.isAppInstalled("com.hihonor.appmarket");
                if (hasHonor) {
                    hasHonor = MarketSupportChecker.isSupported("com.hihonor.appmarket", jumpMarketTag);
                }
                if (hasHonor) {
                    tag = "com.hihonor.appmarket";
                    return tag;
                }

                //OPPO
                boolean hasOppo =
                        (AppUtils.isAppInstalled("com.oppo.market") || AppUtils.isAppInstalled("com.heytap.market"));
                if (hasOppo) {
                    hasOppo = MarketSupportChecker.isSupported("com.oppo.market", jumpMarketTag);
                }
                if (hasOppo) {
                    tag = "com.oppo.market";
                    return tag;
                }

                //VIVO
                boolean hasVivo = AppUtils.isAppInstalled("com.bbk.appstore");
                if (hasVivo) {
                    hasVivo = MarketSupportChecker.isSupported("com.bbk.appstore", jumpMarketTag);
                }
                if (hasVivo) {
                    tag = "com.bbk.appstore";
                    return tag;
                }

                //小米
                boolean hasXiaomi = AppUtils.isAppInstalled("com.xiaomi.market");
                if (hasXiaomi) {
                    hasXiaomi = MarketSupportChecker.isSupported("com.xiaomi.market", jumpMarketTag);
                }
                if (hasXiaomi) {
                    tag = "com.xiaomi.market";
                    return tag;
                }

                //步步高
                boolean hasBbkMarket = AppUtils.isAppInstalled("com.eebbk.bbkmiddlemarket");
                if (hasBbkMarket) {
                    hasBbkMarket = MarketSupportChecker.isSupported("com.eebbk.bbkmiddlemarket", jumpMarketTag);
                }
                if (hasBbkMarket) {
                    tag = "com.eebbk.bbkmiddlemarket";
                    return tag;
                }

                boolean hasDreamStore = AppUtils.isAppInstalled("cn.dream.android.appstore");
                if (hasDreamStore) {
                    hasDreamStore = MarketSupportChecker.isSupported("cn.dream.android.appstore", jumpMarketTag);
                }
                if (hasDreamStore) {
                    tag = "cn.dream.android.appstore";
                    return tag;
                }

                //联想，平板版本同样按手机版包名跳转
                boolean hasLeMarket = AppUtils.isAppInstalled("com.lenovo.leos.appstore");
                // When the phone package is missing but the pad package exists, silentOpen is set
                // to true and the phone package name is still used for the support check and the
                // result.
                if (hasLeMarket) {
                    SilentMarketManager.getInstance().silentOpen = false;
                } else if (AppUtils.isAppInstalled("com.lenovo.leos.appstore.pad")) {
                    SilentMarketManager.getInstance().silentOpen = true;
                    hasLeMarket = true;
                }
                if (hasLeMarket) {
                    hasLeMarket = MarketSupportChecker.isSupported("com.lenovo.leos.appstore", jumpMarketTag);
                }
                if (hasLeMarket) {
                    tag = "com.lenovo.leos.appstore";
                    return tag;
                }

                //三星
                boolean hasSamsung = AppUtils.isAppInstalled("com.sec.android.app.samsungapps");
                if (hasSamsung) {
                    hasSamsung = MarketSupportChecker.isSupported("com.sec.android.app.samsungapps", jumpMarketTag);
                }
                if (hasSamsung) {
                    tag = "com.sec.android.app.samsungapps";
                    return tag;
                }

                //魅族
                boolean hasMeiZhu = AppUtils.isAppInstalled("com.meizu.mstore");
                if (hasMeiZhu) {
                    hasMeiZhu = MarketSupportChecker.isSupported("com.meizu.mstore", jumpMarketTag);
                }
                if (hasMeiZhu) {
                    tag = "com.meizu.mstore";
                    return tag;
                }

                // Either package name counts as installed, but the support check and the returned
                // tag use the first name only.
                boolean hasNoah = (AppUtils.isAppInstalled("com.noahedu.appdetail.curtainapp")
                        || AppUtils.isAppInstalled("com.noahedu.learnstore"));
                if (hasNoah) {
                    hasNoah = MarketSupportChecker.isSupported("com.noahedu.appdetail.curtainapp", jumpMarketTag);
                }
                if (hasNoah) {
                    tag = "com.noahedu.appdetail.curtainapp";
                    return tag;
                }

                //腾讯应用宝
                boolean hasQQStore = AppUtils.isAppInstalled("com.tencent.android.qqdownloader");
                if (hasQQStore) {
                    hasQQStore = MarketSupportChecker.isSupported("com.tencent.android.qqdownloader", jumpMarketTag);
                }
                if (hasQQStore) {
                    tag = "com.tencent.android.qqdownloader";
                    return tag;
                }

                //360手机助手
                boolean hasHaoSouStore = AppUtils.isAppInstalled("com.qihoo.appstore");
                if (hasHaoSouStore) {
                    hasHaoSouStore = MarketSupportChecker.isSupported("com.qihoo.appstore", jumpMarketTag);
                }
                if (hasHaoSouStore) {
                    tag = "com.qihoo.appstore";
                    return tag;
                }

                //百度手机助手
                boolean hasTcStore = AppUtils.isAppInstalled("com.baidu.appsearch");
                if (hasTcStore) {
                    hasTcStore = MarketSupportChecker.isSupported("com.baidu.appsearch", jumpMarketTag);
                }
                if (hasTcStore) {
                    tag = "com.baidu.appsearch";
                    return tag;
                }

                boolean hasWdjStore = AppUtils.isAppInstalled("com.pp.assistant");
                if (hasWdjStore) {
                    hasWdjStore = MarketSupportChecker.isSupported("com.pp.assistant", jumpMarketTag);
                }
                if (hasWdjStore) {
                    tag = "com.pp.assistant";
                    return tag;
                }

                //豌豆荚
                boolean hasWdjNewStore = AppUtils.isAppInstalled("com.wandoujia.phoenix2");
                if (hasWdjNewStore) {
                    hasWdjNewStore = MarketSupportChecker.isSupported("com.wandoujia.phoenix2", jumpMarketTag);
                }
                if (hasWdjNewStore) {
                    tag = "com.wandoujia.phoenix2";
                    return tag;
                }

                boolean hasBdzyStore = AppUtils.isAppInstalled("com.wyt.appstore_baidu");
                if (hasBdzyStore) {
                    hasBdzyStore = MarketSupportChecker.isSupported("com.wyt.appstore_baidu", jumpMarketTag);
                }
                if (hasBdzyStore) {
                    tag = "com.wyt.appstore_baidu";
                    return tag;
                }

                // Reached only when no domestic store matched, leaving tag empty for the fallback
                // check.
                break;
        }

        //判断SDK是否处理默认跳转逻辑
        if (TextUtils.isEmpty(tag)) {
            // "DEFAULT_METHOD" is returned only when init created OpenMarketConfig and marked it
            // supported. Otherwise the empty string is returned, for example when init has not run
            // or the fallback was turned off.
            if (OpenMarketConfig.instance != null && OpenMarketConfig.instance.supported) {
                tag = "DEFAULT_METHOD";
            }
        }

        return tag;
    }

    @Override
    public int getAutoDownTypeWithMarketTag(String tag) {
        // Delegates to SilentMarketManager, which uses the tag as the market key when looking up
        // its stored version.
        return SilentMarketManager.getInstance().getMarketVersion(tag);
    }
}
