/*
 * Shows a full-screen tip dialog that can be cancelled, renders the "info" argument as HTML in its
 * body, and passes a single acknowledge tap to a listener the caller sets. onCreate reads the
 * argument before inflateContentView builds the view, so the bundle must carry "info" before the
 * dialog is shown. onDestroyView clears the listener, so a caller must set it again whenever the
 * view is recreated.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

public class DistanceInfoOpenTipDialog extends BaseDialogFragment {

    private String info;

    private void initView(View view) {
        TextView tvOk = view.findViewById(R.id.tv_ok);

        TextView tvInfo = view.findViewById(R.id.tv_info);

        // Depends on onCreate having read info; without an arguments bundle info is still null at
        // this point.
        tvInfo.setText(Html.fromHtml(info));
        // The button label is fixed text here, so any label in the layout is replaced.
        tvOk.setText("我知道了");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is needed because onDestroyView clears the listener and a caller
                // may never set one, so taps then do nothing.
                if(listener != null){
                    listener.onKnow();
                }
            }
        });

    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_dialog_distance_open_tip, container, false);
        initView(view);
        return view;
    }

    private OnKnowClickListener listener;

    public void setListener(OnKnowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.VideoPlay_Dialog_FullScreen);
        if (getArguments() != null) {
            info = getArguments().getString("info");
        }
    }

    @Override
    public void onDestroyView() {
        setListener(null);
        super.onDestroyView();
    }

    public interface OnKnowClickListener {
        void onKnow();
    }

}
