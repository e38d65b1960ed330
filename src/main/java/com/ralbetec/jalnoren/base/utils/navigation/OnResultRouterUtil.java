/*
 * Pieces for receiving an activity result through a headless fragment. EmptyFragment keeps a
 * request code and a callback, passes the result Intent to the callback when the codes match, and
 * then removes itself. The callback type is NavigationCallback, and requestCounter is an atomic
 * counter that starts at 12323.
 */
package com.ralbetec.jalnoren.base.utils.navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

public class OnResultRouterUtil {

    public static class EmptyFragment extends Fragment {
        /**
         * Stays -1 until the owner sets it, and while it is -1 no delivered request code will
         * match.
         */
        int requestCode = -1;
        NavigationCallback callback = null;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == this.requestCode && callback != null) {
                callback.onResult(data);//返回结果
            }
            // The fragment removes itself after any result, matched or not. This is skipped when
            // it is no longer attached to an activity.
            if (getActivity() != null) {
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commit();
            }
        }
    }

    public interface NavigationCallback {
        //跳转结果回调
        void onResult(Intent intent);
    }

    //原子化
    private static AtomicInteger requestCounter = new AtomicInteger(12323);
}
