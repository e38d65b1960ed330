/*
 * Provider registered under an ARouter path; its init accepts a Context and does nothing with it.
 */
package com.ralbetec.jalnoren.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.core.service.util.globalconfig.IGlobalConfigProvider;

@Route(path = "/app/provider/globalconfig")
public class GlobalConfigProvider implements IGlobalConfigProvider {
    @Override
    public void init(Context context) {

    }

}
