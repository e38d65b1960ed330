/*
 * Abstract listener that timestamps request tasks and hands events to three abstract hooks.
 * onTaskGroupStart saves the group key and a start time per task URL. A type 2 reportWithDuration
 * sends elapsed milliseconds to onDurationEvent and drops the entry, while a type 2 reportEvent
 * only drops it.
 */
package com.ralbetec.android.gameengine.base.business.ifs;

import android.util.ArrayMap;

import com.jalnoren.android.downloader.base.task.TaskBean;
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean;


/**
 * Desc: 请求事件回调
 */
public abstract class IRequestEventListener {

    private long startTime;
    /**
     * Keyed by task URL, so later reports must pass that URL as key to find or clear a time; a
     * repeated URL keeps only its latest start.
     */
    private ArrayMap requestStartTimes = new ArrayMap();
    private String groupKey;

    /**
     * 重置请求的开始时间
     */
    public void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 上报请求的结果
     */
    public void reportResult(String tag, String msg) {
        reportEvent(2, tag, groupKey, "", msg);
    }

    /**
     * 请求组启动事件
     */
    public void onTaskGroupStart(TaskGroupBean taskBeans, String tag, String groupKey) {
        this.groupKey = groupKey;
        // groupKey is already replaced here, so even a null or empty group changes what
        // reportResult sends, but no group event fires.
        if (taskBeans == null || taskBeans.getTaskBeanList() == null) {
            return;
        }
        for (TaskBean taskBean : taskBeans.getTaskBeanList()) {
            requestStartTimes.put(taskBean.getUrl(), System.currentTimeMillis());
        }
        onGroupEvent(2, tag, groupKey);
    }

    /**
     * 上报请求的事件
     */
    public void reportEvent(int type, String tag, String key, String rate, String msg) {
        onEvent(type, tag, key, rate, msg);
        if (type == 2) {
            requestStartTimes.remove(key);
        }
    }

    /**
     * 上报请求的进度
     */
    public void reportProgress(int type, String tag, String key) {
        reportWithDuration(type, tag, key, 0);
    }

    /**
     * 上报请求操作的耗时
     */
    public void reportWithDuration(int type, String tag, String key, long duration) {
        if (type == 2) {
            Long startTime = (Long) requestStartTimes.get(key);
            if (startTime == null) {
                return;
            }

            duration = System.currentTimeMillis() - startTime;
            // If start and end fall in the same millisecond the gap is 0, so the time since
            // resetStartTime is used instead.
            if (duration <= 0) {
                duration = System.currentTimeMillis() - this.startTime;
            }

            onDurationEvent(type, tag, key, duration);
            requestStartTimes.remove(key);
        } else {
            onDurationEvent(type, tag, key, duration);
        }
    }

    /**
     * 事件回调
     */
    public abstract void onEvent(int type, String tag, String key, String rate, String msg);

    /**
     * 事件回调
     */
    public abstract void onGroupEvent(int type, String tag, String key);

    /**
     * 事件带有耗时回调
     */
    public abstract void onDurationEvent(int type, String tag, String key, long duration);

}
