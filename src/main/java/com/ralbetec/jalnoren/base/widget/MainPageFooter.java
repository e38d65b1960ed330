package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 页面列表底部的"加载更多"：分页结束时显示"没有更多"，下拉刷新时恢复上拉状态
 */
public class MainPageFooter extends ClassicsFooter {

    public MainPageFooter(Context context) {
        super(context);
    }

    public MainPageFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 分页结束：列表与底部都标记为没有更多数据
     */
    public void setNoDataMore(RefreshLayout refreshLayout) {
        setNoMoreData(true);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * 重新加载前恢复"上拉加载更多"
     */
    public void resetNoDataMore(RefreshLayout refreshLayout) {
        setNoMoreData(false);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
    }

    public void reset(RefreshLayout refreshLayout) {
        resetNoDataMore(refreshLayout);
    }
}
