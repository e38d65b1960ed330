/*
 * Adds a Thread field to ConsumptionTask; the class itself never starts it.
 */
package com.ralbetec.android.bundle.business.task;

//实际请求执行的线程
public class RequestRunnable extends ConsumptionTask {

    public Thread thread;
}
