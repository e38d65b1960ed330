package com.ralbetec.jalnoren.android.main.adsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.ActivityTaskUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.init.task.InitAccountModuleAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.ad.BusinessAdBean;
import com.ralbetec.jalnoren.base.advippackage.AdVipDialogActivity;
import com.ralbetec.jalnoren.base.parentcheck.SettingsParentCheckTest;
import com.ralbetec.jalnoren.base.vip.VipPayProcessActivity;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.globalconfig.closeadalert.UnJoinConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * A VIP ad whose action is the low-VIP package opens the offer configured for it; buying from the
 * offer grants nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LowVipOfferTest {

    @Test
    public void aLowVipPackageAdOpensTheConfiguredOfferOverTheCurrentPage() {
        Intent offer = openOffer();
        assertEquals(AdVipDialogActivity.class.getName(), offer.getComponent().getClassName());
        UnJoinConfigBean config = (UnJoinConfigBean) offer.getSerializableExtra("unJoinConfigBean");
        assertEquals("https://img.example/offer.png", config.getPicUrl());
        assertEquals("PackageID=7", config.getTargetUrl());
    }

    /**
     * A signed-in parent taps the offer and answers the parent check: the pay page opens for the
     * offer's package, ends at once, and its result comes back to the offer with nothing granted.
     * Its own sandbox: the current page and the router keep the first application they see.
     */
    @Test
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.base.advippackage")
    public void buyingFromTheOfferAfterTheParentCheckGrantsNothing() throws Exception {
        Intent offerIntent = openOffer();
        new InitArouterAnchorTask(RuntimeEnvironment.getApplication()).run();
        // a parent who signed in earlier, as the account centre keeps the user
        BBAccountCenter.getInstance().saveUserBean(GsonUtils.fromJson("{\"accountID\":100001,"
                + "\"email\":\"parent@example.com\",\"accountIDSignature\":\"a1f0c3d2\",\"loginSignature\":\"3b9e\","
                + "\"loginStamp\":1767225600}", UserBean.class));
        new InitAccountModuleAnchorTask().run();
        AdVipDialogActivity offer = Robolectric.buildActivity(AdVipDialogActivity.class, offerIntent).setup().get();

        Thread.sleep(250); // clicks are debounced on the wall clock
        offer.findViewById(R.id.iv_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View gate = offer.getSupportFragmentManager().findFragmentByTag("ParentCheckDialogFragment").requireView();
        for (char digit : SettingsParentCheckTest.answer(gate).toCharArray()) {
            Thread.sleep(250);
            SettingsParentCheckTest.key(gate, digit - '0').performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ShadowActivity.IntentForResult pay = shadowOf(offer).getNextStartedActivityForResult();
        assertEquals(VipPayProcessActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("7", pay.intent.getStringExtra("PACKAGE_ID"));
        Activity payPage = Robolectric.buildActivity(VipPayProcessActivity.class, pay.intent).setup().get();
        assertTrue(payPage.isFinishing());
        shadowOf(offer).receiveResult(pay.intent, shadowOf(payPage).getResultCode(), shadowOf(payPage).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payPage).getResultCode());
        assertTrue(offer.isFinishing());
        assertFalse(AccountCentre.getInstance().isVip());
    }

    /** The splash's VIP ad with the low-VIP package action, over a page, as its click hands it on. */
    private static Intent openOffer() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        ActivityTaskUtils.getDefault().registerActivityListener(app);
        String map = "{\"closeAdAlertConfig\":[{\"configID\":1,\"configVerID\":1,\"data\":"
                + "\"{\\\"picUrl\\\":\\\"https://img.example/offer.png\\\","
                + "\\\"targetUrl\\\":\\\"PackageID=7\\\"}\","
                + "\"showData\":true,\"startTime\":100,\"endTime\":200}]}";
        SpUtil.getInstance("global_config_V2").putString("app_config_bean_V2", map);
        SpUtil.getInstance("global_config_V2").putString("app_config_data_process_V2", map);
        BusinessConfigManager.initModule(false);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        BusinessAdBean ad = new BusinessAdBean();
        ad.convertToBean("action=lowVipPackage");
        ad.jumpToTarget(BusinessAdBean.SPLASH);

        return shadowOf(page).getNextStartedActivity();
    }
}
