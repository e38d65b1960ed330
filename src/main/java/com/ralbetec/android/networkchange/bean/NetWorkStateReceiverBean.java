package com.ralbetec.android.networkchange.bean;

import com.ralbetec.android.networkchange.Constant;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import java.lang.reflect.Method;

/**
 * 一个已注册监听器的分发信息
 */
public class NetWorkStateReceiverBean {

    /**
     * Every type unless a @NetWorkMonitor filter is set.
     */
    private int[] filter = {Constant.NET_NONE, Constant.NET_WIFI, Constant.NET_MOBILE};
    private Method method;
    private Object target;
    private INetWorkStateChangeListener listener;

    public int[] getFilter() {
        return filter;
    }

    public void setFilter(int[] filter) {
        if (filter != null) {
            this.filter = filter;
        }
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public INetWorkStateChangeListener getListener() {
        return listener;
    }

    public void setListener(INetWorkStateChangeListener listener) {
        this.listener = listener;
    }
}
