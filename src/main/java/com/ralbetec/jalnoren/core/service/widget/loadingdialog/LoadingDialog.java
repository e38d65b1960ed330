/*
 * Shows a full-screen loading overlay whose view holds a running frame animation.
 * inflateContentView starts the animation and installs the back-key listener, and onDestroy stops
 * it. The custom show attaches the fragment with commitAllowingStateLoss after reflectively
 * marking it as shown. The dismiss callback runs when the view is torn down.
 */
package com.ralbetec.jalnoren.core.service.widget.loadingdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;

import java.lang.reflect.Field;

import com.ralbetec.android.base.util.L;

/**
 * Non-cancelable loading overlay with a frame animation; back is swallowed and can be forwarded to
 * getActivity().
 */
public class LoadingDialog extends BaseFullDialogFragment {
    private DismissCallback dismissCallback;
    public static final String TAG = LoadingDialog.class.getName();
    private AnimationDrawable frameAnimation;
    private boolean forwardKeyEvents;

    /**
     * Needs the dialog to exist, so it is called from inflateContentView; if getDialog() is null
     * no listener is set and back falls to the non-cancelable default.
     */
    private void setupKeyListener() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (forwardKeyEvents && getActivity() != null) {
                            getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, event);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_loading, container, false);
        // 动画
        ImageView imgBuff = v.findViewById(R.id.download_iv_buffering);
        // The cast requires the ImageView's drawable in the layout to be an AnimationDrawable,
        // otherwise a ClassCastException is thrown here.
        frameAnimation = (AnimationDrawable) imgBuff.getDrawable();
        frameAnimation.start();
        // 监听返回键
        setupKeyListener();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不可取消
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on inflateContentView having run first, since that is the only place
        // frameAnimation is assigned.
        frameAnimation.stop();
    }

    @Override
    public void onDestroyView() {
        // Runs before super on every teardown of the view, so the callback fires however the
        // fragment is removed, not only through dismiss().
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets DialogFragment's private mDismissed and mShownByMe fields as the base show() would,
        // so the fragment can still be dismissed normally after this custom add. If a field is
        // missing, this only logs and the fragment is still added.
        try {
            Class<?> cls = DialogFragment.class;
            Field mDismissField = cls.getDeclaredField("mDismissed");
            Field mShownByMeField = cls.getDeclaredField("mShownByMe");
            mDismissField.setAccessible(true);
            mShownByMeField.setAccessible(true);
            mDismissField.set(this, false);
            mShownByMeField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            L.d("DialogFragment", "弹窗错误");
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss avoids an IllegalStateException when called after the host has
        // saved its state, at the cost of the add possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
