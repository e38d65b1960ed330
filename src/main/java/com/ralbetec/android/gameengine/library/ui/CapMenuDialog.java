/*
 * Full-screen, transparent, non-focusable DialogFragment that shows the in-game menu and reports
 * each choice to one CapMenuClickListener as an integer id. onCreateView picks the pad or phone
 * layout. onViewCreated wires the buttons and hides the anti-addiction, collection and forbidden
 * entries when BBGameEngine has no matching listener; the feedback entry follows the same rule.
 * onStart and setupWindow stretch the window over the whole screen with no dimming. The ids are 1
 * feedback, 4 anti-addiction, 6 collection and 7 forbidden; 3 means closing and is sent by the
 * cancel button, by a tap on the background and by the dialog's dismiss listener.
 */
package com.ralbetec.android.gameengine.library.ui;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class CapMenuDialog extends DialogFragment {
    /**
     * Must be set before the view is created; it is read only in onViewCreated, so later changes
     * do not update a menu that is already shown.
     */
    private boolean collected;

    public void setCollected(boolean isCollect) {
        this.collected = isCollect;
    }

    /**
     * itemId is one of the values sent from onViewCreated and from the dismiss listener: 1, 3, 4,
     * 6 or 7.
     */
    public interface CapMenuClickListener {
        void onMenuItemClick(int itemId);
    }

    private CapMenuClickListener clickListener;


    /**
     * Click handlers read the field at click time, so the most recently set listener receives the
     * ids.
     */
    public void setClickListener(CapMenuClickListener clickListener) {
        L.d("子包游戏--CapMenuDialog","重启按钮设置监听  listener == null " + (clickListener == null));
        this.clickListener = clickListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super so the dialog window never takes input focus from the activity behind
        // it; since onStart makes the window full-screen, touches still land in it.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onActivityCreated(savedInstanceState);

        // Cancelling only dismisses; the close id is reported by the dismiss listener below.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal path reports id 3 through here, including those that already
                // sent 3 from a click.
                if (clickListener != null) {
                    clickListener.onMenuItemClick(3);
                }
            }
        });

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        hideSystemUi();
    }

    private void hideSystemUi() {
        View decorView = getDialog().getWindow().getDecorView();
        if (decorView != null) {
            // Immersive-sticky flags are applied to the dialog's own window, whose system UI flags
            // are separate from the activity's.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        VirtualKeyUtil.hideVirtualKey(decorView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the window gets its content view, so it is done at the
        // start of onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view;
        if (PhoneOrPadCheckUtils.isPad()) {
            view = inflater.inflate(R.layout.package_dialog_menu_hd, container, false);
        } else {
            view = inflater.inflate(R.layout.package_dialog_menu_m, container, false);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clickListener != null) {
            clickListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window is shown by then; setupWindow then also sets
        // bottom gravity and zero dim.
        getDialog().getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setupWindow();
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        lp.gravity= Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // layoutInDisplayCutoutMode exists from API 28 onward.
        if (Build.VERSION.SDK_INT >= 28) {
            //允许内容延伸到刘海区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       // Feedback sends 1, and the button is hidden when the engine has no feedback listener.
       View btnFeedback = view.findViewById(R.id.btn_feedback);
        if (btnFeedback != null) {
            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(1);
                    }
                }
            });
        }
       if (BBGameEngine.getInstance().getFeedbackListener() == null) {
           btnFeedback.setVisibility(View.GONE);
       }

        // Anti-addiction sends 4 and is hidden when the engine has no anti-addiction setting
        // listener.
        View btnAntiAddiction = view.findViewById(R.id.btn_anti_addiction);
        if (btnAntiAddiction != null) {
            btnAntiAddiction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(4);
                    }
                }
            });
        }
       if (BBGameEngine.getInstance().getAntiAddictionSettingListener() == null) {
           btnAntiAddiction.setVisibility(View.GONE);
       }

       View btnCollection = view.findViewById(R.id.btn_collection);
       TextView tvCollection = view.findViewById(R.id.tv_collection);
       ImageView ivCollection = view.findViewById(R.id.iv_collection);
        // All three collection views must be present; the icon's selected state and the label
        // follow collected, e.g. true selects the icon and shows the collected string.
        if (btnCollection != null && tvCollection != null && ivCollection != null) {
            btnCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(6);
                    }
                }
            });
            if (BBGameEngine.getInstance().getCollectionListener() != null) {
                btnCollection.setVisibility(View.VISIBLE);
                ivCollection.setSelected(collected);
                if (collected) {
                    tvCollection.setText(R.string.engine_package_menu_collected);
                } else {
                    tvCollection.setText(R.string.engine_package_menu_collection);
                }
            } else {
                btnCollection.setVisibility(View.GONE);
            }
        }

        // Forbidden sends 7 and is visible only when the engine has a forbidden listener.
        View btnForbidden = view.findViewById(R.id.btn_forbidden);
        if (btnForbidden != null) {
            btnForbidden.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(7);
                    }
                }
            });
            if (BBGameEngine.getInstance().getForbiddenListener() != null) {
                btnForbidden.setVisibility(View.VISIBLE);
            } else {
                btnForbidden.setVisibility(View.GONE);
            }
        }

        // Cancel sends 3 and then dismisses, which also triggers the dismiss listener's 3.
        View btnCancel = view.findViewById(R.id.btn_cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(3);
                    }
                    CapMenuDialog.this.dismiss();
                }
            });
        }

        // Tapping the backdrop behaves exactly like the cancel button.
        View layoutBg = view.findViewById(R.id.dialog_bg);
        if (layoutBg != null) {
            layoutBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(3);
                    }
                    CapMenuDialog.this.dismiss();
                }
            });
        }

        View layoutMenuContainer = view.findViewById(R.id.dialog_container);
        if (layoutMenuContainer != null) {
            // 拦截点击，避免穿透到背景而关闭对话框
            layoutMenuContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe fields through reflection, the same
     * two flags the stock show sets. Reflection failures are only printed, and the add still
     * happens. commitAllowingStateLoss lets the dialog be shown after the host's state is saved
     * without throwing.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Class<?> clazz = DialogFragment.class;
            Constructor mConstructors = clazz.getConstructor();
            DialogFragment dialogFragment = (DialogFragment) mConstructors.newInstance();
            Field mDismissedField = clazz.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
            Field mShownByMeField = clazz.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
