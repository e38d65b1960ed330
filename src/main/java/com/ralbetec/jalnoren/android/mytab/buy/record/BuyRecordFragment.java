/*
 * Purchase-record tab page that creates its own presenter, registers with the parent fragment's
 * visibility events, logs a page event when its view is set up, and releases a loader on destroy
 * if one is present.
 */
package com.ralbetec.jalnoren.android.mytab.buy.record;

import android.os.Bundle;
import android.view.View;

import com.ralbetec.jalnoren.android.mytab.buy.MyBuyFragment;
import com.ralbetec.jalnoren.android.mytab.buy.base.BaseBuyFragment;
import com.ralbetec.jalnoren.android.mytab.buy.base.BaseContract;
import com.ralbetec.jalnoren.network.IDisposableRelease;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * “我的 - 购买记录”页面
 */
public class BuyRecordFragment extends BaseBuyFragment<BaseContract.Presenter, BaseContract.View>  {
    private IDisposableRelease loader;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new BuyRecordPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        ((MyBuyFragment) getParentFragment()).addOnVisibilityChangedListener(this);
        UmengAssistHelper.eventPot("f006", "purchase_record");
    }

    @Override
    protected void fetchPage(int page, boolean explicit) {

    }

    @Override
    public void onDestroy() {
        // Release only when a loader has been assigned, then let the base class finish
        // destruction.
        if (null != loader) {
            loader.release();
        }
        super.onDestroy();
    }
}
