package com.ralbetec.jalnoren.android.videoplay.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.interfaces.IPopupWindow;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import popupparam.PopupConfig;

/**
 * The rest reminder over the player: back leaves the page once however fast it is tapped, and
 * unlocking goes through the parent check while the reminder stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepTimePopupWindowTest {

    private FragmentActivity activity;
    private SleepTimePopupWindow popup;
    private int finished;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitArouterAnchorTask(app).run();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PopupConfig config = new PopupConfig();
        config.context = activity;
        config.window = activity.getWindow();
        config.layoutId = R.layout.video_popup_sleep_time;
        config.width = ViewGroup.LayoutParams.MATCH_PARENT;
        config.height = ViewGroup.LayoutParams.MATCH_PARENT;
        popup = new SleepTimePopupWindow(config, null);
        popup.setListener(new IPopupWindow.PopupListener() {
            @Override
            public boolean canShow(VideoDetailBean videoDetailBean) {
                return true;
            }

            @Override
            public void onDismiss(PopupWindow popupWindow) {
            }

            @Override
            public void onFinish() {
                finished++;
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    @Test
    public void backLeavesOnceEvenWhenTappedTwice() throws Exception {
        // Past the fast-click window of any earlier tap.
        Thread.sleep(600);
        popup.createContentView().findViewById(R.id.video_iv_video_player_sleep_time_back).performClick();
        popup.createContentView().findViewById(R.id.video_iv_video_player_sleep_time_back).performClick();

        assertEquals(1, finished);
    }

    @Test
    public void unlockAsksTheParentCheckAndTheReminderStays() {
        assertFalse(ParentChecker.Companion.isShowing(activity));

        popup.createContentView().findViewById(R.id.video_tv_video_player_sleep_time_unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ParentChecker.Companion.isShowing(activity));
        assertEquals(0, finished);
    }
}
