/*
 * Carries a check outcome as a key or CheckInfo plus an error; execute does nothing. The CheckInfo
 * constructor takes its key from getAssetName, so checkInfo must not be null.
 */
package com.ralbetec.android.bundle.task;

import com.ralbetec.android.bundle.bean.CheckInfo;

public class CheckStateTask extends BaseTask {

    public CheckStateTask(String key, Exception error) {
        super(key);
        setError(error);
    }

    public CheckStateTask(CheckInfo checkInfo, Exception error) {
        super(checkInfo.getAssetName(), checkInfo);
        setError(error);
    }

    @Override
    public void execute() {
    }
}
