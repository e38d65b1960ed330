/*
 * Registers an AgeProvider under the ARouter path "/base/agesharjah" whose init does nothing with
 * the Context it receives.
 */
package com.ralbetec.jalnoren.base.age.sharjah;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.core.service.age.AgeProvider;

/**
 * 年龄组实现类
 */
@Route(path = "/base/agesharjah")
public class AgeSharjahProvider implements AgeProvider {
    @Override
    public void init(Context context) {
    }

}
