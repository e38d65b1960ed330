/*
 * Connects the lite-app layer to the game engine and package manager for packaged games. Callers
 * get an instance from create, store their callbacks with the chainable setters, then call init.
 * Init starts the engine and registers an adapter for each stored callback, so most callbacks set
 * after init are never registered. The adapters turn engine events and queries into calls on those
 * business callbacks. openApp and queryGameInfo convert between LiteAppBean and the engine's
 * game-info beans, and queryGameInfo also fills a static cache shared by every instance.
 */
package com.ralbetec.android.business1.liteapp.apppackage;

import android.app.Activity;

import com.ralbetec.android.business1.liteapp.base.R;
import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ViewGroup;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.antiaddiction.IAntiAddictionListener;
import com.ralbetec.android.antiaddiction.IAntiAddictionParentCheckListener;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.business1.liteapp.base.BbLiteApp;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.business1.liteapp.base.bean.PatchFileInfoBeanWrapper;
import com.ralbetec.android.business1.liteapp.base.callback.GetPackageGameInfoListener;
import com.ralbetec.android.business1.liteapp.base.callback.OnAntiAddictionSettingCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnBackBtnClickListener;
import com.ralbetec.android.business1.liteapp.base.callback.OnCollectionCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnFeedbackCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnForbiddenCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnGameSwitchListener;
import com.ralbetec.android.business1.liteapp.base.callback.OnLocaleConfiguration;
import com.ralbetec.android.business1.liteapp.base.callback.OnMonitorTimeCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;
import com.ralbetec.android.business1.liteapp.base.callback.OnReportAnalyticsListener;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.IPackageAppX;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnDeletePackageCallback;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnOverseaCallback;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameAdProtocolCallback;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameBusinessService;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameParentCheckResult;
import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnServiceGameInfoListener;
import com.ralbetec.android.business1.liteapp.base.helper.IpcHelper;
import com.ralbetec.android.business1.liteapp.base.interfaces.IPackageAd;
import com.ralbetec.android.business1.liteapp.base.interfaces.IPackageApp;
import com.ralbetec.android.gameengine.base.business.GameEngineUiOptions;
import com.ralbetec.android.gameengine.base.business.GamePatchFileInfoBean;
import com.ralbetec.android.gameengine.base.business.ifs.IAntiAddictionSettingListener;
import com.ralbetec.android.gameengine.base.business.ifs.IBackBtnClickListener;
import com.ralbetec.android.gameengine.base.business.ifs.IBusinessService;
import com.ralbetec.android.gameengine.base.business.ifs.ICollectionListener;
import com.ralbetec.android.gameengine.base.business.ifs.IFeedbackListener;
import com.ralbetec.android.gameengine.base.business.ifs.IForbiddenDialogSuccessListener;
import com.ralbetec.android.gameengine.base.business.ifs.IForbiddenListener;
import com.ralbetec.android.gameengine.base.business.ifs.IGameLifeCycleListener;
import com.ralbetec.android.gameengine.base.business.ifs.IGameSwitchListener;
import com.ralbetec.android.gameengine.base.business.ifs.ILoadingViewManager;
import com.ralbetec.android.gameengine.base.business.ifs.ILocaleConfiguration;
import com.ralbetec.android.gameengine.base.business.ifs.IOpenListener;
import com.ralbetec.android.gameengine.base.business.ifs.IParentCheckResult;
import com.ralbetec.android.gameengine.base.business.ifs.IReportAnalyticsListener;
import com.ralbetec.android.gameengine.base.business.ifs.IServiceGameInfoListener;
import com.ralbetec.android.gameengine.base.business.ifs.IViewManager;
import com.ralbetec.android.gameengine.base.business.params.GameListenerParams;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameServiceGameInfoCallBack;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameUpdateCallBack;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.GameOpenHelper;
import com.ralbetec.android.gameengine.library.process.GameEngineProcessInfoManager;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.protocolagent.ifs.IGameProtocolInterface;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.android.util.Utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Holds one reference per business callback. All are null until the matching setter runs, and init
 * reads most of them once to decide which engine adapters to register.
 */
public class PackageApp implements IPackageAppX {

    /**
     * Read on every update-callback request from the engine protocol interface, so replacing it
     * after init takes effect.
     */
    private IGameUpdateCallBack gameUpdateCallBack;
    /**
     * Set by the most recent anti-addiction check from the engine, with the check's type kept in
     * antiAddictionType. The package-level static accessors read and overwrite both.
     */
    private IAntiAddictionParentCheckListener parentCheckListener;
    private String antiAddictionType;
    private OnFeedbackCallback feedbackCallback;
    private OnReportAnalyticsListener reportAnalyticsListener;
    private OnAntiAddictionSettingCallback antiAddictionSettingCallback;
    private OnForbiddenCallback forbiddenCallback;
    private OnDeletePackageCallback deletePackageCallback;
    private OnCollectionCallback collectionCallback;
    private OnBackBtnClickListener backBtnClickListener;
    private OnPackageGameBusinessService businessService;
    private OnLocaleConfiguration localeConfiguration;
    private OnPackageGameAdProtocolCallback adProtocolCallback;
    private OnOverseaCallback overseaCallback;
    private OnGameSwitchListener gameSwitchListener;
    private IViewManager viewManager;
    private OnServiceGameInfoListener serviceGameInfoListener;

    /**
     * Private, so instances come only from create.
     */
    private PackageApp() {

    }

    /**
     * Each call builds a new, unconfigured instance. Nothing is shared between instances except
     * the static game-info cache.
     */
    public static IPackageAppX create() {
        PackageApp packageApp = new PackageApp();
        return packageApp;
    }

    /**
     * Builds the protocol interface passed to the engine in init. Every method reads
     * adProtocolCallback at call time, so a later setAdProtocolCallback changes the answers. With
     * the field null, queries fall back to null, false or an empty string, and notifications are
     * dropped.
     */
    private IGameProtocolInterface createGameProtocolInterface() {
        return new IGameProtocolInterface() {
            @Override
            public List getPackageList(String pgkId, String from) {
                if (adProtocolCallback != null) {
                    return adProtocolCallback.getAdProtocolList(pgkId, from);
                }
                return null;
            }

            @Override
            public boolean isAccountAvailable() {
                if (adProtocolCallback != null) {
                    return adProtocolCallback.hasAcceptedProtocol();
                }
                return false;
            }

            @Override
            public String getAccountId() {
                if (adProtocolCallback != null) {
                    return adProtocolCallback.getProtocolVersion();
                }
                return "";
            }

            @Override
            public void startGame() {
                if (adProtocolCallback != null) {
                    adProtocolCallback.onProtocolShown();
                }
            }

            @Override
            public void stopGame() {
                if (adProtocolCallback != null) {
                    adProtocolCallback.onProtocolClosed();
                }
            }

            @Override
            public void setTopActivity(String from, String adId) {
                if (adProtocolCallback != null) {
                    adProtocolCallback.saveProtocolState(from, adId);
                }
            }

            @Override
            public boolean openMemberCenter(String source, String listJson, String reason) {
                if (adProtocolCallback != null) {
                    return adProtocolCallback.checkProtocolStatus(source, listJson, reason);
                }
                return false;
            }

            @Override
            public IGameUpdateCallBack getUpdateCallback() {
                // Goes through the static accessor, so it returns the update callback current at
                // call time, possibly null.
                return getGameUpdateCallBack(PackageApp.this);
            }

            @Override
            public boolean isLogin() {
                if (adProtocolCallback != null) {
                    return adProtocolCallback.isLogin();
                }
                return false;
            }
        };
    }

    /**
     * Starts the engine and wires each stored callback in. adProtocolCallback is the required one:
     * without it the method throws IllegalArgumentException, after only the locale configuration
     * has been registered.
     */
    private void initPackageGame(boolean debug) {
        L.debug("多语言异常bug", "lite-app initPackageGame>" + ProcessUtils.getCurrentProcessName() + "——initPackageGame = ");
        // Locale wrapping is registered before the protocol check and before the engine init call,
        // so it is in place even when this method then throws.
        if (localeConfiguration != null) {
            registerLocaleConfiguration(localeConfiguration);
        }
        if (adProtocolCallback != null) {
            // The engine is initialised before any UI option or listener is handed to it, and it
            // receives the protocol interface built above.
            BBPackManager.getInstance().setReadDefaultLang(true);
            BBGameEngine.getInstance().init(debug, createGameProtocolInterface());
            // A one-entry slogan array, built from the anti-addiction description resource,
            // becomes the engine's loading slogans.
            String[] slogan = new String[1];
            slogan[0] = StringUtils.getString(R.string.common_anti_addiction_desc);
            GameEngineUiOptions options = new GameEngineUiOptions()
                    .setLoadingSlogans(slogan);
            BBGameEngine.getInstance().setUiOption(options);
            // Anti-addiction monitoring is wired only when the assist exists and reports itself
            // enabled; otherwise nothing here gives the engine an anti-addiction listener.
            if (BbLiteApp.Assists.getAntiAddiction() != null && BbLiteApp.Assists.getAntiAddiction().isAntiAddictionEnabled()) {
                registerAntiAddictionListener(BbLiteApp.Assists.getAntiAddiction().getMonitorTimeCallback());
            }
            // Each optional adapter below is registered only when its field is set. The adapters
            // capture the value passed in, so a later setter call does not reach them.
            if (viewManager != null) {
                registerViewManager2(viewManager);
            }
            if (businessService != null) {
                registerBusinessService2(businessService);
            }
            if (feedbackCallback != null) {
                registerFeedbackListener2(feedbackCallback);
            }
            if (antiAddictionSettingCallback != null) {
                registerAntiAddictionSettingCallback(antiAddictionSettingCallback);
            }
            if (collectionCallback != null) {
                registerCollectListener2(collectionCallback);
            }
            if (forbiddenCallback != null) {
                registerForbiddenListener2(forbiddenCallback);
            }
            if (deletePackageCallback != null) {
                registerDeletePackageCallback(deletePackageCallback);
            }
            // The lifecycle listener is always registered; whether it forwards anything is decided
            // inside it by the oversea flag.
            registerGameLifeCycleListener();
            if (backBtnClickListener != null) {
                registerBackBtnListener(backBtnClickListener);
            }
            if (reportAnalyticsListener != null) {
                registerReporterAnalysisListener(reportAnalyticsListener);
            }
            if (gameSwitchListener != null) {
                registerGameSwitchListener(gameSwitchListener);
            }
            if (serviceGameInfoListener != null) {
                registerUpdatePackInfoListener(serviceGameInfoListener);
            }
            // The oversea flag is pushed only when a callback exists, using its answer at this
            // moment.
            if (overseaCallback != null) {
                BBGameEngine.getInstance().setIsOverseaApp(isOverseaApp());
            }

            // An ad load starts last, after all listeners are in place, and only when an ad assist
            // is available.
            IPackageAd iPackageAd = BbLiteApp.Assists.getPackageAd();
            if (iPackageAd != null) {
                 iPackageAd.loadAd();
            }
            return;
        }
        throw new IllegalArgumentException("GameProtocolInterface未初始化！");
    }

    //是否不需要购买
    private boolean isFreeOfCharge(ServiceGameInfoBean.PriceInfo priceInfo) {
        // Decides whether a game needs no purchase; toLiteAppBean turns the opposite into the vip
        // flag. Null price info means nothing to buy, so the game counts as free.
        if (priceInfo == null) {
            return true;
        }
        // Type 1 counts as free whatever the price.
        if(priceInfo.priceType == 1) {
            return true;
        }
        // For types 0, 2 and 3 the price decides: type 2 with price 6 gives false, and type 3 with
        // price 0 gives true.
        if (priceInfo.priceType == 0 || priceInfo.priceType == 2 || priceInfo.priceType == 3) {
             if (priceInfo.price <= 0) {
                 return true;
             } else {
                 return false;
             }
        }
        // Any other type, for example 7, counts as paid.
        return false;
    }

    //是否限免
    private boolean isLimitFreePrice(ServiceGameInfoBean.PriceInfo priceInfo) {
        // Only type 1 counts as limited-time free. Null gives false here, while isFreeOfCharge
        // treats null as free.
        if (priceInfo == null) {
            return false;
        }
        if(priceInfo.priceType == 1) {
            return true;
        }
        return false;
    }

    private void registerDeletePackageCallback(OnDeletePackageCallback deletePackageCallback) {

    }

    /**
     * Decides once, at registration, whether engine lifecycle events reach the analytics helper.
     * Without an oversea callback the flag defaults to true, so events are forwarded. With one,
     * its isOverseaUser answer at this moment holds for all later events.
     */
    private void registerGameLifeCycleListener() {
        boolean tmpIsAiolos;
        if (overseaCallback != null) {
            tmpIsAiolos = overseaCallback.isOverseaUser();
        } else {
            tmpIsAiolos = true;
        }
        boolean isOverseaUser = tmpIsAiolos;
        // The application context is used when there is one, falling back to the object from
        // Utils.getApp. The chosen context is captured for the resume and pause calls.
        Context context = Utils.getApp();
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        final Context appContext = context;
        BBGameEngine.getInstance().setGameLifeCycleListener(new IGameLifeCycleListener() {
            @Override
            public void onCreate() {
                // Each callback returns early for a non-oversea user, so nothing reaches the
                // helper or the IPC layer.
                if (!isOverseaUser) {
                    return;
                }
                AiolosAssistHelper.onCreate();
                L.d("PackageApp", "IGameLifeCycleListener onCreate");
            }

            @Override
            public void onStart(String s) {
                if (!isOverseaUser) {
                    return;
                }
                AiolosAssistHelper.onStart(s);
                L.d("PackageApp", "IGameLifeCycleListener onStart: " + s);
            }

            @Override
            public void onResume() {
                if (!isOverseaUser) {
                    return;
                }
                AiolosAssistHelper.onResume(appContext);
                // Resume and pause also notify through IpcHelper; the other lifecycle callbacks do
                // not.
                IpcHelper.onResumeToUmeng();
                L.d("PackageApp", "IGameLifeCycleListener onResume");
            }

            @Override
            public void onPause() {
                if (!isOverseaUser) {
                    return;
                }
                AiolosAssistHelper.onPause(appContext);
                IpcHelper.onPauseToUmeng();
                L.d("PackageApp", "IGameLifeCycleListener onPause");
            }

            @Override
            public void onStop(String s) {
                if (!isOverseaUser) {
                    return;
                }
                AiolosAssistHelper.onStop(s);
                L.d("PackageApp", "IGameLifeCycleListener onStop: " + s);
            }
        });
    }


    /**
     * A null configuration leaves the engine's locale configuration untouched. Otherwise the
     * engine gets a wrapper that logs the incoming context's locale language and returns whatever
     * configuration.wrapContext produces.
     */
    private void registerLocaleConfiguration(OnLocaleConfiguration configuration) {
        L.debug("多语言异常bug", "lite-app registerLocationConfiguration start " + ProcessUtils.getCurrentProcessName() + " —registerLocationConfiguration start= " + configuration + " ,istance = " + BBGameEngine.getInstance());
        if (configuration == null) {
            return;
        }
        BBGameEngine.getInstance().registerLocalConfiguration(new ILocaleConfiguration() {
            @Override
            public Context wrapContext(Context context) {
                L.debug("多语言异常bug", "lite-app registerLocationConfiguration " + ProcessUtils.getCurrentProcessName() + "__回调updateLocaleConfiguration = " + configuration + "_locale(未改过） = " + context.getResources().getConfiguration().locale.getLanguage());
                return configuration.wrapContext(context);
            }
        });
        L.debug("多语言异常bug", "lite-app registerLocationConfiguration end " + ProcessUtils.getCurrentProcessName() + "——registerLocationConfiguration end = " + BBGameEngine.getInstance().getLocalConfiguration() + ",istance = " + BBGameEngine.getInstance());
    }

    /**
     * The adapter captures the service passed in, which shadows the field. Each call checks it for
     * null: getters then return null and actions do nothing.
     */
    private void registerBusinessService2(OnPackageGameBusinessService businessService) {
        BBGameEngine.getInstance().registerBusinessService(new IBusinessService() {
            @Override
            public void setGameStatus(String gameId, int mode) {
                if (businessService != null) {
                    businessService.onGameStateChanged(gameId, mode);
                }
            }

            // The engine's tips go to the business service as state-change messages.
            @Override
            public void showToast(String text, int duration) {
                if (businessService != null) {
                    businessService.onGameStateChanged(text, duration);
                }
            }

            // Copies type, hash and download URL from the business wrapper into a new engine bean.
            // Returns null when either the service or its wrapper is missing.
            public GamePatchFileInfoBean getPatchFileInfo() {
                if (businessService != null) {
                    PatchFileInfoBeanWrapper wrapper = businessService.getPatchFileInfo();
                    if (wrapper != null) {
                        GamePatchFileInfoBean gamePatchFileInfoBean = new GamePatchFileInfoBean();
                        gamePatchFileInfoBean.setPatchType(wrapper.getPatchType());
                        gamePatchFileInfoBean.setPatchHash(wrapper.getPatchHash());
                        gamePatchFileInfoBean.setDownloadUrl(wrapper.getDownloadUrl());
                        return gamePatchFileInfoBean;
                    }
                }
                return null;
            }

            @Override
            public void showParentCheck(Activity activity, int type, String source, final IParentCheckResult result) {
                if (businessService != null) {
                    // The engine's result object is adapted so the business check's success or
                    // failure reaches it unchanged.
                    OnPackageGameParentCheckResult callBack = new OnPackageGameParentCheckResult() {
                        @Override
                        public void onCheckFailed() {
                            result.onCheckFailed();
                        }

                        @Override
                        public void onCheckSuccess() {
                            result.onCheckSuccess();
                        }
                    };
                    businessService.checkParentPermission(activity, type, source, callBack);
                }
            }
        });
    }

    /**
     * Wraps the given view manager instead of passing it directly; the wrapper forwards only
     * loading-view creation.
     */
    private void registerViewManager2(final IViewManager viewManager) {
        if (viewManager == null) {
            return;
        }
        BBGameEngine.getInstance().registerViewManager(new IViewManager() {
            @Override
            public ILoadingViewManager createLoadingViewManager(Context context, ViewGroup loadingDialog) {
                return viewManager.createLoadingViewManager(context, loadingDialog);
            }
        });
    }


    /**
     * 发送消息给所有客户端进程
     */
    private void broadcastMessage(int code) {
        // 客户端集合
        Collection<Messenger> messengers = GameEngineProcessInfoManager.getInstance().getMessengers().values();
        // Each live messenger gets its own Message from the pool, carrying only the code as its
        // what. A RemoteException from one client is printed, and the loop goes on to the rest.
        for (Messenger client : messengers) {
            // 如果客户端有效就给其发送通知
            if (client != null) {
                // 构建消息体
                Message msg = Message.obtain(null, code);
                try {
                    client.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null listener registers nothing. Otherwise back clicks are forwarded with the activity and
     * source unchanged.
     */
    private void registerBackBtnListener(final com.ralbetec.android.business1.liteapp.base.callback.OnBackBtnClickListener listener) {
        if (listener == null) {
            return;
        }
        BBGameEngine.getInstance().registerBackBtnListener(new IBackBtnClickListener() {
            @Override
            public void onBackClick(Activity activity, String from) {
                listener.onBackClicked(activity, from);
            }
        });
    }

    /**
     * A null listener registers nothing. Each of the three engine queries maps to one listener
     * method on the captured listener.
     */
    private void registerGameSwitchListener(final com.ralbetec.android.business1.liteapp.base.callback.OnGameSwitchListener gameSwitchListener) {
        if (gameSwitchListener == null) {
            return;
        }
        BBGameEngine.getInstance().registerGameSwitchListener(new IGameSwitchListener() {
            @Override
            public boolean isGameAllowed(String s) {
                return gameSwitchListener.canSwitchGame(s);
            }

            @Override
            public boolean isSwitchEnabled() {
                return gameSwitchListener.isSwitchEnabled();
            }

            @Override
            public boolean isSwitchOpen() {
                return gameSwitchListener.isSwitching();
            }
        });
    }

    /**
     * Both engine events reach one listener method. Updates pass an empty string as the second
     * argument because the engine supplies only one id.
     */
    private void registerUpdatePackInfoListener(OnServiceGameInfoListener serviceGameInfoListener) {
        if (serviceGameInfoListener == null) {
            return;
        }
        BBGameEngine.getInstance().registerPackageInfoListener(new IServiceGameInfoListener() {
            @Override
            public void onGameInfoLoaded(String s, String s1, GameInfoBean gameInfoBean) {
                serviceGameInfoListener.onServiceGameInfo(s, s1, gameInfoBean);
            }

            @Override
            public void onGameInfoUpdated(String s, GameInfoBean gameInfoBean) {
                serviceGameInfoListener.onServiceGameInfo(s, "", gameInfoBean);
            }
        });
    }

    /**
     * Read by isOverseaApp on each call, and once by init for the lifecycle flag. Setting it after
     * init does not change the values already handed to the engine.
     */
    @Override
    public IPackageApp setOverseaCallback(OnOverseaCallback pOverseaCallback) {
        this.overseaCallback = pOverseaCallback;
        return this;
    }

    /**
     * Converts a server game-info bean into a LiteAppBean of type 3, with id and title filling
     * both the origin and business fields. Returns null for null input.
     */
    public LiteAppBean toLiteAppBean(ServiceGameInfoBean wrapper) {
        if (wrapper == null) {
            return null;
        }
        LiteAppBean liteAppBean = new LiteAppBean();
        liteAppBean.setType(3);
        liteAppBean.setOriginAppId(wrapper.packageID);
        liteAppBean.setBusinessAppId(wrapper.packageID);
        liteAppBean.setPackageIdent(wrapper.packageIdent);
        liteAppBean.setOriginAppName(wrapper.packageTitle);
        liteAppBean.setBusinessAppName(wrapper.packageTitle);
        liteAppBean.setDescription(wrapper.packageDesc);
        liteAppBean.setLiteAppIcon(wrapper.verticalDefaultUrl);
        liteAppBean.setLoadingBgUrl(wrapper.horizontalDefaultUrl);
        liteAppBean.setLoadingSlogan(wrapper.loadingSlogan);
        liteAppBean.setLang(wrapper.lang);
        liteAppBean.setSpecifyLang(wrapper.specifyLang);
        liteAppBean.setDefault(wrapper.isDefault);
        liteAppBean.setClientTag(wrapper.clientTag);
        liteAppBean.setPackageScene(wrapper.packageScence);
        // Price details are copied only when present. The vip and limit-free flags are set in
        // every case, so null price info yields vip false and limit-free false.
        if (wrapper.priceInfo != null) {
            LiteAppBean.PriceInfo priceInfo = new LiteAppBean.PriceInfo();
            priceInfo.validFrom = wrapper.priceInfo.beginTime;
            priceInfo.validUntil = wrapper.priceInfo.endTime;
            priceInfo.priceType = wrapper.priceInfo.priceType;
            priceInfo.discountRate = wrapper.priceInfo.price;
            priceInfo.originalPrice = wrapper.priceInfo.priceID;
            liteAppBean.setPriceInfo(priceInfo);
        }
        // Example: price type 2 with price 6 is not free, so vip is true. Type 1 is free and
        // limited-free, giving vip false and limit-free true.
        liteAppBean.setVip(!isFreeOfCharge(wrapper.priceInfo));
        liteAppBean.setLimitFree(isLimitFreePrice(wrapper.priceInfo));
        return liteAppBean;
    }

    /**
     * Package-level static access to the update callback, used by the protocol interface.
     */
    static IGameUpdateCallBack getGameUpdateCallBack(PackageApp packageGameApp) {
        return packageGameApp.gameUpdateCallBack;
    }

    /**
     * Returns false when there is no oversea callback; otherwise the callback is asked on every
     * call.
     */
    public boolean isOverseaApp() {
        if (overseaCallback != null) {
            return overseaCallback.isOverseaRegion();
        }
        return false;
    }

    /**
     * Registers even when callback is null, and checks for null on each event. The game title, or
     * an empty string when the bean or title is missing, is passed as both leading arguments.
     */
    public void registerAntiAddictionSettingCallback(final OnAntiAddictionSettingCallback callback) {
        BBGameEngine.getInstance().registerAntiAddictionSettingListener(new IAntiAddictionSettingListener() {
            @Override
            public void openSetting(GameInfoBean gameInfoBean, String type) {
                if (callback != null) {
                    String clickGamePackageId = "";
                    if (gameInfoBean != null && !TextUtils.isEmpty(gameInfoBean.packageTitle)) {
                        clickGamePackageId = gameInfoBean.packageTitle;
                    }
                    callback.onSettingChanged(clickGamePackageId, clickGamePackageId, type);
                }
            }
        });
    }

    /**
     * A null callback registers nothing. Collection queries and actions go straight to the
     * captured callback.
     */
    public void registerCollectListener2(final OnCollectionCallback callback) {
        if (callback != null) {
            BBGameEngine.getInstance().registerCollectListener(new ICollectionListener() {
                @Override
                public boolean isCollected(String s) {
                    return callback.isCollected(s);
                }

                @Override
                public boolean isLoginRequired() {
                    return callback.isCollectionEnabled();
                }

                @Override
                public void onCollectRequest() {
                    callback.onCollectionClicked();
                }

                @Override
                public void removeCollection(String s) {
                    callback.onCollectionAdded(s);
                }

                @Override
                public void addCollection(GameInfoBean gameInfoBean) {
                    callback.onCollectionUpdated(PackageGameBeanUtil.INSTANCE.toWrapper(gameInfoBean));
                }
            });
        }
    }

    /**
     * Registers in every case, and a null callback makes each feedback event a no-op. The title
     * fallback matches the anti-addiction setting adapter, and the third argument is always true.
     */
    public void registerFeedbackListener2(final OnFeedbackCallback callback) {
        BBGameEngine.getInstance().registerFeedbackListener(new IFeedbackListener() {
            @Override
            public void openFeedback(GameInfoBean gameInfoBean, String source) {
                if (callback != null) {
                    String clickGamePackageId = "";
                    if (gameInfoBean != null && !TextUtils.isEmpty(gameInfoBean.packageTitle)) {
                        clickGamePackageId = gameInfoBean.packageTitle;
                    }
                    callback.onFeedbackSubmitted(clickGamePackageId, clickGamePackageId, true, source);
                }
            }
        });
    }

    /**
     * A null callback registers nothing. Forbidden checks, dialogs and clicks go to the captured
     * callback.
     */
    public void registerForbiddenListener2(final OnForbiddenCallback callback) {
        if (callback != null) {
            BBGameEngine.getInstance().registerForbiddenListener(new IForbiddenListener() {
                @Override
                public boolean isForbidden(String s) {
                    return callback.isForbidden(s);
                }

                @Override
                public void showForbiddenDialog(String gameId, IForbiddenDialogSuccessListener iForbiddenDialogSuccessListener) {
                    callback.showForbiddenDialog(gameId, new com.ralbetec.android.game.interfaces.IForbiddenDialogSuccessListener() {});
                }

                @Override
                public void onForbidden(GameInfoBean gameInfoBean) {
                    callback.onForbiddenGameClicked(PackageGameBeanUtil.INSTANCE.toWrapper(gameInfoBean));
                }
            });
        }

    }

    /**
     * Installs the engine's anti-addiction listener. Stop events become a time-limit stop notice.
     * Check events are routed by type to one of four callback methods, each handed the engine's
     * parent-check listener so the business side can answer the check.
     */
    public void registerAntiAddictionListener(final OnMonitorTimeCallback callback) {
        BBGameEngine.getInstance().setAntiAddictionListener(new IAntiAddictionListener<GameInfoBean>() {

            @Override
            public void onAntiAddictionStop(GameInfoBean gameInfoBean, String s) {
                if (callback == null) {
                    return;
                }
                // The bean stays null when the engine gives no game info; otherwise it carries
                // type 3, the game id and its title.
                LiteAppBean liteAppBean = null;
                if (gameInfoBean != null) {
                    liteAppBean = new LiteAppBean();
                    liteAppBean.setType(3);
                    liteAppBean.setOriginAppId(gameInfoBean.id);
                    liteAppBean.setOriginAppName(gameInfoBean.packageTitle);
                }
                callback.onTimeLimitStop(liteAppBean);
            }

            @Override
            public void onAntiAddictionCheck(Context context, GameInfoBean gameInfoBean, String type, IAntiAddictionParentCheckListener iAntiAddictionParentCheckListener) {
                // The pending check and its type are stored before the null test, so the static
                // accessors can reach them even when the check passes automatically.
                parentCheckListener = iAntiAddictionParentCheckListener;
                antiAddictionType = type;
                // Without a callback the check passes at once, reporting its own type.
                if (callback == null) {
                    parentCheckListener.antiAddictionCheckSuccess(antiAddictionType);
                    return;
                }

                LiteAppBean liteAppBean = null;
                if (gameInfoBean != null) {
                    liteAppBean = new LiteAppBean();
                    liteAppBean.setType(3);
                    liteAppBean.setOriginAppId(gameInfoBean.id);
                    liteAppBean.setOriginAppName(gameInfoBean.packageTitle);
                }

                // A type outside the four cases is stored but sent nowhere, so no method here
                // answers that check.
                switch (type) {
                    case "ANTI_ADDICTION_SETTING_TYPE":
                        callback.onTimeExtended(liteAppBean, type, iAntiAddictionParentCheckListener);
                        break;
                    case "ANTI_ADDICTION_OTHER_TYPE":
                        callback.onTimeLimitStart(liteAppBean, type, iAntiAddictionParentCheckListener);
                        break;
                    case "ANTI_ADDICTION_LEFT_TIME_TYPE":
                        callback.onTimeLimitReached(liteAppBean, type, iAntiAddictionParentCheckListener);
                        break;
                    case "ANTI_ADDICTION_NIGHT_SLEEP_TYPE":
                        callback.onTimeWarning(liteAppBean, type, iAntiAddictionParentCheckListener);
                        break;
                    default:
                }
            }
        });
    }

    @Override
    public void removeApp(String packageId) {
        // Every client messenger held by the process manager receives the same code.
        broadcastMessage(1103);
    }

    @Override
    public IPackageApp setPackageId(String packageId) {
        BBGameEngine.getInstance().setAgeGroup(packageId);
        return this;
    }

    /**
     * pLiteAppBean must not be null, because its getters run at once. Its fields are copied into a
     * new server game-info bean and handed to GameOpenHelper with the bean's report map and
     * offline flag. Progress and results come back through the listener below.
     */
    @Override
    public void openApp(final LiteAppBean pLiteAppBean, OnOpenCallback callBack) {
        final LiteAppBean liteAppBean = pLiteAppBean;
        ServiceGameInfoBean serviceGameInfoBean = new ServiceGameInfoBean();
        serviceGameInfoBean.packageID = liteAppBean.getOriginAppId();
        serviceGameInfoBean.packageIdent = liteAppBean.getPackageIdent();
        serviceGameInfoBean.packageTitle = liteAppBean.getOriginAppName();
        serviceGameInfoBean.packageDesc = liteAppBean.getDescription();
        serviceGameInfoBean.verticalDefaultUrl = liteAppBean.getLiteAppIcon();
        serviceGameInfoBean.horizontalDefaultUrl = liteAppBean.getLoadingBgUrl();
        serviceGameInfoBean.loadingSlogan = liteAppBean.getLoadingSlogan();
        serviceGameInfoBean.lang = liteAppBean.getLang();
        serviceGameInfoBean.specifyLang = liteAppBean.getSpecifyLang();
        serviceGameInfoBean.packageScence = liteAppBean.getPackageScene();
        serviceGameInfoBean.isVip = liteAppBean.isVip();
        serviceGameInfoBean.isFreeLimit = liteAppBean.isLimitFree();
        serviceGameInfoBean.clientTag = liteAppBean.getClientTag();
        // The soft reference lets the callback be collected while the open is running. Once it is
        // cleared, every later event is dropped without notice.
        final SoftReference<OnOpenCallback> callbackRef = new SoftReference<>(callBack);
        GameOpenHelper.openSubPackage(serviceGameInfoBean, liteAppBean.getReportMap(), liteAppBean.isOfflineApp(),
                new IOpenListener() {
                    @Override
                    public void onOpenStart() {
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onOpenProgress(3);
                        }
                    }

                    // A refusal before the open (no id, package withdrawn, no bean) fails like
                    // any other open failure; the game page's load success (message 6000) is a
                    // success with its message.
                    @Override
                    public void onOpenResult(boolean canPlay, String errorMsgTip) {
                        if (callbackRef == null || callbackRef.get() == null) {
                            return;
                        }
                        if (canPlay) {
                            callbackRef.get().onOpenSuccess(liteAppBean, 3, errorMsgTip);
                            return;
                        }
                        callbackRef.get().onOpenFailed(liteAppBean, 3, "Unknown", errorMsgTip);
                    }

                    @Override
                    public void onOpenFinished(boolean success, GameListenerParams gameListenerParams, String message) {
                        if (callbackRef == null || callbackRef.get() == null) {
                            return;
                        }
                        if (success) {
                            // A custom loading activity first hands the listener params to
                            // onOpenResult, and success is still reported afterwards.
                            if ("open_custom_loading_activity".equals(message)) {
                                callbackRef.get().onOpenResult(gameListenerParams);
                            }
                            callbackRef.get().onOpenSuccess(liteAppBean, 3, message);
                        } else {
                            // Only the must-update-or-download failure passes the listener params
                            // on, through onOpenError. Any other failure message goes to
                            // onOpenFailed with reason Unknown.
                            if ("error_must_update_or_download".equals(message)) {
                                callbackRef.get().onOpenError(3, gameListenerParams);
                            } else {
                                callbackRef.get().onOpenFailed(liteAppBean, 3, "Unknown", message);
                            }
                        }
                    }
                });
    }

    @Override
    public IPackageApp setViewManager(IViewManager manager) {
        // Read only by init, so a manager set afterwards is not registered.
        this.viewManager = manager;
        return this;
    }

    @Override
    public String getServiceName() {
        return "PackageApp";
    }

    @Override
    public IPackageApp setFeedbackCallback(OnFeedbackCallback pFeedbackCallback) {
        feedbackCallback = pFeedbackCallback;
        return this;
    }

    @Override
    public IPackageApp setGameSwitchListener(OnGameSwitchListener gameSwitchListener) {
        this.gameSwitchListener = gameSwitchListener;
        return this;
    }

    @Override
    public IPackageApp init(boolean printLog) {
        // Must follow the setters. Throws IllegalArgumentException when no ad protocol callback
        // was set.
        initPackageGame(printLog);
        return this;
    }

    @Override
    public List getPackageList() {
        List list = new ArrayList();
        // Each key in the install-config preferences is looked up as an installed game. Keys with
        // no install info are skipped, so the list can be shorter than the key set, and it is
        // empty rather than null when none remain.
        SpUtil spUtil = SpUtil.getInstance("sp_name_game_install_config");
        for (String temp : spUtil.getAllKeys()) {
            GameInfoBean gameInfoBean = BBPackManager.getInstance().getInstallGameInfo(temp);
            if (gameInfoBean != null) {
                list.add(gameInfoBean);
            }
        }
        return list;
    }

    @Override
    public IPackageApp setAnalyticsListener(OnReportAnalyticsListener listener) {
        this.reportAnalyticsListener = listener;
        return this;
    }

    @Override
    public IPackageApp setAntiAddictionCallback(OnAntiAddictionSettingCallback callback) {
        this.antiAddictionSettingCallback = callback;
        return this;
    }

    @Override
    public IPackageApp setGameUpdateCallback(IGameUpdateCallBack updateCallback) {
        // Unlike most callbacks, this one is read at each request, so it can be set or replaced
        // after init.
        this.gameUpdateCallBack = updateCallback;
        return this;
    }

    @Override
    public IPackageApp setLoadTimeout(int count) {
        GameEngineProcessInfoManager.setProcessCount(count);
        return this;
    }

    @Override
    public IPackageApp setAdProtocolCallback(OnPackageGameAdProtocolCallback callback) {
        // Required before init, and also read live by the protocol interface afterwards.
        adProtocolCallback = callback;
        return this;
    }


    /**
     * A null listener registers nothing. Event name and map are passed through unchanged.
     */
    public void registerReporterAnalysisListener(final OnReportAnalyticsListener listener) {
        if (listener == null) {
            return;
        }
        BBGameEngine.getInstance().registReportAnalyticsListener(new IReportAnalyticsListener() {
            @Override
            public void onReportEvent(String s, Map<String, String> map) {
                listener.onReport(s, map);
            }
        });
    }

    @Override
    public IPackageApp setLocaleConfiguration(OnLocaleConfiguration configuration) {
        // Registered at the start of init, even when init then throws.
        localeConfiguration = configuration;
        return this;
    }

    @Override
    public IPackageApp setBusinessService(OnPackageGameBusinessService service) {
        businessService = service;
        return this;
    }

    @Override
    public void queryGameInfo(final GetPackageGameInfoListener pGetPackageGameInfoListener, int... types) {
        final GetPackageGameInfoListener getPackageGameInfoListener = pGetPackageGameInfoListener;
        if (types == null || types.length == 0) {
            getPackageGameInfoListener.onFail();
            return;
        }
        // The callback shares this one list, so a second delivery would append to the beans
        // already reported.
        final List<LiteAppBean> liteAppBeans = new ArrayList<>();
        getPackageGameInfoListener.onComplete();
        IGameServiceGameInfoCallBack gameServiceGameInfoCallBack = new IGameServiceGameInfoCallBack() {
            @Override
            public void onGameInfoLoaded(List list) {
                // A null or empty result is reported as a failure, the same as an error.
                if (CollectionUtils.isNotEmpty(list)) {
                    for (ServiceGameInfoBean packageInfo : (List<ServiceGameInfoBean>) list) {
                        liteAppBeans.add(toLiteAppBean(packageInfo));
                        // Entries are cached under the package id as a string, so a later result
                        // with the same id replaces the earlier one.
                        packageInfoCache.put(String.valueOf(packageInfo.packageID), packageInfo);
                    }
                    getPackageGameInfoListener.onGameInfoListLoaded(liteAppBeans);
                } else {
                    getPackageGameInfoListener.onFail();
                }
            }

            @Override
            public void onError(String msg) {
                getPackageGameInfoListener.onFail();
            }
        };

        // Both callback paths end in either onGameInfoListLoaded or onFail.
        BBPackManager.getInstance().getGameServerInfoBean(gameServiceGameInfoCallBack, types);
    }

    /**
     * Static, so every instance and every caller of getPackageInfoCache share it. ArrayMap is not
     * synchronized.
     */
    private static final ArrayMap packageInfoCache = new ArrayMap<>();

    static ArrayMap getPackageInfoCache() {
        return packageInfoCache;
    }

    @Override
    public IPackageAppX setServiceGameInfoListener(OnServiceGameInfoListener listener) {
        this.serviceGameInfoListener = listener;
        return this;
    }

    /**
     * These static accessors let other code in the package read or replace an instance's pending
     * parent check, its type and its protocol callback without public getters.
     */
    static IAntiAddictionParentCheckListener getParentCheckListener(PackageApp packageGameApp) {
        return packageGameApp.parentCheckListener;
    }

    static OnPackageGameAdProtocolCallback getAdProtocolCallback(PackageApp packageGameApp) {
        return packageGameApp.adProtocolCallback;
    }

    static void setParentCheckListener(PackageApp packageGameApp, IAntiAddictionParentCheckListener parentCheckListener) {
        packageGameApp.parentCheckListener = parentCheckListener;
    }

    static void setAntiAddictionType(PackageApp packageGameApp, String antiAddictionType) {
        packageGameApp.antiAddictionType = antiAddictionType;
    }
}
