/*
 * Presenter for the purchase-record page; it creates its own BuyRecordModel on construction and
 * adds no methods beyond what it inherits.
 */
package com.ralbetec.jalnoren.android.mytab.buy.record;

import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.android.mytab.buy.base.BaseContract;

import com.ralbetec.jalnoren.android.mytab.buy.model.BuyRecordModel;

/**
 * 购买记录的Presenter
 */
public class BuyRecordPresenter extends BasePresenter<BaseContract.View> implements BaseContract.Presenter {
    private BuyRecordModel model;

    public BuyRecordPresenter() {
        model = new BuyRecordModel();
    }
}
