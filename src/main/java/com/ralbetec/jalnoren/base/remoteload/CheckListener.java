/*
 * Callback that receives a check result as an int type and a list of ids.
 */
package com.ralbetec.jalnoren.base.remoteload;

import java.util.List;

public interface CheckListener {

    public void onCheckResult(int type, List<String> ids);
}
