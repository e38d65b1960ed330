/*
 * Base MVP fragment whose error, empty and loading states go through ModuleBaseDiffHelper on
 * mStateView, and each retry callback calls loadData. A subclass that returns a non-empty key from
 * getErrorMessage switches both error views to loadDataWithKey. The data-binding hooks lead to
 * private methods that do nothing.
 */
package com.ralbetec.jalnoren.core.service;

import android.text.TextUtils;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.service.diff.BaseViewCallback;
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper;

public abstract class BaseFragment<T extends IPresenter<U>, U extends IBaseView> extends com.ralbetec.android.mvp.BaseFragment<T, U> {

    @Override
    protected void initDataBinding() {
        bindData();
    }

    @Override
    protected void unDataBinding() {
        unbindData();
    }

    private void bindData() {

    }

    private void unbindData() {

    }

    @Override
    public void showErrorView() {
        // An empty or null getErrorMessage keeps the plain loadData path, and the return stops the
        // keyed call below from also running.
        if (TextUtils.isEmpty(getErrorMessage())) {
            ModuleBaseDiffHelper.getInstance().loadData(mStateView, "", new BaseViewCallback() {
                @Override
                public void onDone() {
                    loadData();
                }
            });
            return;
        }
        // The key is passed as the third argument, and the message shown stays empty.
        ModuleBaseDiffHelper.getInstance().loadDataWithKey(mStateView, "", getErrorMessage(), new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

    /**
     * Defaults to an empty string, so the keyed error path stays off unless a subclass overrides
     * this.
     */
    protected String getErrorMessage() {
        return "";
    }

    @Override
    public void showErrorView(String msg) {
        // Same choice as in showErrorView(), but with msg as the message.
        if (TextUtils.isEmpty(getErrorMessage())) {
            ModuleBaseDiffHelper.getInstance().loadData(mStateView, msg, new BaseViewCallback() {
                @Override
                public void onDone() {
                    loadData();
                }
            });
            return;
        }
        ModuleBaseDiffHelper.getInstance().loadDataWithKey(mStateView, msg, getErrorMessage(), new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

    public void showEmptyViewDefault(String msg, boolean isEmpty) {
        ModuleBaseDiffHelper.getInstance().showContent(mStateView, msg, isEmpty);
    }

    @Override
    public void showLoadingView() {
        ModuleBaseDiffHelper.getInstance().showEmpty(mStateView);
    }
}
