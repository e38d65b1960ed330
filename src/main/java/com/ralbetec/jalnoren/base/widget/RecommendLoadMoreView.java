/*
 * Points the adapter library's load-more footer at layout_refresh_footer and names the child views
 * in that layout for the loading, load-failed and no-more-data states.
 */
package com.ralbetec.jalnoren.base.widget;

import com.ralbetec.android.adapter.loadmore.LoadMoreView;
import com.ralbetec.jalnoren.base.R;

public class RecommendLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.ll_failed;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.ll_end;
    }
}
