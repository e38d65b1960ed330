package com.ralbetec.jalnoren.bbmarket.common;

/**
 * 常量类
 */
public class Constants {

    /**
     * 存放BabyBus系列应用包名的列表
     */
    public static final String[] APP_PACKAGE_NAMES = {
            "com.ralbetec.jalnoren.talk2kiki",
            "com.ralbetec.jalnoren.chants",
            "com.ralbetec.jalnoren.recommendapp",
            "com.ralbetec.jalnoren.shopping",
            "com.ralbetec.jalnoren.garden",
            "com.ralbetec.jalnoren.amusement",
            "com.ralbetec.jalnoren.drinks",
            "com.ralbetec.jalnoren.dinosaurIII",
            "com.ralbetec.jalnoren.princess",
            "com.ralbetec.jalnoren.career",
            "com.ralbetec.jalnoren.adventure",
            "com.ralbetec.jalnoren.market",
            "com.ralbetec.jalnoren.cat",
    };

    /**
     * 一般字符
     */
    public interface Str {
    }

    /**
     * 运行环境
     */
    public interface RunEnvironment {
    }

    /**
     * GoogleUTM参数的key
     */
    public interface GoogleUTMKey {
    }

}
