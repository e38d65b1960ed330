package com.ralbetec.jalnoren.android.mytab.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.FeedbackFragment;
import com.ralbetec.jalnoren.android.mytab.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The feedback fragment sends nothing when only emoji or spaces were typed: it asks for content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackFragmentTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void submitWithoutTextAsksForContentAndKeepsThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedbackFragment fragment = new FeedbackFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((EditText) fragment.getView().findViewById(R.id.my_tab_et_content)).setText("\uD83D\uDE00  ");
        fragment.getView().findViewById(R.id.my_tab_tv_submit).performClick();

        assertEquals(activity.getString(R.string.my_tab_feedback_content_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
