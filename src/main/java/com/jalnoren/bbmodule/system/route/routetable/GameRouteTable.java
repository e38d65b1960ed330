package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏路由表
 */
public class GameRouteTable extends BBRouteTable {

    /**
     * 缓存已反射过的方法
     */
    private final Map<String, Method> methodCache = new HashMap<>();

    public GameRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    protected void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "showPauseScene":
                showPauseScene();
                break;
        }
    }

    /**
     * 显示暂停界面
     */
    private void showPauseScene() {
        // When the game route service is absent, showPauseScene is skipped but success is still reported. Any
        // exception from showPauseScene is caught and answered with getRequestFinal instead of propagating.
        try {
            //执行
            if (GameProtocolManager.getInstance().getGameRouteService() != null) {
                GameProtocolManager.getInstance().getGameRouteService().showPauseScene();
            }
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (Exception e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

}
