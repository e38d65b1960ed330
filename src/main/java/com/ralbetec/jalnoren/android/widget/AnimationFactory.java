package com.ralbetec.jalnoren.android.widget;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 播放列表的显示/隐藏与刷新按钮旋转动画
 */
public class AnimationFactory {
    private static final long DURATION = 300;

    /** 刷新按钮转一圈 */
    public static RotateAnimation createRotateAnimation() {
        RotateAnimation anim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(DURATION * 2);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    /** 从底部滑入 */
    public static TranslateAnimation createShowAnimation() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(DURATION);
        return anim;
    }

    /** 滑出到底部 */
    public static TranslateAnimation createHideAnimation() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        anim.setDuration(DURATION);
        return anim;
    }
}
