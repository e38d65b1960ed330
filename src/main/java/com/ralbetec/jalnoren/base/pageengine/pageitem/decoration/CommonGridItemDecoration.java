/*
 * Computes the spacing around each row of the page engine's grid. getItemOffsets maps the row's
 * view type either to a column count (2 to 5) or to plain module margins. For grid rows it finds
 * the position that starts the row's area, splits the horizontal spacing evenly across the row's
 * cells, and sets top and bottom by whether the cell lies in the area's first row, its last row or
 * between. Area start positions are cached per area id, and header rows write their own position
 * into that cache. The helpers need a BasePEAdapter and use the RecyclerView stored by the last
 * getItemOffsets call.
 */
package com.ralbetec.jalnoren.base.pageengine.pageitem.decoration;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.adapter.BasePEAdapter;
import com.ralbetec.jalnoren.base.utils.SpacingUtils;

import o8.LogUtils;

/**
 * 类描述：常用宫格布局间距
 */
public class CommonGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * 各区域首个位置的缓存
     */
    private ArrayMap<String, Integer> firstPositionByArea = new ArrayMap<>();

    /**
     * Bean of the item most recently measured by getItemOffsets; it is rewritten on every call,
     * even with null.
     */
    private DataBean<MainFieldDataBean> currentBean;

    /**
     * When false, applyFirstModuleTop leaves the top offset alone; true by default.
     */
    private boolean clientFirstEnabled = true;

    /**
     * 内容水平间距
     */
    private int horizontalMargin;

    /**
     * 内部item水平间距
     */
    private int itemHorizontalMargin;
    /**
     * 内部item竖直间距
     */
    private int itemVerticalMargin;

    /**
     * 模块上间距
     */
    private int moduleTopMargin;
    /**
     * 模块底部的间距
     */
    private int moduleBottomMargin;

    /**
     * 推荐页第一模块的间距
     */
    private int firstRecommendTopMargin;

    /**
     * 首个视频模块的上间距
     */
    private int firstVideoTopMargin;

    /**
     * 首个游戏模块的上间距
     */
    private int firstGameTopMargin;

    /**
     * All spacing values are read once, as pixel offsets, from the app context's resources.
     */
    public CommonGridItemDecoration() {
        horizontalMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.common_main_page_margin_horizontal);
        itemHorizontalMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.common_module_item_margin_horizontal);
        itemVerticalMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.common_module_item_margin_vertical);
        moduleTopMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.common_module_margin_top);
        moduleBottomMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.common_module_margin_bottom);
        firstRecommendTopMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.common_first_recommend_module_margin_top);
        firstVideoTopMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.common_first_video_module_margin_top);
        firstGameTopMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.common_first_game_module_margin_top);

    }

    /**
     * Called after the per-type spacing, so for a row marked as the client's first module this top
     * replaces whatever was set. Types 50 to 53 use the recommend margin, 200 the video margin and
     * 300 the game margin; any other type keeps its value.
     */
    private void applyFirstModuleTop(DataBean<MainFieldDataBean> bean, Rect outRect, int itemType) {
        if (!clientFirstEnabled) return;
        if (bean.getFieldData().isClientFirstModule()) {
            switch (itemType) {
                case 50:
                case 51:
                case 52:
                case 53:
                    outRect.top = firstRecommendTopMargin;
                    break;
                case 200:
                    outRect.top = firstVideoTopMargin;
                    break;
                case 300:
                    outRect.top = firstGameTopMargin;
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 找区域第一个位置
     */
    private int findAreaFirstPosition(int position, String compareAreaId) {
        // Returns -1 without a RecyclerView or adapter, for a negative position, or for an empty
        // area id.
        if (recyclerView == null || recyclerView.getAdapter() == null || position < 0 || TextUtils.isEmpty(compareAreaId)) {
            return -1;
        }
        int firstPos = -1;
        int startFirst = position - 1;
        //1.从compareAreaId进行查找
        for (int i = position - 1; i >= 0; i--) {
            // First pass: walk back from the row above, skipping slots with no bean, until a
            // header-type row (0 to 4 or 45) whose area id matches; that header's position becomes
            // the area start.
            DataBean<MainFieldDataBean> bean = getBeanAt(i);
            if (bean == null) continue;
            String areaId = bean.getAreaId();
            //找到该类型首次出现的是 -可能没有
            if (isHeaderType(recyclerView.getAdapter().getItemViewType(i)) && compareAreaId.equals(areaId)) {
                firstPos = i;
                break;
            }
        }
        //找到了直接返回
        if (firstPos != -1) return firstPos;
        //加入数据item类型和上一个类型不同了,也要马上停止遍历
        for (int i = startFirst; i >= 0; i--) {
            // Second pass, run only when no matching header exists: the nearest earlier row whose
            // view type differs from the current one counts as the start. It returns -1 if every
            // earlier row shares the type.
            if (recyclerView.getAdapter().getItemViewType(i) != recyclerView.getAdapter().getItemViewType(position)) {
                firstPos = i;
                break;
            }
        }
        return firstPos;
    }

    /**
     * 从bean的位置
     */
    private DataBean<MainFieldDataBean> getBeanAt(int position) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof BasePEAdapter) {
            // Adapter positions include header views. Subtracting their count turns the position
            // into an index into getData, and an index outside that list yields null.
            int dataPosition = position - ((BasePEAdapter) recyclerView.getAdapter()).getHeaderLayoutCount();
            if (recyclerView != null && isValidPosition(dataPosition)) {
                return ((BasePEAdapter) recyclerView.getAdapter()).getData().get(dataPosition);
            }
        }
        return null;
    }

    /**
     * 获取区域的首个位置(带缓存)
     */
    private int getCachedAreaPosition(String compareAreaId, int position) {
        // The cache is keyed by area id, and getItemOffsets also writes to it directly for header
        // rows 0 to 4.
        int pos;
        if (firstPositionByArea.get(compareAreaId) != null) {
            pos = firstPositionByArea.get(compareAreaId);
            //当前缓存值 没找到的值
            if (pos == 0) {
                //再找一次
                pos = findAreaFirstPosition(position, compareAreaId);
                //找到的一样，再赋值一次
                firstPositionByArea.put(compareAreaId, pos);
            } else {
                // Otherwise the cached start is kept only while the row above is a header (item
                // type 0 to 4 or 45); when the row above is a data row, the start is searched
                // again and stored.
                DataBean<MainFieldDataBean> lastBean = null;
                int lastPosition = position - 1;
                if (isValidPosition(lastPosition)) {
                    lastBean = getBeanAt(lastPosition);
                    if (lastBean != null) {
                        //上一个不是标题(代表同一个Area 不同分区的，也需要修改)
                        if (!isHeaderType(lastBean.getItemType())) {
                            //再找一次
                            pos = findAreaFirstPosition(position, compareAreaId);
                            //找到的一样，再赋值一次
                            firstPositionByArea.put(compareAreaId, pos);
                        }
                    }
                }
            }
        } else {
            // First sighting of an area id: search, then cache the result, even -1.
            pos = findAreaFirstPosition(position, compareAreaId);
            firstPositionByArea.put(compareAreaId, pos);
        }

        return pos;
    }

    /**
     * 判断是否为最后一行
     */
    private boolean isLastInRow(int position, int firstPos, int spanCount) {
        //非法位置直接为false
        if (getBeanAt(position) == null) return false;
        //当前item在行内的列序号
        int lastRow = (position - firstPos) % spanCount;
        // This is the cell's column within the row. With start 10 and 3 columns, positions 11, 12
        // and 13 give 1, 2 and 0, and each maps to 14 as the next row's first slot (11+3-1+1,
        // 12+3-2+1, 13+1).
        if (lastRow == 0) {
            //刚好是行的最后一个,下一个位置即下一行的第一个
            lastRow = position + 1;
        } else {
            //非行的最后一个,计算下一行的第一个位置
            lastRow = position + (spanCount - lastRow + 1);
        }
        //如果下一行的数据不是当前位置所在区域的,代表当前行为最后一行
        if (getBeanAt(lastRow) == null || getBeanAt(lastRow).getAreaId() == null || !getBeanAt(lastRow).getAreaId().equals(getBeanAt(position).getAreaId())) {
            // Only that one slot is checked: a missing bean, a null area id or another area's id
            // makes this the last row.
            return true;
        }
        return false;
    }

    /**
     * 是否为合法位置
     */
    private boolean isValidPosition(int position) {
        // Needs recyclerView already set. The adapter is cast to BasePEAdapter and position is
        // bounded by its data list size; the result is false without an adapter.
        return recyclerView.getAdapter() != null && position >= 0 && position < ((BasePEAdapter) recyclerView.getAdapter())
                .getData().size();
    }

    /**
     * 设置左右间距
     */
    private void setHorizontalSpace(Rect outRect, int firstPos, int currentPosition,
                                    int spanCount) {
        // Only 1 to 5 columns are handled; other counts and a null rect leave left and right
        // unchanged.
        if (outRect == null || spanCount <= 0 || spanCount > 5) return;


        //平均一个宫格的宽度
        int perWidth = (horizontalMargin * 2 + (spanCount - 1) * itemHorizontalMargin) / spanCount;
        // perWidth is each cell's share of the row's total spacing (two outer margins plus
        // spanCount-1 gaps). Column 1 is the leftmost and column 0 the rightmost. Each cell's left
        // is the gap minus the previous cell's right, and its right is perWidth minus that left.
        // Example: margin 16, gap 8, 3 columns give perWidth 16, so the cells get 16/0, 8/8 and
        // 0/16, and each pair of neighbours sums to 8.
        int itemPosition = (currentPosition - firstPos) % spanCount;
        if (itemPosition == 1) {
            setLeftRight(outRect, horizontalMargin, perWidth - horizontalMargin);
        } else if (itemPosition == 2) {
            setLeftRight(outRect, itemHorizontalMargin - (perWidth - horizontalMargin), perWidth - (itemHorizontalMargin - (perWidth - horizontalMargin)));
        } else if (itemPosition == 3) {
            setLeftRight(outRect, itemHorizontalMargin - (perWidth - (itemHorizontalMargin - (perWidth - horizontalMargin))), perWidth - (itemHorizontalMargin - (perWidth - (itemHorizontalMargin - (perWidth - horizontalMargin)))));
        } else if (itemPosition == 4) {
            setLeftRight(outRect, itemHorizontalMargin - (perWidth - (itemHorizontalMargin - (perWidth - (itemHorizontalMargin - (perWidth - horizontalMargin))))), perWidth - (itemHorizontalMargin - (perWidth - (itemHorizontalMargin - (perWidth - (itemHorizontalMargin - (perWidth - horizontalMargin)))))));
        }
        if (itemPosition == 0) {
            // The rightmost column mirrors the leftmost. With one column this is the only branch
            // taken, and both sides get horizontalMargin.
            setLeftRight(outRect, perWidth - horizontalMargin, horizontalMargin);
        }


    }

    private void setLeftRight(Rect outRect, int left, int right) {
        outRect.left = SpacingUtils.computeSpacing(left, right);
        outRect.right = SpacingUtils.computeSpacing(right, left);
    }

    /**
     * 设置上下间距
     */
    private void setRowsItemVerticalSpace(Rect outRect, boolean showTopMargin, boolean showBotMargin,
                                          int firstPos, int currentPosition,
                                          int spanCount) {
        // A custom margin applies only when its show flag is on and the bean's value is non-zero.
        // A shown edge whose value is 0 keeps whatever outRect already held. Inner row edges get
        // half of itemVerticalMargin, so two adjacent rows add up to the full gap.
        DataBean bean = getBeanAt(currentPosition);
        //只有一行
        if (isFirstRow(currentPosition, firstPos, spanCount) && isLastInRow(currentPosition, firstPos, spanCount)) {


            //是否显示上间距
            if (!showTopMargin) {
                outRect.top = 0;
            } else {
                //自行编辑了间距
                if (bean != null && ((MainFieldDataBean) bean.getFieldData()).getModuleTopMargin() != 0) {
                    outRect.top = (int) (((MainFieldDataBean) bean.getFieldData()).getModuleTopMargin());
                }
            }


            if (!showBotMargin) {
                outRect.bottom = 0;
            } else {
                //自行编辑了间距
                if (bean != null && ((MainFieldDataBean) bean.getFieldData()).getModuleBotMargin() != 0) {
                    outRect.bottom = (int) (((MainFieldDataBean) bean.getFieldData()).getModuleBotMargin());
                }
            }
            // A single-row area has only module edges, so no half gaps are set.
            return;
        }

        if (isFirstRow(currentPosition, firstPos, spanCount)) {
            //中间的
            outRect.bottom = itemVerticalMargin / 2;
            //是否显示上间距
            if (!showTopMargin) {
                outRect.top = 0;
            } else {
                //自行编辑了间距
                if (bean != null && ((MainFieldDataBean) bean.getFieldData()).getModuleTopMargin() != 0) {
                    outRect.top = (int) (((MainFieldDataBean) bean.getFieldData()).getModuleTopMargin());
                }
            }
        }
        if (isLastInRow(currentPosition, firstPos, spanCount)) {
            outRect.top = itemVerticalMargin / 2;
            if (!showBotMargin) {
                outRect.bottom = 0;
            } else {
                //自行编辑了间距
                if (bean != null && ((MainFieldDataBean) bean.getFieldData()).getModuleBotMargin() != 0) {
                    outRect.bottom = (int) (((MainFieldDataBean) bean.getFieldData()).getModuleBotMargin());
                }
            }
        }
        if ((!isFirstRow(currentPosition, firstPos, spanCount) && !isLastInRow(currentPosition, firstPos, spanCount))) {
            //中间的
            outRect.top = itemVerticalMargin / 2;
            outRect.bottom = itemVerticalMargin / 2;
        }
        LogUtils.log("CommonGridItemDecoration->setRowsItemVerticalSpace>>> : " + bean.getTitle() + ",isFirstRow:" + isFirstRow(currentPosition, firstPos, spanCount) + ",top:" + outRect.top + ",bottom:" + outRect.bottom);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so any edge not set below stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() == null) {
            return;
        }
        // Stored before any helper runs, because getBeanAt, isValidPosition and the area search
        // all read it.
        recyclerView = parent;
        //当前位置
        int position = parent.getChildAdapterPosition(view);
        DataBean<MainFieldDataBean> bean = getBeanAt(position);
        currentBean = bean;
        // Rows without a bean (such as adapter header views or an unbound view's position) or
        // without field data keep zero offsets.
        if (currentBean == null || currentBean.getFieldData() == null) return;
        String areaId = currentBean.getAreaId();
        //显示上间距
        boolean showTopMargin = currentBean.getFieldData().isModuleShowTopMargin();
        //显示下间距
        boolean showBotMargin = currentBean.getFieldData().isModuleShowBotMargin();
        LogUtils.log("hasTitle : " + (firstPositionByArea.get(areaId) != null) + ",data: " + currentBean.getTitle() + ",areaID: " + areaId + ",显示上编剧：" + showTopMargin + ",显示下边距： " + showBotMargin);


        int viewType = parent.getAdapter().getItemViewType(position);
        switch (viewType) {

            // Header rows record their own position as their area's start, and the grid cases
            // below reuse it through getCachedAreaPosition.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                firstPositionByArea.put(areaId, position);
                break;
            // Types 50 and 53 only set custom module margins. The grid types pass their column
            // count (4, 3, 5, 2, 3) to both spacing helpers.
            case 50:
                if (showTopMargin) {
                    outRect.top = (int) (currentBean.getFieldData().getModuleTopMargin());
                }
                break;
            case 100:
                int firstTwoPos = getCachedAreaPosition(areaId, position);
                setHorizontalSpace(outRect, firstTwoPos, position, 4);
                setRowsItemVerticalSpace(outRect, showTopMargin, showBotMargin, firstTwoPos, position, 4);
                break;
            case 200:
                firstTwoPos = getCachedAreaPosition(areaId, position);
                setHorizontalSpace(outRect, firstTwoPos, position, 3);
                setRowsItemVerticalSpace(outRect, showTopMargin, showBotMargin, firstTwoPos, position, 3);
                break;
            case 300:
                firstTwoPos = getCachedAreaPosition(areaId, position);
                // Type 300 presets top and bottom. The vertical helper overwrites inner edges with
                // half gaps and keeps this preset on shown module edges whose custom value is 0.
                outRect.bottom = outRect.top = itemHorizontalMargin;
                setHorizontalSpace(outRect, firstTwoPos, position, 5);
                setRowsItemVerticalSpace(outRect, showTopMargin, showBotMargin, firstTwoPos, position, 5);
                break;
            case 51:
                firstTwoPos = getCachedAreaPosition(areaId, position);
                setHorizontalSpace(outRect, firstTwoPos, position, 2);
                setRowsItemVerticalSpace(outRect, showTopMargin, showBotMargin, firstTwoPos, position, 2);
                break;
            case 52:
                firstTwoPos = getCachedAreaPosition(areaId, position);
                setHorizontalSpace(outRect, firstTwoPos, position, 3);
                setRowsItemVerticalSpace(outRect, showTopMargin, showBotMargin, firstTwoPos, position, 3);
                break;
            case 53:
                if (showTopMargin) {
                    outRect.top = (int) (currentBean.getFieldData().getModuleTopMargin());
                }
                if (showBotMargin) {
                    outRect.bottom = (int) (currentBean.getFieldData().getModuleBotMargin());
                }
                break;
            default:
                break;
        }

        applyFirstModuleTop(currentBean, outRect, viewType);
    }

    /**
     * 是否是第一行（根据列数进行判断，确定为第一行是因为所有更新内容都是按列数顺序添加的）
     */
    private boolean isFirstRow(int position, int firstTwoPos, int spanCount) {
        //非法位置直接无效
        if (getBeanAt(position) == null) return false;
        //距firstPos位置的差值在1到spanCount之间,即为同一行
        firstTwoPos = position - firstTwoPos;
        // The parameter is reused as the distance from the area start. With start 10 and 3
        // columns, positions 11 to 13 form the first row; a position at or before the start is
        // never in it.
        return firstTwoPos >= 1 && firstTwoPos <= spanCount;
    }

    /**
     * true 是标题数据
     */
    private boolean isHeaderType(int viewType) {
        // Type 45 counts as a header when searching back for an area start, although
        // getItemOffsets caches positions only for types 0 to 4.
        return viewType == 0 || viewType == 1 || viewType == 2 || viewType == 4 || viewType == 3 || viewType == 45;
    }

    /**
     * Affects only applyFirstModuleTop; offsets already computed are not recalculated by this
     * call.
     */
    public void setClientFirstEnabled(boolean clientFirstEnabled) {
        this.clientFirstEnabled = clientFirstEnabled;
    }

}
