/*
 * Pairs two WeightConfig entries for screen casting, one under each field name, with accessors and
 * a toString that prints both.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.castscreenconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 投屏配置
 */
public class CastScreenWeightConfig extends BaseModel {

    private WeightConfig leebooConfig;
    private WeightConfig platinumConfig;

    public WeightConfig getLeebooConfig() {
        return leebooConfig;
    }

    public WeightConfig getPlatinumConfig() {
        return platinumConfig;
    }

    public void setLeebooConfig(WeightConfig leebooConfig) {
        this.leebooConfig = leebooConfig;
    }

    public void setPlatinumConfig(WeightConfig platinumConfig) {
        this.platinumConfig = platinumConfig;
    }

    @Override
    public String toString() {
        // Each nested entry is printed through WeightConfig.toString, and an unset entry appears
        // as null.
        return "CastScreenWeightConfig{" +
                "leebooConfig=" + leebooConfig +
                ", platinumConfig=" + platinumConfig +
                '}';
    }
}
