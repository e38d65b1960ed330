/*
 * Supplies the common loading layout resource for the page-load state views.
 */
package com.ralbetec.jalnoren.core.service.widget.state;

import com.ralbetec.android.mvp.pageload.state.CommonBaseCallback;
import com.ralbetec.jalnoren.base.R;

/**
 * 加载中视图
 */
public class LoadingCallback extends CommonBaseCallback {
    @Override
    protected int onCreateView() {
        return R.layout.common_view_loading;
    }
}
