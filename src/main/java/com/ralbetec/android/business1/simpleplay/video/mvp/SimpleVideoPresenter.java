/*
 * On construction, this presenter loads the lower and upper video-definition bounds from the
 * global cache-video config. If that read fails, it falls back to values chosen by screen size.
 */
package com.ralbetec.android.business1.simpleplay.video.mvp;

import com.ralbetec.android.mvp.BasePresenter;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;

public class SimpleVideoPresenter extends BasePresenter<SimpleVideoContract$View>
        implements SimpleVideoContract$Presenter{
    public static final String TAG = "SimpleVideoPresenter";

    private int minScreenBitType;
    private int maxScreenBitType;
    private boolean definitionAutoSwitch = true;

    private int retryCount = 0;

    public SimpleVideoPresenter() {
        initScreenBitType();
    }

    /**
     * Any exception, such as a null step in the config chain, triggers the fallback. A bound that
     * neither the config nor the fallback sets stays at 0. If the min read succeeds and the max
     * read fails, min keeps its config value unless the small-screen fallback overwrites it with
     * 360.
     */
    private void initScreenBitType() {
        try {
            minScreenBitType = GlobalConfigDataProvider.getInstance().getOtherConfig().getCacheVideoConfig().getMinScreenBitType();
            maxScreenBitType = GlobalConfigDataProvider.getInstance().getOtherConfig().getCacheVideoConfig().getMaxScreenBitType();
            L.debugWithTag(TAG, "CompareDefinition: " + "mMinScreenBitType = " + minScreenBitType
                    + " mMaxScreenBitType = " + maxScreenBitType);
        } catch (Exception e) {
            e.printStackTrace();
            if (isLargeScreen()) { //大屏，清晰选择改到540
                maxScreenBitType = 540;
            } else {
                minScreenBitType = 360;
            }
        }
    }

    /**
     * 大屏
     */
    private boolean isLargeScreen() {
        // Uses the longer side, so a 1080x2400 screen counts as large in either orientation, while
        // exactly 2000 does not.
        return Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) > 2000;
    }
}
