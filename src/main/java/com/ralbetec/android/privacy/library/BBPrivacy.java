/*
 * Exposes the privacy module as a process-wide singleton registered with BBModuleManager,
 * forwarding every IBBPrivacy call to one BBPrivacyImpl held in a static field. The private
 * constructor runs once, through SingletonHolder, when getDefault is first called. It creates that
 * implementation and then registers the module under the name returned by getModuleName. Each
 * forwarding method checks the implementation for null and falls back to false, null or doing
 * nothing, so callers get those defaults rather than an exception if it is absent.
 */
package com.ralbetec.android.privacy.library;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleImplFactory;
import com.ralbetec.android.base.chains.TaskChain;
import com.ralbetec.android.privacy.library.bean.PrivacyConfig;
import com.ralbetec.android.privacy.library.bean.PrivacyViewConfig;
import com.ralbetec.android.privacy.library.interfaces.ICompleteListener;

/**
 * 隐私Manager
 * BBPrivacyImpl 具体实现
 * 接口 IBBPrivacy
 * IPrivacy 限制提供出去的接口范围
 */

public class BBPrivacy extends BaseModule implements IBBPrivacy {
    //持有具体实现
    private static volatile BBPrivacyImpl mImpl = null;
    //返回具体实现或者创建对象
    private BBPrivacyImpl initImpl() {
        //实现对象已存在，直接返回
        if (mImpl != null) {
            // Repeated calls reuse the first implementation, so state such as the loaded config
            // and the running flag is shared by every caller.
            return mImpl;
        }
        //实现对象赋值
        mImpl = new BBPrivacyImpl();
        return mImpl;
    }

    //单例持有器
    private static class SingletonHolder {
        //持有实例
        public static final BBPrivacy instant = new BBPrivacy();
    }

    //持有实例
    public static BBPrivacy getDefault() {
        // Loading SingletonHolder defers construction, and with it the module registration, until
        // this first call.
        return SingletonHolder.instant;
    }

    //实现IBBPrivacy的方法，均委托给具体实现
    @Override
    public boolean isTaskReBuild() {
        // Because the constructor always runs initImpl, mImpl is set once getDefault has returned;
        // the null guards only matter before that.
        if (mImpl != null) {
            return mImpl.isTaskReBuild();
        }
        return false;
    }


    @Override
    public void init(PrivacyConfig config) {
        if (mImpl != null) {
            mImpl.init(config);
        }
    }

    //重新构建隐私弹窗流程
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void reBuildDialogTask() {
        if (mImpl != null) {
            mImpl.reBuildDialogTask();
        }
    }

    //重置集合弹窗是否需要重新构建标志
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void resetTaskReBuildStatus(boolean isConstructed) {
        if (mImpl != null) {
            mImpl.resetTaskReBuildStatus(isConstructed);
        }
    }


    @Override
    public boolean isShowingPrivacy(@NonNull FragmentActivity activity) {
        if (mImpl != null) {
            return mImpl.isShowingPrivacy(activity);
        }
        return false;
    }

    //重置App运行状态
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void restoreRunning() {
        if (mImpl != null) {
            mImpl.restoreRunning();
        }
    }

    //获取隐私弹窗流程链
    @Override
    public TaskChain createPrivacyChains(@NonNull FragmentActivity activity, PrivacyViewConfig viewConfig, ICompleteListener listener) {
        if (mImpl != null) {
            // Returns null both when the implementation is absent and when the implementation
            // decides no dialog is needed, so callers must null-check the chain.
            return mImpl.createPrivacyChains(activity, viewConfig, listener);
        }
        return null;
    }

    //判断是否需要显示隐私弹窗
    @Override
    public boolean isNeedShowPrivacy() {
        if (mImpl != null) {
            return mImpl.isNeedShowPrivacy();
        }
        return false;
    }

    @Override
    public void showDialog(@NonNull FragmentActivity activity, PrivacyViewConfig viewConfig, ICompleteListener listener) {
        if (mImpl != null) {
            mImpl.showDialog(activity, viewConfig, listener);
        }
    }

    //检查隐私版本更新，需要在主进程进行调用
    @Override
    public void checkUpdatePrivacyAtMainProcess() {
        if (mImpl != null) {
            mImpl.checkUpdatePrivacyAtMainProcess();
        }
    }

    @Override
    public PrivacyConfig getCurrentConfig() {
        if (mImpl != null) {
            return mImpl.getCurrentConfig();
        }
        return null;
    }

    @Override
    public String getBaseUrl() {
        if (mImpl != null) {
            return mImpl.getBaseUrl();
        }
        return null;
    }

    @Override
    public String localH5PrivacyPath() {
        if (mImpl != null) {
            return mImpl.localH5PrivacyPath();
        }
        return null;
    }

    @Override
    public String localH5UserProtocolPath() {
        if (mImpl != null) {
            return mImpl.localH5UserProtocolPath();
        }
        return null;
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public void release() {

    }

    //继承BaseModule
    private BBPrivacy() {
        //传入应用上下文
        super(BBModuleManager.getContext());
        //创建具体实现
        initImpl();
        //注册模块
        try {
            // Registration happens after initImpl, so the registered module already has a working
            // implementation; a duplicate registration is only printed and construction still
            // completes.
            BBModuleManager.registerModule(getModuleName(), this);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    //返回模块名
    @Override
    public String getModuleName() {
        return "privacy";
    }

    //返回版本号
    @Override
    public int getModuleVersion() {
        return 1000;
    }

    //返回模块依赖
    @Override
    public String[] listDependencies() {
        // An empty array: the module declares no dependencies.
        return new String[0];
    }

    //返回实例IBBPrivacy具体实现
    @Override
    public Object getIModuleImpl() {
        // Hands this module to ModuleImplFactory and returns whatever object it builds.
        return ModuleImplFactory.create(this);
    }
}
