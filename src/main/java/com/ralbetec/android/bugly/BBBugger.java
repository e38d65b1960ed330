/*
 * Lazily creates a single process-wide BBBugger and forwards its debug, error, info, verbose and
 * warning logs, exception reports and crash tests to a pluggable BugLogger held in the static
 * mImpl. The static hasInit flag gates every forwarding call: while it is false each call returns
 * without touching mImpl, and once it is true registBugImpl and init return without doing
 * anything. To swap the implementation, registBugImpl must run before initialization. release,
 * which destroy also reaches, tears the implementation down, clears it and drops the flag.
 */
package com.ralbetec.android.bugly;

import android.content.Context;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleUtils;

import java.util.Map;

public class BBBugger extends BaseModule implements BugLogger {

    /**
     * 当前支持 bug 收集模块
     */
    public static final int SUPPORT_BUG_BUGLY = 1;
    public static final int SUPPORT_BUG_YOUM = 2;

    /**
     * Static, so every caller shares the same implementation; registBugImpl replaces it only while
     * uninitialized, and release sets it back to null.
     */
    private static volatile BugLogger mImpl;

    private static volatile boolean hasInit = false;
    private static volatile BBBugger instance;


    /**
     * Double-checked locking on the volatile instance field builds the singleton once; arguments
     * passed on later calls are ignored because the existing instance is returned.
     */
    public static BBBugger getInstance(Context context, boolean isDebug, String appId) {
        if (instance == null) {
            synchronized (BBBugger.class) {
                if (instance == null) {
                    instance = new BBBugger(context, isDebug, appId);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the current mImpl if one is set; otherwise support 0 or SUPPORT_BUG_BUGLY builds a
     * BuglyBugImpl, and any other value leaves mImpl null and returns null.
     */
    private static BugLogger initImpl(int support) {
        if (mImpl != null) {
            return mImpl;
        }

        if (support == 0 || support == SUPPORT_BUG_BUGLY) {
            //默认用 bugly 实现
            mImpl = new BuglyBugImpl();

        }

        return mImpl;

    }

    @Override
    public void d(String tag, String msg) {
        if (!hasInit) return;
        mImpl.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (!hasInit) return;
        mImpl.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if (!hasInit) return;
        mImpl.i(tag, msg);
    }

    public void init(Context context, InitConfig config) {
        if (hasInit) return;
        throw null;
    }

    public void registBugImpl(BugLogger impl) {
        if (hasInit) return;
        mImpl = impl;
    }

    /**
     * The implementation is destroyed before the reference is dropped, and clearing hasInit
     * afterwards makes every forwarding method return early again and lets registBugImpl take
     * effect once more.
     */
    @Override
    public void release() {
        if (!hasInit) return;
        mImpl.destroy();
        mImpl = null;
        hasInit = false;
    }

    @Override
    public void reportException(Throwable e) {
        if (!hasInit) return;
        mImpl.reportException(e);
    }

    @Override
    public void reportExceptionMessage(int categroy, String key, String dataMessage, String detailMessage, Map<String, String> params) {
        if (!hasInit) return;
        mImpl.reportExceptionMessage(categroy, key, dataMessage, detailMessage, params);
    }

    @Override
    public void reportExceptionMessage(String stactTrace, Map<String, String> params) {
        if (!hasInit) return;
        mImpl.reportExceptionMessage(stactTrace, params);
    }



    @Override
    public void testCrash() {
        if (!hasInit) return;
        mImpl.testCrash();
    }

    @Override
    public void v(String tag, String msg) {
        if (!hasInit) return;
        mImpl.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (!hasInit) return;
        mImpl.w(tag, msg);
    }

    private BBBugger(Context context, boolean isDebug, String appId) {
        super(context, isDebug, appId);

    }

    @Override
    public String desc() {
        return isDebug ? "" : null;
    }

    @Override
    public void destroy() {
        this.release();
    }

    @Override
    public Object getIModuleImpl() {
        return ModuleUtils.getModuleImpl(this);
    }

    @Override
    public String getModuleName() {
        return "bugly";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    public static final class InitConfig {

    }
}
