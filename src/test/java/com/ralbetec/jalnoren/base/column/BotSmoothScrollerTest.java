package com.ralbetec.jalnoren.base.column;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetec.jalnoren.base.utils.TopSmoothScrollerTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A list scrolled with the scroller ends with the target row at its bottom. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BotSmoothScrollerTest {

    @Test
    public void scrollsTheTargetRowToTheBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayoutManager layout = TopSmoothScrollerTest.listOfFiftyRows(activity);

        BotSmoothScroller scroller = new BotSmoothScroller(activity) {
        };
        scroller.setTargetPosition(20);
        layout.startSmoothScroll(scroller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(20, layout.findLastVisibleItemPosition());
        assertEquals(500, layout.findViewByPosition(20).getBottom());
    }
}
