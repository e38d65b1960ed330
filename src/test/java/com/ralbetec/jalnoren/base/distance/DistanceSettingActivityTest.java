package com.ralbetec.jalnoren.base.distance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.SPUtil;
import com.ralbetec.jalnoren.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The developer settings screen of the eye-distance check: an emptied field is not saved, and the
 * screen stays open instead of crashing; filled fields are saved and close it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistanceSettingActivityTest {

    @Test
    public void emptiedFieldStaysOpenThenFilledFieldSaves() {
        BBModuleManager.init((Application) RuntimeEnvironment.getApplication());
        DistanceSettingActivity activity = Robolectric.buildActivity(DistanceSettingActivity.class).setup().get();
        EditText point = activity.findViewById(R.id.tv_point_right);

        point.setText("");
        activity.findViewById(R.id.btn_sure).performClick();
        assertFalse(activity.isFinishing());

        point.setText("150");
        activity.findViewById(R.id.btn_sure).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(SPUtil.getInstance("distance_parameters").get("distancebean", "").contains("150"));
    }
}
