/*
 * Opens lite apps through one shared singleton. IService implementations are registered and stored
 * by service name. Any ITask prerequisites run as a TaskChain first. openLiteApp then shows a
 * transparent loading screen and dispatches on the bean type. A wrapper callback forwards each
 * event to the caller and dismisses the loading screen on success, error or failure. Setters
 * return the instance so calls can be chained, and getContext returns null until init runs.
 * Assists caches service lookups in static fields.
 */
package com.ralbetec.android.business1.liteapp.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;
import com.ralbetec.android.business1.liteapp.base.interfaces.IAntiAddiction;
import com.ralbetec.android.business1.liteapp.base.interfaces.IOwnLiteApp;
import com.ralbetec.android.business1.liteapp.base.interfaces.IPackageAd;
import com.ralbetec.android.business1.liteapp.base.interfaces.IPackageApp;
import com.ralbetec.android.business1.liteapp.base.interfaces.IService;
import com.ralbetec.android.business1.liteapp.base.loading.TransparentLandscapeLoadingActivity;
import com.ralbetec.android.business1.liteapp.base.loading.TransparentLoadingActivity;
import com.ralbetec.android.business1.liteapp.base.loading.TransparentLoadingFragment;
import com.ralbetec.android.business1.liteapp.base.loading.TransparentPortraitLoadingActivity;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.core.service.taskchains.ITask;
import com.ralbetec.jalnoren.core.service.taskchains.ITaskChain;
import com.ralbetec.jalnoren.core.service.taskchains.OnTasksCompleteCallback;
import com.ralbetec.jalnoren.core.service.taskchains.TaskChain;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 小程序中间层管理类
 */
public class BbLiteApp implements IBbLiteApp {
    private final static String TAG = "BbLiteApp";
    private boolean debug = false;//是否调试，默认正式环境
    private String channelCode = "";//渠道code
    private boolean portrait = true;//默认竖屏模式
    private Context appContext;//app 上下文
    /**
     * Passed to setAppId or setPackageId just before each open; it starts as an empty string.
     */
    private String appName = "";

    /**
     * Taken from services under "OwnLiteApp" on the first own-app open and reused after that.
     */
    private IOwnLiteApp ownLiteApp; //自研 小程序
    private IPackageApp packageApp;//子包游戏
    /**
     * Raw map from getServiceName to the service. It is null until the first registration, so
     * every reader checks for null first.
     */
    private Map services;//服务集
    /**
     * Prerequisite tasks, kept in the order they were added. Each open runs all of them. The list
     * is null until addTask is first called.
     */
    private List<ITask> taskList;//task集

    /**
     * Private so that Holder creates the only instance.
     */
    private BbLiteApp() {
    }

    /**
     * Creates the map on first use. A second service with the same name is ignored, so the first
     * registration wins. A null service throws NullPointerException at getServiceName.
     */
    private void registerService(IService service) {
        if (services == null) {
            services = new HashMap(8);
        }
        if (!services.containsKey(service.getServiceName())) {
            services.put(service.getServiceName(), service);
        }
    }

    public static IBbLiteApp getInstance() {
        return Holder.getInstance();
    }

    /**
     * Holder idiom: the instance is built when Holder is first loaded, and class initialization
     * makes this thread-safe.
     */
    private static class Holder {
        private static IBbLiteApp instance = new BbLiteApp();

        static IBbLiteApp getInstance() {
            return instance;
        }
    }

    /**
     * Matches showLoading. A FragmentActivity has its loading fragment removed. Any other context
     * closes the loading activity; this includes null, because instanceof is false for null.
     */
    private void dismissLoadingView(Context context) {
        if (context instanceof FragmentActivity) {
            TransparentLoadingFragment.dismissLoading((FragmentActivity) context);
        } else {
            TransparentLoadingActivity.dismiss();
        }
    }


    /**
     * Tells the caller that opening has started, shows loading, wraps the caller's callback and
     * then hands the wrapper to the handler for the bean's type.
     */
    private void openLiteApp(Context context, LiteAppBean bean, final OnOpenCallback userCallback) {
        if (userCallback != null) {
            userCallback.onOpenStart(bean);//开启业务流程，回调开始
        }
        // Held softly so the callbacks do not keep the context strongly reachable. Once the
        // reference is cleared, get returns null and dismissal falls back to
        // TransparentLoadingActivity.dismiss.
        final SoftReference<Context> contextRef = new SoftReference(context);

        showLoading(contextRef.get());

        OnOpenCallback callbackWrapper = new OnOpenCallback() {

            @Override
            public void onOpenSuccess(LiteAppBean bean, int type, String id) {
                if (userCallback != null) {
                    userCallback.onOpenSuccess(bean, type, id);
                }
                dismissLoadingView(contextRef.get());
            }

            @Override
            public void onOpenError(int type, Object result) {
                if (userCallback != null) {
                    userCallback.onOpenError(type, result);
                }
                dismissLoadingView(contextRef.get());
            }

            // Progress and intermediate results are only forwarded. The loading screen stays up
            // until success, error or failure.
            @Override
            public void onOpenProgress(int progress) {
                if (userCallback != null) {
                    userCallback.onOpenProgress(progress);
                }
            }

            @Override
            public void onOpenResult(Object o) {
                if (userCallback != null) {
                    userCallback.onOpenResult(o);
                }
            }

            @Override
            public void onOpenFailed(LiteAppBean bean, int type, String id, String msg) {
                // Turns known failure messages into toasts. A message containing Package_NotFound,
                // or equal to the listed text, shows a fixed notice. A message containing
                // VIPContentError shows the rest of the text with that marker removed, so
                // "VIPContentErrorX" shows "X". The caller is still notified afterwards.
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.contains("Package_NotFound") || "子包已下架".equals(msg)) {
                        ToastUtil.showToast(BBModuleManager.getContext(), "该互动已下架，去体验其他精彩内容吧");
                    } else if (msg.contains("VIPContentError")) {
                        ToastUtil.showToast(BBModuleManager.getContext(), msg.replace("VIPContentError", ""));
                    }
                }
                if (userCallback != null) {
                    userCallback.onOpenFailed(bean, type, id, msg);
                }
                dismissLoadingView(contextRef.get());
            }
        };

        // Type 1 goes to the own lite app, 3 to the package app and 2 to the plugin handler. Any
        // other type matches no case, so nothing is opened.
        switch (bean.getType()) {
            case 1:
                openOwnLiteApp(bean, callbackWrapper);
                break;
            case 3:
                openPackageApp(bean, callbackWrapper);
                break;
            case 2:
                openPluginApp(bean, callbackWrapper);
                break;
        }

    }

    /**
     * Resolves the service from services once and caches it. If none is registered, it reports
     * onOpenFailed with type 1 and id "Unknown". That call goes through the wrapper, which also
     * dismisses loading.
     */
    private void openOwnLiteApp(LiteAppBean bean, final OnOpenCallback userCallback) {
        if (ownLiteApp == null) {
            if ((services != null) && services.containsKey("OwnLiteApp")) {
                ownLiteApp = (IOwnLiteApp) services.get("OwnLiteApp");
            }
        }

        if (ownLiteApp == null) {
            if (userCallback != null) {
                userCallback.onOpenFailed(bean, 1, "Unknown", "没有注册自研小程序能力");
            } else {
                L.d(TAG, "没有注册自研小程序能力");
            }
            return;
        }
        // appName must be set before openApp, because the service opens under that id.
        ownLiteApp.setAppId(appName);
        ownLiteApp.openApp(bean, userCallback);

    }


    /**
     * Works the same way as openOwnLiteApp, using the "PackageApp" service and failure type 3.
     */
    private void openPackageApp(LiteAppBean bean, final OnOpenCallback userCallback) {
        if (packageApp == null) {
            if ((services != null) && services.containsKey("PackageApp")) {
                packageApp = (IPackageApp) services.get("PackageApp");
            }
        }

        if (packageApp == null) {
            if (userCallback != null) {
                userCallback.onOpenFailed(bean, 3, "Unknown", "没有注册子包游戏能力");
            } else {
                L.d(TAG, "没有注册子包游戏能力");
            }
            return;
        }

        packageApp.setPackageId(appName);
        packageApp.openApp(bean, userCallback);

    }

    private void openPluginApp(LiteAppBean bean, final OnOpenCallback userCallback) {
    }

    /**
     * A FragmentActivity gets a fragment overlay. Any other context starts a loading activity,
     * whose portrait or landscape class follows the portrait field.
     */
    private void showLoading(Context context) {
        if (context instanceof FragmentActivity) {
            TransparentLoadingFragment.showLoading((FragmentActivity) context);
        } else {
            if (portrait) {
                TransparentLoadingActivity.open(context, TransparentPortraitLoadingActivity.class);
            } else {
                TransparentLoadingActivity.open(context, TransparentLandscapeLoadingActivity.class);
            }
        }
    }

    /**
     * 设置debug模式
     *
     * @param debug
     */
    public IBbLiteApp setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public IBbLiteApp setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }


    /**
     * Returns null before any registration, or when no service has that name.
     */
    @Override
    public IService getService(String name) {
        if (services == null) {
            return null;
        }
        return (IService) services.get(name);
    }


    /**
     * Keeps the application context, not the given one, so no Activity is held. A null context
     * throws NullPointerException.
     */
    public IBbLiteApp init(Context context) {
        this.appContext = context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return appContext;
    }

    public IBbLiteApp registerAntiAddiction(IAntiAddiction antiAddiction) {
        registerService(antiAddiction);
        return this;
    }

    /**
     * Stored under the package app's own getServiceName. openPackageApp and Assists look it up as
     * "PackageApp", so the name must match.
     */
    public IBbLiteApp registerPackageApp(IPackageApp packageApp) {
        registerService(packageApp);
        return this;
    }

    //额外支持设置横竖屏方向 默认竖屏, 支持子展示加载页使用 横屏 竖屏
    public IBbLiteApp setPortrait(boolean isPortrait) {
        this.portrait = isPortrait;
        return this;
    }

    /**
     * 添加task
     *
     * @param task
     */
    public IBbLiteApp addTask(ITask task) {
        // Tasks only accumulate; nothing in this class removes them, so every later open runs each
        // one.
        if (taskList == null) {
            taskList = new ArrayList<ITask>(8);
        }
        taskList.add(task);
        return this;
    }

    /**
     * 开启小程序
     *
     * @param context      上下文
     * @param bean         小程序实体类
     * @param userCallback 回调接口
     */
    public void open(final Context context, final LiteAppBean bean, final OnOpenCallback userCallback) {
        // A null bean returns silently, with no callback and no loading screen.
        if (bean == null) {
            return;
        }
        if ((taskList == null) || taskList.isEmpty()) {//不需要前置任务
            openLiteApp(context, bean, userCallback);
            return;
        }
        // A fresh chain is built for each open from the current task list. The lite app opens only
        // when the chain reports onCompleted, and start receives the bean.
        ITaskChain taskChain = new TaskChain();
        for (ITask task : taskList) {
            taskChain.addTask(task);
        }
        taskChain.setOnCompleteCallback(new OnTasksCompleteCallback() {
            @Override
            public void onCompleted() {
                openLiteApp(context, bean, userCallback);
            }
        }).start(bean);

    }

    /**
     * 导出接口-接口集合
     */
    public static class Assists {

        /**
         * Static caches for the getters below. Each one is filled from the singleton's services on
         * first successful lookup.
         */
        private static IAntiAddiction antiAddiction;

        private static IOwnLiteApp ownLiteApp;

        private static IPackageApp packageApp;

        private static IPackageAd packageAd;

        /**
         * Looks the service up only while the cache is null. A null result is retried on the next
         * call; a found service is kept for the life of the process.
         */
        public static IAntiAddiction getAntiAddiction() {
            if (antiAddiction == null) {
                antiAddiction = (IAntiAddiction) getInstance().getService("AntiAddiction");
            }
            return antiAddiction;
        }

        public static IOwnLiteApp getOwnLiteApp() {
            if (ownLiteApp == null) {
                ownLiteApp = (IOwnLiteApp) getInstance().getService("OwnLiteApp");
            }
            return ownLiteApp;
        }

        public static IPackageAd getPackageAd() {
            if (packageAd == null) {
                packageAd = (IPackageAd) getInstance().getService("PackageAd");
            }
            return packageAd;
        }

        public static IPackageApp getPackageApp() {
            if (packageApp == null) {
                packageApp = (IPackageApp) getInstance().getService("PackageApp");
            }
            return packageApp;
        }
    }
}
