/*
 * Provides a deprecated result callback and a headless fragment that forwards an activity result's
 * data to that callback and then removes itself from its activity. Unlike the fragment in
 * ActivityLauncherCompat, it drops the result code, so only the Intent reaches the callback.
 */
package com.ralbetec.jalnoren.core.service.util.navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class NavigationResultUtil{

    @Deprecated
    public interface OnResultCallback {
        void onResult(Intent data);
    }

    public static class EmptyFragment extends Fragment {
        private int requestCode = -1;
        private OnResultCallback callback = null;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (this.requestCode == requestCode) {
                if (callback != null) {
                    callback.onResult(data);
                }
            }
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

}
