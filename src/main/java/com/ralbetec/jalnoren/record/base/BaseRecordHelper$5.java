/*
 * Only logs that the separate data copy finished; the emitted Boolean is ignored.
 */
package com.ralbetec.jalnoren.record.base;

import com.ralbetec.jalnoren.record.utils.LogUtil;

import io.reactivex.functions.Consumer;

class BaseRecordHelper$5 implements Consumer<Boolean> {
    @Override
    public void accept(Boolean aBoolean) throws Exception {
        LogUtil.log("单独拷贝数据完成");
    }
}
