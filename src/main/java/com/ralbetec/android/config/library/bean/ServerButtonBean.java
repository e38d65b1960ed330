package com.ralbetec.android.config.library.bean;

import androidx.annotation.NonNull;

/**
 * A button of a server-configured dialog: its title, action code with two arguments, whether it
 * shows (1) and its place among the dialog's buttons (sortIndex, ascending).
 */
public class ServerButtonBean implements Comparable<ServerButtonBean> {
    private String buttonTitle;
    private String actionCode;
    private String arg1;
    private String arg2;
    private int isShow;
    private int sortIndex;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public int getIsShow() {
        return isShow;
    }

    @Override
    public int compareTo(@NonNull ServerButtonBean o) {
        return sortIndex - o.sortIndex;
    }
}
