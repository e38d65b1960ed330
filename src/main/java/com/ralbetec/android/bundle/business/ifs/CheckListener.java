/*
 * Callback that receives a check status code and an untyped list of results.
 */
package com.ralbetec.android.bundle.business.ifs;

import java.util.List;

public interface CheckListener {

    void onCheckResult(@CheckStatus int code, List events);
}
