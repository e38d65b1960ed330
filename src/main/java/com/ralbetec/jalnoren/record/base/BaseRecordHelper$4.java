/*
 * Ignores the incoming Boolean and switches to BaseRecordHelper.fetchServerRecordsTask(), which
 * chains the server fetch after an earlier step.
 */
package com.ralbetec.jalnoren.record.base;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class BaseRecordHelper$4 implements Function<Boolean, ObservableSource<Boolean>> {
    @Override
    public ObservableSource<Boolean> apply(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
        return BaseRecordHelper.fetchServerRecordsTask();
    }
}
