/*
 * Compound widget that inflates a layout holding a ViewPager and a CircleIndicatorView into itself
 * and forwards page calls to the pager. Every constructor runs initView, so both child references
 * are set before any public method is used. The adapter is not set here; callers reach the pager
 * through getViewPager.
 */
package com.ralbetec.jalnoren.core.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.android.business1.compoent.classbase.R;
import com.ralbetec.jalnoren.core.widget.CircleIndicatorView;

public class CommonViewPager<T> extends RelativeLayout {

    private ViewPager viewPager;
    private CircleIndicatorView indicatorView;

    public CommonViewPager(@NonNull Context context) {
        super(context);
        initView();
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot true the inflated children are added to this RelativeLayout and this
        // view is returned, so findViewById searches those children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_view_pager, this, true);
        viewPager = rootView.findViewById(R.id.common_view_pager);
        indicatorView = rootView.findViewById(R.id.common_view_pager_indicator_view);
    }

    //设置指示器的显示隐藏状态
    private void setIndicatorVisible(boolean visibile) {
        if (visibile) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }

    //添加幻灯片首位改变的监听器
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    //获取当前展示页游标
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    //获取ViewPager
    public ViewPager getViewPager() {
        return viewPager;
    }

    //设置当前展示页游标
    public void setCurrentItem(int i) {
        viewPager.setCurrentItem(i);
    }

    //设置预加载个数
    public void setOffscreenPageLimit(int i) {
        // Sets how many pages on each side of the current one ViewPager keeps created; ViewPager
        // raises values below 1 to 1.
        viewPager.setOffscreenPageLimit(i);
    }
}
