package audiohelper;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.util.navigation.ActivityLauncherCompat;

/**
 * Opens the member centre for a paid audio (entry: 1 album play-all, 2 single audio, 5 from the
 * pay column); the callback hears the member centre's result.
 */
public class VipEntryHelper {

    public static void openPayEntry(Activity activity, int entry, int audioId, int payType,
                                    ActivityLauncherCompat.ActivityResultCallback callback) {
        Bundle extras = new Bundle();
        extras.putInt("entry", entry);
        extras.putInt("audio_id", audioId);
        extras.putInt("pay_type", payType);
        if (activity instanceof FragmentActivity) {
            ActivityLauncherCompat.launch((FragmentActivity) activity, "/account/membercenter", extras, callback);
        } else {
            ModuleRouter.getInstance().build("/account/membercenter").with(extras).navigation(activity);
        }
    }
}
