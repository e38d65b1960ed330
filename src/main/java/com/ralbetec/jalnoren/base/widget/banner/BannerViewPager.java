/*
 * ViewPager for banners that moves forward one page on a timer, pauses on touch and when the
 * window loses focus, and keeps a row of dot images in step with the selected page. startAutoLoop
 * creates an RxJava interval delivered on the main thread, and each tick moves forward only when
 * autoLoopActive and autoLoopEnabled are both true and there is more than one item. stopAutoLoop
 * disposes the interval, while pause and resume only flip the active flag. setAdapter takes
 * dataList from a BannerAdapter, so the adapter should be set before initIndicator builds the
 * dots.
 */
package com.ralbetec.jalnoren.base.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.base.R;

import com.ralbetec.android.util.DensityUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.ralbetec.android.base.util.L;

/**
 * 自定义BannerViewPager
 *
 */
public class BannerViewPager<T> extends ViewPager {

    /**
     * 轮播定时器的disposable
     */
    private Disposable autoLoopDisposable;
    /**
     * 是否可以滚动
     */
    private boolean autoLoopActive;

    /**
     * 是否开启自动滚动
     */
    private boolean autoLoopEnabled;

    /**
     * 选中时的圆点资源
     */
    @DrawableRes
    private int selectedDotRes;

    /**
     * 未选中时的圆点资源
     */
    @DrawableRes
    private int unselectedDotRes;

    /**
     * 滑动间隔
     */
    private int period = 5000;

    /**
     * touch监听器
     */
    private OnViewPagerTouchEventListener touchListener;

    /**
     * Set by buildIndicator, and updateIndicator does nothing while it is null, so the dots only
     * follow the pages after initIndicator.
     */
    private LinearLayout indicatorLayout;

    /**
     * Starts empty and is replaced in setAdapter by the list reference the BannerAdapter returns,
     * so both refer to the same list object.
     */
    protected List<T> dataList = new ArrayList<>();

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建指示器
     */
    private void buildIndicator(@NonNull LinearLayout container) {
        // Dots are rebuilt from scratch, one per item, with the first one shown as selected. The
        // row is hidden only when there is exactly one item.
        indicatorLayout = container;
        container.removeAllViews();
        if (dataList.size() == 1) {
            container.setVisibility(INVISIBLE);
        } else {
            container.setVisibility(VISIBLE);
        }

        // Each dot is a 7 dp square with 4 dp on each side, so neighbouring dots are 8 dp apart.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DensityUtils.dp2px(7), DensityUtils.dp2px(7));
        ll.setMargins(DensityUtils.dp2px(4), 0, DensityUtils.dp2px(4), 0);
        for (int i = 0; i < dataList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setImageResource(selectedDotRes);
            } else {
                imageView.setImageResource(unselectedDotRes);
            }
            container.addView(imageView, ll);
        }
    }

    private void onAutoLoopTick(Long aLong) throws Exception {
        // Ticks still arrive while the loop is paused or disabled, and this check makes them do
        // nothing. The pager moves to the current item plus one instead of wrapping to zero,
        // relying on the adapter's large count.
        if (autoLoopActive && autoLoopEnabled && dataList != null && dataList.size() > 1) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    /**
     * Supplying this handler keeps RxJava from raising an error-not-implemented exception when the
     * timer subscription fails.
     */
    private static void onError(Throwable throwable) throws Exception {
        // 不考虑这部分Throwable
    }

    /**
     * 更新指示器的点
     */
    private void updateIndicator(int position) {
        if (indicatorLayout == null) {
            return;
        }
        int pointCount = dataList.size();
        // The adapter position is reduced modulo the dot count, so with five items page 32 selects
        // dot 2.
        position = position % pointCount;
        for (int i = 0; i < pointCount; i++) {
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
            if (imageView != null) {
                if (position == i) {
                    imageView.setImageResource(selectedDotRes);
                } else {
                    imageView.setImageResource(unselectedDotRes);
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press stops the timer completely and a release or cancel starts a new one, so after
        // each touch the next automatic move comes a full period later.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                L.d("onTouch", "ACTION_DOWN");
                stopAutoLoop();
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                L.d("onTouch", "ACTION_UP");
                startAutoLoop();
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
        }
        // Exceptions from ViewPager's own dispatch are printed, and the event is reported as
        // handled instead of being passed on.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 提供手动初始化指示器的选项
     * 注意:
     * 该方法会调用clearOnPageChangeListeners，所以请在该方法之后再添加你其他的PageChangeListener
     *
     * @param selectedDotRes   选中时的图片
     * @param unselectedDotRes 非选中时的图片
     */
    public void initIndicator(@NonNull LinearLayout container, @DrawableRes int selectedDotRes, @DrawableRes int unselectedDotRes) {
        // The resources must be stored before buildIndicator, which reads them for the first dots.
        this.selectedDotRes = selectedDotRes;
        this.unselectedDotRes = unselectedDotRes;
        buildIndicator(container);
        clearOnPageChangeListeners();
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 开始轮播
     */
    public void startAutoLoop() {
        // Only one interval exists at a time. The period is read here, so a later setPeriod takes
        // effect only after stopAutoLoop and a new start, such as the next touch.
        if (autoLoopDisposable == null) {
            autoLoopDisposable = Observable.interval(period, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            onAutoLoopTick(aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError(throwable);
                        }
                    });
        }
        // Runs even when a timer already exists, which is how a start after pauseAutoLoop resumes
        // ticking.
        resumeAutoLoop();
    }

    /**
     * 停止轮播
     */
    public void stopAutoLoop() {
        pauseAutoLoop();
        if (autoLoopDisposable != null && !autoLoopDisposable.isDisposed()) {
            autoLoopDisposable.dispose();
            // Clearing the field lets the next startAutoLoop create a new interval.
            autoLoopDisposable = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFirstLayout(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from ViewPager's handling is printed, and the event is
        // treated as not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException is printed, and the event is reported as not consumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus changes only flip autoLoopActive. The interval keeps running, and its ticks are
        // skipped until focus returns.
        if (hasWindowFocus) {
            resumeAutoLoop();
        } else {
            pauseAutoLoop();
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Only a BannerAdapter supplies dataList. With any other adapter the previous list is
        // kept.
        if (adapter instanceof BannerAdapter) {
            dataList = ((BannerAdapter) adapter).getDataList();
        }
    }

    public void pauseAutoLoop() {
        autoLoopActive = false;
    }

    public void resumeAutoLoop() {
        autoLoopActive = true;
    }

    /**
     * 第一次布局标志位置空
     */
    public void setFirstLayout(boolean flag) {
        try {
            // Writes ViewPager's private mFirstLayout field by reflection. If the field cannot be
            // found or set, the exception is printed and the flag is left as it was.
            Class cls = Class.forName("androidx.viewpager.widget.ViewPager");
            Field mFirstLayout = cls.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.setBoolean(this, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnableAutoLoop(boolean enable) {
        // Off by default, so auto-scroll needs this set to true as well as a call to
        // startAutoLoop.
        autoLoopEnabled = enable;
    }

    public void setOnViewPagerTouchEventListener(OnViewPagerTouchEventListener listener) {
        this.touchListener = listener;
    }

    /**
     * 设置轮播间隔时间
     */
    public void setPeriod(int period) {
        // The value is in milliseconds and defaults to 5000.
        this.period = period;
    }

    /**
     * 初始化指示器
     */
    @Deprecated
    public void setupIndicator(@NonNull LinearLayout container) {
        // Calls initIndicator with the module's fixed selected and unselected dot drawables.
        initIndicator(container, R.drawable.account_vip_brand_dot_selected, R.drawable.account_vip_brand_dot_unselected);
    }

    /**
     * touch放下和抬起的监听器
     */
    public interface OnViewPagerTouchEventListener {
        void onTouchUp();

        void onTouchDown();
    }
}
