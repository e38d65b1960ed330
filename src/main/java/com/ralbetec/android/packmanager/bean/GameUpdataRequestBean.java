/*
 * One package entry of the check-update request; lang defaults to "zh" and VerID to 100000 unless
 * the caller sets them.
 */
package com.ralbetec.android.packmanager.bean;

import androidx.annotation.Keep;

@Keep
public class GameUpdataRequestBean {
    public int packageID;
    public String packageIdent;
    public String lang = "zh";
    public int VerID = 100000;
}
