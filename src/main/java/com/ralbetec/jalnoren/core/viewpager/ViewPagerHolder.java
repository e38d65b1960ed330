/*
 * Builds one page view with createView, then fills it per item.
 */
package com.ralbetec.jalnoren.core.viewpager;

import android.content.Context;
import android.view.View;

public interface ViewPagerHolder<T> {
    View createView(Context context);

    void bindData(Context context, int position, T t);
}
