/*
 * Supplies the default empty-data layout resource for the page-load state views.
 */
package com.ralbetec.jalnoren.core.service.widget.state;

import com.ralbetec.android.mvp.pageload.state.CommonBaseCallback;
import com.ralbetec.jalnoren.base.R;

/**
 * 空数据视图-默认
 */
public class EmptyDefaultCallBack extends CommonBaseCallback {
    @Override
    protected int onCreateView() {
        return R.layout.common_view_empty_default;
    }
}
