/*
 * Picks at most one popup to show, using a fixed priority: the Google update dialog, then the
 * business grey-release dialog, then the table screen. showDialog first requires a context and a
 * network connection. It then computes the dialog type once and caches it in cachedDialogType
 * until reset clears it, so later calls reuse the same choice. The table screen path shares state
 * with TableScreenListener, which sets googleShown when the screen appears and clears it on
 * dismiss, and hasPopup reads that flag. showTableScreenDialog stores a show limit before
 * delegating to showDialog.
 */
package com.ralbetec.jalnoren.base.dialog.controll;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.interfaces.IShowDialogListener;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.config.dialog.GreyReleaseAction;
import com.ralbetec.jalnoren.base.dialog.UpdateDialogHelper;
import com.ralbetec.jalnoren.base.update.GoogleUpdateManager;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.TableScreenManager;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.ITableScreenDialogShowLimit;

/**
 * 弹窗管理单例：按优先级决定展示哪一种弹窗（升级、业务配置、插屏）
 */
public class MultiDialogManager {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 缓存的弹窗类型，-1 表示尚未计算
     */
    private int cachedDialogType = -1;

    private boolean businessShown = false;

    /**
     * Set true by TableScreenListener when the table screen appears and false when it is
     * dismissed; reset also clears it.
     */
    private boolean googleShown = false;

    /**
     * Changed from outside only through setDialogShowing and read by hasPopup.
     */
    private boolean dialogShowing;

    /**
     * 实例：单例
     */
    private static volatile MultiDialogManager instance;

    /**
     * 插屏弹窗的展示限制
     */
    private ITableScreenDialogShowLimit tableScreenLimit;

    /**
     * 私有构造
     */
    private MultiDialogManager() {
        // The application context is held for the singleton's lifetime, and showDialog returns -1
        // while it is null.
        this.context = BaseApplication.getContext();
    }

    /**
     * 判断业务配置弹窗是否可以显示（配置允许且网络已连接）
     *
     * @return true：可以显示 false：不可以显示
     */
    private boolean isBusinessDialogAllowed() {
        // The network check runs only when shouldShowGrayDialog returns true.
        return BusinessConfigManager.getDialogFactory().shouldShowGrayDialog() && NetworkUtils.isConnected(context);
    }

    /**
     * 判断Google上架更新是否可以显示
     *
     * @return true：可以显示更新弹窗 false：不可以更新
     */
    private boolean isUpdateAllowed() {
        // Both flags are read on every call, so the Google check runs even when the business flag
        // is already false.
        boolean businessUpdate = BusinessConfigManager.getDialogFactory().shouldShowUpdateDialog();
        boolean googleUpdate = GoogleUpdateManager.INSTANCE.hasUpdate();
        L.print("PluginGoogleUpdate", "isBusinessCanUpdate " + businessUpdate + " isGoogleCanUpdate " + googleUpdate);

        //两处配置都为true才能显示弹窗
        return businessUpdate && googleUpdate;
    }

    /**
     * 旧类型弹窗，固定返回false
     */
    private boolean isLegacyDialogAllowed() {
        return false;
    }

    /**
     * 判断插屏是否可以显示
     *
     * @return true：可以显示插屏 false：不可以显示
     */
    private boolean isTableScreenAllowed() {
        // Called only when every higher-priority check in computeDialogType is false, so whatever
        // prepareController does happens only on that path.
        return TableScreenManager.getInstance().prepareController();
    }

    /**
     * @return 需要展示的弹窗类型 -1：不需要展示
     */
    private int getDialogType() {
        // Example: the first call computes 5 and stores it, and every later call returns 5 without
        // rechecking update, config or table screen until reset sets -1. A computed -1 is the same
        // as the not-computed marker, so in that case the checks run again on each call.
        if (cachedDialogType == -1) {
            cachedDialogType = computeDialogType();
        }
        return cachedDialogType;
    }

    /**
     * 按优先级判断需要弹出的弹窗类型
     */
    private int computeDialogType() {
        // The order sets the priority: if both the update and the business dialog are allowed, 0
        // wins and the business dialog is not shown. isLegacyDialogAllowed returns false, so 2 is
        // never returned.
        if (isUpdateAllowed()) {
            return 0;
        } else if (isBusinessDialogAllowed()) {
            return 1;
        } else if (isLegacyDialogAllowed()) {
            return 2;
        } else if (isTableScreenAllowed()) {
            return 5;
        } else {
            return -1;
        }
    }

    public static MultiDialogManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built under the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (MultiDialogManager.class) {
                if (instance == null) {
                    instance = new MultiDialogManager();
                }
            }
        }
        return instance;
    }


    /**
     * 设置插屏弹窗的展示限制
     */
    private void setTableScreenLimit(ITableScreenDialogShowLimit limit) {
        this.tableScreenLimit = limit;
    }

    /**
     * 弹对应的弹窗
     *
     * @param dialogType 弹窗类型
     */
    private void showDialogOfType(int dialogType, FragmentActivity activity) {
        switch (dialogType) {
            case 0:
                L.log("PluginGoogleUpdate", "展示升级弹窗");
                GoogleUpdateManager.INSTANCE.showUpdateDialogIfNeeded();
                break;
            case 1:
                // The factory and the grey release dialog both use the current foreground
                // activity and its fragment manager. If the current activity is
                // not a FragmentActivity nothing is shown, yet showDialog still returns 1.
                if (com.ralbetec.android.modulebase.library.BaseApplication.currentActivity() != null
                        && com.ralbetec.android.modulebase.library.BaseApplication.currentActivity() instanceof FragmentActivity) {
                    FragmentActivity activity1 = (FragmentActivity) com.ralbetec.android.modulebase.library.BaseApplication.currentActivity();
                    BusinessConfigManager.getDialogFactory().showGrayDialog(activity1, type -> UpdateDialogHelper.showGrayReleaseDialog(activity1.getSupportFragmentManager(), new GreyReleaseAction(context)));
                }
                break;
            case 5:
                // tableScreenLimit is whatever showTableScreenDialog last stored, and it is null
                // if that was never called; reset does not clear it. The new listener flips
                // googleShown as the screen shows and dismisses.
                TableScreenManager.getInstance().showTableScreen(context, tableScreenLimit, new TableScreenListener(activity));
                break;
            // Type 2, -1 and any other value show nothing.
            default:
                break;
        }
    }

    /**
     * 展示弹窗
     *
     * @return 展示的弹窗类型，-1 表示没有展示
     */
    public int showDialog(FragmentActivity activity) {
        // The network is checked before the cached type is used, so nothing is shown offline; -1
        // is returned and the cache is left untouched.
        if (context == null || !NetworkUtils.isConnected(context)) {
            return -1;
        }
        int dialogType = getDialogType();
        // hasPopup is not consulted here, so each call that passes the network check shows the
        // cached type again.
        showDialogOfType(dialogType, activity);
        return dialogType;
    }

    /**
     * 设置插屏弹窗的展示限制后再展示弹窗
     */
    public int showTableScreenDialog(ITableScreenDialogShowLimit iTableScreenDialogShowLimit, FragmentActivity activity) {
        // The limit stays in the field and is reused by later showDialog calls.
        setTableScreenLimit(iTableScreenDialogShowLimit);
        return showDialog(activity);
    }

    /**
     * 重置状态缓存
     */
    public void reset() {
        // Clears the cached choice so the next showDialog reruns the priority checks;
        // tableScreenLimit and context are kept.
        cachedDialogType = -1;
        businessShown = false;
        googleShown = false;
        dialogShowing = false;
    }

    public void setGoogleShown(boolean googleShown) {
        this.googleShown = googleShown;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    /**
     * Whether a popup of this queue (update dialog or table screen) is up now.
     */
    public boolean hasPopup() {
        // True while either the externally set showing flag or the table screen flag driven by
        // TableScreenListener is set.
        return dialogShowing || googleShown;
    }
}
