package com.ralbetec.jalnoren.base.dialog.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.base.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rating dialog as its callers open it: the first part asks with its two answers, "not really"
 * turns to the feedback part, and the message sent there reaches the feedback server.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): no network set-up of other tests
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.base.dialog.comment")
public class CommentDialogTest {

    @Test
    public void notReallyLeadsToFeedbackThatReachesTheServer() throws Exception {
        BBModuleManager.init((Application) RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try (LocalServer server = LocalServer.start()) {
            CommentDialogHelper.Companion.show(activity.getSupportFragmentManager(), null, "家长中心页-意见反馈");
            step();
            View root = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommentDialog")).requireView();
            View first = root.findViewById(R.id.part_default);
            View feedback = root.findViewById(R.id.part_feedback);
            assertEquals(View.VISIBLE, first.getVisibility());
            assertEquals(View.GONE, feedback.getVisibility());
            assertEquals(activity.getString(R.string.common_comment_dialog_title),
                    ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(activity.getString(R.string.common_comment_dialog_dissatisfy), word(first, R.id.iv_dissatisfy));
            assertEquals(activity.getString(R.string.common_comment_dialog_satisfy), word(first, R.id.iv_satisfy));

            first.findViewById(R.id.iv_dissatisfy).performClick();
            step();
            assertEquals(View.GONE, first.getVisibility());
            assertEquals(View.VISIBLE, feedback.getVisibility());

            ((EditText) feedback.findViewById(R.id.et_submit)).setText("The songs stop too early");
            feedback.findViewById(R.id.tv_submit).performClick();
            View success = root.findViewById(R.id.part_feedback_success);
            for (int i = 0; i < 100 && success.getVisibility() != View.VISIBLE; i++) {
                step();
            }
            assertEquals(View.VISIBLE, success.getVisibility());
            assertTrue(server.stateText("feedback.jsonl").contains("The songs stop too early"));
        }
    }

    /** The words of a button drawn as a frame around its text. */
    private static String word(View part, int id) {
        return ((TextView) ((ViewGroup) part.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /** Lets the main looper and the wall clock pass the 200 ms click debounce. */
    private static void step() throws InterruptedException {
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }
}
