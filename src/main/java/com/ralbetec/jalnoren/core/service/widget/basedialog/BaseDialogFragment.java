/*
 * Base for dialog fragments: subclasses supply the content view, and this class gives the window a
 * transparent background and one of two layouts. When isFullScreen() is true, the window fills the
 * screen under the system bars, and the virtual keys are hidden on show and on each resume.
 * Otherwise the window is sized to the display and anchored at the bottom. The order of steps
 * follows the lifecycle: onCreateView prepares the window, onViewCreated installs the focus and
 * show hooks, onActivityCreated sizes a full-screen window, and onStart sizes a bottom window.
 * show() sets the private DialogFragment flags by reflection and commits with state loss allowed,
 * and mFirstLoad links show, onStart and onResume.
 */
package com.ralbetec.jalnoren.core.service.widget.basedialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

import java.lang.reflect.Field;

/**
 * 所有DialogFragment 的基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    //标记是否第一次加载
    private boolean mFirstLoad = false;

    /**
     * 设置布局
     */
    protected abstract View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Controls whether default_animate_dialog is set as the window animation, in both the
     * full-screen and the bottom layout.
     */
    protected boolean shouldUseAnimation() {
        return true;
    }

    /**
     * 设置背景透明
     */
    protected void setTransparentBackground() {
        // Called from onCreateView, so the dialog and its window must already exist at that point.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returning true switches to the full-screen path: no title, MATCH_PARENT layout,
     * layout-fullscreen UI flags and hidden virtual keys. The bottom-sheet sizing in onStart is
     * then skipped.
     */
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (isFullScreen()) {
            // The navigation bar colour is set before the super call, and the layout and UI flags
            // after it.
            getDialog().getWindow().setNavigationBarColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        }
        super.onActivityCreated(savedInstanceState);
        if (isFullScreen()) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // These flags let the content lay out under the status bar while keeping the insets
            // stable.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (shouldUseAnimation()) {
                getDialog().getWindow().setWindowAnimations(R.style.default_animate_dialog);
            }
        }
    }

    /**
     * Runs on every onResume, and on each show through the show listener below. It does nothing
     * unless full screen and the dialog and window exist.
     */
    private void hideVirtualKeys() {
        if (!isFullScreen()) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            VirtualKeyUtil.hideVirtualKeyWindow(window);
        }
    }

    private void setupFullScreenWindow() {
        if (!isFullScreen()) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // 显示前暂不获取焦点，显示后再恢复并隐藏系统栏
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Replaces any OnShowListener already set on this dialog, so a subclass that sets its own
        // after onViewCreated loses this restore step.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Clears the flag so the shown dialog can take focus and input again, then hides
                // the system bars.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                VirtualKeyUtil.hideVirtualKeyWindow(window);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTransparentBackground();
        if (isFullScreen()) {
            // The window feature must be requested before any content is added to the window,
            // which is why it comes before inflation.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View contentView = inflateContentView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Marks the fragment as shown and not dismissed in DialogFragment's private fields, as its
        // own show() would. If the fields are not found, the error is only logged and the
        // transaction is still committed.
        try {
            Class dialogFragmentClass = DialogFragment.class;
            Field mDismissField = dialogFragmentClass.getDeclaredField("mDismissed");
            Field mShownField = dialogFragmentClass.getDeclaredField("mShownByMe");
            mDismissField.setAccessible(true);
            mShownField.setAccessible(true);
            mDismissField.set(this, false);
            mShownField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException ignore) {
            ignore.printStackTrace();
            L.d("DialogFragment", "弹窗错误");
        }
        // Resets the flag so the next onStart applies the bottom layout again for this showing.
        mFirstLoad = false;
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        // commitAllowingStateLoss lets show() be called after the host has saved its state without
        // throwing, at the cost of the dialog not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume marks the layout as done, so later onStart calls, for example on return
        // from background, do not reapply it.
        if (!mFirstLoad) {
            mFirstLoad = true;
        }
        hideVirtualKeys();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: a 1080×2340 display sets the window to 1080×2340 with zero decor padding and
        // gravity BOTTOM. This happens only between show() and the first onResume.
        if (!mFirstLoad && !isFullScreen()) {
            Window window = getDialog().getWindow();
            DisplayMetrics windowDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(windowDisplayMetrics);
            window.setLayout(windowDisplayMetrics.widthPixels, windowDisplayMetrics.heightPixels);
            if (shouldUseAnimation()) {
                window.setWindowAnimations(R.style.default_animate_dialog);
            }
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Full-screen focus handling is installed here, once the dialog and its view exist and
        // before the dialog is shown.
        setupFullScreenWindow();
    }
}
