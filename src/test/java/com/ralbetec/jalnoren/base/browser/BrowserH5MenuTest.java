package com.ralbetec.jalnoren.base.browser;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.webview.game.BrowserH5WebADContainerActivity;
import com.ralbetec.jalnoren.base.webview.game.BrowserH5WebGameContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The H5 game and ad pages open their capsule menu again while an earlier one is still attached. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BrowserH5MenuTest {

    @Test
    public void gamePageMenuOpensTwice() throws Exception {
        menuOpensTwice(BrowserH5WebGameContainerActivity.class);
    }

    @Test
    public void adPageMenuOpensTwice() throws Exception {
        menuOpensTwice(BrowserH5WebADContainerActivity.class);
    }

    private static void menuOpensTwice(Class<? extends FragmentActivity> page) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("url", "https://h5.example/game");
        FragmentActivity activity = Robolectric.buildActivity(page, intent).setup().get();
        tap(activity);
        tap(activity);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("cap_menu_dialog"));
    }

    /** Clicks are debounced on the wall clock. */
    private static void tap(FragmentActivity activity) throws InterruptedException {
        Thread.sleep(300);
        activity.findViewById(R.id.btn_menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
