package com.ralbetec.android.business2.usercenter.base.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business2.usercenter.base.UserCenter;
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent;
import com.ralbetec.android.business2.usercenter.base.events.UserInfoEvent;
import com.ralbetec.android.business2.usercenter.base.events.VipStateEvent;
import com.ralbetec.android.business2.usercenter.vip.VipImpl;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterCallbacksTest {

    /** Records the user-centre events posted on the bus. */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(LoginEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(VipStateEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(UserInfoEvent e) {
            events.add(e);
        }
    }

    /** Records what a user-centre callback is told. */
    static class LoginRecorder implements OnLoginCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onLoginSuccess(UserBean user) {
            calls.add("success");
        }

        @Override
        public void onError(String code, String msg, Object attachment) {
            calls.add("error " + code + " " + msg + " " + attachment);
        }

        @Override
        public ErrorEntity handleError(ErrorEntity error, OnReLoginCallback reLoginInfoFetcher) {
            return ErrorHandler.handleError(this, error, reLoginInfoFetcher);
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBAccountCenter.getInstance().saveUserBean(null);
        UserCenter.getInstance().addVip(VipImpl.create());
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        BBAccountCenter.getInstance().saveUserBean(null);
    }

    @Test
    public void errorsAreNormalisedAndLoginErrorsAskForReLoginFirst() {
        LoginRecorder callback = new LoginRecorder();
        List<String> reLogins = new ArrayList<>();
        OnReLoginCallback reLogin = msg -> {
            reLogins.add(msg);
            callback.calls.add("relogin");
        };

        ErrorEntity login = callback.handleError(new ErrorEntity("Login", "", "please log in"), reLogin);
        assertEquals("an empty message takes the data", "please log in", login.message);
        assertEquals(List.of("please log in"), reLogins);

        ErrorEntity unknown = callback.handleError(null, reLogin);
        assertEquals("Unknown", unknown.code);
        assertEquals("未知错误", unknown.message);

        callback.handleError(new ErrorEntity("login", "wrong case"), reLogin);
        assertEquals("only the exact code Login asks for re-login", 1, reLogins.size());
        assertEquals(List.of("relogin", "error Login please log in please log in",
                "error Unknown 未知错误 null", "error login wrong case null"), callback.calls);
    }

    @Test
    public void refreshThatMakesTheUserVipPostsBothVipChanges() {
        LoginRecorder callback = new LoginRecorder();
        IRefreshCallBack refresh = CallbackConverter.createRefreshCallback(callback, null);

        UserBean vipUser = GsonUtils.fromJson(
                "{\"accountID\":7,\"vipType\":1,\"vipExpiry\":0,\"vipTypeList\":[{\"isBase\":0,\"vipExpiry\":0}]}",
                UserBean.class);
        BBAccountCenter.getInstance().saveUserBean(vipUser);
        refresh.onRefreshSuccess(vipUser);

        assertEquals(List.of("success"), callback.calls);
        assertEquals(2, recorder.events.size());
        VipStateEvent vipEvent = (VipStateEvent) recorder.events.get(0);
        assertTrue(vipEvent.isChanged());
        assertEquals("both VIP state and validity changed", 3, vipEvent.getType());
        assertEquals(vipUser, ((UserInfoEvent) recorder.events.get(1)).getUserBean());
    }

    @Test
    public void forcedReLoginPostsTheLoggedOutStates() {
        CallbackConverter.createRefreshCallback(new LoginRecorder(), null).reLogin();

        assertEquals(3, recorder.events.size());
        assertFalse(((LoginEvent) recorder.events.get(0)).isLogin());
        assertTrue(((VipStateEvent) recorder.events.get(1)).isChanged());
        assertNull(((UserInfoEvent) recorder.events.get(2)).getUserBean());
    }
}
