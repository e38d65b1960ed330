/*
 * Starts an activity registered with ARouter. When a callback is given, the caller gets the
 * activity's result back without overriding onActivityResult itself. The route is resolved first.
 * A headless EmptyFragment is then attached to the caller's activity and launches the target with
 * the fixed request code. It passes a matching result to the callback and then removes itself.
 */
package com.ralbetec.jalnoren.core.service.util.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivityLauncherCompat {

    private static final int REQUEST_CODE = 0x4c41;
    private static final String TAG = "ActivityLauncherCompat";

    /**
     * Opens the route's activity with the extras. With a callback, the activity is started for a
     * result through an EmptyFragment that hands the result to the callback; a path that no route
     * table knows opens nothing.
     */
    public static void launch(FragmentActivity activity, String path, Bundle extras, ActivityResultCallback callback) {
        Postcard postcard = ARouter.getInstance().build(path).with(extras);
        // Without a callback, ARouter's own navigation starts the activity directly and no
        // fragment is added.
        if (callback == null) {
            postcard.navigation(activity);
            return;
        }
        try {
            // completion fills in the postcard's destination class from the route table, and the
            // Intent built below needs that class.
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            return;
        }
        EmptyFragment fragment = new EmptyFragment();
        fragment.requestCode = REQUEST_CODE;
        fragment.callback = callback;
        // The commit is synchronous so the fragment is attached before startActivityForResult
        // runs, because a detached fragment cannot start activities.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.startActivityForResult(new Intent(activity, postcard.getDestination()).putExtras(postcard.getExtras()), REQUEST_CODE);
    }

    public interface ActivityResultCallback {
        void onResult(int resultCode, Intent data);
    }

    public static class EmptyFragment extends Fragment {
        private int requestCode = -1;
        private ActivityResultCallback callback = null;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A result with any other request code is not forwarded, but the fragment still
            // removes itself afterwards.
            if (this.requestCode == requestCode) {
                if (callback != null) {
                    callback.onResult(resultCode, data);
                }
            }
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
