package com.ralbetec.android.protocolagent.implementation.business;

import com.ralbetec.android.gameprotocol.interfaces.IBusinessRouteService;
import com.ralbetec.android.protocolagent.GameProtocolAgentManager;
import com.ralbetec.android.protocolagent.ifs.IGameProtocolInterface;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 业务路由服务：配置列表由宿主的协议接口提供，验证弹窗经 EventBus 交给游戏页面显示
 */
public class BusinessRouteService implements IBusinessRouteService {

    /**
     * 强制验证的弹窗类型
     */
    private static final int KIND_FORCE_VERIFY = 1;

    /**
     * Null when the host has not handed over its protocol interface yet.
     */
    @Override
    public List getConfigList(String key, String param) {
        IGameProtocolInterface protocolInterface = GameProtocolAgentManager.getInstance().getGameProtocolInterface();
        if (protocolInterface == null) {
            return null;
        }
        return protocolInterface.getPackageList(key, param);
    }

    @Override
    public void showVerify(int kind, String place) {
        EventBus.getDefault().post(new ShowVerifyEvent(kind == KIND_FORCE_VERIFY));
    }
}
