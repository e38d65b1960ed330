/*
 * A popup that decides how to dismiss by looking at the method that called dismiss(). A call from
 * dispatchKeyEvent (the back key) goes to the back-press listener when one is set. On API levels
 * above 31, a call from onTouchEvent is ignored, so touches do not close it. Every other path
 * dismisses and then notifies the dismiss listener held in this class. That listener is kept
 * locally rather than passed to PopupWindow, so it fires only through dismissAndNotify.
 */
package com.ralbetec.jalnoren.core.ui;

import android.os.Build;
import android.text.TextUtils;
import android.widget.PopupWindow;

/**
 * 由返回键触发的 dismiss 交给返回监听处理
 */
public class ListenBackEventPopup extends PopupWindow {
    private OnDismissListener mOnDismissListener;
    private IOnBackPressListener mIOnBackPressListener;

    /**
     * The explicit way to close the popup and fire the stored dismiss listener. A back-press
     * listener can call it to really close.
     */
    public void dismissAndNotify() {
        super.dismiss();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        // Element 0 of the stack trace is this dismiss() call, and element 1 is its direct caller,
        // whose name picks the branch.
        StackTraceElement[] elements = new Exception().getStackTrace();
        if (elements.length >= 2) {
            if (TextUtils.equals("dispatchKeyEvent", elements[1].getMethodName())) {
                if (mIOnBackPressListener != null) {
                    // With a listener set, the popup stays open unless the listener closes it
                    // itself.
                    mIOnBackPressListener.onBackPressed();
                } else {
                    dismissAndNotify();
                }
            } else {
                if (Build.VERSION.SDK_INT>31) {
                    // On API 32 and above, a dismissal from onTouchEvent leaves the popup showing.
                    if (TextUtils.equals("onTouchEvent", elements[1].getMethodName())) {
                        //不处理
                    }else{
                        dismissAndNotify();
                    }
                }else {
                    dismissAndNotify();
                }
            }
        } else {
            dismissAndNotify();
        }
    }

    public void setOnBackPressListener(IOnBackPressListener mIOnBackPressListener) {
        this.mIOnBackPressListener = mIOnBackPressListener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Not forwarded to super, so PopupWindow's own dismissal does not call it. Only
        // dismissAndNotify does.
        this.mOnDismissListener = onDismissListener;
    }

    public interface IOnBackPressListener {
        void onBackPressed();
    }
}
