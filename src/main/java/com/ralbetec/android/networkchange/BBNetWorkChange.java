/*
 * Network-change module kept as one shared instance. initModule builds a NetWorkChangeImpl, starts
 * it, and registers this object with BBModuleManager under "network_change". Listener and
 * net-state calls are forwarded to that impl. Before initModule or after destroyModule these calls
 * find no impl and do nothing.
 */
package com.ralbetec.android.networkchange;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;

/**
 * 网络变化模块
 */

public class BBNetWorkChange extends BaseModule implements IBBNetWorkChange {

    /**
     * Both fields are static, so every caller shares one module and one impl. They are volatile
     * for the double-checked creation in getInstance.
     */
    private static volatile BBNetWorkChange instance;
    private static volatile IBBNetWorkChange mImpl;

    private BBNetWorkChange(Context context) {
        super(context);
    }

    /**
     * The context is used only when the first instance is created. Later calls return the existing
     * object and ignore their argument.
     */
    public static BBNetWorkChange getInstance(Context context) {
        if (instance == null) {
            synchronized (BBNetWorkChange.class) {
                if (instance == null) {
                    instance = new BBNetWorkChange(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void initModule() {
        // initImpl reuses an existing impl, but a repeat initModule still restarts it. Registering
        // again throws ModuleExistException, which is printed and ignored.
        mImpl = initImpl();
        mImpl.initModule();
        try {
            BBModuleManager.registerModule(getModuleName(), instance);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getModuleName() {
        return "network_change";
    }

    private IBBNetWorkChange initImpl() {
        if (mImpl != null)
            return mImpl;
        mImpl = new NetWorkChangeImpl();
        return mImpl;
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    @Override
    public void destroyModule() {
        // Clears both statics, so the next getInstance builds a fresh module. release also ends up
        // here.
        if (mImpl != null) {
            mImpl.destroyModule();
            mImpl = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public String desc() {
        // Returns an empty string in debug mode and null otherwise.
        if (isDebug) {
            return "";
        }
        return null;
    }

    @Override
    public Object getIModuleImpl() {
        return this;
    }

    @Override
    public void setDebug(boolean isDebug) {
        // Sets the flag on this object.
        this.isDebug = isDebug;
    }

    @Override
    public void release() {
        destroyModule();
    }

    @Override
    public void registerPageNetWorkChangeListener(Object object) {
        // Skipped silently when the module is not initialised.
        if (mImpl != null) {
            mImpl.registerPageNetWorkChangeListener(object);
        }
    }

    @Override
    public void unregisterPageNetWorkChangeListener(Object object) {
        if (mImpl != null) {
            mImpl.unregisterPageNetWorkChangeListener(object);
        }
    }

    @Override
    public void postNetState(int netType, int state) {
        if (mImpl != null) {
            mImpl.postNetState(netType, state);
        }
    }
}
