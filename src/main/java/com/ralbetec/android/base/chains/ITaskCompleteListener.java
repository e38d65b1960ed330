package com.ralbetec.android.base.chains;

/**
 * 任务链全部任务完成的回调
 */
public interface ITaskCompleteListener {

    void onCompleted();
}
