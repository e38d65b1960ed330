/*
 * Adapts the MVP base fragment: the data-binding hooks resolve to empty private steps, and the
 * loading and error states are drawn on mStateView through ModuleBaseDiffHelper. Both error
 * variants pass a callback that calls loadData() again when the helper reports done.
 */
package com.ralbetec.jalnoren.core.ui;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.service.diff.BaseViewCallback;
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper;

/**
 * Base
 */
@SuppressWarnings("unchecked")
public abstract class BaseFragment<P extends IPresenter<V>, V extends IBaseView> extends com.ralbetec.android.mvp.BaseFragment<P, V> {


    private void prepareDataBinding() {

    }

    @Override
    protected void initDataBinding() {
        // Both binding steps are empty, so binding setup and release do nothing here.
        prepareDataBinding();
    }


    private void releaseDataBinding() {

    }

    @Override
    protected void unDataBinding() {
        releaseDataBinding();
    }

    @Override
    public void showLoadingView() {
        ModuleBaseDiffHelper.getInstance().showEmpty(mStateView);
    }

    @Override
    public void showErrorView() {
        // An empty message is passed, and loadData() is re-run as the retry once the helper's
        // callback fires.
        ModuleBaseDiffHelper.getInstance().loadData(mStateView, "", new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

    @Override
    public void showErrorView(String msg) {
        ModuleBaseDiffHelper.getInstance().loadData(mStateView, msg, new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

}
