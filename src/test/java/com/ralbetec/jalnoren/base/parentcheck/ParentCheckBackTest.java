package com.ralbetec.jalnoren.base.parentcheck;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.spavatars.library.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The parent closes the gate with back right after entering the right answer, before the pass
 * runs: the caller hears only the cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.base.parentcheck.ifs")
public class ParentCheckBackTest {

    @Test
    public void backRightAfterTheAnswerCancelsWithoutPassing() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StringBuilder heard = new StringBuilder();
        ParentCheckDialogFragment gate = ParentCheckDialogFragment.Companion.newInstance(new OnResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                heard.append("success;");
            }

            @Override
            public void onCancel(Intent data) {
                heard.append("cancel;");
            }
        });
        gate.show(host.getSupportFragmentManager(), "ParentCheckDialogFragment");
        SettingsParentCheckTest.idle(500);
        View view = gate.requireView();

        for (char digit : SettingsParentCheckTest.answer(view).toCharArray()) {
            SettingsParentCheckTest.tap(SettingsParentCheckTest.key(view, digit - '0'));
            SettingsParentCheckTest.idle(10);
        }
        gate.getDialog().cancel(); // what the back key does
        SettingsParentCheckTest.idle(1500);

        assertEquals("cancel;", heard.toString());
    }
}
