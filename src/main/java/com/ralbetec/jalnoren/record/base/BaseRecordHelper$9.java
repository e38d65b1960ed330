/*
 * Handles the upload result: on success it clears the incremental table through
 * RecordUploadDBHelper.deleteAll2(), and otherwise it logs the message and keeps the rows. No
 * completion callback runs.
 */
package com.ralbetec.jalnoren.record.base;

import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.record.base.table.RecordUploadDBHelper;
import com.ralbetec.jalnoren.record.utils.LogUtil;

import io.reactivex.functions.Consumer;

class BaseRecordHelper$9 implements Consumer<BaseResponse<Object>> {
    @Override
    public void accept(BaseResponse<Object> rsp) throws Exception {
        if (rsp.isSuccess()) {
            //上报完成，清空增量表
            LogUtil.log("数据上报完毕，清空增量表");
            RecordUploadDBHelper.deleteAll2();
        } else {
            LogUtil.log("error: " + rsp.message);
        }
    }
}
