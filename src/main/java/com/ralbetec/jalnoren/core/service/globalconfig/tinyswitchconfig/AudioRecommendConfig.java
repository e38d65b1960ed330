/*
 * Holds the boolean that picks between the new and old audio home page, reached through a plain
 * getter and setter.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 音频模块推荐开关
 */
public class AudioRecommendConfig extends BaseModel {
    /**
     * true：展示新首页，  false：展示老首页
     */
    private boolean personalizedIndex4AudioContentRecommendConfig;

    /**
     * Returns false when the value was never set, because false is the default of a boolean field.
     */
    public boolean getPersonalizedIndex4AudioContentRecommendConfig() {
        return personalizedIndex4AudioContentRecommendConfig;
    }

    public void setPersonalizedIndex4AudioContentRecommendConfig(boolean personalizedIndex4AudioContentRecommendConfig) {
        this.personalizedIndex4AudioContentRecommendConfig = personalizedIndex4AudioContentRecommendConfig;
    }
}
