package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.R;

/**
 * 默认的跳过按钮：半透明圆角底上显示剩余秒数和“跳过”
 */
public class SkipView implements IBaseSkipView {
    private TextView mTextView;

    @Override
    public View getSkipViewLayout(Context context) {
        if (mTextView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER);
            int h = (int) (12 * density);
            int v = (int) (5 * density);
            textView.setPadding(h, v, h, v);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x99000000);
            background.setCornerRadius(14 * density);
            textView.setBackground(background);
            textView.setText(R.string.ad_core_skip);
            mTextView = textView;
        }
        return mTextView;
    }

    @Override
    public void handleCountdown(int second) {
        if (mTextView != null) {
            mTextView.setText(mTextView.getContext().getString(R.string.ad_core_skip_countdown, second));
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams(ViewGroup container) {
        return null;
    }
}
