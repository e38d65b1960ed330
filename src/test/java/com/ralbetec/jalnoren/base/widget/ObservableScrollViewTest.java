package com.ralbetec.jalnoren.base.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A tap that stops a fling still ends the scroll in the idle state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableScrollViewTest {

    @Test
    public void aTapDuringAFlingEndsIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObservableScrollView view = new ObservableScrollView(activity);
        activity.setContentView(view);
        List<Integer> states = new ArrayList<>();
        view.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ObservableScrollView v, int scrollState) {
                states.add(scrollState);
            }

            @Override
            public void onScrollChanged(ObservableScrollView v, boolean firstScroll, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 60);
        touch(view, MotionEvent.ACTION_UP, 20);
        // the finger comes down again before the first idle check, and lifts without dragging
        touch(view, MotionEvent.ACTION_DOWN, 20);
        touch(view, MotionEvent.ACTION_UP, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(Arrays.asList(ObservableScrollView.SCROLL_STATE_TOUCH_SCROLL,
                ObservableScrollView.SCROLL_STATE_FLING, ObservableScrollView.SCROLL_STATE_IDLE), states);
    }

    private static void touch(ObservableScrollView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
