/*
 * Keeps one shared list of ConsumptionTask download entries and drives them through an
 * OnTaskListener. enqueue, insertFirst and runTask choose a task, may arm its timeout and then
 * call onTaskStart. removeTask, pauseOrCancelByBundle and pauseOrCancelAll mark entries done or
 * drop them. Entries flagged done stay in the list until removeTask removes them, and
 * hasPendingTasks and findTask skip them. runningTask changes only through setRunningTask, so
 * callers must record the running task themselves for enqueue and insertFirst to see it.
 */
package com.ralbetec.android.bundle.business.task;

import android.text.TextUtils;

import com.ralbetec.android.bundle.business.BBBundleDownLoadManagerImpl;
import com.ralbetec.android.bundle.business.BaseDownLoadInfoManager;
import com.ralbetec.android.bundle.business.Constant;
import com.ralbetec.android.log.klog.KLog;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 任务队列的help类
 */
//注意 这里是下载的队列实现
public class LineUpTaskHelp<T extends ConsumptionTask> {

    /**
     * Created lazily on the first getInstance call and shared by every later caller.
     */
    private static LineUpTaskHelp instance;

    private static String TAG = "LineUpTaskHelp";

    public static LineUpTaskHelp getInstance() {
        if (instance == null)
            instance = new LineUpTaskHelp();
        return instance;
    }

    // 任务队列
    private LinkedList<ConsumptionTask> taskQueue;

    /**
     * Task treated as running; enqueue and insertFirst read it to decide whether a new task starts
     * now or only waits in the list.
     */
    private ConsumptionTask runningTask;

    /**
     * Receives the start, no-task and timeout callbacks; every call site checks it for null first.
     */
    private OnTaskListener listener;

    private LineUpTaskHelp() {
        this.taskQueue = new LinkedList<>();
    }

    // 排队
    public void enqueue(ConsumptionTask task) {
        if (taskQueue == null) {
            return;
        }
        KLog.debugWithTag(TAG, "任务加入排队中" + task.downloadId);
        // The new task starts at once when every entry is done or no running task is recorded.
        // Example: one unfinished entry and a null runningTask still give onTaskStart for the new
        // task.
        if (!hasPendingTasks() || getRunningTask() == null) {
            //启动超时任务
            if (task.timeoutMillis > 0) startTimeoutTask(task);
            if (listener != null) {
                listener.onTaskStart(task);
            }
        }
        // Appends at the tail only after the start callback, so findTask cannot see the task while
        // onTaskStart runs.
        taskQueue.add(taskQueue.size(), task);

    }

    //是否有任务
    public boolean hasPendingTasks() {
        // Returns true at the first entry that is not done; an empty list, or one where every
        // entry is done, gives false.
        if (taskQueue != null && taskQueue.size() > 0) {
            for (int i = 0; i < taskQueue.size(); i++) {
                if (!taskQueue.get(i).done) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 暂停或者取消bundle任务
     * @param bundleKey  bundleKey
     * @param isPause isPause
     */
    public void pauseOrCancelByBundle(String bundleKey, boolean isPause) {
        if (taskQueue != null) {
            Iterator<ConsumptionTask> iterator = taskQueue.iterator();
            // A null or empty key matches nothing, so the call has no effect.
            if (!TextUtils.isEmpty(bundleKey)) {
                while (iterator.hasNext()) {
                    ConsumptionTask task = iterator.next();
                    // Every matching entry, not only the first, is paused or cancelled by its
                    // downloadId.
                    if (task.bundleKey.equals(bundleKey)) {
                        if (isPause) {
                            BBBundleDownLoadManagerImpl.getInstance().pauseBundleDownload(task.downloadId);
                        } else {
                            BBBundleDownLoadManagerImpl.getInstance().cancelBundleDownload(task.downloadId);
                        }
                        // The entry is flagged done but stays in the list, so hasPendingTasks and
                        // findTask skip it and runTask will not pick it again.
                        task.done = true;
                    }
                }
            }
        }
    }

    /**
     * 暂停或者取消两种模式下的所有任务
     * @param isPause isPause
     */
    public void pauseOrCancelAll(boolean isPause) {
        if (taskQueue != null) {
            for (ConsumptionTask task : taskQueue) {
                // Only entries whose bundleKey equals one of the two mode constants are affected;
                // entries with other keys are left unchanged.
                if (task.bundleKey.equals(Constant.FAST_FOLLOW_MODE) || task.bundleKey.equals(Constant.ON_DEMAND_MODE)) {
                    if (isPause) {
                        BBBundleDownLoadManagerImpl.getInstance().pauseBundleDownload(task.downloadId);
                    } else {
                        BBBundleDownLoadManagerImpl.getInstance().cancelBundleDownload(task.downloadId);
                    }
                    task.done = true;
                }
            }
        }
    }


    public void removeTask(String taskID) {
        KLog.debugWithTag(TAG, "任务执行完成--------准备移除任务ID为:" + taskID);
        if (taskQueue != null) {
            Iterator<ConsumptionTask> iterator = taskQueue.iterator();
            if (!TextUtils.isEmpty(taskID)) {
                while (iterator.hasNext()) {
                    ConsumptionTask task =iterator.next();
                    // Matches on downloadId, while findTask matches on taskId, and stops after the
                    // first match.
                    if (task.downloadId.equals(taskID)) {
                        // Setting done before removal lets any TaskThread still holding this task
                        // skip its timeout.
                        task.done = true;
                        // Removing through the iterator keeps the loop from failing with a
                        // concurrent modification.
                        iterator.remove();
                        KLog.debugWithTag(TAG, "移除" + taskID + "成功");
                        break;
                    }
                }
            }
        }
    }

    public void runTask(String downLoadID) {
        // Writes the requested id into the shared static Constant.EMPTY_VALUE before any check, so
        // the write happens even when the method returns early.
        Constant.EMPTY_VALUE = downLoadID;
        if (taskQueue == null) {
            return;
        }
        // An empty id makes findTask return the first unfinished entry, so runTask("") starts the
        // head of the list.
        ConsumptionTask task = findTask(downLoadID);
        if (null != task) {
            // Both the timeout and onTaskStart depend on the listener here; with no listener, a
            // found task is neither timed nor started.
            if (null != listener) {
                //启动超时任务
                if (task.timeoutMillis > 0) startTimeoutTask(task);
                listener.onTaskStart(task);
            }
        } else {
            if (null != listener) {
                // Fires when no unfinished entry matches, including when the list is empty.
                listener.onNoTask();
            }
        }
    }

    public ConsumptionTask getRunningTask() {
        return runningTask;
    }

    //查找任务
    public ConsumptionTask findTask(String downLoadID) {
        ConsumptionTask task = null;
        if (taskQueue != null) {
            // Scans in list order and skips done entries; an empty id takes the first unfinished
            // entry, otherwise the first one whose taskId is equal.
            for (int i = 0; i < taskQueue.size(); i++) {
                if (!taskQueue.get(i).done) {
                    if (TextUtils.isEmpty(downLoadID)) {
                        task = taskQueue.get(i);
                        break;
                    }
                    if (taskQueue.get(i).taskId.equals(downLoadID)) {
                        task = taskQueue.get(i);
                        break;
                    }
                }
            }
        }
        // When nothing matches, runningTask is cleared; a found task is not recorded as running
        // here.
        if (task == null) {
            this.setRunningTask(task);
        }
        return task;
    }

    /**
     * 插入任务在排队中的最前面，取出任务listener.onTaskStart(task);执行
     *
     * @param task task
     */
    public void insertFirst(ConsumptionTask task) {
        if (taskQueue != null) {
            KLog.debugWithTag(TAG, " 插入任务列队成功，插入的位置：0, 插入的任务ID为：" + task.downloadId);
            // If work is pending and a running task is recorded, the new task goes to the head and
            // the running download is paused and cancelled; onTaskStart is not called on this
            // path.
            if (hasPendingTasks() && getRunningTask() != null) {
                taskQueue.addFirst(task);
                BBBundleDownLoadManagerImpl.getInstance().pauseBundleDownload(getRunningTask().downloadId);
                BaseDownLoadInfoManager.getInstance().cancelCurrentTask(getRunningTask().downloadId, true);
            } else {
                //无任务正在执行,立即执行插入的任务
                KLog.debugWithTag(TAG, " 当前没有任务执行, 立即执行");
                //启动超时任务
                if (task.timeoutMillis > 0) startTimeoutTask(task);
                // Otherwise the timeout is armed first, then the task is placed at the head and
                // onTaskStart is called.
                taskQueue.addFirst(task);
                if (listener != null) listener.onTaskStart(task);
            }
        }
    }

    public void setRunningTask(ConsumptionTask task) {
        this.runningTask = task;
    }

    // 设置监听者
    public LineUpTaskHelp setListener(OnTaskListener listener) {
        this.listener = listener;
        return this;
    }

    //任务超时
    public void startTimeoutTask(ConsumptionTask task) {
        // The callback reads the listener field when the timeout fires, so a listener set later
        // through setListener still receives it.
        task.setTimeOutListener(new ConsumptionTask.OnTimeOutLinsenet() {
            @Override
            public void onTimeOut(ConsumptionTask task) {
                if (listener != null) listener.onTimeOut(task);
            }
        });
        // start posts the delayed check on the main thread; a timeoutMillis of zero posts nothing.
        task.start();
    }

    /**
     * Callbacks fired by enqueue, insertFirst, runTask and the timeout path; only runTask fires
     * onNoTask.
     */
    public interface OnTaskListener<T extends ConsumptionTask> {

        void onTaskStart(ConsumptionTask task);

        //没有任务
        void onNoTask();

        // 超时
        void onTimeOut(ConsumptionTask task);
    }
}
