package com.ralbetec.android.account.base.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.base.BBModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Account requests carry the signed-in user's identity and VIP state in their headers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountXXTeaHeaderTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBAccountCenter.getInstance().setVipInfoChangedCallback(null);
    }

    @After
    public void tearDown() {
        BBAccountCenter.getInstance().saveUserBean(null);
    }

    @Test
    public void signedInUserFillsTheAccountHeaders() {
        UserBean user = new UserBean();
        user.setAccountID(42L);
        user.setAccountIDSignature("acc-sig");
        user.setLoginSignature("login-sig");
        user.setLoginStamp(-1L);
        user.setVipType(1);
        user.setVipEndTime(2000L);
        BBAccountCenter.getInstance().saveUserBean(user);

        Map<String, String> headers = new HashMap<>();
        new AccountXXTeaHeader().headerInject(headers);
        assertEquals("42", headers.get("AccountID"));
        assertEquals("acc-sig", headers.get("AccountIDSignature"));
        assertEquals("login-sig", headers.get("LoginSignature"));
        // A negative stamp and a missing login code go out as empty text.
        assertEquals("", headers.get("LoginStamp"));
        assertEquals("", headers.get("LoginCode"));
        assertEquals("1", headers.get("VipType"));
        assertEquals("2000", headers.get("VipEndTime"));
        assertTrue(headers.containsKey("ProductID"));
        assertTrue(headers.containsKey("SessionID"));
    }

    @Test
    public void loggedOutRequestsCarryNoAccountHeaders() {
        BBAccountCenter.getInstance().saveUserBean(null);
        Map<String, String> headers = new HashMap<>();
        new AccountXXTeaHeader().headerInject(headers);
        assertFalse(headers.containsKey("AccountID"));
        assertFalse(headers.containsKey("VipType"));
        assertTrue(headers.containsKey("ProductID"));
        assertTrue(headers.containsKey("SessionID"));
    }
}
