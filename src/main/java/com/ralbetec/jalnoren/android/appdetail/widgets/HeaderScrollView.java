package com.ralbetec.jalnoren.android.appdetail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header: dragging up first scrolls the header away,
 * then the current page (setCurrentScrollableContainer) scrolls; dragging down brings the header
 * back once the page is at its top.
 */
public class HeaderScrollView extends LinearLayout {
    private final int touchSlop;
    private ScrollableContainer.ScrollableView currentPage;
    private float lastY;
    private float downY;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(ScrollableContainer.ScrollableView page) {
        currentPage = page;
    }

    private int maxScroll() {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content below the header fills the whole height, so it can take the header's place
        // once the header is scrolled away (it is laid out below the visible area until then).
        if (getChildCount() > 1) {
            View content = getChildAt(1);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            measureChild(content, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    // Up while the header shows, or down while the page is at its top and the
                    // header is (partly) hidden: the header moves.
                    if ((up && getScrollY() < maxScroll())
                            || (!up && getScrollY() > 0 && ScrollableContainer.isTop(currentPage))) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int delta = (int) (lastY - ev.getY());
            lastY = ev.getY();
            scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + delta)));
        }
        return true;
    }
}
