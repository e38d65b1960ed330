package com.ralbetec.android.game.adapter.navigation;

import com.ralbetec.android.game.interfaces.INavOperateListener;

import com.ralbetec.android.base.util.L;

/**
 * Description：Service管理类
 */
public class NavigationServiceFactory {

    /**
     * Always returns a usable service: a null sender is replaced by a default that only passes exit
     * on to the listener, and sender version 2 selects NavigationServiceV2. The listener is attached
     * to the sender, not to the service.
     */
    public static NavigationService newInstance(INavigationServiceSend navigationServiceSend,INavOperateListener navOperateListener) {
        NavigationService navigationService;

        if (navigationServiceSend == null) {
            L.error("未注册NavigationService,使用默认NavigationService");
            navigationServiceSend = createDefaultNavigationServiceSend();
        }

        if (navigationServiceSend.getVersion() == 2) {
            navigationService = new NavigationServiceV2(navigationServiceSend);
        } else {
            navigationService = new NavigationService(navigationServiceSend);
        }

        navigationServiceSend.setNavOperationListener(navOperateListener);

        return navigationService;
    }

    /**
     * SDK端提供的默认的NavigationServiceSend
     */

    private static INavigationServiceSend createDefaultNavigationServiceSend() {
        // show and replace are empty; exit keeps the base forwarding to the listener attached later.
        return new INavigationServiceSend() {
            @Override
            public void exit() {
                super.exit();
            }

            @Override
            public void show(String target, boolean isOpenWindowManager, String args, NavigationServiceReceive receive) {

            }

            @Override
            protected void showOfReplace(String target, String args) {

            }

        };
    }
}
