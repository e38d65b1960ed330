/*
 * Carries a success count and a failure count, both set only through the constructor, as a model
 * object.
 */
package com.ralbetec.jalnoren.base.bean;

import com.ralbetec.android.mvp.BaseModel;

public class DistanceCheckReq extends BaseModel {

    public int SuccessCount;

    public int FailCount;

    public DistanceCheckReq(int successCount, int failCount) {
        this.SuccessCount = successCount;
        this.FailCount = failCount;
    }
}
