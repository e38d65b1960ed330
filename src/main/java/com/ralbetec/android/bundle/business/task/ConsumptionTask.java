/*
 * Queue entry for one bundle download with its timeout state. start hands it to a new TaskThread,
 * which posts a delayed check; when that check fires and done is still false, it sets timedOut and
 * calls timeOutListener. The listener is read only when the delay fires, so it must be non-null by
 * then.
 */
package com.ralbetec.android.bundle.business.task;

//模拟队列中的任务
public class ConsumptionTask {

    // 下载的bundlekey
    public String bundleKey;
    //队列任务ID
    public String taskId;
    // 下载的id
    public String downloadId;
    // 任务是否超时前完成
    public boolean done;
    // 是否超时
    public boolean timedOut;
    /** 任务的超时时间
     *  任务需要注意超时时间，时间到了之后 会被激活
     **/
    public long timeoutMillis;
    //超时的监听事件
    public OnTimeOutLinsenet timeOutListener;

    public void setTimeOutListener(OnTimeOutLinsenet listener) {
        timeOutListener = listener;
    }

    public interface OnTimeOutLinsenet {

        void onTimeOut(ConsumptionTask task);
    }

    // 开始任务
    public void start() {
        TaskThread taskThread = new TaskThread().setTask(this);
        taskThread.schedule();
    }
}
