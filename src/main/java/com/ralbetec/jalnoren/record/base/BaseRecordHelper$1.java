/*
 * Observes the upload response. A successful response clears the incremental upload table, and a
 * failed one is only logged. The optional callback runs when the stream ends, whether by error or
 * by completion, so the caller is notified either way.
 */
package com.ralbetec.jalnoren.record.base;

import com.ralbetec.jalnoren.core.service.util.lambda.IAction;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.record.base.table.RecordUploadDBHelper;
import com.ralbetec.jalnoren.record.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BaseRecordHelper$1 implements Observer<BaseResponse<Object>> {
    IAction callback;

    @Override
    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
    }

    @Override
    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<Object> rsp) {
        // The table is cleared only on success, so a failed upload keeps its rows.
        if(rsp.isSuccess()){
            //上报完成，清空增量表
            LogUtil.log("数据上报完毕，清空增量表");
            RecordUploadDBHelper.deleteAll2();
        } else {
            LogUtil.log("error: " + rsp.message);
        }
    }

    @Override
    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
        if(callback != null) {
            callback.call();
        }
        LogUtil.log("error: " + e.getMessage());
    }

    @Override
    public void onComplete() {
        if(callback != null) {
            callback.call();
        }
    }
}
