/*
 * Singleton that implements IModuleBaseDiff by passing each call unchanged to a delegate set
 * through setDelegate. Until a delegate is set, or after it is set to null, every method returns
 * at once without touching the CommonState, so a callback passed to a load method never gets
 * onDone. Install the delegate before the page-state calls that need it.
 */
package com.ralbetec.jalnoren.core.service.diff;

import com.ralbetec.android.mvp.pageload.state.CommonState;

/**
 * <p>描述：ModuleBase的助手类</p>
 * <br/>
 */
public class ModuleBaseDiffHelper implements IModuleBaseDiff{

    /**
     * Shared through the singleton, so setDelegate replaces it for every caller; access is not
     * synchronized.
     */
    private IModuleBaseDiff delegate;

    /**
     * 获取单例
     *
     * @return ModuleBaseDiffHelper
     */
    public static ModuleBaseDiffHelper getInstance() {
        return ModuleBaseDiffHelper.ModuleBaseDiffHelperHolder.getInstance();
    }

    /**
     * The holder class is initialized on the first getInstance call, creating the one instance
     * then.
     */
    private static class ModuleBaseDiffHelperHolder{
        private static final ModuleBaseDiffHelper instance = new ModuleBaseDiffHelper();

        static ModuleBaseDiffHelper getInstance() {
            return instance;
        }
    }

    @Override
    public void loadData(CommonState commonState, String error, BaseViewCallback callback) {
        // Without a delegate the callback is dropped and onDone is not called.
        if (!hasDelegate()){
            return;
        }
        delegate.loadData(commonState, error, callback);
    }

    @Override
    public void showContent(CommonState commonState, String error, boolean isEmpty) {
        if (!hasDelegate()){
            return;
        }
        delegate.showContent(commonState, error, isEmpty);
    }

    @Override
    public void loadDataWithKey(CommonState commonState, String error, String key, BaseViewCallback callback) {
        if (!hasDelegate()){
            return;
        }
        delegate.loadDataWithKey(commonState, error, key, callback);
    }

    @Override
    public void showEmpty(CommonState commonState) {
        if (!hasDelegate()){
            return;
        }
        delegate.showEmpty(commonState);
    }

    @Override
    public void showErrorMessage(CommonState commonState, int index, String tx) {
        if (!hasDelegate()){
            return;
        }
        delegate.showErrorMessage(commonState, index, tx);
    }

    @Override
    public void showStateWithRetry(CommonState commonState, String error, boolean isEmpty, int statusCode) {
        if (!hasDelegate()){
            return;
        }
        delegate.showStateWithRetry(commonState, error, isEmpty, statusCode);
    }

    public boolean hasDelegate(){
        return delegate != null;
    }

    /**
     * 设置代理类
     * @param delegate 实际处理的代理
     */
    public void setDelegate(IModuleBaseDiff delegate){
        // Passing null turns every forwarding method back into a no-op.
        this.delegate = delegate;
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private ModuleBaseDiffHelper() {
    }

}
