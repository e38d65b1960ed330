/*
 * Callback that a task chain invokes when it finishes or is interrupted with notification.
 */
package com.ralbetec.jalnoren.base.utils.task;

public interface OnTasksCompleteCallback {

    void onCompleted();

}
