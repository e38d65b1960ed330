package com.ralbetec.android.mvp.pageload.state;

import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.pageload.state.loadsir.LoadSirUtil;
import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadLayout;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.TargetContext;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.Transport;
import com.ralbetec.jalnoren.core.service.diff.BaseViewCallback;
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper;

/**
 * 页面状态：用 LoadLayout 包住目标视图（有父布局时在原位置替换它），在内容、加载中、出错、空数据之间切换。
 * 加载中、出错、空数据的视图由 ModuleBaseDiffHelper 的实现提供。
 */
public class CommonState {

    private final LoadLayout loadLayout;

    public CommonState(View target) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        TargetContext targetContext = LoadSirUtil.getTargetContext(target);
        loadLayout = new LoadLayout(targetContext.getContext());
        loadLayout.setContentView(targetContext.getOldContent());
        ViewGroup parent = targetContext.getParentView();
        if (parent != null) {
            parent.addView(loadLayout, targetContext.getChildIndex(), params);
        }
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public void setupCallback(Callback callback, Transport transport) {
        loadLayout.setupCallback(callback, transport);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public void showContentView() {
        loadLayout.showContent();
    }

    public void showLoadingView() {
        ModuleBaseDiffHelper.getInstance().showEmpty(this);
    }

    /**
     * 出错页，重试时调 fetchData.loadData()。
     */
    public void showErrorView(final IFetchData fetchData) {
        ModuleBaseDiffHelper.getInstance().loadData(this, "", new BaseViewCallback() {
            @Override
            public void onDone() {
                fetchData.loadData();
            }
        });
    }

    /**
     * 空数据页，type 为页面自定的样式类别。
     */
    public void showEmptyView(IFetchData fetchData, int type) {
        ModuleBaseDiffHelper.getInstance().showStateWithRetry(this, "", false, type);
    }
}
