package com.ralbetec.jalnoren.android.mytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.cache.DiskCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.data.BarDataSet;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.account.member.viewmodel.LoginByEmailVModel;
import com.ralbetec.jalnoren.android.mytab.buy.MyBuyActivity;
import com.ralbetec.jalnoren.android.mytab.growth.GrowthReportActivity;
import com.ralbetec.jalnoren.android.mytab.growth.RadiusBarChart;
import com.ralbetec.jalnoren.android.mytab.videorecord.VideoRecordActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older "my" screens open from their routes (the cache page, which no route names, from its
 * class) and show their content: a view of each page's own stands on screen (the cache page's row
 * once something is cached); signed in, the growth report shows the account's week.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.legacy")
public class LegacyScreensRouteTest {

    @Test
    public void eachScreenOpensFromItsRouteAndShowsItsContent() throws Exception {
        Object[][] screens = {
                {"/mytab/feedback", FeedbackActivity.class, R.id.my_tab_et_content},
                {"/mytab/about_us", MyTabAboutUsActivity.class, R.id.my_tab_rl_comment},
                {"/mytab/sleep", SleepActivity.class, R.id.setting_rl_sleep_night_sleep},
                {"/mytab/time", TimeControlActivity.class, R.id.setting_rl_video},
                {"/mytab/buy", MyBuyActivity.class, R.id.my_tab_vp_buy},
                {"/mytab/growth", GrowthReportActivity.class, R.id.cl_no_login},
                {"/mytab/record", VideoRecordActivity.class, R.id.my_tab_record_vp_video_audio},
                {null, ClearCacheActivity.class, R.id.my_tab_rl_clear_cache},
        };
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        assertTrue(images.mkdirs());
        Files.write(new File(images, "cover").toPath(), new byte[1024 * 1024]); // an image cached by Glide
        try (LocalServer server = LocalServer.start()) {
            for (Object[] screen : screens) {
                Intent intent = screen[0] == null
                        ? new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[1])
                        : route((String) screen[0]);
                assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
                Activity page = open(intent);
                assertFalse(page.isFinishing());
                assertTrue(screen[1] + " shows its content", page.findViewById((Integer) screen[2]).isShown());
            }
        }
    }

    /** The signed-in user stays in the account centre's singleton. */
    @After
    public void signOut() {
        BBAccountCenter.getInstance().saveUserBean(null);
    }

    /**
     * Signed in by the mailed code, the report shows the account's week that the server computes from
     * data/growth/100001.json; a sign-in that the server does not know gets its error answer and the
     * error view.
     */
    @Test
    public void theGrowthReportShowsTheSignedInAccountsWeek() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            LoginByEmailVModel login = new LoginByEmailVModel(new LifecycleOwner() {
                private final Lifecycle lifecycle = new LifecycleRegistry(this);

                @Override
                public Lifecycle getLifecycle() {
                    return lifecycle;
                }
            });
            login.sendCaptchaNo("parent@example.com");
            waitFor(() -> new File(server.state, "mailbox.txt").length() > 0);
            String[] mail = server.stateText("mailbox.txt").trim().split(" ");
            login.login(mail[0], "", mail[1]);
            waitFor(() -> BBAccountCenter.getInstance().getUserBean() != null);
            UserBean user = BBAccountCenter.getInstance().getUserBean();
            String signature = user.getLoginSignature();
            user.setLoginSignature("0123456789abcdef0123456789abcdef");
            BBAccountCenter.getInstance().saveUserBean(user);
            Activity stale = open(route("/mytab/growth"));
            waitFor(() -> stale.findViewById(R.id.cl_error_view).isShown());

            user.setLoginSignature(signature);
            BBAccountCenter.getInstance().saveUserBean(user);
            Activity report = open(route("/mytab/growth"));
            waitFor(() -> report.findViewById(R.id.scroll_layout).isShown());
            // today 25 minutes watched and 10 heard, two days before 40 and 5; albums 1 and 2 of the
            // week (album 3 was nine days before), the most heard audio album first
            BarDataSet days = ((RadiusBarChart) report.findViewById(R.id.bc_chart)).getData().getDataSetByIndex(0);
            assertEquals(35f, days.getEntryForIndex(6).getY(), 0f);
            assertEquals(45f, days.getEntryForIndex(4).getY(), 0f);
            assertEquals(2, ((RecyclerView) report.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            assertEquals("Sun Songs", ((TextView) report.findViewById(R.id.tv_listen_name)).getText().toString());
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(250);
            idle(250);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The intent that the route starts, once the app's start has handed ARouter its tables. */
    public static Intent route(String path) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent next = null;
        for (int step = 0; step < 100 && next == null; step++) {
            try {
                if (step % 10 == 0) {
                    ARouter.getInstance().build(path).navigation(host);
                }
            } catch (RuntimeException startNotDone) {
                // ARouter is not set up until the start's task has run
            }
            Thread.sleep(50);
            idle(100);
            next = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(path, next);
        return next;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        T page = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle(500);
        return page;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
