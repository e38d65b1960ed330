/*
 * Presenter for the update screen that only creates a SoftUpdateModel when built; the activity
 * obtains it from initPresenter.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import com.ralbetec.android.config.library.mvp.model.SoftUpdateModel;

import com.ralbetec.android.mvp.BasePresenter;

/**
 * 自更新Presenter层
 */
public class SoftUpdatePresenter extends BasePresenter<SoftUpdateContract$View> implements SoftUpdateContract$Presenter {

    private SoftUpdateModel model;

    public SoftUpdatePresenter() {
        model = new SoftUpdateModel();
    }

}
