package com.ralbetec.jalnoren.base.ad.config;

import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.mode.AdPlaceTypeMode;
import com.ralbetec.android.ad.ui.library.utils.AdSettingUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

/**
 * The user's ad-relevant use time and the new-user span, read from the ad core: the use time it
 * stores (seconds) and the banner place's "show after activated minutes" rule.
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /** Seconds of use before this run, plus this run's stored time when includeCurrent. */
    public long getActiveDuration(boolean includeCurrent) {
        AdSettingBean bean = AdSettingUtil.getAdSettingBean(BBModuleManager.getContext());
        if (bean == null) {
            return 0;
        }
        return bean.getLastTotalTime() + (includeCurrent ? bean.getCurrentTotalTime() : 0);
    }

    /** Seconds during which a user counts as new: the banner place's rule, 0 without config. */
    public long getNewUserDuration() {
        BPlacementConfig config = BbAdShowManager.getInstance().getCurrentPlacementConfig(AdPlaceTypeMode.AD_PLACE_BANNER);
        return config == null ? 0 : config.showAdAfteractivatedMinite * 60L;
    }
}
