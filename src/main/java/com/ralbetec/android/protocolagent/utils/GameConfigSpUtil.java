package com.ralbetec.android.protocolagent.utils;

import com.ralbetec.android.base.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏配置存储：每个模块一个存储文件，值按游戏分组保存
 */
public class GameConfigSpUtil {

    private static final String FILE_PREFIX = "game_config_";

    private static final GameConfigSpUtil instance = new GameConfigSpUtil();

    private final Map<String, ModuleSp> modules = new HashMap<>();

    private GameConfigSpUtil() {
    }

    public static GameConfigSpUtil getInstance() {
        return instance;
    }

    /**
     * 获取模块的存储
     */
    public synchronized ModuleSp forModule(String moduleName) {
        ModuleSp moduleSp = modules.get(moduleName);
        if (moduleSp == null) {
            moduleSp = new ModuleSp(SpUtil.getInstance(FILE_PREFIX + moduleName));
            modules.put(moduleName, moduleSp);
        }
        return moduleSp;
    }

    /**
     * 一个模块的存储，键为 "游戏_键"
     */
    public static class ModuleSp {
        private final SpUtil spUtil;

        ModuleSp(SpUtil spUtil) {
            this.spUtil = spUtil;
        }

        public boolean putInt(String gameId, String key, int value) {
            return spUtil.putInt(gameId + "_" + key, value);
        }
    }
}
