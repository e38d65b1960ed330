/*
 * Collects settings for a parent check: a Context, a title and message, cancel and close flags, a
 * check type and a check style. The constructor fills defaults so that title, message and
 * checkInterface never start null. It sets both strings to empty, turns cancelable and
 * outsideCancel on, and installs an empty anonymous ParentCheckInterface.
 */
package com.ralbetec.jalnoren.core.service.parentchek;

import android.content.Context;

import com.ralbetec.jalnoren.core.service.parentchek.interfaces.ParentCheckInterface;

/**
 * @desc 家长验证Build
 */

public class ParentCheckBuilder {

    private String title;
    private String message;
    private Context context;
    private boolean cancelable;
    private ParentCheckInterface checkInterface;
    private boolean outsideCancel;
    private boolean enableClose = true;//是否能关闭
    private boolean enableBackKey = true;//是能响应back键
    private boolean showCloseButton = false;//是否显示关闭按钮
    private boolean showTipIcon = false;//是否显示tips小按钮
    private int checkType = -1;
    private String checkStyle = "check_normal";

    public ParentCheckBuilder(Context context) {
        this.context = context;
        cancelable = true;
        title = "";
        message = "";
        outsideCancel = true;
        checkInterface = new ParentCheckInterface() {
        };
    }


    public interface CheckType {
    }

}
