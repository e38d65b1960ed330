package com.ralbetec.jalnoren.android.mytab.timesetting;

import static com.ralbetec.jalnoren.android.mytab.LegacyScreensRouteTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.android.business1.loopview.LoopView;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.mytab.LegacyScreensRouteTest;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.TimeControlActivity;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Watch time: the row shows the stored limit, its wheel opens on it, a drag of two rows and a bit
 * settles on the option two rows on, and OK stores that limit in milliseconds and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.timesetting")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeControlWheelTest {

    @Test
    public void dragTheWheelTwoRowsAndOkStoresThatLimit() throws Exception {
        SettingHelper.getInstance().setWatchTime(30 * 60 * 1000);
        TimeControlActivity page = LegacyScreensRouteTest.open(LegacyScreensRouteTest.route("/mytab/time"));
        TextView video = page.findViewById(R.id.setting_tv_video);
        assertEquals(page.getString(R.string.my_tab_time_setting_30min), video.getText().toString());

        page.findViewById(R.id.setting_rl_video).performClick();
        idle(500);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LoopView wheel = popup.findViewById(R.id.setting_wv);
        // nine rows on half a circle as high as the wheel, each two line spaces
        float row = 2 * (int) (wheel.getHeight() * Math.PI / 2 / 16);
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, 100, y - row * 2.3f * i / 10, 0));
        }
        Thread.sleep(200); // a slow drag, not a tap
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 100, y - row * 2.3f, 0));
        for (int i = 0; i < 30; i++) { // the wheel settles on its own thread
            Thread.sleep(20);
            idle(20);
        }
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        Thread.sleep(250);
        popup.findViewById(R.id.setting_tv_ok).performClick();
        idle(500);

        assertEquals(50 * 60 * 1000, SettingHelper.getInstance().getWatchTime());
        assertEquals(page.getString(R.string.my_tab_time_setting_50min), video.getText().toString());
    }
}
