/*
 * Base for the library's dialogs, which are anchored to the bottom and sized to the full window.
 * Subclasses supply a layout id and initView. onCreate resets process stats. onCreateView stops
 * the dialog from being cancelled or closed by outside touches, inflates the layout, and passes
 * the root to an optional creation callback before initView runs. onStart makes the window
 * transparent and screen-sized, and onResume applies immersive flags. isFastClick gives subclasses
 * an 800 ms click debounce.
 */
package com.ralbetec.android.productprivacy.base.dialog;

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

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.DialogFragment;

import com.ralbetec.android.productprivacy.base.interfaces.OnDlgCreatedCallback;
import com.ralbetec.android.productprivacy.base.proc.ProcStatsCompat;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The starting value is the construction time, so a click within 800 ms of creation also
     * counts as fast.
     */
    private long lastClickTime = System.currentTimeMillis();
    private OnDlgCreatedCallback dlgCreatedCallback;

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    /**
     * 进行全屏沉浸
     */
    private void fullScreenImmersive(View decorView) {
        //判断是否要沉浸
        if (!isFullScreen()) {
            return;
        }
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar 
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 处理系统全屏沉浸，如果子类不需要则重写
     */
    protected boolean isFullScreen() {
        return true;
    }

    private void initDlgEvent() {
        Dialog dlg = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then these settings
        // are skipped.
        if (dlg != null) {
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Back is handled only on key release: the release is forwarded to the host
                    // activity's onKeyDown and consumed. The key press falls through, and with
                    // setCancelable(false) it cannot dismiss the dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, event);
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    protected <T extends View> T findViewById(View root, int id) {
        return root.findViewById(id);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs before the layout check, so the dialog flags apply even when the layout id is 0.
        initDlgEvent();
        // A layout id of 0 falls back to the default view and skips both the callback and
        // initView.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View root = inflater.inflate(getLayoutId(), container, false);
        // The callback sees the freshly inflated root before initView binds it.
        if (dlgCreatedCallback != null) {
            dlgCreatedCallback.onDlgCreated(root);
        }

        initView(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Clears the window's default dialog background, so only the inflated layout is drawn.
        int transparent = getResources().getColor(android.R.color.transparent);
        window.setBackgroundDrawable(new ColorDrawable(transparent));
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        //设置宽度也为最大
        window.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);

        WindowManager.LayoutParams lp = window.getAttributes();
        //设置底部显示
        lp.gravity = Gravity.BOTTOM;
        //设置宽度为匹配父窗口
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The flags are compared for exact equality, not tested as a bitmask. Only a window whose
        // flags are exactly these three gets the measured pixel height; any other combination uses
        // MATCH_PARENT.
        if (window.getAttributes().flags != (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)) {
            //设置高度为匹配父窗口
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = displayMetrics.heightPixels;
        }

        window.setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume; a subclass opts out by overriding isFullScreen to return
        // false.
        fullScreenImmersive(getDialog().getWindow().getDecorView());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        long timeD_value = curTime - lastClickTime;
        // Example: the last accepted click is at 1000 ms. A tap at 1500 gives 500 < 800, so it is
        // fast and lastClickTime stays 1000. A tap at 1900 gives 900, is accepted and becomes the
        // new reference. Rejected taps never move the reference, so rapid tapping cannot extend
        // the block.
        if (timeD_value < 800) {
            return true;
        }

        lastClickTime = curTime;

        return false;
    }


    public void setOnDlgCreatedCallback(OnDlgCreatedCallback dlgCreatedCallback) {
        this.dlgCreatedCallback = dlgCreatedCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once for each fragment creation, including recreation after a
        // configuration change, so the reset happens then too.
        ProcStatsCompat.resetStats(getContext());
    }
}
