/*
 * Handles a batch version response by handing each entry's article type and latest version to
 * OdsManager.refreshIfChanged, which downloads only the entries whose stored version differs.
 * Errors are only printed.
 */
package com.ralbetec.android.productprivacy.base.ods;

import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.observers.DisposableObserver;

class BatchVersionObserver extends DisposableObserver<BaseResponse<BatchVersionList>> {
    /**
     * Must be set before the observer is subscribed, or the first entry in onNext throws a
     * NullPointerException.
     */
    OdsManager manager;

    @Override
    public void onNext(BaseResponse<BatchVersionList> baseResponse) {
        // A null response, null data, or a null or empty update list all end the call without
        // touching any article.
        if (baseResponse != null && baseResponse.data != null
                && baseResponse.data.getUpdateVerList() != null
                && !baseResponse.data.getUpdateVerList().isEmpty()) {
            for (BatchVersionList.BatchVersionBean bean : baseResponse.data.getUpdateVerList()) {
                manager.refreshIfChanged(bean.getArticleType(), bean.getUpdateVer());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
