/*
 * Shows a non-cancelable prompt that the distance reminder permission is off, with cancel,
 * go-to-settings and close controls. Each control forwards to a ChoiceListener set by the host.
 * The cancel and settings buttons log an analytics event after their callback, but the close icon
 * reuses onCancel and logs nothing. No handler dismisses the dialog itself, and the listener is
 * cleared when the view is destroyed.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * 距离提醒权限未开启提示弹窗
 *
 */
public class DistanceOpenTipDialog extends BaseDialogFragment {
    /**
     * Null after onDestroyView until setListener is called again. While it is null, every control
     * does nothing.
     */
    private ChoiceListener listener;

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.video_dialog_distance_open, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps are ignored, so the dialog closes only if the listener's
        // handlers dismiss it.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        setListener(null);
        super.onDestroyView();
    }

    /**
     * 初始化视图
     */
    private void initView(View rootView) {
        TextView tvCancel = rootView.findViewById(R.id.tv_distance_cancel);
        TextView tvConfirm = rootView.findViewById(R.id.tv_distance_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                    UmengAssistHelper.eventPot("c024", "unopen_window", "取消");
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                    UmengAssistHelper.eventPot("c024", "unopen_window", "去设置");
                }
            }
        });

        // For the host, closing counts as cancel, but unlike the cancel button it sends no
        // tracking event.
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public interface ChoiceListener {
        void onConfirm();

        void onCancel();
    }
}
