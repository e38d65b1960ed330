package com.ralbetec.android.business2.usercenter.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip;
import com.ralbetec.android.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipStateRulesTest {

    private final IVip vip = VipImpl.create();

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBAccountCenter.getInstance().saveUserBean(null);
    }

    @After
    public void tearDown() {
        vip.addDetailChangedCallback(null);
        BBAccountCenter.getInstance().saveUserBean(null);
    }

    private static void login(String userJson) {
        BBAccountCenter.getInstance().saveUserBean(GsonUtils.fromJson(userJson, UserBean.class));
    }

    @Test
    public void vipNeedsAMemberWhoseVipHasNotExpired() {
        assertFalse("no user is no VIP", vip.isVip());

        login("{\"accountID\":1,\"vipType\":0,\"vipExpiry\":0}");
        assertFalse("a user without VIP type 1 is no VIP", vip.isVip());

        login("{\"accountID\":1,\"vipType\":1,\"vipExpiry\":1}");
        assertFalse("an expired VIP is no VIP", vip.isVip());

        login("{\"accountID\":1,\"vipType\":1,\"vipExpiry\":0}");
        assertTrue(vip.isVip());
    }

    @Test
    public void validVipNeedsAnUnexpiredBaseEntry() {
        assertFalse(vip.isVipValid());

        login("{\"accountID\":1,\"vipType\":1,\"vipTypeList\":[{\"isBase\":1,\"vipExpiry\":0}]}");
        assertFalse("only non-base entries", vip.isVipValid());

        login("{\"accountID\":1,\"vipType\":1,\"vipTypeList\":[{\"isBase\":0,\"vipExpiry\":1}]}");
        assertFalse("the base entry has expired", vip.isVipValid());

        login("{\"accountID\":1,\"vipType\":1,\"vipTypeList\":[{\"isBase\":1,\"vipExpiry\":1},{\"isBase\":0,\"vipExpiry\":0}]}");
        assertTrue(vip.isVipValid());
    }

    @Test
    public void detailCallbackHearsLoginVipChangeAndLogoutOnly() {
        int[] calls = {0};
        vip.addDetailChangedCallback(() -> calls[0]++);

        login("{\"accountID\":1,\"vipType\":0,\"vipExpiry\":0}");
        assertEquals("login", 1, calls[0]);
        login("{\"accountID\":1,\"vipType\":0,\"vipExpiry\":0,\"nickName\":\"x\"}");
        assertEquals("no VIP field changed", 1, calls[0]);
        login("{\"accountID\":1,\"vipType\":1,\"vipExpiry\":0}");
        assertEquals("VIP type changed", 2, calls[0]);
        BBAccountCenter.getInstance().saveUserBean(null);
        assertEquals("logout", 3, calls[0]);

        vip.addDetailChangedCallback(null);
        login("{\"accountID\":1,\"vipType\":1,\"vipExpiry\":0}");
        assertEquals("cleared callback hears nothing", 3, calls[0]);
    }
}
