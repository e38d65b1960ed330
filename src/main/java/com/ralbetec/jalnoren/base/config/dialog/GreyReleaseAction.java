/*
 * Listens to an update dialog and turns its result into opening the update page. It does this
 * through UpdateHelper, with "SoftUpdate" as optional and "MandatoryUpdate" as forced. Both choice
 * callbacks do nothing; only onDialogResult acts.
 */
package com.ralbetec.jalnoren.base.config.dialog;

import android.content.Context;

import com.ralbetec.android.config.library.interfaces.IDialogClickListener;

public class GreyReleaseAction implements IDialogClickListener {
    /**
     * Held so it can be handed to UpdateHelper.openUpdate when a result arrives.
     */
    private Context context;


    public GreyReleaseAction(Context context) {
        this.context = context;
    }

    @Override
    public void onFirstChoice(boolean isNotTip) {

    }

    @Override
    public void onSecondChoice(boolean isNotTip) {

    }

    @Override
    public void onDialogResult(String type, String url, String size, String content) {
        // type must not be null, because switching on a null String throws NullPointerException.
        // url and size are passed on unchanged.
        switch (type) {
            case "SoftUpdate":
                UpdateHelper.openUpdate(context, url, size, false);

                break;
            case "MandatoryUpdate":
                UpdateHelper.openUpdate(context, url, size, true);

                break;
            // Any other type is ignored and opens nothing.
            default:
                break;
        }
    }
}
