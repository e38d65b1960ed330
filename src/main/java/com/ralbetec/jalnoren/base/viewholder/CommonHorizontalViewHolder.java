/*
 * Holds a horizontally scrolling grid inside a page item and binds a list of aggregated entries to
 * it. bindData stores the new list, asks updateLayoutManager whether the span count or the column
 * limit changed, and then either builds a fresh adapter or swaps data into the current one. The
 * span count and the last item count are kept between binds so the next call can compare against
 * them. SpacingItemDecoration adds a bottom gap to every span except the last.
 */
package com.ralbetec.jalnoren.base.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cg.LayoutDirectionHelper;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.FieldDataBean;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

import jk.HorizontalHolder;
import jk.ItemClickListener;

import mm.DensityUtils;

import xi.DataCallback;

public class CommonHorizontalViewHolder extends BaseViewHolder implements HorizontalHolder {

    protected CommonHorizontalAdapter adapter;
    private List<DataBean<MainFieldDataBean>> items;
    protected GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Number of entries bound last time; updateLayoutManager compares it with the new size before
     * bindData overwrites it.
     */
    private int itemCount = 0;
    protected int itemSpacing = DensityUtils.dp(16f);
    protected Context context;
    protected String title;
    private ItemClickListener itemClickListener;
    protected int spanCount;
    public CommonHorizontalViewHolder(Context context, final View itemView, String title,int spanCount) {
        super(itemView);
        this.context = context;
        this.title = title;
        if (recyclerView == null) {
            recyclerView = itemView.findViewById(R.id.recycler_view);

            this.spanCount = spanCount;
            // The override reads the RTL setting each time the layout direction is requested, so
            // the grid follows the current config and not the value at construction.
            layoutManager = new GridLayoutManager(context, spanCount) {
                @Override
                public int getLayoutDirection() {
                    return LayoutDirectionHelper.config.isRtl() ? RecyclerView.LAYOUT_DIRECTION_RTL : RecyclerView.LAYOUT_DIRECTION_LTR;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setLayoutDirection(LayoutDirectionHelper.config.isRtl() ? RecyclerView.LAYOUT_DIRECTION_RTL : RecyclerView.LAYOUT_DIRECTION_LTR);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.addItemDecoration(new SpacingItemDecoration());

    }
    /**
     * Returns true when the adapter must be rebuilt: either the row size differs from the current
     * span count, and a new horizontal grid manager is installed, or the item count crossed the
     * column change limit. It needs items to hold the new list and itemCount the old size.
     */
    private boolean updateLayoutManager(DataBean<MainFieldDataBean> entity) {
        boolean flag = true;
        FieldDataBean fdb = entity.getFieldData();
        if (fdb != null) {
            // 特殊字段 判断是否需要改变布局
            int columnLimitSize = entity.getFieldData().getColumnChangeLimitSize();
            boolean columnChanged = false;

            if (columnLimitSize > 0 && itemCount != items.size()) { // 有设定范围并且这次加载数量跟上次加载数量不一样

                // Example: with a limit of 4, going from 3 items to 6 or from 6 to 3 crosses the
                // limit; going from 5 to 8 does not.
                boolean normalCol2MoreCol = itemCount <= columnLimitSize  && items.size() > columnLimitSize;
                boolean moreCol2NormalCol = itemCount > columnLimitSize && items.size() <= columnLimitSize;
                if (normalCol2MoreCol || moreCol2NormalCol) {
                    columnChanged = true;
                }
            }
            // A row size of 1 or less becomes a single span.
            int column = entity.getFieldData().getRowSize() > 1 ? entity.getFieldData().getRowSize() : 1;
            //当前使用的行数和真实的行数不一致
            if (spanCount != column) {
                // 行数有变化，需要更改最新的行数
                spanCount = column;
                layoutManager = new GridLayoutManager(context, column){
                    @Override
                    public int getLayoutDirection() {
                        return LayoutDirectionHelper.config.isRtl() ? RecyclerView.LAYOUT_DIRECTION_RTL : RecyclerView.LAYOUT_DIRECTION_LTR;
                    }
                };
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                flag = columnChanged;
            }
        }
        return flag;
    }
    /**
     * Reads from the current items list, so the position must index into the list from the latest
     * bind.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(items.get(position), position, view);
        }
    }
    @Override
    public void bindData(final DataBean<MainFieldDataBean> entity, DataCallback<DataBean<MainFieldDataBean>> dataCallback) {
        // If any piece is missing, binding stops and the current adapter stays as it is.
        if (entity == null || entity.getFieldData() == null || entity.getAggregationList() == null || dataCallback == null) {
            return;
        }

        // 是否切换行数，屏幕宽度改变，行数改变
        items = entity.getAggregationList();
        boolean isChanged = updateLayoutManager(entity);
        // Updated only after the layout check, so that check sees the previous count.
        itemCount = items.size();
        if (adapter == null || isChanged) {
            adapter = new CommonHorizontalAdapter(items,dataCallback);
            // Every item takes exactly one span.
            adapter.setSpanSizeLookup((gridLayoutManager, position) -> 1);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick( baseQuickAdapter,  view,  position));
            recyclerView.setAdapter(adapter);
        } else {
            // Lists are compared by reference, so a new list object triggers setNewData even if
            // its entries are the same.
            if(items != adapter.getData()) {
                adapter.setNewData(items);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Adds itemSpacing below each cell except cells in the last span; with 3 spans, spans 0 and 1
     * get a bottom gap and span 2 gets none.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Returns the grid's span count, or -1 when the attached layout manager is not a
         * GridLayoutManager.
         */
        private int getSpanCount2(RecyclerView parent) {
            // 列数
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            }
            return spanCount;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int spanCount = getSpanCount2(parent);
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            if (spanIndex == spanCount - 1) {
                outRect.left = 0;
                outRect.bottom = 0;
                outRect.right = 0;
                outRect.top = 0;
            } else {
                outRect.left = 0;
                outRect.bottom = itemSpacing;
                outRect.right = 0;
                outRect.top = 0;
            }
        }
    }
}
