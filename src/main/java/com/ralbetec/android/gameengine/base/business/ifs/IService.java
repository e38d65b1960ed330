package com.ralbetec.android.gameengine.base.business.ifs;

/**
 * Desc: 引擎对外服务的基类接口（广告、路由协议等服务都由它派生）
 */
public interface IService {
}
