/*
 * Base for full-screen dialogs anchored to the bottom and shown as fragments; subclasses supply a
 * layout id and wire the inflated view in initView. show() replaces any fragment under the same
 * tag and records a module number that both view callbacks receive. onCreateView makes the window
 * full screen, sends the back key to the host activity, then inflates and hands the view on;
 * onStart stretches the window to the display. Across recreation, onSaveInstanceState writes a
 * marker that onCreate reads to have BBPrivacy restore its state. onResume dismisses a recreated
 * dialog that is still showing but has no host activity, and asks BBPrivacy to rebuild it.
 */
package com.ralbetec.android.privacy.library.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.privacy.library.interfaces.IViewCreatedCallback;
import com.ralbetec.android.privacy.library.interfaces.IViewShowCallback;
import com.ralbetec.android.util.DisableQuickClick;

/**
 * @describe dialog 基类
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set only by show() and passed unchanged to both view callbacks; a recreated fragment that
     * never went through show() keeps 0.
     */
    private int moduleView;//模块标识

    /**
     * Set through setFragmentActivity before showing; a fragment that the framework recreates does
     * not get it, and onResume uses that null to detect recreation.
     */
    protected FragmentActivity fragmentActivity;//宿主

    protected IViewCreatedCallback viewCreatedCallback;//view 输出回调
    protected IViewShowCallback    viewShowCallback;//view 展示回调

    protected DisableQuickClick disableQuickClick;

    private void initDlgEvent() {
        Dialog dialog = getDialog();
        if (dialog == null){
            return;
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of back is forwarded and consumed; returning true keeps the
                // dialog from handling back itself, so the activity decides what back does.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, event);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 根据 模块回调标识将Dialog view 输出回调方法
     */
    protected void createViewCallBack(View view, int moduleView) {
        if (null != viewCreatedCallback) {
            Dialog dialog = getDialog();
            if (null != dialog) {
                viewCreatedCallback.onCreatedView(view, dialog.getWindow(), moduleView);
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected boolean isProtocolBackgroundTransparent() {
        return false;
    }

    protected boolean isShow() {
        return getDialog().isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableQuickClick = new DisableQuickClick();
        // The marker comes from onSaveInstanceState, so this branch runs only when the fragment is
        // recreated from saved state.
        if (null != savedInstanceState && "rebuild".equals(savedInstanceState.getString("Activity", ""))) {
            // Activity 被系统回收了,需重建
            BBPrivacy.getDefault().restoreRunning();
            BBPrivacy.getDefault().resetTaskReBuildStatus(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Full-screen flags and the back-key listener are applied before the layout check, so they
        // take effect even when no layout is inflated.
        setFullScreen();
        initDlgEvent();
        // A layout id of 0 falls back to the default DialogFragment view and skips both initView
        // and the show callback.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        final View v = inflater.inflate(getLayoutId(), container, false);
        initView(v);
        //view 展示回调
        if (null != viewShowCallback){
            Dialog dialog = getDialog();
            // The listener passes the same view v and the module number recorded by show(); it
            // replaces any show listener set earlier on this dialog.
            if (null != dialog){
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        Window window = dialog.getWindow();
                        viewShowCallback.onShowView(v, window, moduleView);
                    }
                });

            }
        }
        return v;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A showing dialog without a host activity marks a framework recreation that skipped
        // setFragmentActivity; the dialog is removed, and BBPrivacy is asked to run the dialog
        // task again.
        if (isShow() && null == fragmentActivity) {
            dismissAllowingStateLoss();
            //重建Dialog
            BBPrivacy.getDefault().reBuildDialogTask();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, so any later recreation of this fragment takes the restore branch
        // in onCreate.
        outState.putString("Activity", "rebuild");
    }

    //configure dialog window
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        int color = getResources().getColor(android.R.color.transparent);
        ColorDrawable dw = new ColorDrawable(color);
        window.setBackgroundDrawable(dw);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams params = window.getAttributes();
        // Removes the dim behind the dialog only when the subclass asks for a transparent
        // background.
        if (isProtocolBackgroundTransparent()) {
            params.dimAmount = 0.f;
        }
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Exact equality: only when the flags are precisely these three bits is the height set to
        // the display's pixel height, such as 2340 on a 1080 by 2340 screen; any extra or missing
        // bit gives MATCH_PARENT.
        if (window.getAttributes().flags != (WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            params.height = dm.heightPixels;
        }
        window.setAttributes(params);
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // On API 28 and later the window also extends into the display cutout on the short
            // edges, and lays out behind the system bars with stable insets.
            if (Build.VERSION.SDK_INT >= 28) {
                lp = window.getAttributes();
                //设置延伸到刘海区显示
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setAttributes(lp);
        }
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setViewCreatedCallback(IViewCreatedCallback viewCreatedCallback) {
        this.viewCreatedCallback = viewCreatedCallback;
    }

    public void setViewShowCallback(IViewShowCallback viewShowCallback){
        this.viewShowCallback = viewShowCallback;
    }

    /**
     * Dismissing any fragment that already holds the tag keeps one dialog per tag; both steps
     * allow state loss, so they still run after the activity has saved its state.
     */
    public void show(@NonNull FragmentActivity activity, String tag, int moduleView) {
        this.moduleView = moduleView;
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        DialogFragment mHintFragment = (DialogFragment) manager.findFragmentByTag(tag);
        if (null != mHintFragment) {
            mHintFragment.dismissAllowingStateLoss();
        }
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    protected <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
