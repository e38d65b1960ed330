package com.ralbetec.android.gameprotocol.ifs;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

import java.util.List;
import java.util.Map;

/**
 * 路由接口定义类
 */
public interface IRouteInterface extends IService {

    /**
     * 执行页面路由跳转
     *
     * @param url       目标页面路由
     * @param animIn    进入动画类型
     * @param animOut   退出动画类型
     */
    void navigateTo(String url, int animIn, int animOut);

    /**
     * 检查页面是否已跳转
     */
    boolean isRouting();

    /**
     * 查询一组应用是否已安装，键为包名
     */
    Map getAppInstallStatus(List list);

    /**
     * Unlike navigateTo, this takes no animation arguments, so any transition is left to the
     * implementation.
     */
    String getRouteUrl();

    /**
     * 打开应用
     */
    void openApp(String appKey);
}
