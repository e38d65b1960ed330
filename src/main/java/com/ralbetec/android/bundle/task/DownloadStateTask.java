/*
 * Key-only task whose execute does nothing; its state comes through getDownloadInfo2.
 */
package com.ralbetec.android.bundle.task;

public class DownloadStateTask extends BaseTask {

    public DownloadStateTask(String key) {
        super(key);
    }

    @Override
    public void execute() {
    }
}
