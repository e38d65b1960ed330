package com.ralbetec.android.base;

import com.ralbetec.android.base.module.ISignature;

/**
 * 按名称从 BBModuleManager 取模块的对外实现
 */
public class BaseBB {

    protected BaseBB() {
    }

    /**
     * 名为 moduleName 的模块的对外实现；模块未登记或实现不是 type 时返回 null
     */
    protected static <T> T getImpl(String moduleName, Class<T> type) {
        IModule module = BBModuleManager.getModule(moduleName);
        if (module == null) {
            return null;
        }
        Object impl = module.getIModuleImpl();
        return type.isInstance(impl) ? type.cast(impl) : null;
    }

    /**
     * 已登记的签名模块，未登记时为 null
     */
    public static IModule getInstance() {
        return BBModuleManager.getModule("signature");
    }

    public static ISignature getSignature() {
        return getImpl("signature", ISignature.class);
    }

    /**
     * 加解密由签名模块提供
     */
    public static ISignature getCrypto() {
        return getSignature();
    }
}
