/*
 * ARouter provider that is told when the push dialog shows and when it is dismissed.
 */
package com.ralbetec.jalnoren.android.push.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushStatusService extends IProvider {
    /**
     * 当推送弹窗展示时调用
     */
    void onPushDilaogShow();

    /**
     * 当推送弹窗关闭时调用
     */
    void onPushDialogDismiss();
}
