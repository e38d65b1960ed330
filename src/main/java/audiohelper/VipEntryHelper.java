package audiohelper;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.util.navigation.ActivityLauncherCompat;

/**
 * Opens the member centre for a paid audio (entry: 1 album play-all, 2 single audio, 5 from the
 * pay column); when the page that opened it shows again, the callback hears of the return.
 */
public class VipEntryHelper {

    public static void openPayEntry(Activity activity, int entry, int audioId, int payType,
                                    ActivityLauncherCompat.ActivityResultCallback callback) {
        ModuleRouter.getInstance().build("/account/membercenter")
                .withInt("entry", entry)
                .withInt("audio_id", audioId)
                .withInt("pay_type", payType)
                .navigation(activity);
        if (callback != null && activity instanceof LifecycleOwner) {
            final LifecycleOwner owner = (LifecycleOwner) activity;
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                private boolean left;

                @Override
                public void onPause(LifecycleOwner o) {
                    left = true;
                }

                @Override
                public void onResume(LifecycleOwner o) {
                    if (left) {
                        owner.getLifecycle().removeObserver(this);
                        callback.onResult(Activity.RESULT_OK, null);
                    }
                }
            });
        }
    }
}
