/*
 * Holds two int default durations, one for media play and one for interaction use, each with a
 * plain getter and setter.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.parentsetuseduringconfig;

import com.ralbetec.android.mvp.BaseModel;

public class ParentSetUseDuringConfig extends BaseModel {
    public int defaultMediaPlayDuring;
    public int defaultInteractionUseDuring;


    public int getDefaultInteractionUseDuring() {
        return defaultInteractionUseDuring;
    }

    public int getDefaultMediaPlayDuring() {
        return defaultMediaPlayDuring;
    }

    public void setDefaultInteractionUseDuring(int defaultInteractionUseDuring) {
        this.defaultInteractionUseDuring = defaultInteractionUseDuring;
    }

    public void setDefaultMediaPlayDuring(int defaultMediaPlayDuring) {
        this.defaultMediaPlayDuring = defaultMediaPlayDuring;
    }
}
