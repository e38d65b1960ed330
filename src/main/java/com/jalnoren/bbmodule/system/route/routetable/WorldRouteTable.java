/*
 * Routes game-level bus requests, in a class marked @Deprecated, to the route interface from
 * GameProtocolManager, and game status changes to EngineHelper. The checkBanner and getGameInfo
 * queries return the interface's value unchanged, while gameStatus and setCurScene report
 * getRequestSuccess after forwarding their parameters. Every handler except checkBanner is public,
 * unlike the private handlers in the other tables.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;
import com.ralbetec.jalnoren.engine.EngineHelper;

/**
 * 描述：路由总以请求世界级业务时的路由表
 */
@Deprecated
public class WorldRouteTable extends BBRouteTable {

    public WorldRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    protected void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "gameStatus":
                gameStatus();
                break;
            case "setCurScene":
                setCurScene();
                break;
            case "checkBanner":
                checkBanner();
                break;
            case "getGameInfo":
                getGameInfo();
                break;
        }
    }

    /**
     * 头部广告的外露（上浮）和隐藏(下沉)
     */
    private void checkBanner() {

        setResult(GameProtocolManager.getInstance().getiRouteInterface().checkBanner());
    }

    /**
     * 更改游戏状态（开始转跑、暂停转跑、静音、取消静音、开始推荐、结束推荐、播放音乐）
     */
    public void gameStatus() {
        // type falls back to 1 and is passed straight to EngineHelper.gameStatus. Success is
        // reported without reading any outcome.
        EngineHelper.gameStatus(getIntegerParam("type", 1));

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 初始化游戏，发送 jsonStr
     */
    public void getGameInfo() {

        // getGameInfo's string goes through setResultJsonString rather than setResult.
        setResultJsonString(GameProtocolManager.getInstance().getiRouteInterface().getGameInfo());
    }

    /**
     * 屏幕滑动时，调用总线通知应用当前界面的key,主界面不属于应用，为空
     */
    public void setCurScene() {
        //  当前界面的key
        String key = getStringParam("key", null);

        // 当前页面下标，第一页0为起始
        int curIndex = getIntegerParam("curIndex", 0);

        //  当前页面总页数
        int totalCount = getIntegerParam("totalCount", 0);

        // key may stay null, which the method note above ties to the main screen. curIndex is
        // zero-based and totalCount falls back to 0, so a request with none of these sends (null,
        // 0, 0).
        GameProtocolManager.getInstance().getiRouteInterface().setCurScene(key, curIndex, totalCount);

        setResult(BBRouteConstant.getRequestSuccess());
    }
}
