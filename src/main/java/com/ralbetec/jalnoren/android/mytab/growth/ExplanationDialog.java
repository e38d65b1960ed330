/*
 * Shows a cancelable dialog that explains the growth report. The content view is inflated, its
 * text is loaded from a string resource, and three fixed character ranges are tinted yellow, green
 * and red. Tapping the close icon only forwards to an OnCloseListener set by the caller, so the
 * caller decides how to dismiss. That listener is dropped when the view is destroyed.
 */
package com.ralbetec.jalnoren.android.mytab.growth;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import java.util.Objects;

/**
 * Description: 成长报告说明弹框
 */
public class ExplanationDialog extends BaseDialogFragment {
    /**
     * Attaches an empty arguments bundle, so getArguments() is non-null even though no options are
     * passed.
     */
    public static ExplanationDialog newInstance() {
        ExplanationDialog instance = new ExplanationDialog();
        instance.setArguments(new Bundle());
        return instance;
    }

    private void initView(View view) {
        TextView tvExplanationContent = view.findViewById(R.id.tv_explanation_content);
        ImageView ivExplanationClose = view.findViewById(R.id.iv_explanation_close);

        String content = getResources().getString(R.string.my_tab_growth_report_explanation);
        SpannableStringBuilder styledText = new SpannableStringBuilder(content);
        // 修改指定位置文字颜色（位置与文案资源对应）
        int s1Start = 60;
        // Span ranges are half-open, so 60 to 64 colors four characters. SPAN_EXCLUSIVE_EXCLUSIVE
        // leaves text inserted at either edge uncolored.
        int s1End = 64;
        // Throws NullPointerException rather than passing null to getColor if the fragment has no
        // activity.
        int s1Color = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.my_tab_growth_report_explanation_yellow);
        styledText.setSpan(new ForegroundColorSpan(s1Color), s1Start, s1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int s2Start = 74;
        int s2End = 78;
        int s2Color = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.my_tab_growth_report_explanation_green);
        styledText.setSpan(new ForegroundColorSpan(s2Color), s2Start, s2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int s3Start = 87;
        // The red range runs to the end of the text, so it tracks a longer resource string. Its
        // start of 87 must still lie within the text, or setSpan throws.
        int s3End = styledText.length();
        int s3Color = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.my_tab_growth_report_explanation_red);
        styledText.setSpan(new ForegroundColorSpan(s3Color), s3Start, s3End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvExplanationContent.setText(styledText);
        ivExplanationClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon does not dismiss the dialog itself, so without a listener the tap does
                // nothing.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container. initView runs before returning, so the text and
        // click handler are in place when the view is shown.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_tab_dialog_distance_exlanation, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener here stops the fragment from holding or calling back into a caller
        // that outlives the view.
        setListener(null);
        super.onDestroyView();
    }

    // 关闭监听
    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener listener;

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }
}
