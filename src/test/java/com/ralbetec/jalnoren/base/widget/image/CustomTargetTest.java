package com.ralbetec.jalnoren.base.widget.image;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A picture loaded into the image view target stays in its view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTargetTest {

    @Test
    public void aLoadedPictureIsShownInTheView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ColorDrawable picture = new ColorDrawable(0xFF3366CC);

        new CustomTarget(view) {}.onResourceReady(picture, null);

        assertSame(picture, view.getDrawable());
    }
}
