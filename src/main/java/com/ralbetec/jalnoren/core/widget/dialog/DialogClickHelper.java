/*
 * notifyListener accepts a listener and a click flag but never calls the listener.
 */
package com.ralbetec.jalnoren.core.widget.dialog;

public abstract class DialogClickHelper {


    // 不做任何处理
    public static void notifyListener(DialogClickListener listener, boolean userClicked) {
    }
}
