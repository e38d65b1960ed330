package com.ralbetec.android.gameengine.base.business;

/**
 * Desc: 引擎界面配置（加载页文案、加载页背景图）
 */
public class GameEngineUiOptions {

    /**
     * 加载页随机展示的文案
     */
    private String[] loadingSlogans;
    /**
     * 加载页背景图资源，0 表示使用默认
     */
    private int loadingResourceId;

    public String[] getLoadingSlogans() {
        return loadingSlogans;
    }

    public GameEngineUiOptions setLoadingSlogans(String[] loadingSlogans) {
        this.loadingSlogans = loadingSlogans;
        return this;
    }

    public int getLoadingResourceId() {
        return loadingResourceId;
    }

    public GameEngineUiOptions setLoadingResourceId(int loadingResourceId) {
        this.loadingResourceId = loadingResourceId;
        return this;
    }
}
