/*
 * Collapsible text block: a vertical LinearLayout whose child TextViews for content and toggle are
 * found by id after inflation. setText flags a remeasure. The next onMeasure measures the full
 * text, and only if it has more lines than the limit does it record the full height, cap the
 * lines, show the toggle and record the collapsed height. A click anywhere on the layout flips the
 * state and runs ExpandCollapseAnimation, which resizes this view, caps the content's max height
 * and fades in its alpha. Touches are taken from children while animating, and the listener hears
 * the new state when the animation ends.
 */
package com.ralbetec.jalnoren.core.service.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.R;

/**
 * 类名：ExpandableTextView
 * ------------Description-------------
 * 可展开控件
 * ---------Description End------------
 *************************************
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    // *********************************************************************************************
    //
    //								UI
    //
    // *********************************************************************************************
    protected TextView contentView;
    protected TextView toggleView;


    // *********************************************************************************************
    //
    //								Member
    //
    // *********************************************************************************************

    /**
     * 默认收起后的最大行数
     */
    private int maxCollapsedLines;

    /**
     * 动画时长
     */
    private int animDuration;

    /**
     * 文本改变的时候为了防止状态变化引起的动画自动播放
     */
    private boolean needsMeasure;

    /**
     * 动画进行时的Alpha值
     */
    private float animAlphaStart;

    /**
     * 是否收起
     */
    private boolean collapsed = true;

    /**
     * 文本完整显示时的高度
     */
    private int fullHeight;

    /**
     * 收起状态的高度
     */
    private int collapsedHeight;

    /**
     * 展开收起的监听
     */
    private OnExpandStateChangeListener listener;

    /**
     * 标识状态的集合
     */
    private SparseBooleanArray collapsedStates;

    /**
     * 索引记录
     */
    private int position;

    /**
     * 内容差值
     */
    private int contentHeightDiff;

    /**
     * 判断动画是否在进行
     */
    private boolean animating;

//**********************************************************************************************
//
//                                      初始化
//
//**********************************************************************************************

    /**
     * 在Java代码里New的时候使用
     *
     * @param context 上下文
     */
    public ExpandableTextView(Context context) {
        // Passing null attributes means the readAttributes defaults apply: 8 lines, 300 ms and
        // alpha 0.7.
        this(context, null);
    }

    /**
     * 2个参数，自定样式
     *
     * @param context 上下文
     * @param attr    属性
     */
    public ExpandableTextView(Context context, AttributeSet attr) {
        super(context, attr);
        // readAttributes also forces vertical orientation and hides the view until text is set.
        readAttributes(attr);
    }

    /**
     * 3个参数，自定义样式
     *
     * @param context      上下文
     * @param attr         属性
     * @param defStyleAttr 系统的样式Attr
     */
    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        readAttributes(attr);
    }


//**********************************************************************************************
//
//                                      对外部开放的方法
//
//**********************************************************************************************

    /**
     * 方法描述：获取内容
     *
     * @return 内容文本
     */
    @Nullable
    public CharSequence getText() {
        // Before onFinishInflate finds the children, this returns an empty string.
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    /**
     * 方法描述：设置内容
     *
     * @param text 展示的内容
     */
    public void setText(@Nullable CharSequence text) {
        // The flag is set before the text changes, so the layout pass that follows recomputes the
        // heights. This needs the content view found by onFinishInflate.
        needsMeasure = true;
        contentView.setText(text);
        // Null or empty text hides the whole widget; onMeasure skips its work while the view is
        // GONE and keeps the flag for later.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * 方法描述：设置展开后的监听
     *
     * @param listener 相关状态监听器
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 方法描述：仅支持垂直布局
     */
    @Override
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            // readAttributes calls this with VERTICAL, so only later horizontal requests throw.
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * 方法描述：初始化控件
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain both child ids, since later methods use these views
        // without null checks.
        findViews();
    }

    /**
     * 方法描述：禁用事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating routes the touch stream to this view instead of its
        // children.
        return animating;
    }

    /**
     * 方法描述：屏幕点击事件
     *
     * @param viewName 相关容器
     */
    @Override
    public void onClick(View viewName) {
        // 没有头部控件的折叠点击无效
        if (toggleView.getVisibility() != VISIBLE) {
            // onMeasure makes the toggle visible only when the text exceeds the line limit, so
            // short text ignores clicks.
            return;
        }

        // 动画进行时，禁止切换状态
        if (animating) {
            return;
        }

        // 状态的更改
        collapsed = !collapsed;
        if (null != collapsedStates) {
            collapsedStates.put(position, collapsed);
        }
        animating = true;

        Animation animation;
        // Collapsing returns to the height recorded in onMeasure. Expanding adds the hidden text
        // height: a 300 px layout with 240 px content and a 600 px full height targets 660.
        if (collapsed) {
            animation = new ExpandCollapseAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandCollapseAnimation(
                    this,
                    getHeight(),
                    getHeight() + fullHeight - contentView.getHeight());
        }
        // Keeps the final transformation applied after the animation ends.
        animation.setFillAfter(true);

        // 动画监听器声明
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The content starts dimmed, and applyTransformation raises its alpha to 1.
                applyAlphaAnimation(contentView, animAlphaStart);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // No Impl
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 清除动画
                clearAnimation();
                // Clearing the flag re-enables clicks and child touches; the listener receives the
                // toggle view and whether the text is now expanded.
                animating = false;
                // 动画结束，通知监听器控件状态已更改
                if (null != listener) {
                    listener.onExpandStateChanged(toggleView, !collapsed);
                }
            }
        });

        // 播放动画
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * 默认缩进控件样式
     *
     * @param attributeSet 样式
     */
    @SuppressWarnings("ResourceType")
    private void readAttributes(AttributeSet attributeSet) {
        // 默认情况下，收起后的最大行数为8行
        final TypedArray a = getContext().obtainStyledAttributes(
                attributeSet, R.styleable.common_ExpandableTextView);

        // These defaults apply to any attribute that is not set.
        this.maxCollapsedLines = a.getInt(R.styleable.common_ExpandableTextView_common_maxCollapsedLines, 8);

        this.animDuration = a.getInt(R.styleable.common_ExpandableTextView_common_animDuration, 300);

        this.animAlphaStart = a.getFloat(R.styleable.common_ExpandableTextView_common_animAlphaStart, 0.7f);

        a.recycle();

        // 我们仅支持垂直布局
        setOrientation(VERTICAL);

        // 默认情况下，文本为空
        setVisibility(GONE);
    }

    /**
     * 方法描述：初始化内容并添加点击事件
     */
    private void findViews() {
        contentView = (TextView) findViewById(R.id.common_expandable_text);
        setOnClickListener(this);

        toggleView = (TextView) findViewById(R.id.common_expand_collapse);
    }

    /**
     * 基于文本内容测量文本视图高度
     *
     * @param textView 文本控件
     * @return 测量的高度
     */
    private static int measureTextHeight(TextView textView) {
        // The top of the line at index lineCount is the bottom of the last line, so this is the
        // whole text height plus top and bottom padding. It needs a layout, which exists after
        // super.onMeasure.
        return textView.getLayout().getLineTop(textView.getLineCount())
                + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    /**
     * 支持Alpha动画
     */
    private static boolean supportsAlphaAnimation() {
        return true;
    }

    /**
     * 测量控件，文本改变后重新计算收起和展开的高度
     *
     * @param w       宽度测量规格
     * @param h       高度测量规格
     */
    @Override
    protected void onMeasure(int w, int h) {
        // 不需要在这里测量（主要避免多次调用）
        // 等同于文本状态已更改时
        if (!needsMeasure || (this.getVisibility() == GONE)) {
            // Measuring runs only after a text change, not on every layout pass.
            super.onMeasure(w, h);
            return;
        }
        needsMeasure = false;
        toggleView.setVisibility(GONE);
        // The toggle is hidden and the line limit lifted so this measure reports the full line
        // count.
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(w, h);

        // Text within the limit keeps the toggle hidden and all lines shown.
        if (contentView.getLineCount() > maxCollapsedLines) {
            fullHeight = measureTextHeight(contentView);
            if (collapsed) {
                contentView.setMaxLines(maxCollapsedLines);
            }
            toggleView.setVisibility(VISIBLE);

            // Measures again with lines capped and the toggle visible, giving the collapsed size.
            super.onMeasure(w, h);

            if (collapsed) {
                // Posted so it runs after layout, when the real heights are known. It stores the
                // layout height the content does not use, which the animation subtracts.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        contentHeightDiff = getHeight() - contentView.getHeight();
                    }
                });

                collapsedHeight = getMeasuredHeight();
            }
        }
    }

    /**
     * 方法描述：展开收起状态发生改变的相关监听
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * 定义内控件展开动画
     */
    class ExpandCollapseAnimation extends Animation {

        /**
         * 动画开始的高度
         */
        private final int startHeight;

        /**
         * 动画结束的高度
         */
        private final int endHeight;

        /**
         * 正在改变的内部的View
         */
        private final View targetView;

        /**
         * The duration is read from the outer field each time an animation is built.
         */
        public ExpandCollapseAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend of the two heights: from 300 to 660 at time 0.5 gives 480, and with a
            // 60 px difference the content is capped at 420.
            int height = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            contentView.setMaxHeight(height - contentHeightDiff);       // 在这里更新最大值
            // Alpha rises from animAlphaStart to 1; nothing is set when the start alpha is already
            // 1.
            if (Float.compare(animAlphaStart, 1.0f) != 0) applyAlphaAnimation(
                    contentView,
                    animAlphaStart + interpolatedTime * (1.0f - animAlphaStart));
            // This writes a fixed pixel height into the layout params, which stays after the
            // animation.
            targetView.getLayoutParams().height = height;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Returning true tells the framework this animation changes the view's bounds.
            return true;
        }
    }

    /**
     * 方法描述：支持Alpha动画，设置Alpha值
     */
    private static void applyAlphaAnimation(View view, float alpha) {
        if (supportsAlphaAnimation()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }
}
