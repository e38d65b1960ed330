package loginguide;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * Runs an action that needs a signed-in user: at once when signed in, else the login page opens
 * (with the given extras) and the action is not run.
 */
public class LoginNavigator {

    public static void checkLogin(String scene, Bundle extras, Activity activity, Runnable action) {
        if (AccountCentre.getInstance().isLogin()) {
            action.run();
            return;
        }
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putString("login_scene", scene);
        ModuleRouter.getInstance().build("/account/login").with(bundle).navigation(activity);
    }
}
