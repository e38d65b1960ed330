/*
 * Shows a full-screen, non-cancelable guide overlay and places its guide image at a vertical
 * offset given by the caller. The offset is read from the "viewY" argument in onCreate and applied
 * in initView as the image's top margin. The arguments therefore have to be set before the dialog
 * is created. A tap on the confirm image forwards to a ConfirmListener, which is cleared along
 * with the view.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

public class DistanceSettingGuideDialog extends BaseDialogFragment {
    private ConfirmListener listener;
    /**
     * Top margin in pixels for the guide image. It stays 0 when there are no arguments or no
     * "viewY" key.
     */
    private int offsetY; //引导按钮的纵向位置

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.video_dialog_distance_setting_guide, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        setCancelable(false);
        if (getArguments() != null) {
            offsetY = getArguments().getInt("viewY", 0);
        }
    }

    @Override
    public void onDestroyView() {
        setListener(null);

        super.onDestroyView();
    }

    private void initView(View rootView) {
        ImageView ivGuide = rootView.findViewById(R.id.iv_distance_guide_btu);
        RelativeLayout.LayoutParams renderedParams = (RelativeLayout.LayoutParams) ivGuide.getLayoutParams();
        // This requires the image's parent to be a RelativeLayout, or the cast above throws
        // ClassCastException. The params are changed in place before the first layout, so the new
        // margin takes effect when the view is laid out.
        renderedParams.topMargin = offsetY;

        ImageView ivConfirm = rootView.findViewById(R.id.iv_ok);
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the window is resized to the display's real size, which includes system bar
        // areas. From API 23 on, the window keeps the size its full-screen style gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Point outSize = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getRealSize(outSize);
            getDialog().getWindow().setLayout(outSize.x, outSize.y);
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
