package com.ralbetec.android.ad.ui.library.utils.magiciv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.android.base.BBModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An ad animation whose address carries a size that is not two numbers keeps the layout size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMagicImageLoadTest {

    @Test
    public void sizeThatIsNotNumericLeavesTheViewAsLaidOut() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        MagicImageView view = new MagicImageView(activity);
        frame.addView(view, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(frame);

        view.load("https://cdn.example/ad/buoy.svga?size=300x200px");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup.LayoutParams params = view.getLayoutParams();
        assertEquals(100, params.width);
        assertEquals(50, params.height);
    }
}
