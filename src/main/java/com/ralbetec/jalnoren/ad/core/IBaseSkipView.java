package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 跳过（倒计时）按钮视图
 */
public interface IBaseSkipView {
    View getSkipViewLayout(Context context);

    /** 显示剩余秒数 */
    void handleCountdown(int second);

    /** 在容器里的布局参数，null 时用默认的右上角位置 */
    ViewGroup.LayoutParams getLayoutParams(ViewGroup container);
}
