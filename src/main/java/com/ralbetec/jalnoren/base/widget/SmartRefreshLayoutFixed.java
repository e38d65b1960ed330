/*
 * A SmartRefreshLayout that catches exceptions thrown during touch dispatch and layout and prints
 * their stack traces instead of letting them propagate.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshLayoutFixed extends SmartRefreshLayout {

    public SmartRefreshLayoutFixed(Context context) {
        super(context);
    }

    public SmartRefreshLayoutFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning true reports the event as consumed, so after a failure the event is not
            // offered to other views.
            return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            // A failed layout pass is only logged and is not retried here.
            e.printStackTrace();
        }
    }
}
