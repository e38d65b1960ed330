/*
 * Hands activity setup, module naming and context wrapping to an IBusinessService fetched through
 * ActivityRouter at /base/business/provider when the singleton is first built. If that lookup
 * throws or yields null, each public method falls back: setupActivity does nothing, getBusinessKey
 * returns an empty string, and wrapContext applies the stored app language itself through
 * applyLocale.
 */
package com.ralbetec.jalnoren.core.service.componentbase;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.android.main.util.LocaleListHelper;
import com.ralbetec.jalnoren.android.main.util.LocaleSupport;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
import com.ralbetec.jalnoren.core.service.interfaces.IBusinessService;

import java.util.Locale;

/**
 * 业务类中间站，行业转接类
 * <br/>
 */
public class BusinessMiddle {

    /**
     * Null when the router lookup failed; every public method checks it before use.
     */
    private IBusinessService businessService;

    private static class SingletonHolder {
        private static final BusinessMiddle instance = new BusinessMiddle();

        static BusinessMiddle getInstance() {
            return instance;
        }
    }

    public static BusinessMiddle getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * app上下文的多语言的处理
     * @param base 原始上下文
     * @return 处理后的上下文
     */
    private Context applyLocale(Context base) {

        // Only the part before the first hyphen is kept, so zh-CN gives zh.
        String key = LanguageUtil.getLanguage();
        String[] split = key.split("-");
        String language = split[0];

        // Java Locale uses the legacy code in for Indonesian, so id is rewritten before building
        // the locale.
        if (language.equals("id")) {
            language = "in";
        }

        // The country comes from the device default locale, not from the stored language string.
        String country = Locale.getDefault().getCountry() == null ? "" : Locale.getDefault().getCountry();

        Locale locale = new Locale(language == null ? "en" : language, country);

        Resources resources = base.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        configuration.setLocale(locale);

        // From Android N, resources follow a LocaleList: the process default list is replaced and
        // a new configuration context is returned. Older versions set the default Locale and
        // update the passed context's resources in place, returning that same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleSupport.prepare();
            LocaleList localeList = LocaleListHelper.createLocaleList(new Locale[]{locale});
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            base = base.createConfigurationContext(configuration);
        } else {
            Locale.setDefault(locale);
            resources.updateConfiguration(configuration, displayMetrics);
        }
        return base;

    }

    /**
     * 交由业务服务处理 activity
     * @param mActivity activity
     */
    public void setupActivity(AppCompatActivity mActivity) {
        if (businessService != null) {
            businessService.handleActivity(mActivity);
        }
    }


    public String getBusinessKey() {
        if (businessService != null) {
            return businessService.getModuleName();
        }
        return "";
    }

    /**
     * When a business service exists, locale handling is left entirely to it and applyLocale is
     * skipped.
     */
    public Context wrapContext(Context base, AppCompatActivity mActivity) {
        if (businessService != null) {
            return businessService.wrapContext(base, mActivity);
        }
        return applyLocale(base);
    }

    /**
     * Private so only SingletonHolder builds it; the router lookup therefore runs once, on the
     * first getInstance call.
     */
    private BusinessMiddle() {
        try {
            businessService = (IBusinessService) ActivityRouter.getInstance()
                    .buildPostcard("/base/business/provider").navigation();
        } catch (Exception e) {
            e.printStackTrace();
            businessService = null;
        }
    }
}
