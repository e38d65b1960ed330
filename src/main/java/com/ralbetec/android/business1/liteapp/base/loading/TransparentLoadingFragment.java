/*
 * Shows the same loading spinner as a non-cancelable, full-screen, transparent DialogFragment,
 * kept under one fixed tag in a FragmentActivity. showLoading clears any existing instance before
 * adding a new one, and dismissLoading removes it by tag. Both do nothing for a null, finishing or
 * destroyed activity, commit immediately while allowing state loss, and only print exceptions.
 * Once shown, the dialog dismisses itself on pause, on its second resume, or when the back key is
 * released.
 */
package com.ralbetec.android.business1.liteapp.base.loading;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.liteapp.base.R;

import java.lang.ref.WeakReference;

public class TransparentLoadingFragment extends DialogFragment {

    /**
     * Fixed tag used both to add and to find the single instance; it is also the log tag.
     */
    private static final String loadingTag = "TransparentLoadingFragment";
    /**
     * Counts onResume calls the same way as the loading activity: any resume after the first
     * dismisses.
     */
    private int resumeCount = 0;

    public static void dismissLoading(FragmentActivity activity) {
        try {
            // A finishing or destroyed activity's fragment manager is not used, so the call is
            // skipped.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                FragmentTransaction ft = fragmentManager.beginTransaction();

                DialogFragment mDialog = (DialogFragment)fragmentManager.findFragmentByTag(loadingTag);
                if (mDialog != null) {
                    // commitNow runs the removal synchronously, so a show that follows does not
                    // find the old fragment; allowing state loss lets it run after state is saved.
                    ft.remove(mDialog).commitNowAllowingStateLoss();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startLoadingAnimation(View rootView) {
        ProgressBar pbLoading = rootView.findViewById(R.id.lite_app_pb_loading);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.lite_app_loading_progress_anim);
        pbLoading.startAnimation(loadingAnimation);
    }


    public static void showLoading(FragmentActivity activity) {

        try {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Clears any previous instance first, so at most one loading dialog is attached
                // under the tag.
                dismissLoading(activity);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                FragmentTransaction ft = fragmentManager.beginTransaction();
                Fragment prev = fragmentManager.findFragmentByTag(loadingTag);
                if (prev != null) {
                    ft.remove(prev).commitNowAllowingStateLoss();
                }
                DialogFragment mDialog = new TransparentLoadingFragment();
                // Added by tag with no container view, so it is shown only as a dialog window, not
                // placed in the layout.
                ft.add(mDialog, loadingTag);
                ft.commitNowAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initDlgEvent() {
        Dialog dialog = getDialog();
        //返回键抬起时关闭弹窗
        if(dialog != null){
            // Needed because setCancelable(false) disables the dialog's default back handling;
            // this listener gives back-release its own dismissal.
            dialog.setOnKeyListener(new DialogOnKeyListener(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the transparent theme; the dialog is non-cancelable, so outside touches and
        // default back handling do not close it.
        setStyle(STYLE_NORMAL, R.style.TransparentLoadingTheme);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDlgEvent();
        View rootView = inflater.inflate(R.layout.activity_transparent_loading, container, false);
        startLoadingAnimation(rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(loadingTag,"onPause");
        // Pausing always dismisses, so the dialog never stays up after its host pauses.
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(loadingTag,"onResume");
        resumeCount++;
        // A second resume means the host was returned to, so the stale loading dialog is closed.
        if(resumeCount > 1){
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        // A transparent window background leaves only the spinner visible over the host screen.
        int bgColor = getResources().getColor(android.R.color.transparent);
        window.setBackgroundDrawable(new ColorDrawable(bgColor));
        // The display size is read so the window can first be sized to the full screen in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity anchors the window to the bottom edge whenever its height is less than
        // the screen.
        params.gravity = Gravity.BOTTOM;
        //屏幕宽度为全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The flags are compared as a whole for exact equality, so any extra or missing flag
        // selects MATCH_PARENT.
        if (window.getAttributes().flags != 66816) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.height = dm.heightPixels;
        }
        window.setAttributes(params);
    }

    /**
     * Holds the fragment weakly so the dialog's listener does not keep the fragment reachable
     * after it is gone.
     */
    private static class DialogOnKeyListener implements DialogInterface.OnKeyListener{
        private WeakReference fragmentRef;

        DialogOnKeyListener(DialogFragment fragment){
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(fragmentRef != null &&
                    fragmentRef.get() != null){
                // Acts on release only; the down event of the same press falls through and returns
                // false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if(fragmentRef != null &&
                            fragmentRef.get() != null){
                        ((DialogFragment) fragmentRef.get()).dismissAllowingStateLoss();
                    }else{
                        return false;
                    }
                    return true;
                }
            }

            // Any other key, or a fragment already collected, is left to the dialog's default
            // handling.
            return false;
        }
    }
}
