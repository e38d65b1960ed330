/*
 * Covers the playback screen with a full-screen guide that reacts to one tap anywhere on its root
 * layout and reports it to a listener. Back presses and outside touches cannot cancel it, and
 * callers control whether dismissal is allowed through setAllowDismiss. When the fragment has a
 * host activity, building the view also sets the right margin of one guide image to a fixed value
 * scaled by density.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

public class DistanceVideoGuideViewDialog extends BaseDialogFragment {

    /**
     * Starts false and changes only when a caller passes a value to setAllowDismiss.
     */
    private boolean allowDismiss;

    protected boolean isAllowDismiss() {
        return allowDismiss;
    }

    public void setAllowDismiss(boolean allowDismiss){
        this.allowDismiss = allowDismiss;
    }

    protected boolean isCancelOnTouchOutside() {
        return false;
    }

    private void initView(View view) {
        // The eye icon is in the host activity's layout, not in this dialog's view, so it is
        // looked up through getActivity; with no activity, the margin step is skipped.
        if(getActivity() != null) {
            ImageView ivEye = getActivity().findViewById(R.id.video_iv_distance_eye);
            //获取在屏幕上的绝对坐标
            int[] location = new int[2];
            ivEye.getLocationOnScreen(location);
            ImageView iv3 = view.findViewById(R.id.iv_guide_3);
            RelativeLayout.LayoutParams l3 = (RelativeLayout.LayoutParams) iv3.getLayoutParams();
            // Converting 110 dp to pixels keeps the offset the same physical size across screen
            // densities.
            l3.rightMargin = DensityUtils.dp2px(110.0F);
        }

        // The whole root layout is the tap target, so a tap anywhere on the guide reports
        // onGuideClick.
        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onGuideClick();
                }
            }
        });

    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_dialog_distance_guide_view, container, false);
        initView(view);
        return view;
    }

    private OnGuideClickListener listener;

    public void setListener(OnGuideClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.VideoPlay_Dialog_FullScreen);
        // Since the guide is not cancelable, it closes only when the listener's owner acts.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        setListener(null);
        super.onDestroyView();
    }

    public interface OnGuideClickListener {
        void onGuideClick();
    }

}
