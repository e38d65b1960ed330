package com.ralbetec.android.gameengine.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.parentcheck.SettingsParentCheckTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The in-game gate as the game page opens it to forbid its game (request code 1002, the game's name
 * and info): it shows the parent check in the default language; a wrong answer keeps the gate and
 * sets no result, the answer to the question it shows passes it with the success result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.android.gameengine.library.activity")
public class InGameParentGateTest {

    @Test
    public void forbidGateRefusesAWrongAnswerAndPassesTheRightOne() throws Exception {
        for (int step = 0; step < 100 && BBGameEngine.getInstance().getBusinessService() == null; step++) {
            idle(100); // the start joins the game engine on its own threads
            Thread.sleep(50);
        }
        GameInfoBean<?> game = GameInfoBean.createGameInfoBean("101", "shape_match", "Shape Match", false, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentCheckZeroActivity.class)
                .putExtra("game_name", game.packageTitle)
                .putExtra("gameInfo", GsonUtils.toJson(game))
                .putExtra("request_code", BaseParentCheckDialogContainerActivity.REQUEST_CODE_FORBIDDEN_CONFIRM);
        ParentCheckZeroActivity page = Robolectric.buildActivity(ParentCheckZeroActivity.class, intent).setup().get();
        idle(500);
        assertFalse(page.isFinishing());
        DialogFragment check = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ParentCheckDialogFragment");
        assertNotNull(check);
        View gate = check.requireView();
        assertEquals("Parents only", ((TextView) gate.findViewById(R.id.tv_title)).getText().toString());

        tap(SettingsParentCheckTest.key(gate, (SettingsParentCheckTest.answer(gate).charAt(0) - '0' + 1) % 10));
        assertTrue(gate.findViewById(R.id.ivErrorSymbol).isShown());
        idle(500);
        assertFalse(page.isFinishing());
        assertTrue(check.isAdded());

        for (char digit : SettingsParentCheckTest.answer(gate).toCharArray()) {
            tap(SettingsParentCheckTest.key(gate, digit - '0'));
            idle(100);
        }
        idle(1000);
        assertTrue(page.isFinishing());
        assertEquals(BaseParentCheckDialogContainerActivity.RESULT_CODE_CHECK_SUCCESS, shadowOf(page).getResultCode());
    }

    /** Clicks are debounced on the wall clock. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(500);
        view.performClick();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
