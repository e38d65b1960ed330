package com.ralbetec.jalnoren.core.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.business2.usercenter.base.UserCenter;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnCommonCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnLoginCallback;
import com.ralbetec.android.business2.usercenter.base.interfaces.IAccount;

import java.lang.reflect.Field;

import kotlin.LazyKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * VIP state as the pages read it: only the membership group 2001 counts, and only while its
 * vipExpiry is 0; the subscription flag comes from the first 2001 entry, expired or not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterHelperVipTest {

    private static final HeldAccount ACCOUNT = new HeldAccount();

    /**
     * The helper looks the account service up once per process; another test may have made it
     * look before any service was registered, so its cached lookup is pointed at this account.
     */
    @BeforeClass
    public static void registerAccount() throws Exception {
        UserCenter.getInstance().addAccount(ACCOUNT);
        Field lookup = UserCenterHelper.class.getDeclaredField("accountService$delegate");
        lookup.setAccessible(true);
        lookup.set(UserCenterHelper.Companion.getInstance(), LazyKt.lazyOf(ACCOUNT));
    }

    private static UserBean user(String vipGroups) {
        return new Gson().fromJson("{\"accountID\":7,\"vipGroupList\":" + vipGroups + "}", UserBean.class);
    }

    @Test
    public void expiredMembershipIsKnownButNotActive() {
        ACCOUNT.user = user("[{\"vipGroupID\":2001,\"vipExpiry\":1,\"isSubscribe\":1},"
                + "{\"vipGroupID\":3001,\"vipExpiry\":0,\"isSubscribe\":0}]");
        UserCenterHelper helper = UserCenterHelper.Companion.getInstance();

        assertFalse(helper.isVipActive());
        assertNull(helper.getVipGroupInfo());
        assertEquals("", helper.getVipPeriodText());
        assertTrue(helper.hasVipGroup());
        assertTrue(helper.isSubscribed());
    }

    @Test
    public void unexpiredMembershipIsActive() {
        ACCOUNT.user = user("[{\"vipGroupID\":3001,\"vipExpiry\":0,\"isSubscribe\":1},"
                + "{\"vipGroupID\":2001,\"vipExpiry\":0,\"isSubscribe\":0}]");
        UserCenterHelper helper = UserCenterHelper.Companion.getInstance();

        assertTrue(helper.isVipActive());
        assertNotNull(helper.getVipGroupInfo());
        assertEquals(2001, helper.getVipGroupInfo().getVipGroupID());
        assertFalse(helper.isSubscribed());
    }

    @Test
    public void noUserHasNoMembership() {
        ACCOUNT.user = null;
        UserCenterHelper helper = UserCenterHelper.Companion.getInstance();

        assertFalse(helper.isLogin());
        assertFalse(helper.isVipActive());
        assertFalse(helper.hasVipGroup());
        assertFalse(helper.isSubscribed());
    }

    /** Holds the signed-in user in memory; the account service reads it. */
    private static final class HeldAccount implements IAccount {
        UserBean user;

        @Override
        public void login(OnLoginCallback clb) {
        }

        @Override
        public void logout(OnCommonCallback clb) {
        }

        @Override
        public UserBean getUserInfo() {
            return user;
        }

        @Override
        public void updateUserInfo(UserBean userInfo) {
            user = userInfo;
        }

        @Override
        public boolean isLogin() {
            return user != null;
        }

        @Override
        public void refreshLogin(OnLoginCallback clb) {
        }

        @Override
        public String getServiceName() {
            return "Account";
        }
    }
}
