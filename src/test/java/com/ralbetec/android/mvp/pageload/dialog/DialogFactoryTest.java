package com.ralbetec.android.mvp.pageload.dialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page's loading dialog goes away when it is hidden, even in the same pass that showed it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogFactoryTest {

    @Test
    public void loadingDialogHiddenInTheSamePassIsGone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogFactory factory = new DialogFactory(activity.getSupportFragmentManager(), null);

        factory.showProgressDialog("loading", false);
        factory.dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogFactory.progress"));
    }
}
