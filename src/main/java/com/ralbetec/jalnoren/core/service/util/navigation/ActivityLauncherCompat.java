package com.ralbetec.jalnoren.core.service.util.navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Helper holder for launching an activity and getting its result back through a throwaway
 * fragment.
 */
public class ActivityLauncherCompat {

    public interface ActivityResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /**
     * Handles one result: it forwards a matching result and then removes itself, whatever the
     * request code.
     */
    public static class EmptyFragment extends Fragment {
        private int requestCode = -1;
        private ActivityResultCallback callback = null;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a result whose request code equals the stored one reaches the callback. Other
            // results still remove the fragment below.
            if (this.requestCode == requestCode) {
                if (callback != null) {
                    callback.onResult(resultCode, data);
                }
            }
            // getActivity() is null once the fragment is detached. commitAllowingStateLoss lets
            // the removal go through even after the activity's state is saved.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
