package com.ralbetec.jalnoren.base.active;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.ralbetec.android.base.BBModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home bubble shows only once its icon has loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivePosViewTest {

    @Test
    public void withoutAConfigTheBubbleStaysHiddenOnTheFirstTab() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivePosView bubble = new ActivePosView(activity);

        bubble.show();
        bubble.setCurrentTabPos(1);
        bubble.setCurrentTabPos(0);

        assertEquals(View.GONE, bubble.getVisibility());
    }
}
