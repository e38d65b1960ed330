package listen;

import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * Opens the sleep lock page (/main/sleep) from the background when a rest period stops the audio:
 * "sleep_time" 1 shows the night scene, any other value the day scene.
 */
public class SleepModeLauncher {

    public enum SleepMode {
        SLEEP_NIGHT, SLEEP_DAY
    }

    public static void launch(Context context, SleepMode mode) {
        ModuleRouter.getInstance().build("/main/sleep")
                .withInt("sleep_time", mode == SleepMode.SLEEP_NIGHT ? 1 : 2)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }
}
