/*
 * A chain task that runs its next task, if one is set, and only then marks the given
 * ProductPrivacy ready; privacy must be assigned before execute, since setReady reads its field
 * directly.
 */
package com.ralbetec.android.productprivacy.base;

import com.ralbetec.android.business2.taskchains.ITask;
import com.ralbetec.android.business2.taskchains.ITaskChain;

class ProductPrivacy$2 implements ITask {
    @Override
    public void execute(ITaskChain iTaskChain, Object... objects) {
        if (this.nextTask != null) {
            this.nextTask.execute(iTaskChain);
        }
        ProductPrivacy.setReady(this.privacy,true);
    }

    ProductPrivacy privacy;

    ITask nextTask;
}
