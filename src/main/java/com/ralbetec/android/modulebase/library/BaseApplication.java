/*
 * Base Application that keeps chosen Activities from reaching some lifecycle callbacks. It also
 * forwards memory-pressure signals to the image loader and offers shortcuts to the Activity stack
 * kept by ActivityTaskUtils. Subclasses list Activity class names in filterClassLifecycleList;
 * registerActivityLifecycleCallbacks then wraps each qualifying callback in a dynamic proxy whose
 * handler drops lifecycle calls for those Activities. Each proxy is cached in proxyMap, so
 * unregisterActivityLifecycleCallbacks can remove the proxy when it is given the original
 * callback, while callbacks that do not qualify are registered unchanged.
 */
package com.ralbetec.android.modulebase.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ActivityTaskUtils;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内部Application，在内存紧张时释放图片资源，
 * 并可拦截指定Activity的生命周期回调
 */
@SuppressLint("Registered")
public abstract class BaseApplication extends Application {

    /**
     * Maps the identity hash of each original callback to its proxy; created on the first proxying
     * and set back to null once emptied.
     */
    private ConcurrentHashMap<Integer, Application.ActivityLifecycleCallbacks> proxyMap;

    /**
     * Holds the wrapped callback and the filter array captured when the proxy was made, so later
     * changes to what filterClassLifecycleList returns do not reach proxies that already exist.
     */
    private static class MyInvocationHandler implements InvocationHandler{

        private ActivityLifecycleCallbacks callback;
        private String[] filterClassLifecycleList;

        public MyInvocationHandler(ActivityLifecycleCallbacks callback, String[] filterClassLifecycleList) {
            this.filterClassLifecycleList = filterClassLifecycleList;
            this.callback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Filtering applies only when the first argument is an Activity and the list is
            // non-empty; the class name must match exactly, so subclasses of a listed Activity are
            // not filtered.
            if(args!=null&&args.length>0&&args[0] instanceof Activity
                    &&filterClassLifecycleList!=null&&filterClassLifecycleList.length>0){
                Activity activity = (Activity) args[0];
                for (String className : filterClassLifecycleList) {
                    if (activity.getClass().getName().equals(className)) {
                        String methodName = method.getName();
                        // These seven methods return void, so returning null skips the call; any
                        // other method whose first argument is a matched Activity ends the loop
                        // and is forwarded.
                        if (methodName.equals("onActivityCreated") ||
                                methodName.equals("onActivityStarted") ||
                                methodName.equals("onActivityResumed") ||
                                methodName.equals("onActivityPaused") ||
                                methodName.equals("onActivityStopped") ||
                                methodName.equals("onActivitySaveInstanceState") ||
                                methodName.equals("onActivityDestroyed")) {
                            L.d("FakeSplashTAG","拦截页面： " + className + "， 方法：" + methodName);
                            return null;
                        }
                        break;
                    }
                }
            }
            // equals compares the proxy by identity, because forwarding it would ask the wrapped
            // callback whether it equals the proxy, which a default identity equals answers false.
            if (method.getName().equals("equals") && args != null && args.length == 1) {
                return proxy == args[0];
            }
            // All other calls, including hashCode and toString, go to the wrapped callback with
            // the original arguments.
            return method.invoke(callback,args);
        }
    }

    /**
     * A null callback is ignored; callbacks outside the com.ralbetec and com.android prefixes, and
     * every callback when no filter list is set, are registered without a proxy.
     */
    @Override
    public final void registerActivityLifecycleCallbacks(final ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            return;
        }
        String className = callback.getClass().getName();
        // Only callbacks from com.ralbetec or com.android packages are proxied; others are
        // registered as they are.
        if (TextUtils.isEmpty(className) || (!className.startsWith("com.ralbetec") && !className.startsWith("com.android"))) {
            super.registerActivityLifecycleCallbacks(callback);
            return;
        }
        if(filterClassLifecycleList()==null||filterClassLifecycleList().length<=0){
            super.registerActivityLifecycleCallbacks(callback);
            return;
        }
        // getInterfaces lists only the interfaces declared directly by the callback's own class,
        // so a class that inherits the interface from a superclass gets an empty array and falls
        // back to ActivityLifecycleCallbacks itself.
        Class<?>[] interfaces = callback.getClass().getInterfaces();
        if(interfaces==null||interfaces.length<=0){
            try {
                interfaces = new Class[]{Class.forName("android.app.Application$ActivityLifecycleCallbacks")};
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if(interfaces==null){
            super.registerActivityLifecycleCallbacks(callback);
            return;
        }
        try {
            // Each interface must be ActivityLifecycleCallbacks or directly extend it; a class
            // implementing both ActivityLifecycleCallbacks and Runnable, for example, is
            // registered unchanged.
            boolean isNotTarget = false;
            //先滤去不匹配的， 再使用动态代理
            for (Class<?> aClass : interfaces) {
                if (aClass == null) {
                    isNotTarget = true;
                    break;
                }
                Class<?>[] classes1 = aClass.getInterfaces();
                if (classes1 != null && classes1.length > 0) {
                    boolean isContained = false;
                    for (Class<?> aClass1 : classes1) {
                        if (aClass1 != null && aClass1.getName().equalsIgnoreCase("android.app.Application$ActivityLifecycleCallbacks")) {
                            isContained = true;
                            break;
                        }
                    }
                    if (!isContained) {
                        isNotTarget = true;
                        break;
                    }
                } else {
                    if (!aClass.getName().equalsIgnoreCase("android.app.Application$ActivityLifecycleCallbacks")) {
                        isNotTarget = true;
                        break;
                    }
                }
            }
            if(isNotTarget){
                super.registerActivityLifecycleCallbacks(callback);
                return;
            }
            if(proxyMap==null){
                proxyMap = new ConcurrentHashMap<>();
            }
            // Keyed by System.identityHashCode, so registering the same callback object twice
            // reuses one proxy instead of making a second.
            int callbackHashCode = System.identityHashCode(callback);
            Application.ActivityLifecycleCallbacks proxyCallback = null;
            if(proxyMap!=null&&proxyMap.containsKey(callbackHashCode)){
                proxyCallback = proxyMap.get(callbackHashCode);
            }
            if (proxyCallback == null) {
                // 创建一个代理，用于拦截回调方法
                proxyCallback = (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                        callback.getClass().getClassLoader(),
                        interfaces,
                        new MyInvocationHandler(callback,filterClassLifecycleList())
                );
                if(proxyMap!=null&&!proxyMap.containsKey(callbackHashCode)){
                    proxyMap.put(callbackHashCode,proxyCallback);
                }
            }
            // The framework holds only the proxy, so the original callback can be matched for
            // removal only through proxyMap.
            super.registerActivityLifecycleCallbacks(proxyCallback);
        } catch (Exception e) {
            // Any failure while building the proxy falls back to registering the callback
            // unwrapped.
            e.printStackTrace();
            super.registerActivityLifecycleCallbacks(callback);
        }
    }

    /**
     * Given the original callback, removes and unregisters its cached proxy; when none is cached,
     * the argument is unregistered as given, which covers callbacks that were registered without a
     * proxy.
     */
    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        boolean success = false;
        if (callback != null) {
            int callbackHashCode = System.identityHashCode(callback);
            if (proxyMap != null && proxyMap.containsKey(callbackHashCode)) {
                Application.ActivityLifecycleCallbacks proxyCallback = proxyMap.remove(callbackHashCode);
                if (proxyMap.isEmpty()) {
                    proxyMap = null;
                }
                if (proxyCallback != null) {
                    success = true;
                    super.unregisterActivityLifecycleCallbacks(proxyCallback);
                }
            }
        }
        if (!success) {
            super.unregisterActivityLifecycleCallbacks(callback);
        }
    }

    /**
     * 监听低内存警告消息
     */
    @Override
    public void onLowMemory() {
        // Calls super first, then lets ImageLoaderManager release image memory; onTrimMemory
        // passes its trim level along in the same way.
        super.onLowMemory();
        //释放图片工具的内存
        ImageLoaderManager.getInstance().onLowMemory(this);
    }

    /**
     * 监听内存紧张程度
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        //释放图片工具的内存
        ImageLoaderManager.getInstance().onTrimMemory(this, level);
    }

    /**
     * 需要拦截生命周期回调的Activity类名列表，缺省返回null，不处理
     */
    public String[] filterClassLifecycleList(){
        // The default null turns off all proxying; subclasses return fully qualified Activity
        // names as Class.getName gives them, with nested classes in the "$" form.
        return null;
    }

	/**   
	 * 描述:通过反射停止java.lang.Daemons$FinalizerWatchdogDaemon，避免finalize() timed out异常
	 */
	public void fixTimeoutExceptions(){
		// Looks up Daemons$FinalizerWatchdogDaemon and calls the no-argument stop declared on its
		// superclass against the static INSTANCE field. Any Throwable, such as the class or a
		// member being absent on a given runtime, is printed and swallowed, and the method runs
		// only when a caller invokes it.
		try{
			Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
			Method method = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon").getSuperclass().getDeclaredMethod("stop", new Class[0]);
			method.setAccessible(true);
			Field field = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon").getDeclaredField("INSTANCE");
			field.setAccessible(true);
			method.invoke(field.get(null), new Object[0]);
		}
		catch (Throwable e){
			e.printStackTrace();
		}
	}

    // ===================静态内部调用=====================

	/**
	 * 描述:结束当前的Activity
	 */
	public static void finishCurrentActivity() {
		  // These static shortcuts all delegate to the shared ActivityTaskUtils.getDefault()
		  // instance, so they need no Application reference.
		  ActivityTaskUtils.getDefault().finishCurrentActivity();
	}

	/**
	 * 描述:结束指定的activity对象
	 */
	public static void finishActivity(Activity activity) {
		ActivityTaskUtils.getDefault().finishActivity(activity);
	}

    /**
     * 描述:查找指定的activity对象
     */
    public static Activity findActivity(Class<?> cls) {
        return ActivityTaskUtils.getDefault().findActivity(cls);
    }

    /**
     * 描述:返回最后一个activity对象
     */
    public static Activity getLastActivity(){
        return ActivityTaskUtils.getDefault().getLastActivity();
    }
	/**
	 * 描述:关闭指定的activity
	 */
	public static void finishActivity(Class<?> cls) {
		ActivityTaskUtils.getDefault().finishActivity(cls);
	}

    /**
     * 描述:结束所有activity
     */
    public static void finishAllActivity() {
        ActivityTaskUtils.getDefault().finishAllActivity();
    }

	/**
	 * 描述:结束所有activity，去除指定activity对象
	 */
	public static void finishAllActivity(Activity activity) {
		ActivityTaskUtils.getDefault().finishAllActivity(activity);
	}

	/**
	 * 描述:返回activity栈的创建数量
	 */
	public static int getStackNumber(){
		return ActivityTaskUtils.getDefault().getStackNumber();
	}

    /**
     * 描述:返回最新启动的activity
     */
    public static Activity currentActivity() {
        return ActivityTaskUtils.getDefault().currentActivity();
    }

    public static Context getContext() {
        // Returns the context held by BBModuleManager rather than this Application object.
        return BBModuleManager.getContext();
    }

	/**
	 * 描述:关闭整个应用的所有进程
	 */
	public static void killAllProcess() {
		AppUtils.killAllProcess(BBModuleManager.getContext());
	}
    /**
     * 描述:返回顶层的activity对象
     */
	public Activity getTopActivity() {
        // Unlike the shortcuts above, getTopActivity and getTopActivityName are instance methods,
        // though they use the same shared ActivityTaskUtils.
        return ActivityTaskUtils.getDefault().getTopActivity();
    }

    /**
     * 描述:返回顶层的activity名称
     */
    public String getTopActivityName() {
        return ActivityTaskUtils.getDefault().getTopActivityName();
    }
}
