package com.ralbetec.android.mvp.pageload.state.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.android.mvp.pageload.state.loadsir.LoadSirUtil;
import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 包住原内容视图的布局：显示内容时只有内容视图可见，显示某个状态时该状态视图盖在隐藏的内容上。
 * preCallback 为正在显示的状态类，显示内容时为 null。
 */
public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private View contentView;
    private Class<? extends Callback> preCallback;

    public LoadLayout(Context context) {
        super(context);
    }

    public void setContentView(View content) {
        contentView = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 登记状态（同类只登记第一次给的实例），再用 transport 定制它的视图。
     */
    public void setupCallback(Callback callback, Transport transport) {
        Callback registered = callbacks.get(callback.getClass());
        if (registered == null) {
            registered = callback;
            callbacks.put(callback.getClass(), callback);
        }
        if (transport != null) {
            transport.order(getContext(), registered.getRootView(getContext()));
        }
    }

    /**
     * 显示已登记的状态；未登记时抛 IllegalArgumentException。可在任意线程调用。
     */
    public void showCallback(final Class<? extends Callback> status) {
        final Callback callback = callbacks.get(status);
        if (callback == null) {
            throw new IllegalArgumentException(status.getSimpleName() + " is not set up");
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                removeStateView();
                View stateView = callback.getRootView(getContext());
                ViewGroup parent = (ViewGroup) stateView.getParent();
                if (parent != null) {
                    parent.removeView(stateView);
                }
                if (contentView != null) {
                    contentView.setVisibility(View.INVISIBLE);
                }
                addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                preCallback = status;
            }
        });
    }

    public void showContent() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                removeStateView();
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                preCallback = null;
            }
        });
    }

    private void removeStateView() {
        if (preCallback != null) {
            Callback shown = callbacks.get(preCallback);
            if (shown != null) {
                removeView(shown.getRootView(getContext()));
            }
        }
    }

    private void runOnMain(Runnable runnable) {
        if (LoadSirUtil.isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
