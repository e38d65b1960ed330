package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

import java.util.List;

/**
 * 业务组件接口
 */
public interface IBusinessRouteService extends IService {
    //查询订单
    List queryOrders(String roleId, String serviceNum);
    //更新订单支付状态
    void updateStatus(int payState, String orderId);
}
