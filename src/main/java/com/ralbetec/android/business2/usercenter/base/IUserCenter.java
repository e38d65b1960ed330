package com.ralbetec.android.business2.usercenter.base;

import com.ralbetec.android.business2.usercenter.base.interfaces.IAccount;
import com.ralbetec.android.business2.usercenter.base.interfaces.IService;
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip;

/**
 * Services are looked up by the name each one returns from getServiceName. In UserCenter the first
 * service registered under a name is kept and later ones are ignored.
 */
public interface IUserCenter {
    /**
     * 根据服务名称获取对应服务
     *
     * @param serviceName 服务名称
     * @return 获取对应名的服务接口，如果没有添加该服务则返回{@code null}
     */
    IService getService(String serviceName);
    /**
     * VIP服务注入
     *
     * @param service VIP服务
     * @see IVip#getServiceName()
     */
    IUserCenter addVip(IVip service);
    /**
     * 用户服务注入
     *
     * @param service 用户服务
     * @see IAccount#getServiceName()
     */
    IUserCenter addAccount(IAccount service);
    /**
     * 组件初始化
     *
     * @param debugMode 是否为调试模式
     * @return {@link IUserCenter}
     */
    IUserCenter init(boolean debugMode);
}
