/*
 * Receives a parent-check result for a ParentCheckTask: failure is only logged, while success runs
 * doDeeplinkProtocol again with the arguments stored on the task.
 */
package com.ralbetec.android.protocollibrary;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

class ParentCheckCallback implements IParentCheckResult {
    final ParentCheckTask owner;

    ParentCheckCallback(ParentCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFail() {
        L.log("===BrowserX5WebViewClient===家长验证验证失败，不执行对应操作");
    }

    @Override
    public void onSuccess() {
        L.log("===BrowserX5WebViewClient===家长验证验证成功，执行对应操作");
        ParentCheckTask task = this.owner;
        TurnToInfo info = task.info;
        // Clearing the type makes doDeeplinkProtocol dispatch instead of scheduling another check.
        // Removing the cache entry afterwards keeps this cleared value from reaching later loads.
        info.parentchecktype = "";
        BBProtocolLibraryManager.doDeeplinkProtocol(task.url, info, task.protocolInterface, task.extraParam);
        TurnToInfo.removeCache(this.owner.url);
    }
}
