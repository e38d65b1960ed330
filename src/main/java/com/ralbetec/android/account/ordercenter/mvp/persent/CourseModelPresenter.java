package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;

/**
 * Presenter for the course purchase status; CourseModelPresenter$1 handles the answer.
 */
public class CourseModelPresenter extends BaseOrderCenterPresenter {

    public CourseModelPresenter(LifecycleOwner owner) {
        super(owner);
    }
}
