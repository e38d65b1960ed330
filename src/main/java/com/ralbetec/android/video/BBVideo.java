/*
 * Describes the video module to the module manager: name "video", version 1500, and no
 * dependencies. Its implementation object is built by ModuleImplFactory from this instance. init
 * turns the shared VLog switch on or off, then registers the module under its name.
 */
package com.ralbetec.android.video;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleImplFactory;

public class BBVideo extends BaseModule {

    public BBVideo() {
        super(BBModuleManager.getModuleContext());
    }

    @Override
    public String desc() {
        // 模块描述
        return isDebug?"":null;
    }

    @Override
    public String getModuleName() {
        // 模块标识名称
        return "video";
    }

    @Override
    public int getModuleVersion() {
        // 模块版本号
        return 1500;
    }

    @Override
    public String[] listDependencies() {
        // 模块依赖声明
        return null;
    }

    /**
     * 返回模块的Service Interface
     */
    @Override
    public Object getIModuleImpl(){
        return ModuleImplFactory.create(this);
    }

    @Override
    public void release() {
    }

    /**
     *
     * @param isDebug 是否有log输出
     */
    public void init(boolean isDebug){
        // The log flag is set before registration, so a repeated init call still changes logging
        // even though registration then fails.
        VLog.logEnabled = isDebug;
        try {
            BBModuleManager.registerModule(getModuleName(), this);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }
}
