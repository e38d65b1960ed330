package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.core.widget.CommonFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Footer of the paged home lists: the common load-more footer, told by its page when paging has
 * reached the last page and when a pull-to-refresh starts paging again.
 */
public class MainPageFooter extends CommonFooter {

    public MainPageFooter(Context context) {
        super(context);
    }

    public MainPageFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainPageFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** No page is left: the layout stops loading more and this footer shows the no-more-data text. */
    public void setNoDataMore(@Nullable RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            setNoMoreData(true);
        }
    }

    /** Paging starts again from the first page: the layout may load more again. */
    public void resetNoDataMore(@Nullable RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.resetNoMoreData();
        } else {
            setNoMoreData(false);
        }
    }
}
