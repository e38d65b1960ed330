package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

import java.util.List;

/**
 * 业务组件接口
 */
public interface IBusinessRouteService extends IService {
    //按key获取配置列表
    List getConfigList(String key, String param);
    //显示验证弹窗
    void showVerify(int kind, String place);
}
