/*
 * Singleton descriptor that registers the Cocos2d-x engine under the name SDK_Cocos2dx, with its
 * IEngine implementation taken from Cocos2dxEngineImpl.getInstance(). It reports version 0, not
 * debug, not necessary, no host channel and no dependencies.
 */
package com.ralbetec.jalnoren.cocos2dx;

import com.ralbetec.android.base.IModule;
import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * Cocos2dx模块
 */
public class BBCocos2dxModule implements IModule<IEngine> {
    private static BBCocos2dxModule module = new BBCocos2dxModule();

    public static BBCocos2dxModule getInstance() {
        return module;
    }


    public String getModuleName() {
        return "SDK_Cocos2dx";
    }

    public int getModuleVersion() {
        return 0;
    }

    public boolean isDebug() {
        return false;
    }

    /**
     * Ignores the channel, so getHostChannel still returns null afterwards.
     */
    public void setHostChannel(String channel) {

    }

    public String getHostChannel() {
        return null;
    }

    public String desc() {
        return "Cocos2dx引擎";
    }

    @Override
    public IEngine getIModuleImpl() {
        return Cocos2dxEngineImpl.getInstance();
    }

    public boolean isNecessary() {
        return false;
    }

    public void release() {

    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }
}
