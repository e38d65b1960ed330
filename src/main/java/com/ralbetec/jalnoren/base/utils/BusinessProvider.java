/*
 * Registered with ARouter at /base/business/provider, it supplies the app language to the business
 * service. That covers the language code as module name, a context localized by AppLanguageUtil,
 * and per-activity fonts chosen by language.
 */
package com.ralbetec.jalnoren.base.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.core.service.interfaces.IBusinessService;

@Route(path = "/base/business/provider")
public class BusinessProvider implements IBusinessService {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getModuleName() {
        return AppLanguageUtil.INSTANCE.getLanguageCode();
    }

    @Override
    public Context wrapContext(Context newBase, AppCompatActivity activity) {
        // The activity argument is ignored; only newBase is localized.
        return AppLanguageUtil.INSTANCE.createLocalizedContext(newBase);
    }

    @Override
    public void handleActivity(AppCompatActivity activity) {
        AppLocaleFontUtil.Companion.applyFontByLanguage(activity);
    }

}
