/*
 * Observer for a course purchase query that turns the HaveBuyCoursePackage response into two
 * booleans for an ICoursePayCallBack. Failures go through the CourseModelPresenter's handleError,
 * and finishRequest runs in onAfter.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICoursePayCallBack;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CourseModelPresenter$1 extends BaseObserver<HaveBuyCoursePackage> {

    CourseModelPresenter presenter;

    ICoursePayCallBack callback;

    @Override
    public void onData(BaseResponse<HaveBuyCoursePackage> response) {
        if (!response.isSuccess()){
            // A non-success status becomes an ErrorEntity with code 1001 and the server message,
            // so it takes the same error path as a network failure.
            presenter.handleError(new ErrorEntity("1001",response.getMessage(),"状态码返回异常"),callback);
            return;
        }
        HaveBuyCoursePackage haveBuyCoursePackage = response.getData();
        if (haveBuyCoursePackage != null){
            if (callback != null){
                // Each flag counts as true only when it equals 1. For example, isBuy 1 and needBuy
                // 0 give (true, false).
                callback.onCoursePayStatus(haveBuyCoursePackage.getIsBuy() == 1,haveBuyCoursePackage.getNeedBuy() == 1);
            }
        }else {
            if (callback != null){
                // Absent data is reported as not bought and needing purchase.
                callback.onCoursePayStatus(false,true);
            }
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        presenter.handleError(error,callback);
    }

    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }
}
