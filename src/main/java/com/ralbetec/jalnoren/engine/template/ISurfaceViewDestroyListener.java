package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏渲染 SurfaceView 销毁监听
 */
public interface ISurfaceViewDestroyListener {

    void onSurfaceViewDestroyed();
}
