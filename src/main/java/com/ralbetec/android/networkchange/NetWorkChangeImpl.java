/*
 * Network-change module. initModule stores the current network type in Constant.netType and
 * registers one ConnectivityManager callback, taken from NetWorkCallBackReceiver.
 * registerPageNetWorkChangeListener finds a netWorkStateChangeCallback(int, int) method on the
 * listener by reflection and caches it in a NetWorkStateReceiverBean, with the method's
 * NetWorkMonitor filter if present. postNetState calls each cached listener whose filter contains
 * the given network type. destroyModule unregisters the callback and nulls the bean map, after
 * which registering, unregistering and posting all return without effect.
 */
package com.ralbetec.android.networkchange;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.bean.NetWorkStateReceiverBean;
import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;
import com.ralbetec.android.networkchange.receiver.NetWorkCallBackReceiver;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>desc:网络模块
 * <p>
 */

public class NetWorkChangeImpl implements IBBNetWorkChange {

    /**
     * Non-null means the callback is registered; initNetworkMonitor uses it as its already-started
     * guard.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Keyed by the listener object itself, so its equals and hashCode decide what counts as a
     * duplicate registration.
     */
    private Map<Object, NetWorkStateReceiverBean> receiverBeans = new ConcurrentHashMap<>();
    private NetWorkCallBackReceiver receiver;

    @SuppressWarnings("all")
    private NetWorkStateReceiverBean createReceiverBean(Object listener) {
        if (listener != null) {
            INetWorkStateChangeListener iListener = null;
            // If the listener does not implement INetWorkStateChangeListener, the
            // ClassCastException is caught and iListener stays null; the bean is still built, but
            // postNetState then skips it.
            try {
                iListener = (INetWorkStateChangeListener) listener;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class clazz = listener.getClass();

            Method classMethod = null, supperClassMethod = null;
            // Only the direct superclass is searched, and getDeclaredMethod sees only methods
            // declared on that exact class, whatever their access.
            if (null != clazz.getSuperclass()) {
                try {
                    supperClassMethod = clazz.getSuperclass().getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            try {
                // The listener's own class is preferred; the superclass method is used only when
                // this lookup fails.
                classMethod = clazz.getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            //子类有此代理方法父类可以为null
            if (null == classMethod) {
                classMethod = supperClassMethod;
            }

            //上下文没有网络变化代理方法，不缓存
            if (null == classMethod) {
                // A listener with no matching method is not cached, so it will never receive
                // states.
                return null;
            }

            // Without a NetWorkMonitor annotation the bean keeps its default filter (every type).
            NetWorkMonitor annotation = classMethod.getAnnotation(NetWorkMonitor.class);

            NetWorkStateReceiverBean bean = new NetWorkStateReceiverBean();
            if (null != annotation) {
                // The annotation's filter replaces the bean's default filter.
                bean.setFilter(annotation.monitorFilter());
            }
            // Method and target are stored, but postNetState dispatches through the listener
            // interface, not through this Method.
            bean.setMethod(classMethod);
            bean.setTarget(listener);
            bean.setListener(iListener);
            return bean;
        }
        return null;
    }

    private void initNetworkMonitor(Context context) {
        // A null context throws NullPointerException with this message.
        Objects.requireNonNull(context, "BBNetWorkChange#initMonitor#mContext is null");
        // A second call returns early while a callback is registered.
        if (null != networkCallback) {
            return;
        }
        // Uses the application context, so the manager is not tied to a shorter-lived context.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 26 and above only the default network is tracked; below that, a request built
        // with no explicit settings is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            receiver = new NetWorkCallBackReceiver();
            networkCallback = receiver.getNetworkCallback();
            Objects.requireNonNull(networkCallback, "BBNetWorkChange#initMonitor register network change listener error.Build.VERSION >=26");
            try {
                manager.registerDefaultNetworkCallback(networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
                // Reset on failure so a later call can try to register again.
                networkCallback = null;
            }
        } else {
            receiver = new NetWorkCallBackReceiver();
            networkCallback = receiver.getNetworkCallback();
            Objects.requireNonNull(networkCallback, "BBNetWorkChange#initMonitor register network change listener error.Build.VERSION > 21");
            NetworkRequest build = new NetworkRequest.Builder().build();
            try {
                manager.registerNetworkCallback(build, networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
                networkCallback = null;
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public void destroyModule() {
        //停止监听，清除监听器

        //1、关闭监听器
        if (null != receiver){
            // The receiver is only dropped here; its callback is unregistered in the next step.
            receiver = null;
        }

        //2、停止全局网络变化接收器
        if (null != networkCallback) {
            // Uses BBModuleManager's context, not the application context used at registration.
            Context context = BBModuleManager.getContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }

        //3、清空代理方法缓存
        if (null != receiverBeans){
            receiverBeans.clear();
            // With the map gone, every later call to registration, unregistration or postNetState
            // returns at its null check.
            receiverBeans = null;
        }
    }


    //=======================================维护当前进程网络状态分发代理=============================================
    @Override
    public void initModule() {

        // Takes a snapshot of the current network type before monitoring starts.
        Constant.netType = NetWorkStateUtil.getNetType();

        //初始化当前进程网络监听器
        Context context = BBModuleManager.getContext();
        initNetworkMonitor(context);
    }

    @Override
    public void postNetState(int stateType, int netType) {
        if (receiverBeans == null) {
            return;
        }
        // Iterators over a ConcurrentHashMap key set are weakly consistent, so listeners added or
        // removed during dispatch do not throw ConcurrentModificationException.
        Set<Object> keySet = receiverBeans.keySet();
        if (null == keySet) {
            return;
        }
        Iterator<Object> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (null == next) {
                continue;
            }

            if (null == receiverBeans) {
                continue;
            }
            NetWorkStateReceiverBean netWorkStateReceiverBean = receiverBeans.get(next);
            if (null == netWorkStateReceiverBean) {
                continue;
            }
            // Example: with filter {1, 2}, netType 2 matches and the listener is called once;
            // netType 3 matches nothing and the listener is not called.
            int[] filter = netWorkStateReceiverBean.getFilter();
            for (int netWorkState : filter) {
                if (netWorkState == netType) {
                    //分发网络状态
                    INetWorkStateChangeListener listener = netWorkStateReceiverBean.getListener();
                    if (null != listener) {
                        listener.netWorkStateChangeCallback(stateType, netType);
                    }
                    // Stops after the first match, so a filter that lists the same type twice
                    // still calls the listener only once.
                    break;
                }
            }
        }
    }

    /**
     * 维护网络状态监听器
     */

    @Override
    public void registerPageNetWorkChangeListener(Object listener) {
        //1、判空
        if (null == listener) {
            return;
        }

        //2、监听器被注册过
        if (null == receiverBeans) {
            return;
        }
        // Registering an already-registered listener keeps the original bean and looks nothing up
        // again.
        if (receiverBeans.containsKey(listener)) {
            return;
        }

        //3、未注册监听器需要缓存对象
        NetWorkStateReceiverBean bean = createReceiverBean(listener);
        // A null bean means no callback method was found, so nothing is stored.
        if (null != bean) {
            receiverBeans.put(listener, bean);
        }
    }

    @Override
    public void unregisterPageNetWorkChangeListener(Object listener) {
        //1、判空
        if (null == listener) {
            return;
        }

        //2、监听器被注册过
        if (null == receiverBeans) {
            return;
        }
        // Unregistering a listener that was never registered does nothing.
        if (receiverBeans.containsKey(listener)) {
            receiverBeans.remove(listener);
        }
    }
}
