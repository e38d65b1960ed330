/*
 * Full-screen dialog that asks the user to pick video or picture, reports the choice or a cancel
 * through an optional callback, and then dismisses itself. The constructor inflates the layout,
 * sets it as content, adjusts the window, wires the clicks and installs an insets listener, and
 * the window is adjusted again once the dialog shows. Tapping the backdrop or the cancel text
 * counts as a cancel.
 */
package com.ralbetec.android.browser.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ralbetec.android.browser.core.R;
import com.ralbetec.android.browser.core.util.WindowCompatUtils;

/**
 * 媒体类型选择弹窗
 */
public class MediaTypeChooseDialog extends Dialog {
    /**
     * May be null, because the one-argument constructor passes null; every click handler checks it
     * and still dismisses.
     */
    private final MediaTypeChooseCallback callback;

    public MediaTypeChooseDialog(@NonNull Context context) {
        this(context, null);
    }

    public MediaTypeChooseDialog(Context context, MediaTypeChooseCallback callback) {
        super(context, R.style.MediaTypeChooseDialog_FullScreen);
        this.callback = callback;
        setCanceledOnTouchOutside(true);
        // Returning true for the Back key consumes it, so Back neither cancels nor dismisses the
        // dialog, and the callback is not told.
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        View view = getLayoutInflater().inflate(R.layout.dialog_media_type_choose, null);
        setContentView(view);
        WindowCompatUtils.setupWindow(getWindow());
        // The view lookups in bindClickListeners and setupInsets search this inflated tree, so
        // they must come after the inflate.
        bindClickListeners(view);
        setupInsets(view);
    }

    /**
     * 绑定点击事件监听器
     * 
     * @param view 根视图
     */
    private void bindClickListeners(View view) {
        View flContainer = view.findViewById(R.id.fl_container);
        // The panel gets an empty click listener below, so taps on it are handled there and never
        // reach the backdrop's cancel handler.
        View llContainer = view.findViewById(R.id.ll_container);
        View llVideo = view.findViewById(R.id.ll_video);
        View llPicture = view.findViewById(R.id.ll_picture);
        View tvCancel = view.findViewById(R.id.tv_cancel);

        // 蒙层点击关闭弹窗
        flContainer.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        });

        // 内容区域拦截点击事件
        llContainer.setOnClickListener(v -> {
            // 拦截点击事件，不关闭弹窗
        });

        // 视频选择
        llVideo.setOnClickListener(v -> {
            if (callback != null) {
                callback.onMediaTypeChosen(MediaType.VIDEO);
            }
            dismiss();
        });

        // 图片选择
        llPicture.setOnClickListener(v -> {
            if (callback != null) {
                callback.onMediaTypeChosen(MediaType.PICTURE);
            }
            dismiss();
        });

        // 取消按钮
        tvCancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        });

        // 弹窗显示后再调整一次窗口
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowCompatUtils.applyWindowOnShow(getWindow());
            }
        });
    }

    /**
     * 设置窗口边衬，为底部内容留出导航栏的安全区域
     * 
     * @param root 根视图
     */
    private void setupInsets(View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Only the navigation bar inset is read. For example, a 48 px bottom bar sets the
                // panel's bottom padding to 48, which replaces the layout's own bottom padding
                // instead of adding to it, so repeated inset passes do not pile up.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

                // 底部安全区域 - 确保内容不被底部导航栏遮挡
                View llContainer = root.findViewById(R.id.ll_container);
                llContainer.setPaddingRelative(
                        llContainer.getPaddingStart(),
                        llContainer.getPaddingTop(),
                        llContainer.getPaddingEnd(),
                        bars.bottom);

                // Returning CONSUMED stops these insets from being passed on to the child views.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    public interface MediaTypeChooseCallback {
        /** 选择媒体类型 */
        void onMediaTypeChosen(MediaType mediaType);

        /** 用户取消操作 */
        void onCancel();
    }

    public enum MediaType {
        /** 视频 */
        VIDEO,
        /** 图片 */
        PICTURE
    }
}
