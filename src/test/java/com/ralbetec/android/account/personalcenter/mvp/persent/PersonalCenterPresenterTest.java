package com.ralbetec.android.account.personalcenter.mvp.persent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Login, refresh, register, password and logout keep the stored user in step with the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalCenterPresenterTest {

    private static final String USER = "{\"code\":\"0\",\"message\":\"\",\"data\":"
            + "{\"accountID\":7,\"nickName\":\"Ann\",\"loginSignature\":\"s1\"}}";

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        CannedAnswers.install();
        BBAccountCenter.getInstance().saveUserBean(null);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static UserBean signedIn(String nickName) {
        UserBean user = new UserBean();
        user.setNickName(nickName);
        BBAccountCenter.getInstance().saveUserBean(user);
        return user;
    }

    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void emailLoginStoresTheUserAndStartsTheDeviceCheck() {
        CannedAnswers.answer("LoginEmail", USER);
        Calls.Login calls = new Calls.Login();

        new LoginPersonalCenterPresenter(null).loginByEmail("ann@mail.example", "pw", "", calls);
        calls.await("finish");

        assertEquals(List.of("showLoading", "login:Ann", "hideLoading", "finish"), calls.events);
        assertEquals("Ann", BBAccountCenter.getInstance().getUserBean().getNickName());
        assertEquals(CheckOnlyDeviceReceiver.class.getName(),
                broadcasts().get(broadcasts().size() - 1).getComponent().getClassName());
    }

    @Test
    public void emailLoginChecksItsInputBeforeAnyRequest() {
        LoginPersonalCenterPresenter presenter = new LoginPersonalCenterPresenter(null);
        Calls.Login badMail = new Calls.Login();
        presenter.loginByEmail("not-a-mail", "pw", "", badMail);
        Calls.Login nothing = new Calls.Login();
        presenter.loginByEmail("ann@mail.example", "", "", nothing);

        assertEquals(List.of("error:3003"), badMail.events);
        assertEquals(List.of("error:3001", "loginError:3001"), nothing.events);
        assertTrue(CannedAnswers.PATHS.isEmpty());
    }

    @Test
    public void unreachableServerEndsInTheErrorPathAndKeepsTheUser() {
        signedIn("Ann");
        Calls calls = new Calls();

        new RefreshPersonalCenterPresenter(null).refreshUserInfo(calls);
        calls.await("hideLoading");

        assertEquals(List.of("showLoading", "error:1004", "loginError:1004", "hideLoading"), calls.events);
        assertEquals("Ann", BBAccountCenter.getInstance().getUserBean().getNickName());
    }

    @Test
    public void autoLoginRunsOnlyForAStoredUser() {
        Calls.Login calls = new Calls.Login();
        new LoginPersonalCenterPresenter(null).refreshUserInfo(calls);
        assertEquals(List.of("finish"), calls.events);
        assertTrue(CannedAnswers.PATHS.isEmpty());

        signedIn("Old");
        CannedAnswers.answer("LoginAuto", USER);
        Calls.Login again = new Calls.Login();
        new LoginPersonalCenterPresenter(null).refreshUserInfo(again);
        again.await("finish");
        assertEquals(List.of("showLoading", "login:Ann", "hideLoading", "finish"), again.events);
        assertEquals("Ann", BBAccountCenter.getInstance().getUserBean().getNickName());
    }

    @Test
    public void registerSignsTheNewUserIn() {
        CannedAnswers.answer("RegisterEmail", USER);
        Calls calls = new Calls();

        new RegisterPersonalCenterPresenter(null).register("ann@mail.example", "pw", "1234", calls);
        calls.await("hideLoading");

        assertEquals(List.of("showLoading", "registered", "hideLoading"), calls.events);
        assertEquals(7, BBAccountCenter.getInstance().getUserBean().getAccountID());
    }

    @Test
    public void newPasswordMarksTheUserAndKeepsTheNewSignature() {
        signedIn("Ann");
        CannedAnswers.answer("ForgetPasswordByEmail", "{\"code\":\"0\",\"data\":{\"loginSignature\":\"s2\"}}");
        Calls calls = new Calls();

        new ModifyPersonalCenterPresenter(null).modifyPassword("ann@mail.example", "pw", "1234", calls);
        calls.await("hideLoading");

        assertEquals(List.of("showLoading", "modified", "hideLoading"), calls.events);
        UserBean user = BBAccountCenter.getInstance().getUserBean();
        assertEquals(1, user.getIsPassword());
        assertEquals("s2", user.getLoginSignature());
    }

    @Test
    public void logoutClearsTheUserWhetherTheServerAgreesOrNot() {
        signedIn("Ann");
        CannedAnswers.answer("Loginout", "{\"code\":\"0\"}");
        Calls calls = new Calls();
        new LogoutPersonalCenterPresenter(null).logout(calls);
        calls.await("hideLoading");
        assertEquals(List.of("showLoading", "logout", "hideLoading"), calls.events);
        assertNull(BBAccountCenter.getInstance().getUserBean());

        signedIn("Ann");
        CannedAnswers.answer("Loginout", "{\"code\":\"ServiceBusy\",\"message\":\"busy\"}");
        Calls failed = new Calls();
        new LogoutPersonalCenterPresenter(null).logout(failed);
        failed.await("hideLoading");
        assertEquals(List.of("showLoading", "error:ServiceBusy", "loginError:ServiceBusy", "hideLoading"),
                failed.events);
        assertNull(BBAccountCenter.getInstance().getUserBean());
    }
}
