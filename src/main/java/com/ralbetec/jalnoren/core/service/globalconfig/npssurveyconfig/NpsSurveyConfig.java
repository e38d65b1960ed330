/*
 * Holds an int switch and a popup title String with plain accessors; the title is null until set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.npssurveyconfig;

import androidx.annotation.Keep;

import com.ralbetec.android.mvp.BaseModel;

@Keep
public class NpsSurveyConfig extends BaseModel {

    private int npsSwitch;

    private String popTitle;

    public int getNpsSwitch() {
        return npsSwitch;
    }

    public String getPopTitle() {
        return popTitle;
    }

    public void setNpsSwitch(int npsSwitch) {
        this.npsSwitch = npsSwitch;
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }
}
