/*
 * Wraps one process-wide logging implementation as the "log" module. getInstance creates the
 * single BBLogger; init picks or keeps an IBBLog, configures it and registers the module with
 * BBModuleManager; getIModuleImpl hands that IBBLog to callers. The implementation sits in a
 * static field shared by every path, so registLogImpl takes effect only before one is chosen, and
 * release clears it so a later init can choose again.
 */
package com.ralbetec.android.log;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.module.ILog;

/**
 * 日志模块
 */
public class BBLogger extends BaseModule<ILog> {
    private volatile static BBLogger instance;
    /**
     * Shared by all methods; null before init or registLogImpl, and null again after release.
     */
    private volatile static IBBLog mImpl;//日志实现类
    //支持的日志工具
    public static final int SUPPORT_LOG_KLOG=1;//klog工具



    private BBLogger(Context context, boolean isDebugModel) {
        super(context, isDebugModel);
    }

    /**
     * Double-checked locking; only the first call's context and debug flag are used, and later
     * arguments are ignored.
     */
    public static BBLogger getInstance(Context context, boolean debug){
        if (instance == null) {
            synchronized (BBLogger.class){
                if (instance == null) {
                    instance = new BBLogger(context, debug);
                }
            }
        }
        return instance;
    }


    /**
     * 初始化日志模块的实现类
     */
    private static IBBLog initImpl(int innerLogType) {
    	// An implementation that is already set, whether registered or created earlier, is kept;
    	// otherwise only type 0 or SUPPORT_LOG_KLOG creates a KLogImpl.
    	if(mImpl!=null){
    		return mImpl;//如果实现类不为空,则不会重复实现
    	}
        //如果传递的是默认类型,则使用klog
        if (innerLogType==SUPPORT_LOG_KLOG||innerLogType==0) {
            mImpl = new KLogImpl();
        }
        return mImpl;
    }

    /**
     * 可选，如果使用非指定的日志工具，则需要注册一个实现了IBBLog接口的类给框架
     */
    public void registLogImpl(IBBLog impl){
    	if (mImpl==null&&impl!=null) {
			mImpl=impl;
		}
    }

    /**
     * 初始化日志模块，必要
     * @param innerLogType 框架内部提供的日志工具，SUPPORT_LOG_KLOG
     * @param debug 是否在调试模式
     * @param pkgName 默认tag，为空时使用bblog
     *
     */
    public void init(int innerLogType, boolean debug, String pkgName){
        initImpl(innerLogType);
        if (TextUtils.isEmpty(pkgName)) {
            pkgName="bblog";
        }
        // The tag falls back to "bblog" when pkgName is null or empty, so init(0, true, "")
        // configures KLog with the tag "bblog".
        mImpl.configure(innerLogType,debug, pkgName);
        try {
            // A second init raises ModuleExistException, which is printed and swallowed: the
            // implementation is reconfigured but the registration stays as it was.
            BBModuleManager.registerModule(getModuleName(), instance);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String getModuleName() {
        return "log";
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    @Override
    public String desc() {
        if (isDebug) {
            return "";
        }
        return null;
    }

    @Override
    public void setDebug(boolean debug) {
        super.setDebug(debug);
    }

    @Override
    public void release() {
        if (mImpl==null) {
            return;
        }
        //所有的需要释放的操作
        mImpl=null;
    }

    @Override
    public ILog getIModuleImpl() {
        return mImpl;
    }
}
