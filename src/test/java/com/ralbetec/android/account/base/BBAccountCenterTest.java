package com.ralbetec.android.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The signed-in user is kept on disk, survives a reload, is cleared on logout, and VIP changes are announced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBAccountCenterTest {

    private BBAccountCenter center;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        center = BBAccountCenter.getInstance();
        center.setVipInfoChangedCallback(null);
        center.saveUserBean(null);
        center.saveBabyInfo(null);
    }

    @After
    public void tearDown() {
        center.setVipInfoChangedCallback(null);
        center.setDebugMode(false);
    }

    private static UserBean user(long id, int vipType, int vipExpiry) {
        UserBean bean = new UserBean();
        bean.setAccountID(id);
        bean.setLoginSignature("sig-" + id);
        bean.setVipType(vipType);
        bean.setVipExpiry(vipExpiry);
        bean.setVipStartTime(1000L);
        bean.setVipEndTime(2000L);
        return bean;
    }

    @Test
    public void loginIsStoredReloadedAndClearedByLogout() {
        center.saveUserBean(user(42L, 1, 0));
        assertEquals(42L, center.getUserBean().getAccountID());

        // Another process reads the same stored JSON.
        BBAccountCenterImpl other = new BBAccountCenterImpl();
        other.loadUserInfo();
        assertEquals("sig-42", other.getUserBean().getLoginSignature());
        assertEquals(1, other.getUserBean().getVipType());
        assertEquals(42L, GsonUtils.fromJson(BBAccountCenter.getUserBeanJson(), UserBean.class).getAccountID());
        // A user stored without VIP groups still answers an empty group list.
        assertEquals(0, other.getUserBean().getVipGroupList().size());

        center.saveUserBean(null);
        assertNull(center.getUserBean());
        assertEquals("", SpUtil.getInstance().getString("login_user_data", null));
        other.loadUserInfo();
        assertNull(other.getUserBean());
    }

    @Test
    public void vipCallbackFiresOnLoginLogoutAndVipChangesOnly() {
        final int[] calls = {0};
        center.setVipInfoChangedCallback(() -> calls[0]++);

        center.saveUserBean(user(7L, 1, 0));
        assertEquals("login", 1, calls[0]);

        UserBean renamed = user(7L, 1, 0);
        renamed.setNickName("new name");
        center.saveUserBean(renamed);
        assertEquals("same VIP fields", 1, calls[0]);

        center.saveUserBean(user(7L, 1, 1));
        assertEquals("VIP expired", 2, calls[0]);

        UserBean longer = user(7L, 1, 1);
        longer.setVipEndTime(3000L);
        center.saveUserBean(longer);
        assertEquals("VIP end time moved", 3, calls[0]);

        center.saveUserBean(null);
        assertEquals("logout", 4, calls[0]);
        center.saveUserBean(null);
        assertEquals("already logged out", 4, calls[0]);
    }

    @Test
    public void babyListRoundTripsAndAnEmptyListReadsAsNone() {
        List<BabyInfo> babies = new ArrayList<>();
        babies.add(GsonUtils.fromJson("{\"babyID\":9}", BabyInfo.class));
        center.saveBabyInfo(babies);
        List loaded = center.getBabyInfoList();
        assertEquals(1, loaded.size());
        assertEquals(9L, ((BabyInfo) loaded.get(0)).getBabyID());

        center.saveBabyInfo(Collections.emptyList());
        assertNull(center.getBabyInfoList());
    }

    @Test
    public void hostsEndWithASlashAndDebugModeSwitchesToTheDebugHost() {
        center.setReleaseHost("https://udb.example").setDebugHost("http://udb.dev.example");
        assertEquals("https://udb.example/", center.getHost());
        // The account models build their request addresses from this host.
        assertEquals("https://udb.example/", new BaseModel().getToken());
        assertEquals("https://payapi.example/", center.getPayHost());

        center.setDebugMode(true);
        assertEquals("http://udb.dev.example/", center.getHost());
        assertNotNull(center.getPayHost());
        center.setDebugMode(false);
        assertEquals("https://udb.example/", center.getHost());

        // Nothing stored: the device check runs every 15 s.
        assertEquals(15000L, center.getCheckOnlyDeviceInterval());
    }
}
