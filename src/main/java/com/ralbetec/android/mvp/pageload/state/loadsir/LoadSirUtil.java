/*
 * Turns an Activity or View target into a TargetContext holding its context, parent container,
 * original content view and that view's position, and detaches the content view from the parent.
 * Also offers a main-thread check.
 */
package com.ralbetec.android.mvp.pageload.state.loadsir;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.mvp.pageload.state.loadsir.core.TargetContext;

/**
 * 加载动态三方库常用工具方法
 *
 */

public class LoadSirUtil {

    /**
     * For an Activity the parent is the android.R.id.content container and the old content is its
     * first child. For a View the parent is the view's own parent. Any other type throws
     * IllegalArgumentException.
     */
    public static TargetContext getTargetContext(Object o) {
        Context context = null;
        ViewGroup contentParent = null;
        if (o instanceof Activity) {
            context = (Activity) o;
            contentParent = (ViewGroup) ((Activity) o).findViewById(android.R.id.content);
        } else if (o instanceof View) {
            context = ((View) o).getContext();
            contentParent = (ViewGroup) ((View) o).getParent();
        } else {
            throw new IllegalArgumentException("The target must be within Activity, Fragment, View.");
        }
        // A null parent counts as zero children, so the search below is skipped and index stays 0.
        int childCount = contentParent == null ? 0 : contentParent.getChildCount();

        View oldContent = null;
        int index = 0;
        if (o instanceof View) {
            //Find the index of the target view by traversal; defaults to 0 if not found
            oldContent = (View) o;
            for (int i = 0; i < childCount; i++) {
                if (contentParent.getChildAt(i) == oldContent) {
                    index = i;
                    break;
                }
            }
        } else {
            //Definitely index = 0
            if (contentParent != null) {
                oldContent = contentParent.getChildAt(index);
            }
        }

        // Only the Activity path can reach this, when the content container is missing or empty.
        // On the View path oldContent is always the target itself.
        if (oldContent == null) {
            throw new IllegalArgumentException(
                    String.format("enexpected error when register LoadSir in %s",
                            o.getClass().getSimpleName()));
        }

        if (contentParent != null) {
            // Detaches the old content so its slot is free. Example: a view at child 2 of 3 gives
            // index 2 and leaves the parent with 2 children.
            contentParent.removeView(oldContent);
        }

        return new TargetContext(context, contentParent, oldContent, index);
    }

    /**
     * 是否是主线程
     *
     * @return true=主线程，false=非主线程
     */
    public static boolean isMainThread() {
        // A thread with no Looper gets null from myLooper, so it reads as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
