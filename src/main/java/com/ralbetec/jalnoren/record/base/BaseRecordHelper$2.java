/*
 * Ignores the incoming Boolean and returns BaseRecordHelper.uploadIncrementalTask(), which lets an
 * earlier Boolean step chain into the upload.
 */
package com.ralbetec.jalnoren.record.base;

import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class BaseRecordHelper$2 implements Function<Boolean, ObservableSource<BaseResponse<Object>>> {
    @Override
    public ObservableSource<BaseResponse<Object>> apply(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
        return BaseRecordHelper.uploadIncrementalTask();
    }
}
