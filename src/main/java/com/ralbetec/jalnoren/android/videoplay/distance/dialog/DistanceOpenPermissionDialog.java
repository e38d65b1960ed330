/*
 * Asks the user to confirm or decline a permission in a full-screen dialog that back presses and
 * outside taps cannot close, and forwards the choice to a listener. Three controls feed two
 * callbacks: the cancel button and the close icon both report onCancel, and the confirm button
 * reports onConfirm. The dialog never dismisses itself, so the listener's owner decides when to
 * close it.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

public class DistanceOpenPermissionDialog extends BaseDialogFragment {

    /**
     * Only isAllowDismiss reads this flag, and it starts false.
     */
    private boolean permissionGranted;

    /**
     * Dismissal is allowed only while permissionGranted is true. The base dialog has no such hook;
     * onCreate makes the dialog not cancelable, which matches while permissionGranted stays false.
     */
    public boolean isAllowDismiss() {
        return permissionGranted;
    }

    private void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tv_distance_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_distance_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // The close icon reports the same onCancel as the cancel button, so a listener cannot tell
        // these two taps apart.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_dialog_distance_open_permission, container, false);
        initView(view);
        return view;
    }

    private OnPermissionChoiceListener listener;

    public void setListener(OnPermissionChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because it is not cancelable, back presses and outside taps do nothing, and the only
        // ways out are the listener callbacks.
        setCancelable(false);
        setStyle(STYLE_NORMAL, R.style.VideoPlay_Dialog_FullScreen);
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener drops the reference to the caller once the view is gone; the click
        // handlers check for null, so any later taps are ignored.
        setListener(null);
        super.onDestroyView();
    }

    public interface OnPermissionChoiceListener {
        void onCancel();

        void onConfirm();
    }

}
