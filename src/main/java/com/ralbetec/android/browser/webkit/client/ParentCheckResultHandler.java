/*
 * Runs after a parent check that a ParentCheckTask started. A failure is only logged. A success
 * replays the same jump through handleTurnTo and then drops the cached TurnToInfo for that URL.
 */
package com.ralbetec.android.browser.webkit.client;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

class ParentCheckResultHandler implements IParentCheckResult {
    final ParentCheckTask task;

    ParentCheckResultHandler(ParentCheckTask o) {
        task = o;
    }

    @Override
    public void onFail() {
        L.debug("===BrowserX5WebViewClient===家长验证验证失败，不执行对应操作");
    }

    @Override
    public void onSuccess() {
        L.debug("===BrowserX5WebViewClient===家长验证验证成功，执行对应操作");
        // Clearing the check type comes first, so that handleTurnTo does not start another parent
        // check and return early.
        task.info.parentchecktype = "";
        task.client.handleTurnTo(task.url, task.info);
        TurnToInfo.removeCache(task.url);
    }
}
