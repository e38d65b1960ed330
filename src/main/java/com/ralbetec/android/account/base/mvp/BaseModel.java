/*
 * Reads two values from the BBAccountCenter singleton: getToken returns its host and getUserId its
 * pay host.
 */
package com.ralbetec.android.account.base.mvp;

import com.ralbetec.android.account.base.BBAccountCenter;

public class BaseModel {

    public String getToken() {
        return BBAccountCenter.getInstance().getHost();
    }

    public String getUserId() {
        return BBAccountCenter.getInstance().getPayHost();
    }

}
