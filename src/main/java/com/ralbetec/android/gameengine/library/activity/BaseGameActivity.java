/*
 * Abstract container that hosts an engine view inside R.id.game_container and forwards activity
 * lifecycle and results to it. onCreate runs super, forces the super-called flag, checks the
 * isEngineEnabled and checkEngineReady hooks, then inflates the layout and calls init. When a hook
 * returns false, engineView stays null and every forward below is skipped. Subclasses supply
 * design size, scale and full-screen mode, which init turns into layout params.
 */
package com.ralbetec.android.gameengine.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.util.ReflectUtils;
import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;

/**
 * 表明说明：游戏容器基类
 */

public abstract class BaseGameActivity extends BaseActivity {
    RelativeLayout gameContainer;
    BaseEngineView engineView;

    /**
     * 获取当前游戏屏幕宽度
     *
     * @return int 屏幕宽度
     */
    protected abstract int getDesignWidth();

    /**
     * 获取当前游戏屏幕高度
     *
     * @return int 屏幕高度
     */
    protected abstract int getDesignHeight();

    /**
     * 获取当前游戏全屏状态
     *
     * @return boolean 是否全屏
     */
    protected abstract boolean isFullScreen();

    protected abstract float getScale();

    /**
     * 通过反射将 mCalled 置为 true
     */
    private void markSuperCalled() {
        // Sets Activity's private mCalled flag to true; reflection errors are printed and ignored.
        try {
            ReflectUtils.reflect(this).field("mCalled", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        int width;
        int height;
        gameContainer = findViewById(R.id.game_container);
        // Engine type 1 is requested. A null result goes to reportEngineCreateFailure, which
        // throws by default; a subclass that overrides it without throwing returns here with no
        // view added.
        engineView = EngineFactory.createEngineView(1, this);
        if (engineView == null) {
            reportEngineCreateFailure();
            return;
        }
        engineView.onCreate(this);
        // These full-size params stay in use if any size hook throws below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            float scale = getScale();
            int realWidth = -1;

            // realWidth stays -1 (MATCH_PARENT) unless the design width exceeds three quarters of
            // its height. For example, 1280x720 gives 1280 > 540, so realWidth becomes 540.
            if (getDesignWidth() > getDesignHeight() * 0.75f) {
                realWidth = (int) (getDesignHeight() * 0.75f);
            }
            // Full screen gives width -1 (MATCH_PARENT) and height designWidth*scale. Otherwise
            // width is designWidth*scale and height is realWidth; for example, 1280x720 at scale
            // 0.5 gives 640 by 540.
            width = isFullScreen() ? -1 : (int) (getDesignWidth() * scale);
            height = isFullScreen() ? (int) (getDesignWidth() * scale) : realWidth;
            params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        gameContainer.addView(engineView, params);
    }

    @Override
    protected boolean isLifeCycleReportEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (engineView != null) {
            engineView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The finally block marks mCalled even when super.onCreate throws, and the exception still
        // propagates.
        try {
            super.onCreate(savedInstanceState);
        } finally {
            markSuperCalled();
        }

        if (!isEngineEnabled()) {
            return;
        }
        if (!checkEngineReady(false)) {
            return;
        }
        setContentView(R.layout.game_activity);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (engineView != null) {
            engineView.onDestroy(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (engineView != null) {
            engineView.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (engineView != null) {
            engineView.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (engineView != null) {
            engineView.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (engineView != null) {
            engineView.onStop(this);
        }
    }

    /**
     * 引擎是否可用，引擎不可用时将不会加载引擎
     *
     * @return 启/禁用引擎
     */
    protected boolean isEngineEnabled() {
        return true;
    }

    /**
     * 检查引擎是否准备好
     */
    protected boolean checkEngineReady(boolean needFinishIfUnready) {
        return true;
    }

    /**
     * 引擎视图创建失败时调用，默认抛出异常
     */
    protected void reportEngineCreateFailure() {
        L.d("EngineManager", "BaseEngineView 创建失败 请检查是否已注入对应SDK");
        throw new RuntimeException("BaseEngineView Create Failed,please check weather the module is init ?");
    }
}
