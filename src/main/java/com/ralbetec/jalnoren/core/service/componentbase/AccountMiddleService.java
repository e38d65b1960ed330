/*
 * Declares an ARouter provider that reports login state and whether the account is active.
 */
package com.ralbetec.jalnoren.core.service.componentbase;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @Deprecated
 */
@Deprecated
public interface AccountMiddleService extends IProvider {
    boolean isLogin();

    boolean isAccountActive();
}
