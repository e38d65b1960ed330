package com.ralbetec.android.ad.ui.library.splash.render;

/**
 * The mini-program splash's skip button: seconds first, "5s | 跳过".
 */
public class AppletsSplashSkipRenderView extends SplashSkipRenderView {

    @Override
    protected String getSkipText(int second) {
        return second + "s | 跳过";
    }
}
