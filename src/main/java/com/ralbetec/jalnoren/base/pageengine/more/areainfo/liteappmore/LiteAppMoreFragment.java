/*
 * Hosts the lite-app 'more' grid. It hands its whole argument bundle to the presenter, keeps the
 * module string for routing, and lays items out three per row with a play-grid decoration. Taps
 * are ignored while PlaybackChecker reports busy; otherwise the tapped item is routed together
 * with the module.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.liteappmore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.BaseAreaInfoMoreFragment;
import com.ralbetec.jalnoren.base.pageengine.pageitem.decoration.PlayGridItemDecoration;

import clickhelper.PlaybackChecker;

import pagehelper.ItemRouter;

public class LiteAppMoreFragment extends BaseAreaInfoMoreFragment<LiteAppMorePresenter> {
    /**
     * Read from the 'module' argument, empty when the argument is absent, and passed along on
     * every routed tap.
     */
    private String module;

    public static LiteAppMoreFragment newInstance(Bundle data) {
        LiteAppMoreFragment fragment = new LiteAppMoreFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_area_info_more;
    }

    @Override
    protected void parseArguments(@NonNull Bundle data) {
        module = data.getString("module", "");
    }

    @NonNull
    @Override
    protected LiteAppMorePresenter createPresenter() {
        // The presenter reads the area id, module code and module name from this same bundle.
        return new LiteAppMorePresenter(getArguments());
    }

    @NonNull
    @Override
    protected BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> createAdapter() {
        LiteAppMoreAdapter liteAppMoreAdapter = new LiteAppMoreAdapter(dataList);
        liteAppMoreAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each item spans 20 of the 60 grid spans, which gives three items per row.
                return 20;
            }
        });
        liteAppMoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (PlaybackChecker.isBusy()) {
                    return;
                }
                // Skips positions that fall outside the current list.
                if (CollectionUtils.isNotEmpty(dataList) && dataList.size() > position) {
                    ItemRouter.openWithModule(dataList.get(position), module);
                }
            }
        });
        return liteAppMoreAdapter;
    }

    @NonNull
    @Override
    protected GridLayoutManager createLayoutManager() {
        // Column count comes from 60 spans at 20 per item, so changing either value changes it.
        return new GridLayoutManager(mActivity, 60);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new PlayGridItemDecoration();
    }
}
