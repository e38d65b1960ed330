package com.ralbetec.jalnoren.engine.template;

/**
 * 启动游戏时交给游戏层的配置（以 JSON 形式保存为 startGameConfig）
 */
public class GameConfig {

    /**
     * 游戏包标识
     */
    public String ident;
    /**
     * 进入的场景，未指定时为 "select"
     */
    public String scene;
    /**
     * 游戏语言
     */
    public String language;
    /**
     * 游戏资源目录
     */
    public String subpkgPath;
    /**
     * 游戏语音目录
     */
    public String subsoundPath;
    /**
     * 是否首次进入：1 首次，0 非首次
     */
    public int first = 1;

    public void setScene(String scene) {
        this.scene = scene;
    }
}
