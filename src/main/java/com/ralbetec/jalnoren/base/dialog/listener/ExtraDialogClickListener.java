/*
 * Abstract IDialogClickListener whose first and second choice callbacks do nothing, so subclasses
 * override only those they need.
 */
package com.ralbetec.jalnoren.base.dialog.listener;

import com.ralbetec.android.config.library.interfaces.IDialogClickListener;

public abstract class ExtraDialogClickListener implements IDialogClickListener {

    @Override
    public void onFirstChoice(boolean forceClick) {

    }

    @Override
    public void onSecondChoice(boolean forceClick) {

    }
}
