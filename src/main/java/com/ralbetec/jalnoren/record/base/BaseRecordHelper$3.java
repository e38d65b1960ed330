/*
 * Passes on only an error whose message is exactly "no login". Every other error is logged and
 * replaced by a single true, so the chain continues.
 */
package com.ralbetec.jalnoren.record.base;

import com.ralbetec.jalnoren.record.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class BaseRecordHelper$3 implements Function<Throwable, ObservableSource<? extends Boolean>> {
    @Override
    public ObservableSource<? extends Boolean> apply(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
        // A null message does not match and is swallowed.
        if("no login".equals(e.getMessage())) {
            return Observable.error(e);
        } else {
            //拉取服务端数据发生异常，忽略异常，继续执行
            LogUtil.log("拉取服务端数据发生异常，忽略异常，继续执行");
            return Observable.just(true);
        }
    }
}
