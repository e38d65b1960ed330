/*
 * Provides a base for MVP fragments: it inflates a layout, creates and attaches a presenter, wraps
 * a view in a CommonState for loading, empty, error and content states, and runs loadData either
 * at once or lazily when the fragment is visible. Subclasses supply the layout, presenter, data
 * binding and views. onCreateView reuses the first root view when the view is recreated. The
 * DialogFactory is built from saved state in onCreate, which also restores the dialog listener.
 * onDestroyView releases the factory, and onCreateView builds it again.
 */
package com.ralbetec.android.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment;
import com.ralbetec.android.mvp.pageload.dialog.DialogFactory;
import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import com.ralbetec.jalnoren.base.weaknet.ErrorViewHelper;

public abstract class BaseFragment<P extends IPresenter<V>, V extends IBaseView> extends Fragment implements IBaseView, IFetchData {
    public static final String TAG = "BaseFragment";
    protected P mPresenter;
    protected FragmentActivity mActivity;
    protected CommonState mStateView;
    //布局
    protected View rootView;
    protected LayoutInflater mInflater;
    //懒加载
    protected boolean mIsPrepare;
    protected boolean mIsVisible;
    //对话框
    protected DialogFactory mDialogFactory;

    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    protected abstract void unDataBinding();

    protected abstract void initDataBinding();

    public @Override
    void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    public @Override
    void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the saved bundle lets the factory restore dialogs under the child fragment
        // manager, and restoreDialogListener reattaches this fragment as their listener.
        mDialogFactory = new DialogFactory(getChildFragmentManager(), savedInstanceState);
        mDialogFactory.restoreDialogListener(this);
    }

    public @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView nulls the factory, but a view recreated from the back stack does not go
        // through onCreate again, so it is rebuilt here.
        if (mDialogFactory == null) {
            mDialogFactory = new DialogFactory(getChildFragmentManager(), savedInstanceState);
            mDialogFactory.restoreDialogListener(this);
        }
        // A kept root view skips full initialisation. Only the data binding that unDataBinding
        // released is restored.
        if (rootView == null) {
            initialize(inflater, container, savedInstanceState);
        } else {
            initDataBinding();
        }
        // With no custom loading area, the state view's load layout becomes the returned view in
        // place of the inflated one.
        if (setLoadingLayoutId() <= 0 && mStateView != null) {
            rootView = mStateView.getLoadLayout();
        }
        // A reused root view may still belong to its old container, and Android refuses to add a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Binding comes before the presenter and initView so views are bound when they run. The state
     * view exists before any load starts.
     */
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        this.mInflater = inflater;
        rootView = inflater.inflate(getLayoutId(), container, false);
        //绑定xml
        initDataBinding();
        //初始化Presenter
        mPresenter = initPresenter();
        if (null != mPresenter) {
            // The presenter observes the lifecycle before attachView, so it receives lifecycle
            // events for the view it holds.
            getLifecycle().addObserver(mPresenter);
            mPresenter.attachView((V) this);
        }
        initView(rootView, saveInstanceState);
        bindEventListener();
        // If the subclass returns an id found in the layout, only that inner view is wrapped. For
        // example, a list container keeps its own refresh UI. An unknown id falls back to the
        // whole root view.
        if (setLoadingLayoutId() > 0) {
            View customView = rootView.findViewById(setLoadingLayoutId());
            if (customView != null) {
                mStateView = new CommonState(customView);
            } else {
                mStateView = new CommonState(rootView);
            }
        } else {
            mStateView = new CommonState(rootView);
        }
        // Loading here needs the fragment to be visible already. Otherwise onVisible triggers it
        // later.
        if (isLazyLoad()) {
            mIsPrepare = true;
            mIsVisible = getUserVisibleHint();
            onLazyLoad();
        } else {
            //初始化数据
            loadData();
        }
    }

    protected void bindEventListener() {
    }

    public @Override
    void onDestroyView() {
        super.onDestroyView();
        unDataBinding();
        //清除对话框监听并释放
        clearDialogListener();
        // Once this is cleared, the dialog methods below do nothing until the view is created again.
        if (mDialogFactory!=null){
            mDialogFactory=null;
        }
    }

    public @Override
    void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        if (mDialogFactory != null) {
            // The listener key is saved so that restoreDialogListener can reconnect dialogs after
            // recreation.
            mDialogFactory.mListenerHolder.saveDialogListenerKey(saveInstanceState);
        }
    }

    protected boolean isLazyLoad() {
        return true;
    }

    //可见且已准备好时加载数据
    private void onLazyLoad() {
        // Clearing mIsPrepare makes loadData run once per initialize. If visible at creation, it
        // loads then, and a later setUserVisibleHint(true) finds mIsPrepare false and does
        // nothing.
        if (mIsVisible & mIsPrepare) {
            mIsPrepare = false;
            loadData();
        }
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
        onLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored hint is read back after super rather than the argument.
        if (getUserVisibleHint()) {
            mIsVisible = true;
            onVisible();
        } else {
            mIsVisible = false;
            onInvisible();
        }
    }

    @Override
    public void showErrorView(String msg) {
        if (mStateView != null) {
            mStateView.showErrorView(this);
        }
    }

    @Override
    public void showErrorView() {
        if (mStateView != null) {
            mStateView.showErrorView(this);
        }
    }

    @Override
    public void showErr(ErrorEntity entity) {
        // Shows only a short toast of entity.message and leaves the state view unchanged.
        ToastUtil.showShortToast(mActivity, entity.message);
    }

    @Override
    public void showErrorView(ErrorEntity entity) {
        ErrorViewHelper.show(this,entity);
    }

    @Override
    public void showContentView() {
        if (mStateView != null) {
            mStateView.showContentView();
        }
    }

    @Override
    public void showLoadingView() {
        if (mStateView != null) {
            mStateView.showLoadingView();
        }
    }

    @Override
    public void showEmptyView(int msgId) {
        if (mStateView != null) {
            mStateView.showEmptyView(this, msgId);
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        if (mDialogFactory != null) {
            mDialogFactory.showProgressDialog(message, true);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mDialogFactory != null) {
            mDialogFactory.dismissProgressDialog();
        }
    }

    /**
     * Returns null when the host activity is not a BaseMvpActivity or the fragment is not
     * attached.
     */
    protected BaseMvpActivity getHoldingActivity() {
        if (mActivity instanceof BaseMvpActivity) {
            return (BaseMvpActivity) mActivity;
        }
        return null;
    }

    public void clearDialogListener() {
        if (mDialogFactory != null) {
            mDialogFactory.mListenerHolder.setDialogListener(null);
        }
    }

    public BaseDialogFragment.BaseDialogListener getDialogListener() {
        if (mDialogFactory != null) {
            return mDialogFactory.mListenerHolder.getDialogListener();
        }
        return null;
    }

    protected abstract void initView(View itemView, @Nullable Bundle savedInstanceState);

    public @Override
    abstract void loadData();

    /**
     * @return 根据实际需求设置覆盖加载 例如：列表数据（下拉刷新已包含容错界面） 外层加容错提示，公共状态视图仅显示加载中状态
     */
    protected int setLoadingLayoutId() {
        // Zero or less means the whole root view takes the loading states.
        return 0;
    }

}
