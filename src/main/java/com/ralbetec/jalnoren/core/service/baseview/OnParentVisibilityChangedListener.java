package com.ralbetec.jalnoren.core.service.baseview;

/**
 * 父Fragment可见性改变的监听
 */
public interface OnParentVisibilityChangedListener {
    void onParentVisibilityChanged(boolean visible);
}
