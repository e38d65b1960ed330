/*
 * Acts as a process-wide gate that lets one popup callback run per cycle. setCallBack accepts a
 * callback only while showing is allowed and none is pending; checkAndShow then runs it at once
 * and closes the gate, so later callbacks are dropped until reset reopens it. The Runnable from
 * createDisableDialogTask closes the same gate when run.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

import com.ralbetec.android.base.util.L;

public class TableScreenUtils {
    private static volatile TableScreenUtils instance;
    // 是否已经显示
    private boolean isShowed;
    // 是否可以弹弹窗
    private boolean isCanShowDialog = true;
    // 传递显示信号
    private ICallBack callBack;
    // 延迟时间
    private int delayMillis = 1000;

    private TableScreenUtils() {
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static TableScreenUtils getInstance() {
        if (instance == null) {
            synchronized (TableScreenUtils.class) {
                if (instance == null)
                    instance = new TableScreenUtils();
            }
        }
        return instance;
    }

    /**
     * 超时后不再允许弹窗的任务
     */
    private Runnable createDisableDialogTask() {
        return new Runnable() {
            @Override
            public void run() {
                isCanShowDialog = false;
                L.d("TableScreenListener", "===========已过" + delayMillis + "ms，不再允许弹弹窗======");
            }
        };
    }

    /**
     * 重置条件
     */
    public void reset() {
        callBack = null;
        isShowed = false;
        isCanShowDialog = true;
    }

    /**
     * 检查并显示插屏
     */
    private void checkAndShow() {
        if (callBack == null) {
            L.d("TableScreenListener", "===========检查失败，暂时不显示插屏====== isShowed " + isShowed + " callBack " + callBack);
            return;
        }

        L.d("TableScreenListener", "===========检查通过，显示插屏======");
        // Cleared before onShow runs, so a setCallBack made from inside onShow is rejected rather
        // than shown twice.
        isCanShowDialog = false;
        callBack.onShow();
        callBack = null;
    }

    /**
     * 设置回调
     */
    public void setCallBack(ICallBack callBack) {
        if (!isCanShowDialog || this.callBack != null) {
            L.d("TableScreenListener", "===========setCallBack 不可显示弹窗====== isCanShowDialog " + isCanShowDialog + " callBack " + this.callBack);
            return;
        }

        L.d("TableScreenListener", "===========弹窗数据处理完毕，检查插屏是否可见======");
        this.callBack = callBack;
        checkAndShow();
    }

    public interface ICallBack {
        void onShow();
    }

}
