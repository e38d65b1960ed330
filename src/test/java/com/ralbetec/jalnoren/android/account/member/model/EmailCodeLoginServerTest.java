package com.ralbetec.jalnoren.android.account.member.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business2.usercenter.base.UserCenter;
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnCommonCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback;
import com.ralbetec.android.business2.usercenter.base.interfaces.IAccount;
import com.ralbetec.android.framework.exts.State;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.account.member.viewmodel.LoginByEmailVModel;
import com.ralbetec.jalnoren.android.init.task.InitAccountModuleAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The login page's model against the local server: the mailed code signs the user centre's account
 * in, a wrong one is refused, and logout (with the account's token in the header) signs it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class)
public class EmailCodeLoginServerTest {

    private static final String EMAIL = "parent@example.com";

    private final LifecycleOwner page = new LifecycleOwner() {
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    };

    /** The signed-in user stays in the account centre's singleton; the sandbox's next class starts signed out. */
    @After
    public void signOut() {
        BBAccountCenter.getInstance().saveUserBean(null);
    }

    @Test
    public void theMailedCodeSignsInAWrongCodeIsRefusedAndLogoutSignsOut() throws Exception {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        new InitAccountModuleAnchorTask().run();
        IAccount account = (IAccount) UserCenter.getInstance().getService("Account");
        BBAccountCenter.getInstance().saveUserBean(null);
        try (LocalServer server = LocalServer.start()) {
            LoginByEmailVModel model = new LoginByEmailVModel(page);
            model.sendCaptchaNo(EMAIL);
            assertTrue(await(model.getCaptchaStateLiveData()) instanceof State.Success);
            String[] mail = server.stateText("mailbox.txt").trim().split(" ");
            assertEquals(EMAIL, mail[0]);

            model.login(EMAIL, "", String.format("%06d", (Integer.parseInt(mail[1]) + 1) % 1_000_000));
            assertEquals("Incorrect_Captcha", ((State.Error) await(model.getLoginStateLiveData())).getMsg());
            assertFalse(account.isLogin());

            model.login(EMAIL, "", mail[1]);
            assertTrue(await(model.getLoginStateLiveData()) instanceof State.Success);
            assertTrue(account.isLogin());
            assertEquals(EMAIL, account.getUserInfo().getEmail());

            List<String> logout = new ArrayList<>();
            account.logout(new OnCommonCallback() {
                @Override public void onSuccess() { logout.add("success"); }
                @Override public void onFail() { logout.add("fail"); }
                @Override public void onError(String code, String message, Object data) { logout.add("error:" + code); }
                @Override public ErrorEntity handleError(ErrorEntity error, OnReLoginCallback reLogin) {
                    return ErrorHandler.handleError(this, error, reLogin);
                }
            });
            idleUntil(() -> !logout.isEmpty());
            assertEquals("[success]", logout.toString());
            assertFalse(account.isLogin());
        }
    }

    private static <T> State<T> await(LiveData<State<T>> live) {
        idleUntil(() -> live.getValue() != null && !(live.getValue() instanceof State.Loading));
        return live.getValue();
    }

    /** Runs the main looper until done (answers come back on OkHttp's thread). */
    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
