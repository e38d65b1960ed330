/*
 * Stand-alone MVP fragment built on a plain Fragment. On the first onCreateView it inflates the
 * layout and attaches the presenter as a lifecycle observer. It then wraps the root or a chosen
 * sub-layout in a CommonState and loads data either at once or lazily. Lazy loading runs
 * loadData() once, when both userVisible (from setUserVisibleHint) and lazyLoadPending (set in
 * initialize) are true. The order of those two events does not matter. The root view is cached and
 * reused when the view is recreated. A DialogFactory on the child fragment manager shows progress
 * dialogs and keeps dialog listener keys across state saves.
 */
package com.ralbetec.jalnoren.core.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.mvp.pageload.dialog.DialogFactory;
import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.diff.BaseViewCallback;
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import com.ralbetec.jalnoren.base.weaknet.ErrorViewHelper;

/**
 * 兼容性处理，
 * 为了使用这个 CompatibleBaseFragment   其子类的fragment  createView 中调用 statesLayout加载
 * 1.兼容以前的BaseFragment 子类修改问题
 * 2.  加载动画 ，异常捕捉 放在BaseFragment 里面
 */
@SuppressWarnings("unchecked")
public abstract class CompatibleBaseFragment<P extends IPresenter<V>, V extends IBaseView> extends Fragment implements IBaseView,IFetchData{
    /**
     * Uses the simple name of the MVP BaseFragment class, so log lines are tagged with that name.
     */
    public static final String TAG = com.ralbetec.android.mvp.BaseFragment.class.getSimpleName();
    protected IPresenter presenter;
    /**
     * Assigned in onAttach by a cast, so the host activity must be an AppCompatActivity.
     */
    protected AppCompatActivity attachedActivity;
    protected LayoutInflater layoutInflater;
    /**
     * Mirrors the last setUserVisibleHint value.
     */
    protected boolean userVisible;
    /**
     * True from initialize until the first lazy load runs.
     */
    protected boolean lazyLoadPending;
    /**
     * Kept across onDestroyView, so onCreateView reuses the same view tree. When no loading layout
     * id is set, it is replaced by the CommonState load layout.
     */
    protected View rootView;
    /**
     * Null until initialize runs. The show-empty and show-content methods guard against that.
     */
    protected CommonState commonState;
    protected DialogFactory dialogFactory;

    /**
     * @return 布局
     */
    protected abstract int getLayoutId();

    /**
     * 绑定事件监听
     */
    protected void bindEventListener() {

    }

    /**
     * Called once per cached root view, after binding and presenter setup and before the listeners
     * are bound.
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * May return null. Then no lifecycle observer or view attach happens.
     */
    protected abstract IPresenter initPresenter();

    /**
     * 請求數據
     */
    @Override
    public abstract void loadData();

    /**
     * DataBinding 的准备工作
     */
    private void prepareDataBinding() {

    }

    protected void initDataBinding() {
        prepareDataBinding();
    }

    /**
     * 反准备的 DataBinding 的对象
     */
    private void releaseDataBinding() {

    }

    protected void unDataBinding() {
        releaseDataBinding();
    }

    /**
     * 加载状态所在布局的 id，大于 0 时生效
     *
     * @return
     */
    @CallSuper
    protected int setLoadingLayoutId() {
        // A positive id makes CommonState wrap that sub-view, falling back to rootView if it is
        // not found. Zero or less wraps the whole root, and onCreateView returns the wrapper.
        return 0;
    }

    @CallSuper
    protected boolean isLazyLoad(){
        // Return false to call loadData() directly at the end of initialize.
        return true;
    }

    /**
     * 可见时候回调
     */
    @CallSuper
    protected void onVisible() {
         // Every time the fragment becomes visible it tries the lazy load, which runs at most
         // once.
         onLazyLoad();
    }


    /**
     * 不可见时候回调
     */
    protected void onInvisible() {
        
    }

    /**
     * 懒加载onVisible时候是第一次可见
     * onLazyLoad 首次可见时候调用
     */
    private void onLazyLoad() {
        // Example: if the hint (true) arrives before initialize, pending is still false and
        // nothing loads. Initialize then sets pending and loads. If the fragment is created
        // hidden, it loads on the later visible hint instead.
        boolean load = userVisible & lazyLoadPending;
        if (load) {
            lazyLoadPending = false;//赋值，这样之后就只加载一次了
            loadData();
        }
    }

    /**
     * Called only when no root view is cached. The order is inflate, binding, presenter, initView,
     * listeners, state wrapper, then load.
     */
    protected void initialize(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d(TAG, "BaseFragment initialize rootView");
        layoutInflater = inflater;
        rootView = inflater.inflate(getLayoutId(), container, false);
        initDataBinding();
        presenter = initPresenter();
        if (null != presenter) {
            getLifecycle().addObserver(presenter);
            presenter.attachView(this);
        }
        initView(rootView, savedInstanceState);
        bindEventListener();
        // setLoadingLayoutId() is called again on the next line, so it should return the same
        // value each time.
        if (setLoadingLayoutId() > 0) {
            View loadingLayout = rootView.findViewById(setLoadingLayoutId());
            if (loadingLayout != null) {
                commonState = new CommonState(loadingLayout);
            } else {
                commonState = new CommonState(rootView);
            }
        } else {
            commonState = new CommonState(rootView);
        }

        if(isLazyLoad()){
            lazyLoadPending = true;//賦值，這樣肯定加載一次
            onLazyLoad();
        }else {
            loadData();
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedActivity = (AppCompatActivity) getActivity();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建 DialogFactory
        dialogFactory = new DialogFactory(getChildFragmentManager(), savedInstanceState);
        // Reattaches dialog listeners whose keys were saved in savedInstanceState, so dialogs
        // restored by the child manager keep their callbacks.
        dialogFactory.restoreDialogListener(this);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d(TAG, "BaseFragment onCreateView rootView="+rootView);
        // On a recreated view, only binding is prepared again. Presenter setup, initView and
        // loading are not repeated.
        if (null == rootView) {
            initialize(inflater, container, savedInstanceState);
        } else {
            initDataBinding();
        }
        if (setLoadingLayoutId() <= 0) {
            // Returns the CommonState load layout, which contains the inflated root, and keeps it
            // as rootView for later reuse.
            rootView = commonState.getLoadLayout();
        }
        // The cached view may still be attached to its old container. Returning it with a parent
        // would make the new container throw when adding it.
        ViewGroup parentView = ((ViewGroup) rootView.getParent());
        if (parentView != null) {
            parentView.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反准备初始化数据的 DataBinding 的对象
        unDataBinding();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存对话框监听的 Key
        if (dialogFactory != null)
            dialogFactory.mListenerHolder.saveDialogListenerKey(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than using the argument, then updates userVisible
        // and calls the matching callback.
        if (getUserVisibleHint()) {
            userVisible = true;//显示
            onVisible();
        } else {
            userVisible = false;//不显示
            onInvisible();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // Does nothing before onCreate has built the factory.
        if (dialogFactory != null) {
            dialogFactory.showProgressDialog(message, true);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (dialogFactory != null) {
            dialogFactory.dismissProgressDialog();
        }
    }

    @Override
    public void showErr(ErrorEntity errorEntity) {
        // Shows the entity's message as a short toast on the activity captured in onAttach.
        ToastUtil.showShortToast(attachedActivity,errorEntity.message);
    }
    @Override
    public void showErrorView(ErrorEntity errorEntity) {
        ErrorViewHelper.show(this,errorEntity);
    }


    @Override
    public void showEmptyView(int emptyType) {
        if (commonState != null) {
            commonState.showEmptyView(this,emptyType);
        }
    }

    @Override
    public void showContentView() {
        if (commonState != null) {
            commonState.showContentView();
        }
    }

    @Override
    public void showLoadingView() {
        // Uses commonState, so it is meant to be called after initialize.
        ModuleBaseDiffHelper.getInstance().showEmpty(commonState);
    }

    @Override
    public void showErrorView() {
        // The helper shows an error with an empty message. Its done callback re-runs loadData() as
        // a retry.
        ModuleBaseDiffHelper.getInstance().loadData(commonState, "", new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

    @Override
    public void showErrorView(String msg) {
        // Same as the no-argument form, but with msg as the displayed message.
        ModuleBaseDiffHelper.getInstance().loadData(commonState, msg, new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

}
