package com.ralbetec.jalnoren.android.main.exitrecomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.base.BBModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The exit dialog: only the closable form offers "don't remind me again", and staying with it ticked keeps that choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitRecommDialogTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    private static ExitRecommDialog show(FragmentActivity host, int closableMode) {
        ExitRecommDialog dialog = new ExitRecommDialog();
        dialog.closableMode = closableMode;
        dialog.show(host.getSupportFragmentManager(), "exit");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void onlyTheClosableFormKeepsTheNoRemindChoice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Context app = RuntimeEnvironment.getApplication();

        ExitRecommDialog plain = show(host, 0);
        assertNull(plain.getView().findViewById(R.id.exit_dialog_cb));
        plain.getView().findViewById(R.id.exit_dialog_btn_stay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plain.isAdded());

        ExitRecommDialog closable = show(host, 1);
        closable.getView().findViewById(R.id.exit_dialog_no_remaind).performClick();
        assertTrue(((CheckBox) closable.getView().findViewById(R.id.exit_dialog_cb)).isChecked());
        closable.getView().findViewById(R.id.exit_dialog_btn_stay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(closable.isAdded());
        assertFalse(app.getSharedPreferences(ExitRemindManager.PREFS, Context.MODE_PRIVATE)
                .getBoolean(ExitRemindManager.KEY_REMIND, true));
        assertFalse(host.isFinishing());
    }

    @Test
    public void showsTheTitleItIsGiven() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExitRecommDialog dialog = new ExitRecommDialog();
        dialog.title = "Leaving already?";
        dialog.show(host.getSupportFragmentManager(), "exit");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Leaving already?",
                ((TextView) dialog.getView().findViewById(R.id.exit_dialog_tv_title)).getText().toString());
    }
}
