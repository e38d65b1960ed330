/*
 * Base DialogFragment that leaves the dialog's content to subclasses through createDialogView and
 * configures the dialog window at several lifecycle points. When isFullScreen returns true, the
 * window gets a black navigation bar, match-parent size, fullscreen system UI flags and short-edge
 * cutout mode, and virtual keys are hidden on show and on every resume. onStart sizes the window
 * to the screen with bottom gravity, for non-full-screen dialogs or any dialog in magic window
 * mode. The resumed flag is reset by show and set by onResume, so onStart does this sizing only
 * before the first resume after each show.
 */
package com.ralbetec.jalnoren.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.compoent.classbase.R;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.jalnoren.core.service.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * 作为基本的dialog，内部实现和具体内容的实现解耦
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * False from show until the first onResume; onStart applies its sizing only while this is
     * false, so a later restart keeps the current window layout.
     */
    private boolean resumed = false;

    /**
     * 是否全屏，包括刘海屏，即制作相当于dialog的activity
     * @return boolean 默认正常大小
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Does nothing unless full-screen and both dialog and window exist; called from onResume so
     * the keys are hidden again each time the fragment returns to the foreground.
     */
    private void hideVirtualKeys() {
        if (isFullScreen() && getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                VirtualKeyUtil.hideVirtualKeyWindow(window);
            }
        }
    }

    /**
     * Runs from onViewCreated. The window stays non-focusable until it is actually shown, then the
     * show listener restores focusability and hides the virtual keys. Setting this listener
     * replaces any show listener set on the dialog earlier.
     */
    private void setupWindowOnShow() {
        if (isFullScreen() && getDialog() != null) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        VirtualKeyUtil.hideVirtualKeyWindow(window);
                    }
                });
            }
        }
    }


    /**
     * 9.0及以上的系统，允许窗口显示在刘海区域，
     * 即{@link WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES}
     *
     * @param dialog Dialog
     */
    public static void applyCutoutMode(Dialog dialog) {
        // No-op below API 28 or when the dialog or its window is null. FLAG_LAYOUT_NO_LIMITS lets
        // the window extend past the screen bounds into the cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialog.getWindow().setAttributes(attributes);
            }
        }
    }

    protected boolean shouldClearDim() {
        return false;
    }

    protected boolean useDefaultAnimation() {
        return true;
    }

    /**
     * Overridable; called from onCreateView, so the dialog and its window must already exist at
     * that point.
     */
    protected void setTransparentBackground() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The navigation bar colour is set before the superclass call; size, system UI flags,
     * animation and cutout mode are applied after it, once the superclass has done its own dialog
     * setup.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (isFullScreen()) {
            getDialog().getWindow().setNavigationBarColor(ContextCompat.getColor(BBModuleManager.getAppContext(), R.color.common_black));
        }
        super.onActivityCreated(savedInstanceState);
        if (isFullScreen()) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (useDefaultAnimation()) {
                getDialog().getWindow().setWindowAnimations(R.style.default_animate_dialog);
            }
            applyCutoutMode(getDialog());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Final so every subclass gets the transparent background and title removal. requestFeature
     * must run before the dialog's content view is set, which is why it happens here before the
     * view is returned. requireNonNull throws if the dialog has no window.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTransparentBackground();
        if (isFullScreen()) {
            Window window = getDialog().getWindow();
            Objects.requireNonNull(window);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return createDialogView(inflater, container, savedInstanceState);
    }


    protected abstract View createDialogView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Marks the first resume, which stops later onStart calls from resizing the window.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
        hideVirtualKeys();
    }

    /**
     * 在onStart期间调整弹窗的宽高、动画和位置
     */
    @Override
    public void onStart() {

        // If the activity is gone or finishing, the superclass onStart runs with any Throwable
        // swallowed and all window setup is skipped.
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            try {
                super.onStart();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
            }
            return;
        }

        super.onStart();
        final Dialog dialog = getDialog();
        // Only on the start that follows show, before the first resume.
        if (null != dialog && !resumed) {
            L.log("BaseDialogFragment->onStart>>>isInMagicWindow : " +
                    ScreenUtil.isInMagicWindow());
            // Magic window mode takes this branch even for full-screen dialogs and returns early.
            // Tablets get match-parent, phones get the default display's pixel size. For example,
            // 1080x2340 metrics give a 1080x2340 window.
            if (ScreenUtil.isInMagicWindow()) {
                //魔窗模式全屏显示
                Window dialogWindow = dialog.getWindow();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                L.log("BaseDialogFragment->onStart>>>isPad() : " + PhoneOrPadCheckUtils.isPad());

                if (PhoneOrPadCheckUtils.isPad()) {
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    dialogWindow.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
                if (useDefaultAnimation()) {
                    dialogWindow.setWindowAnimations(R.style.default_animate_dialog);
                }
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                // A dim amount of 0 removes the darkening behind the dialog.
                if (shouldClearDim()) {
                    layoutParams.dimAmount = 0;
                }
                layoutParams.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(layoutParams);
                return;
            }

            // Full-screen dialogs are skipped here because onActivityCreated already sized them to
            // match parent.
            if (!isFullScreen()) {
                Window dialogWindow = dialog.getWindow();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                if (PhoneOrPadCheckUtils.isPad()) {
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    dialogWindow.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
                if (useDefaultAnimation()) {
                    dialogWindow.setWindowAnimations(R.style.default_animate_dialog);
                }
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                // Attributes are read after setLayout so the new width and height are kept when
                // the gravity and dim changes are written back.
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                if (shouldClearDim()) {
                    layoutParams.dimAmount = 0;
                }
                layoutParams.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWindowOnShow();
    }

    /**
     * Sets DialogFragment's private dismissed and shown flags by reflection so its internal state
     * looks like a normal show. If a field is missing or inaccessible, the error is logged and
     * showing continues. commitAllowingStateLoss avoids the IllegalStateException a plain commit
     * throws after the host has saved its state.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mDismissedField.setAccessible(true);
            mShownByMeField.setAccessible(true);
            mDismissedField.set(this, false);
            mShownByMeField.set(this, true);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            L.d("DialogFragment", "弹窗错误");
        }
        // Reset so the next onStart sizes the window again for this showing.
        resumed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
