package com.ralbetec.android.protocollibrary;

import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

/**
 * 需要家长验证的协议：先发起验证，通过后由 ParentCheckCallback 再执行协议
 */
class ParentCheckTask implements Runnable {
    final IDeeplinkProtocolInterface protocolInterface;
    final TurnToInfo info;
    final String url;
    final String extraParam;

    ParentCheckTask(IDeeplinkProtocolInterface protocolInterface, TurnToInfo info, String url, String extraParam) {
        this.protocolInterface = protocolInterface;
        this.info = info;
        this.url = url;
        this.extraParam = extraParam;
    }

    @Override
    public void run() {
        protocolInterface.parentCheck(url, new ParentCheckCallback(this), extraParam, info.parentchecktype);
    }
}
