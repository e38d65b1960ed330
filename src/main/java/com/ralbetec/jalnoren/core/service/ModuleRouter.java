package com.ralbetec.jalnoren.core.service;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 模块间路由入口，交给ARouter完成跳转和注入
 */
public class ModuleRouter {

    private static final ModuleRouter INSTANCE = new ModuleRouter();

    private ModuleRouter() {
    }

    public static ModuleRouter getInstance() {
        return INSTANCE;
    }

    public static ModuleRouter getRouter() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }
}
