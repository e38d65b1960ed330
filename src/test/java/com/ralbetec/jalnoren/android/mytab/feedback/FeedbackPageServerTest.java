package com.ralbetec.jalnoren.android.mytab.feedback;

import static com.ralbetec.jalnoren.android.mytab.LegacyScreensRouteTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.mytab.FeedbackActivity;
import com.ralbetec.jalnoren.android.mytab.LegacyScreensRouteTest;
import com.ralbetec.jalnoren.android.mytab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The feedback page sends its message with the contact given, says thanks and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.feedback")
public class FeedbackPageServerTest {

    @Test
    public void submittedFeedbackReachesTheServer() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            FeedbackActivity page = LegacyScreensRouteTest.open(LegacyScreensRouteTest.route("/mytab/feedback"));
            ((EditText) page.findViewById(R.id.my_tab_et_content)).setText("Subtitles are too small");
            ((EditText) page.findViewById(R.id.my_tab_et_contact)).setText("parent@example.com");
            page.findViewById(R.id.my_tab_tv_submit).performClick();
            for (int i = 0; i < 100 && !page.isFinishing(); i++) {
                Thread.sleep(50);
                idle(50);
            }
            assertTrue(page.isFinishing());
            assertEquals(page.getString(R.string.my_tab_feedback_suc), ShadowToast.getTextOfLatestToast());
            String stored = server.stateText("feedback.jsonl");
            assertTrue(stored, stored.contains("Subtitles are too small") && stored.contains("parent@example.com"));
        }
    }
}
