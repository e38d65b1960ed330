package com.ralbetec.android.account.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The one-device check runs only while it is switched on and a user is signed in; "Login" signs the user out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckOnlyDeviceReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        CannedAnswers.install();
        UserBean user = new UserBean();
        user.setNickName("Ann");
        BBAccountCenter.getInstance().saveUserBean(user);
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void switchedOffTheCheckSendsNothingAndCancelsTheAlarm() {
        SpUtil.getInstance().putBoolean("spf_personal_check_only_device", false);

        new CheckOnlyDeviceReceiver().onReceive(app, new Intent());

        assertTrue(CannedAnswers.PATHS.isEmpty());
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertNotNull(BBAccountCenter.getInstance().getUserBean());
    }

    @Test
    public void anotherDeviceSigningInSignsThisOneOut() {
        SpUtil.getInstance().putBoolean("spf_personal_check_only_device", true);
        CannedAnswers.answer("LoginOnlyDevice", "{\"code\":\"Login\",\"message\":\"signed in elsewhere\"}");

        new CheckOnlyDeviceReceiver().onReceive(app, new Intent());
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());

        long end = System.currentTimeMillis() + 5000;
        while (BBAccountCenter.getInstance().getUserBean() != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNull(BBAccountCenter.getInstance().getUserBean());
        assertEquals("/OAuthApi/LoginOnlyDevice", CannedAnswers.PATHS.get(0));
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
    }
}
