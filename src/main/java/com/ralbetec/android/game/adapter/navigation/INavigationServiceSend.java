/*
 * Base for the SDK side of navigation: NavigationService decodes calls and hands page opens to
 * show or showOfReplace, while exit forwards to the INavOperateListener attached through
 * setNavOperationListener. getVersion reports 1 unless a subclass overrides it;
 * NavigationServiceFactory picks NavigationServiceV2 when it reports 2.
 */
package com.ralbetec.android.game.adapter.navigation;

import com.ralbetec.android.game.interfaces.INavOperateListener;

import com.ralbetec.jalnoren.game.MethodCallHandler2;

/**
 * Description：导航的sdk端实现的部分
 */
public abstract class INavigationServiceSend implements MethodCallHandler2 {
    private INavOperateListener navOperateListener = null;

    /**
     * 显示对象的方法
     *
     * @param target               显示对象的路径
     * @param isOpenWindowManager  是否需要返回结果
     * @param args                 传递的参数
     * @param navigationSendResult SDK端处理结果的返回
     */
    protected abstract void show(String target, boolean isOpenWindowManager, String args, NavigationServiceReceive navigationSendResult);

    //实现的替代方法
    protected abstract void showOfReplace(String target, String args);

    /**
     * Does nothing while no listener is set, so calling exit before setNavOperationListener has no
     * effect.
     */
    protected void exit() {
        if (null != navOperateListener) {
            navOperateListener.exit();
        }
    }

    public void setNavOperationListener(INavOperateListener navigationListener) {
        this.navOperateListener = navigationListener;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
