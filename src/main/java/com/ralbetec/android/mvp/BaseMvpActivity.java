package com.ralbetec.android.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.mvp.lowmemory.ResidueMemoryActivity;
import com.ralbetec.android.mvp.pageload.dialog.DialogFactory;
import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.android.util.ResidueMemoryUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * MVP 页面基类。onCreate 依次：beforeSetContentView、放入标题栏与 getLayoutId 的内容、initToolbar（用标题栏时）、
 * initDataBinding、initPresenter（注册为生命周期观察者并 attachView）、initWidget、bindEventListener、
 * 用 CommonState 包住内容（isUseFragment 时由各 Fragment 自己管理状态）、loadData。
 * 剩余内存不足、模块未初始化时改为 lowResidueMemory。
 */
public abstract class BaseMvpActivity<P extends IPresenter<V>, V extends IBaseView> extends AppCompatActivity
        implements IBaseView, IFetchData {

    protected P mPresenter;
    protected BaseMvpActivity<P, V> mActivity;
    protected Toolbar mToolbar;
    protected CommonState mStateView;
    protected DialogFactory mDialogFactory;

    private TextView toolbarLeftView;
    private TextView toolbarTitleView;
    private TextView toolbarRightView;
    private boolean initialized;

    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    protected abstract void initWidget(Bundle savedInstanceState);

    protected abstract void initDataBinding();

    protected abstract void unDataBinding();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ResidueMemoryUtils.getInstance().isNeedInitModule()) {
            lowResidueMemory();
            return;
        }
        mActivity = this;
        mDialogFactory = new DialogFactory(getSupportFragmentManager(), savedInstanceState);
        mDialogFactory.restoreDialogListener(this);
        beforeSetContentView();

        View content = LayoutInflater.from(this).inflate(getLayoutId(), null);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = createToolbar();
        mToolbar.setVisibility(isUseToolbar() ? View.VISIBLE : View.GONE);
        root.addView(mToolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (isUseToolbar()) {
            initToolbar(savedInstanceState);
        }

        initDataBinding();
        initialized = true;
        mPresenter = initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
            mPresenter.attachView((V) this);
        }
        initWidget(savedInstanceState);
        bindEventListener();
        if (!isUseFragment()) {
            mStateView = new CommonState(content);
        }
        loadData();
    }

    private Toolbar createToolbar() {
        Toolbar toolbar = new Toolbar(this);
        FrameLayout bar = new FrameLayout(this);
        toolbarLeftView = new TextView(this);
        toolbarTitleView = new TextView(this);
        toolbarRightView = new TextView(this);
        bar.addView(toolbarLeftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(toolbarTitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bar.addView(toolbarRightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        toolbar.addView(bar, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return toolbar;
    }

    /** setContentView 之前调用，如设置状态栏。 */
    protected void beforeSetContentView() {
    }

    /** 用标题栏时在内容放入后调用。 */
    protected void initToolbar(Bundle savedInstanceState) {
    }

    protected void bindEventListener() {
    }

    protected boolean isUseToolbar() {
        return true;
    }

    /** 页面内容由 Fragment 组成、由 Fragment 各自显示加载与出错状态时返回 true。 */
    protected boolean isUseFragment() {
        return false;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public View getToolbarLeftView() {
        return toolbarLeftView;
    }

    public View getToolbarTitleView() {
        return toolbarTitleView;
    }

    public View getToolbarRightView() {
        return toolbarRightView;
    }

    /**
     * 剩余内存不足：转到 ResidueMemoryActivity 并关闭本页。
     */
    public void lowResidueMemory() {
        startActivity(new Intent(this, ResidueMemoryActivity.class));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDialogFactory != null) {
            mDialogFactory.mListenerHolder.saveDialogListenerKey(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (initialized) {
            unDataBinding();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (mDialogFactory != null) {
            mDialogFactory.showProgressDialog(msg, true);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mDialogFactory != null) {
            mDialogFactory.dismissProgressDialog();
        }
    }

    @Override
    public void showLoadingView() {
        if (mStateView != null) {
            mStateView.showLoadingView();
        }
    }

    @Override
    public void showErrorView(String message) {
        showErrorView();
    }

    @Override
    public void showErrorView() {
        if (mStateView != null) {
            mStateView.showErrorView(this);
        }
    }

    @Override
    public void showErrorView(ErrorEntity errorEntity) {
        showErrorView();
    }

    @Override
    public void showEmptyView(int type) {
        if (mStateView != null) {
            mStateView.showEmptyView(this, type);
        }
    }

    @Override
    public void showContentView() {
        if (mStateView != null) {
            mStateView.showContentView();
        }
    }

    @Override
    public void showErr(ErrorEntity e) {
        if (e != null) {
            ToastUtil.showShortToast(this, e.message);
        }
    }
}
