/*
 * Shows a full-screen, transparent, undimmed bottom menu over a running game and reports each
 * button tap to one CapMenuClickListener as an integer action code plus a cancel flag.
 * onCreateView snapshots offline mode and picks one of three layouts: pad, phone with four or more
 * optional buttons, or plain phone. onViewCreated then wires whichever buttons that layout
 * contains and hides each optional one whose show check fails; most of these checks depend on
 * listeners registered on BBGame. Callers set the listener and the collection state before show().
 * Every dismissal ends with a CONTINUE callback that carries the cancel flag.
 */
package com.ralbetec.android.game.views;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

import java.lang.reflect.Field;

import com.ralbetec.android.base.util.L;

public class CapMenuDialog extends DialogFragment {


    private final static String TAG="自研--CapMenuDialog";
    /**
     * Drives the collection button's selected image and label text; it is read only in
     * onViewCreated, so it must be set before the view is created to take effect.
     */
    private boolean isCollected=false;

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    /**
     * True only after the cancel button or the background was tapped, and show() resets it to
     * false. A back-press cancel dismisses without setting it, so that path reports false to the
     * CONTINUE callback.
     */
    private boolean isClickCancel=false;
    /**
     * Action codes handed to CapMenuClickListener.onClick; CONTINUE comes only from onDismiss, and
     * each of the others comes from its own button.
     */
    private final static int FEEDBACK = 1;//反馈
    private final static int RESTART = 2;//重启
    private final static int CONTINUE = 3;//继续
    private final static int DOWNLOAD = 5;//下载
    private final static int ANTIADDICTION = 4;//防沉迷
    private final static int COLLECTION = 6;//收藏
    private final static int FORBIDDEN = 7;//禁用
    private final static int DELETEGAME = 8;//清除数据

    /**
     * Snapshot taken in onCreateView that the feedback and download checks read, while
     * canCollectBtnShow queries OfflineModeHelper again each time.
     */
    private boolean isOffline;

    private CapMenuClickListener listener;

    private boolean canAntiAddictionBtnShow() {
        return BBGame.getInstance().getAntiAddictionSettingListener() != null;
    }

    private boolean canCollectBtnShow() {
        //国外应用且处于离线模式时隐藏收藏按钮
        return BBGame.getInstance().getCollectionListener() != null && !(BBGame.getInstance().isOverseaApp() && OfflineModeHelper.isIsOfflineMode());
    }

    private boolean canForbiddenBtnShow() {
        return BBGame.getInstance().getForbiddenListener() != null;
    }

    private boolean canFeedbackBtnShow() {
        return BBGame.getInstance().getFeedbackListener() != null && !isOffline;
    }

    private boolean canDeleteGameBtnShow() {
        return BBGame.getInstance().getDeleteGameListener() != null;
    }

    private boolean canDownloadBtnShow() {
        return OfflineModeHelper.enableOfflineDownload() && !isOffline;
    }

    public void setListener(CapMenuClickListener listener) {
        L.d(TAG,"重启按钮设置监听  listener == null "+(listener == null));
        this.listener = listener;
    }

    /**
     * Before adding itself, resets DialogFragment's private mDismissed and mShownByMe fields to
     * false through reflection; if either field cannot be found or set, the exception is printed
     * and showing continues. commitAllowingStateLoss lets the add go through even after the host
     * has saved its state, at the cost that the transaction may not survive a state restore.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        isClickCancel = false;
        try {
            Class<?> aClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object o = this;

            Field mDismissedField = aClass.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(o, false);


            Field mShownByMe = aClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(o, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Called from onStart after setLayout, so each start makes the window transparent,
     * padding-free, undimmed, bottom-aligned and full-screen.
     */
    private void setWindowParam() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = requireActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f; //去背景昏暗
        lp.gravity = Gravity.BOTTOM;//显示在底部
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * 隐藏虚拟按键
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window is made non-focusable so the dialog does not take input focus away from the
        // game window.
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onActivityCreated(savedInstanceState);
        // A cancel (back press or outside touch) is routed to the fragment's dismiss, which
        // reaches onDismiss and the CONTINUE callback with isClickCancel still false.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismiss();
            }
        });
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hideBottomMenu();
    }

    /**
     * Puts the decor view into sticky immersive fullscreen with navigation hidden, then asks
     * VirtualKeyUtil to hide virtual keys on the same view.
     */
    private void hideBottomMenu() {
        View decorView = getDialog().getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        VirtualKeyUtil.hideVirtualKey(decorView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops the fragment from holding the host's listener after
        // destruction, and no callback fires after this point.
        if (listener != null) {
            listener = null;
        }
    }


    /**
     * 加载该组件需要加载的布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Must be captured before the layout choice because isMoreThan4Btn's feedback and download
        // checks read it.
        isOffline = OfflineModeHelper.isIsOfflineMode();

        if (PhoneOrPadCheckUtils.isPad()) {
            return inflater.inflate(R.layout.dialog_menu_hd, container, false);
        }

        if(isMoreThan4Btn()){
            return  inflater.inflate(R.layout.dialog_menu_mobile_more_than_4, container, false);
        }
        return inflater.inflate(R.layout.dialog_menu_mobile, container, false);

    }

    /**
     * Counts the six optional buttons whose show checks pass and returns true at four or more;
     * restart and cancel are not counted. Example: forbidden, anti-addiction, collection and
     * download available gives 4 > 3, so the larger phone layout is used, while any three give
     * false.
     */
    private boolean isMoreThan4Btn(){
        int btnCount=0;
        if(canForbiddenBtnShow()){
            btnCount++;
        }
        if(canAntiAddictionBtnShow()){
            btnCount++;
        }
        if(canCollectBtnShow()){
            btnCount++;
        }
        if(canDownloadBtnShow()){
            btnCount++;
        }
        if(canFeedbackBtnShow()){
            btnCount++;
        }
        if(canDeleteGameBtnShow()){
            btnCount++;
        }
        return btnCount>3;
    }

    /**
     * Runs on every dismissal, so the listener receives CONTINUE after cancel, background tap,
     * back press or a programmatic dismiss; only the first two pass isCancel as true.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onClick(CONTINUE, isClickCancel);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setWindowParam();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        //下载
        View feedbackBtn = view.findViewById(R.id.btn_download);
        // Each view is looked up as optional because the three layouts need not contain the same
        // buttons, and absent views are skipped.
        if (feedbackBtn != null) {
            feedbackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(DOWNLOAD, isClickCancel);
                    }
                }
            });
            feedbackBtn.setVisibility(canDownloadBtnShow() ? View.VISIBLE : View.GONE);
        }


        View feedback = view.findViewById(R.id.btn_feedback);
        if (feedback != null) {
            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(FEEDBACK, isClickCancel);
                    }
                }
            });
            feedback.setVisibility(canFeedbackBtnShow() ? View.VISIBLE : View.GONE);
        }


        View anti = view.findViewById(R.id.btn_anti_addiction);
        if (anti != null) {
            anti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(ANTIADDICTION, isClickCancel);
                    }
                }
            });
            anti.setVisibility(canAntiAddictionBtnShow() ? View.VISIBLE : View.GONE);
        }

        View collect = view.findViewById(R.id.btn_collection);
        TextView collect_Tv = view.findViewById(R.id.tv_collection);
        ImageView collectImageView = view.findViewById(R.id.iv_collection);
        // All three views must exist; otherwise the collection button keeps the layout's default
        // visibility and gets no handler.
        if (collect != null && collect_Tv != null && collectImageView != null) {

            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Collection and forbidden always report isCancel as false instead of the
                        // current flag.
                        listener.onClick(COLLECTION, false);
                    }
                }
            });
            collect.setVisibility(canCollectBtnShow() ? View.VISIBLE : View.GONE);
            // Image and label are refreshed only when the button is visible, switching between the
            // collected and not-collected strings.
            if (collect.getVisibility() == View.VISIBLE) {
                collect.setVisibility(View.VISIBLE);
                collectImageView.setSelected(isCollected);
                if (isCollected) {
                    collect_Tv.setText(R.string.service_progress_more_btn_collected);
                } else {
                    collect_Tv.setText(R.string.service_progress_more_btn_collection);
                }
            }
        }

        View forbidden = view.findViewById(R.id.btn_forbidden);
        if (forbidden != null) {
            forbidden.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(FORBIDDEN, false);
                    }
                }
            });
            forbidden.setVisibility(canForbiddenBtnShow() ? View.VISIBLE : View.GONE);
        }

        // Restart has no show check, so its visibility stays as the layout declares.
        View resetBtn = view.findViewById(R.id.btn_restart);
        if (resetBtn != null) {
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.d(TAG,"重启按钮点击  listener == null "+(listener == null));
                    if (listener != null) {
                        listener.onClick(RESTART, isClickCancel);
                    }
                }
            });
        }

        View cancelBtn = view.findViewById(R.id.btn_cancel);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss so that the CONTINUE callback from onDismiss reports a
                    // user cancel.
                    isClickCancel = true;
                    dismiss();
                }
            });
        }


        View dialogBg = view.findViewById(R.id.dialog_bg);
        if (dialogBg != null) {
            dialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClickCancel = true;
                    dismiss();
                }
            });
        }

        // 拦截容器内的点击，避免触发背景关闭
        View dialogContainer = view.findViewById(R.id.dialog_container);
        if (dialogContainer != null) {
            dialogContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        View clear = view.findViewById(R.id.btn_clear_data);
        if (clear != null) {
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(DELETEGAME, isClickCancel);
                    }
                }
            });
            clear.setVisibility(canDeleteGameBtnShow() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Receives one of the action constants and the isClickCancel value at the time of the event.
     */
    public interface CapMenuClickListener {
        void onClick(int action, boolean isCancel);
    }

}
