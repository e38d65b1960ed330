package com.ralbetec.android.config.library.bean;

/**
 * A button of a server-configured dialog: its title, action code with two arguments, and whether
 * it shows (1).
 */
public class ServerButtonBean {
    private String buttonTitle;
    private String actionCode;
    private String arg1;
    private String arg2;
    private int isShow;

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
}
