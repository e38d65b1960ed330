/*
 * Covers an ad protocol: events when it is shown and closed, saving and checking protocol state
 * per account, login and acceptance status, the current version, and a raw list chosen by version
 * and region.
 */
package com.ralbetec.android.business1.liteapp.base.callback.packageGame;

import java.util.List;

public interface OnPackageGameAdProtocolCallback {
    void onProtocolClosed();
    void onProtocolShown();
    void saveProtocolState(String accountId, String value);
    boolean checkProtocolStatus(String accountId, String value, String value1);
    boolean isLogin();
    boolean hasAcceptedProtocol();
    String getProtocolVersion();
    List getAdProtocolList(String protocolVersion, String region);
}
