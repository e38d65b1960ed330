package com.ralbetec.android.game.adapter.navigation;

/**
 * Navigation host of version 2: games may also open another mini program (navigateToMiniProgram),
 * which the main process does.
 */
public abstract class INavigationServiceSendV2 extends INavigationServiceSend {

    @Override
    public int getVersion() {
        return 2;
    }
}
