package com.ralbetec.android.account.personalcenter.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Server error codes of the account centre reach the screens as the personal centre routes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalCenterErrorTest {

    private BasePersonalCenterPresenter presenter;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        presenter = new BasePersonalCenterPresenter(null);
    }

    private static ErrorEntity error(String code, String message, String data) {
        return new ErrorEntity(code, message, data);
    }

    @Test
    public void loginCodeSignsTheUserOutAndAsksForANewLogin() {
        UserBean user = new UserBean();
        user.setNickName("Ann");
        BBAccountCenter.getInstance().saveUserBean(user);
        Calls calls = new Calls();

        presenter.handleError(error("Login", "expired", ""), calls);

        assertNull(BBAccountCenter.getInstance().getUserBean());
        assertEquals(List.of("reLogin", "loginError:Login"), calls.events);
    }

    @Test
    public void messagesPreferTheServerTextThenTheAppTip() {
        Calls calls = new Calls();
        presenter.handleError(error("Phone_Exists", "", ""), calls);
        presenter.handleError(error("Password_Failure", "wrong password", ""), calls);
        presenter.handleError(error("RestrictUser", null, null), calls);

        assertEquals(List.of("toast:该手机号已被注册", "loginError:Phone_Exists",
                "toast:wrong password", "loginError:Password_Failure",
                "toast:", "loginError:RestrictUser"), calls.events);
    }

    @Test
    public void loginScreensGetTheirOwnEventsOthersAToastOrTheError() {
        Calls.Login login = new Calls.Login();
        presenter.handleError(error("Account_NoPhone", "", ""), login);
        presenter.handleError(error("RedirectDomain", "", "{\"domain\":\"eu\"}"), login);
        presenter.handleError(error("ApplyDelete", "", "a@b.example"), login);
        presenter.handleError(error("CaptchaLogin", "", ""), login);
        assertEquals(List.of("deviceFailed:该账号尚未注册，请先注册", "loginError:Account_NoPhone",
                "loginMessage:eu", "loginError:RedirectDomain",
                "emailFailed:a@b.example", "loginError:ApplyDelete",
                "cancel", "loginError:CaptchaLogin"), login.events);

        Calls other = new Calls();
        presenter.handleError(error("Account_NoPhone", "", ""), other);
        presenter.handleError(error("RedirectDomain", "", "{\"domain\":\"eu\"}"), other);
        presenter.handleError(error("1004", "server is error", null), other);
        assertEquals(List.of("toast:该账号尚未注册，请先注册", "loginError:Account_NoPhone",
                "loginError:RedirectDomain", "error:1004", "loginError:1004"), other.events);
    }

    @Test
    public void accountBeingDeletedFailsTheLoginWithTheServerText() {
        Calls.Login login = new Calls.Login();
        presenter.handleError(error("ServiceDeleting", "", "being deleted"), login);
        assertEquals(List.of("loginFailed:being deleted", "loginError:ServiceDeleting"), login.events);
    }

    @Test
    public void missingCallbackOrErrorIsIgnored() {
        Calls calls = new Calls();
        presenter.handleError(null, calls);
        presenter.handleError(error("Login", "", ""), null);
        assertTrue(calls.events.isEmpty());
    }
}
