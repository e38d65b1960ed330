package com.ralbetec.android.gameprotocol.ifs;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

import java.util.List;
import java.util.Map;

/**
 * 路由接口定义类
 */
public interface IRouteInterface extends IService {

    /**
     * 记下应用当前界面
     *
     * @param key        当前界面的key，主界面为空
     * @param curIndex   当前页面下标，从 0 起
     * @param totalCount 当前页面总页数
     */
    void setCurScene(String key, int curIndex, int totalCount);

    /**
     * 头部广告是否外露（上浮）
     */
    boolean checkBanner();

    /**
     * 查询一组应用是否已安装，键为包名
     */
    Map getAppInstallStatus(List list);

    /**
     * 游戏初始化信息（JSON 文本）
     */
    String getGameInfo();

    /**
     * 打开应用
     */
    void openApp(String appKey);
}
