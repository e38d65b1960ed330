/*
 * Keeps one process-wide registry that maps each service name to its implementation. addVip and
 * addAccount both register through registerService, keyed by getServiceName, and getService reads
 * that map back. init stores the debug flag and passes it, along with the account center hosts, to
 * BBAccountCenter. Assists looks up the "Account" and "Vip" entries and caches them, so a service
 * only reaches Assists if its getServiceName returns exactly that string.
 */
package com.ralbetec.android.business2.usercenter.base;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business2.usercenter.base.interfaces.IAccount;
import com.ralbetec.android.business2.usercenter.base.interfaces.IService;
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心，按服务名称注册并获取各服务
 *
 */
public class UserCenter implements IUserCenter {

    private static final String TAG = "UserCenter";
    /**
     * Created on the first registration; until then it stays null, and getService returns null.
     */
    private Map services;
    private boolean debug = false;
    private String cachedName = "";

    private static class Holder{

        /**
         * Holder idiom: the JVM creates this instance when Holder is first loaded, which happens
         * on the first getInstance call.
         */
        private static IUserCenter instance = new UserCenter();

        static IUserCenter get(){
            return instance;
        }
    }

    public static IUserCenter getInstance(){
        return Holder.get();
    }

    /**
     * 通过将Service以名称的方式注册到Services集合中
     *
     * @param service 服务
     * @see IService#getServiceName()
     */
    private void registerService(IService service){
        if (services == null) {
            services = new HashMap(8);
        }
        // On a duplicate name the first registered service is kept, and a later one with the same
        // name is silently ignored.
        if (!services.containsKey(service.getServiceName())) {
            services.put(service.getServiceName(), service);
        }
    }

    /**
     * 组件初始化，配置账号中心的服务地址及调试模式
     * @see Assists
     */
    @Override
    public IUserCenter init(boolean debugMode) {
        // Set before initAccountCenter, which reads debug to choose the mode.
        this.debug = debugMode;
        initAccountCenter();
        return this;
    }

    private void initAccountCenter() {
        BBAccountCenter.getInstance()
                .setDebugHost("http://udb.development.platform.example")
                .setReleaseHost("https://udb.example")
                .setDebugMode(debug);
    }

    @Override
    public IService getService(String serviceName) {
        if (services == null) {
            return null;
        }

        IService service = (IService) services.get(serviceName);
        // A missing name only logs at debug level, and the caller still gets null.
        if (service == null){
            L.d(TAG, "Not found <" + serviceName + "> service，may be not register.");
        }

        return service;
    }

    @Override
    public IUserCenter addVip(IVip service) {
        registerService(service);

        return this;
    }

    @Override
    public IUserCenter addAccount(IAccount service) {
        registerService(service);

        return this;
    }

    private UserCenter(){
    }

    public static class Assists {

        private static IAccount account;
        private static IVip vip;

        public static IAccount getAccount(){
            // Only a non-null result is cached, so a call before registration returns null and the
            // lookup is tried again on the next call.
            if (account == null) {
                account = (IAccount)UserCenter.getInstance().getService("Account");
            }

            return account;
        }

        public static IVip getVip(){
            if (vip == null) {
                vip = (IVip)UserCenter.getInstance().getService("Vip");
            }

            return vip;
        }
    }

    public static class Extras {

    }
}
