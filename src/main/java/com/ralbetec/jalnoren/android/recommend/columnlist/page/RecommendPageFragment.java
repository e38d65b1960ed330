/*
 * Shows a recommendation column page in a 60-span grid and sends every click on it through one
 * handler. The data callback, child-view clicks and banner clicks each store the clicked item in
 * mCurrentData before calling onItemClick, which reads that field, so that order has to hold. A
 * click on the title's more view either switches the host fragment to another column or opens a
 * more-list page. Any other click is dispatched by its data code and reported.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.TopRecommendFragment;
import com.ralbetec.jalnoren.android.recommend.columnbase.ui.ColumnListFragment;
import com.ralbetec.jalnoren.android.recommend.recommend.GridItemDecoration;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.age.AgeManager;

import param.MoreParam;

import java.util.List;

import com.ralbetec.jalnoren.base.pageengine.base.PageClickListener;

import com.ralbetec.jalnoren.android.recommend.strategy.change.DataChangeStrategy;

public class RecommendPageFragment extends ColumnListFragment<RecommendPageAdapter> {

    @Override
    protected DataChangeStrategy getDataChangeStrategy() {
        // With no arguments or no column bean, the strategy gets an empty page ID.
        ColumnBean columnBean = getArguments() != null ? getArguments().getParcelable("column-bean") : null;
        String pageID = columnBean != null ? columnBean.getPageID() : "";
        return new PageDataChangeStrategy(pageID);
    }

    @Override
    protected RecommendPageAdapter initRecommendAdapter(List<DataBean<MainFieldDataBean>> dataBeans, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new GridItemDecoration());
        RecommendPageAdapter adapter = RecommendPageAdapter.createAdapter(dataBeans, getColumnName(), getAllSpan(), (item, position, view) -> {
            mCurrentData = item;
            onItemClick(view);
        });
        // Child clicks carry only a position, which indexes the list passed in at setup, not the
        // adapter's current data.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            mCurrentData = dataBeans.get(position);
            onItemClick(view);
        });
        adapter.setOnBannerClickListener((item, position, view) -> {
            mCurrentData = item;
            onItemClick(view);
        });
        return adapter;
    }

    /**
     * Item of the most recent click, set by each listener just before onItemClick reads it.
     */
    private DataBean<MainFieldDataBean> mCurrentData;

    private void onItemClick(View view) {
        // While the playback checker says to ignore, the click is dropped with no dispatch and no
        // report.
        if (click.PlaybackChecker.shouldIgnore()) {
            return;
        }
        if (R.id.ll_title_more == view.getId()) {
            onClickMore();
        } else {
            parseDataCode(mCurrentData);
            SharjahUtils.reportItemClick("好看页", getColumnName(), mCurrentData);
        }
    }

    private void onClickMore() {
        SharjahUtils.reportItemMoreClick("好看页", getColumnName(), mCurrentData, "更多");
        // A more tag of ChannelColumn switches the target fragment to the header's column. If no
        // target fragment is set, nothing happens beyond the report.
        if ("ChannelColumn".equals(mCurrentData.getHeaderMoreTag())) {
            TopRecommendFragment target = (TopRecommendFragment) getTargetFragment();
            if (target != null) {
                target.switchToColumn(mCurrentData.getHeaderMoreID());
            }
        } else {
            // Otherwise the more page opens with the item's data code and area, marked as coming
            // from this page, and filtered by the current age level.
            MoreParam ntf = new MoreParam();
            ntf.setDataCode(mCurrentData.getDataCode());
            ntf.setFromRecommendPage(true);
            ntf.setAreaID(mCurrentData.getAreaId());
            ntf.setAgeLevel(AgeManager.Companion.getInstance().getAgeLevel());
            ui.ClickUtils2.openMore(SharjahUtils.buildEventSource(String.format("好看页-%s", getColumnName()), mCurrentData.getModuleCode(), mCurrentData.getCurrentAreaName()), mCurrentData, getColumnName(), ntf);
        }
    }

    @Override
    protected int getAllSpan() {
        // Total span count. The adapter's span lookup splits it into 40, 20, 30 or the full 60 by
        // item type.
        return 60;
    }

    @Override
    protected String getPageInfo() {
        return "page_home_column";
    }

    @Override
    protected PageClickListener getPageClickListener(final DataBean<MainFieldDataBean> v) {
        // The base listener is kept as is. A mini-program click is only reported, after the base
        // call has run.
        return new PageClickListener(v, getColumnBean(), getSectionPage(), "", mController) {
            @Override
            public void turnToBabyMiniProgram() {
                super.turnToBabyMiniProgram();
                SharjahUtils.reportMiniProgramClick("好看页", RecommendPageFragment.this.getColumnName(), v);
            }
        };
    }
}
