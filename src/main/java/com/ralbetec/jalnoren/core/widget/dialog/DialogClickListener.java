/*
 * Callback set used by CommonDialog: onConfirm and onCancel come from its buttons, and onDismiss
 * from its dismiss.
 */
package com.ralbetec.jalnoren.core.widget.dialog;

public interface DialogClickListener {
    void onConfirm();

    /**
     * 弹窗关闭时回调
     *
     * @param clicked 是否由点击弹窗上的按钮触发关闭
     */
    void onDismiss(boolean clicked);

    void onCancel();
}
