/*
 * Invoked once the chain runs out of tasks.
 */
package com.ralbetec.jalnoren.core.service.taskchains;

public interface OnTasksCompleteCallback {

    /**
     * 所有任务执行完毕之后的回调
     */
    void onCompleted();
}
