package com.ralbetec.android.config.library.bean;

/**
 * A page's answer for one dialog type: whether that dialog is held back on the page.
 */
public class SubscribeMethod {
    private int type;
    private boolean intercept;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
