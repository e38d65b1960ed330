package com.ralbetec.android.browser.webkit.client;

import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

/**
 * 跳转需要家长验证：先验证，通过后 ParentCheckResultHandler 再执行跳转
 */
class ParentCheckTask implements Runnable {
    final WebkitWebViewClient client;
    final IDeeplinkProtocolInterface protocolInterface;
    final TurnToInfo info;
    final String url;

    ParentCheckTask(WebkitWebViewClient client, IDeeplinkProtocolInterface protocolInterface, TurnToInfo info, String url) {
        this.client = client;
        this.protocolInterface = protocolInterface;
        this.info = info;
        this.url = url;
    }

    @Override
    public void run() {
        protocolInterface.parentCheck(url, new ParentCheckResultHandler(this), "", info.parentchecktype);
    }
}
