package com.ralbetec.jalnoren.android.account.member.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login page's code against the local server: a mailed code signs in, a wrong one is refused. */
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
    public void theMailedCodeSignsInAndAWrongCodeIsRefused() throws Exception {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        BBAccountCenter.getInstance().saveUserBean(null);
        try (LocalServer server = LocalServer.start()) {
            Calls sent = new Calls();
            new SmsCodePresenter(page).sendSmsCode(EMAIL, 3, 1, sent);
            sent.await("codeSent:");
            String[] mail = server.stateText("mailbox.txt").trim().split(" ");
            assertEquals(EMAIL, mail[0]);

            Calls.Login wrong = new Calls.Login();
            new LoginPersonalCenterPresenter(page).loginByEmail(EMAIL, "", String.format("%06d",
                    (Integer.parseInt(mail[1]) + 1) % 1_000_000), wrong);
            wrong.await("error:Incorrect_Captcha");
            assertFalse(wrong.events.contains("login:Parent"));

            Calls.Login right = new Calls.Login();
            new LoginPersonalCenterPresenter(page).loginByEmail(EMAIL, "", mail[1], right);
            right.await("login:Parent");
            assertTrue(BBAccountCenter.getInstance().getUserBean().getLoginSignature().matches("[0-9a-f]{32}"));
        }
    }
}
