package com.ralbetec.jalnoren.android.main.adsplash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.ActivityTaskUtils;
import com.ralbetec.jalnoren.base.ad.BusinessAdBean;
import com.ralbetec.jalnoren.base.advippackage.AdVipDialogActivity;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.globalconfig.closeadalert.UnJoinConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A VIP ad whose action is the low-VIP package opens the offer configured for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LowVipOfferTest {

    @Test
    public void aLowVipPackageAdOpensTheConfiguredOfferOverTheCurrentPage() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        ActivityTaskUtils.getDefault().registerActivityListener(app);
        String map = "{\"closeAdAlertConfig\":[{\"configID\":1,\"configVerID\":1,\"data\":"
                + "\"{\\\"picUrl\\\":\\\"https://img.example/offer.png\\\","
                + "\\\"targetUrl\\\":\\\"app://pay?PackageID=7\\\"}\","
                + "\"showData\":true,\"startTime\":100,\"endTime\":200}]}";
        SpUtil.getInstance("global_config_V2").putString("app_config_bean_V2", map);
        SpUtil.getInstance("global_config_V2").putString("app_config_data_process_V2", map);
        BusinessConfigManager.initModule(false);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        BusinessAdBean ad = new BusinessAdBean();
        ad.convertToBean("action=lowVipPackage");
        ad.jumpToTarget(BusinessAdBean.SPLASH);

        Intent offer = shadowOf(page).getNextStartedActivity();
        assertEquals(AdVipDialogActivity.class.getName(), offer.getComponent().getClassName());
        UnJoinConfigBean config = (UnJoinConfigBean) offer.getSerializableExtra("unJoinConfigBean");
        assertEquals("https://img.example/offer.png", config.getPicUrl());
        assertEquals("app://pay?PackageID=7", config.getTargetUrl());
    }
}
