package com.ralbetec.jalnoren.android.account.member.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.browser.activity.BrowserMainProcessActivity;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.business2.usercenter.base.UserCenter;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.account.R;
import com.ralbetec.jalnoren.android.account.databinding.ActivityAccountLoginBinding;
import com.ralbetec.jalnoren.android.account.databinding.ActivityAccountLoginVerificationBinding;
import com.ralbetec.jalnoren.android.init.task.InitAccountModuleAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitBrowserAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The login page as the home screen's login prompt opens it: a malformed email is refused, an email
 * goes on to the code page, which has the server mail a code; a wrong code is refused and the mailed
 * one signs in (the account centre holds the server's user and the login page closes); the account
 * page shows that email, its delete button opens the server's deletion page for it, and its confirmed
 * logout signs out.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): no canned answers of other tests
@Config(application = Application.class, shadows = ShadowMMKV.class,
        instrumentedPackages = "com.ralbetec.jalnoren.android.account.member.ui")
public class EmailLoginPagesTest {

    private static final String EMAIL = "parent@example.com";

    /** The signed-in user stays in the account centre's singleton. */
    @After
    public void signOut() {
        BBAccountCenter.getInstance().saveUserBean(null);
    }

    @Test
    public void anEmailGetsAMailedCodeAndOnlyThatCodeSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1";
        new InitNetWorkAnchorTask().run();
        new InitArouterAnchorTask(app).run();
        new InitAccountModuleAnchorTask().run();
        new InitBrowserAnchorTask().run();
        BBAccountCenter.getInstance().saveUserBean(null);
        try (LocalServer server = LocalServer.start()) {
            Bundle extras = new Bundle();
            extras.putString("source", "我的半弹窗-登录");
            PageRouterFix.INSTANCE.build("/account/login").with(extras).navigation();
            AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class, nextStarted(app)).setup().get();
            ActivityAccountLoginBinding form = login.requireBinding();

            form.ietEmail.getEditText().setText("parent@example");
            form.tvBtnLogin.performClick();
            assertEquals(app.getString(R.string.account_email_verify_error), form.tvFailTip.getText().toString());
            assertNull(shadowOf(app).getNextStartedActivity());

            Thread.sleep(250);
            form.ietEmail.getEditText().setText(EMAIL);
            form.tvBtnLogin.performClick();
            Intent verify = nextStarted(app);
            assertEquals(EMAIL, verify.getStringExtra("content"));
            LoginVerificationActivity page = Robolectric.buildActivity(LoginVerificationActivity.class, verify).setup().get();
            ActivityAccountLoginVerificationBinding code = page.requireBinding();
            waitFor(() -> !mailbox(server).isEmpty());
            String[] mail = mailbox(server).trim().split(" ");
            assertEquals(EMAIL, mail[0]);

            code.ietCode.getEditText().setText(String.format("%06d", (Integer.parseInt(mail[1]) + 1) % 1_000_000));
            Thread.sleep(250);
            code.tvLogin.performClick();
            waitFor(() -> code.tvFailTip.getVisibility() == View.VISIBLE);
            assertEquals("the code is not correct", code.tvFailTip.getText().toString());
            assertNull(BBAccountCenter.getInstance().getUserBean());

            code.ietCode.getEditText().setText(mail[1]);
            Thread.sleep(250);
            code.tvLogin.performClick();
            waitFor(() -> BBAccountCenter.getInstance().getUserBean() != null);
            UserBean user = BBAccountCenter.getInstance().getUserBean();
            assertEquals(EMAIL, user.getEmail());
            assertTrue(user.getLoginSignature().matches("[0-9a-f]{32}"));
            waitFor(login::isFinishing);

            // The account page shows the signed-in email; its logout, once confirmed, signs out.
            assertTrue(UserCenter.Assists.getAccount().isLogin());
            PageRouterFix.INSTANCE.build("/account/info").navigation();
            AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, nextStarted(app)).setup().get();
            assertEquals(EMAIL, info.requireBinding().tvEmail.getText().toString());
            // Its delete button opens the server's deletion page for that email (asked with the sign-in's headers).
            Thread.sleep(250);
            info.requireBinding().tvCancelAccount.performClick();
            BrowserMainProcessActivity browser = Robolectric.buildActivity(BrowserMainProcessActivity.class, nextStarted(app)).setup().get();
            step();
            ShadowWebView web = shadowOf((WebView) ((WebViewFragment) browser.getSupportFragmentManager()
                    .findFragmentByTag(WebViewFragment.class.getName())).getWebView().getContent());
            HttpURLConnection deletion = (HttpURLConnection) new URI(web.getLastLoadedUrl()).toURL().openConnection();
            web.getLastAdditionalHttpHeaders().forEach(deletion::setRequestProperty);
            assertTrue(new String(deletion.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                    .contains("The deletion of the account " + EMAIL + " is recorded."));
            Thread.sleep(250);
            info.requireBinding().tvLogout.performClick();
            step();
            DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("CommonAccountDialog");
            Thread.sleep(250);
            confirm.requireView().findViewById(com.ralbetec.jalnoren.base.R.id.tv_confirm_2).performClick();
            waitFor(info::isFinishing);
            assertFalse(UserCenter.Assists.getAccount().isLogin());
        }
    }

    private static String mailbox(LocalServer server) {
        try {
            return server.stateText("mailbox.txt");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 20 && intent == null; i++) {
            step();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the main looper, the request threads and the wall clock move on. */
    private static void step() throws InterruptedException {
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }
}
