package com.ralbetec.jalnoren.android.mytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Feedback can be sent only with text left after emoji are filtered out; a too-frequent answer shows the generic tip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void submitWaitsForRealTextAndTooFrequentAnswersShowTheGenericTip() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.my_tab_et_content);

        content.setText("\uD83D\uDE00 \uD83D\uDC4D");
        assertFalse(activity.findViewById(R.id.my_tab_tv_submit).isEnabled());
        content.setText("\uD83D\uDE00 video stops");
        assertTrue(activity.findViewById(R.id.my_tab_tv_submit).isEnabled());

        activity.showFeedbackError("反馈太频繁，请稍后再试");
        assertEquals(activity.getString(R.string.dialog_commend_tips_operation_too_fast), ShadowToast.getTextOfLatestToast());
    }
}
