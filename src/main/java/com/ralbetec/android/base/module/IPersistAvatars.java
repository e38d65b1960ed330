package com.ralbetec.android.base.module;

import java.util.Set;

/**
 * Typed key-value store; obtainPersist returns another store under the given name. Java picks the
 * overload at compile time from the static type of the value or default. set(key, 1) stores an
 * int, 1L a long, 1.0 a double and 1.0f a float, and get(key, 0) picks the int getter even for a
 * key written as a long. Set is a raw type, so element types are not checked.
 */
public interface IPersistAvatars {

    /**
     * 生产新的Persist名称
     *
     * @param persistName 名称
     * @return Persist
     */
    IPersistAvatars obtainPersist(String persistName);

    /**
     * 获取所有键值
     *
     * @return 键数组
     */
    String[] allKeys();

    /**
     * 存入浮点型
     *
     * @param key
     * @param value
     * @return 存入结果
     */
    boolean set(final String key, final double value);

    /**
     * 存入浮点值
     *
     * @param key
     * @param value
     * @return 存入结果
     */
    boolean set(final String key, final float value);

    /**
     * 存入整型
     *
     * @param key
     * @param value
     * @return 存入结果
     */
    boolean set(final String key, final int value);

    /**
     * 存入长整型
     *
     * @param key
     * @param value
     * @return 存入结果
     */
    boolean set(final String key, final long value);

    /**
     * 存入boolean
     *
     * @param key
     * @param value
     * @return 存入结果
     */
    boolean set(final String key, final boolean value);

    /**
     * 存入字符串
     *
     * @param key
     * @param value
     * @return 存入结果
     */
    boolean set(final String key, final String value);

    /**
     * 存入字符串集
     *
     * @param key
     * @param value
     * @return 存入结果
     */
    boolean set(final String key, final Set value);

    /**
     * 取出浮点值
     *
     * @param key
     * @return
     */
    double get(final String key, final double defValue);

    /**
     * 取出浮点值
     *
     * @param key
     */
    float get(final String key, float defValue);

    /**
     * 取出整型值
     *
     * @param key
     * @return
     */
    int get(String key, int defValue);

    /**
     * 取出长整型值
     *
     * @param key
     * @return
     */
    long get(String key, long defValue);

    /**
     * 取出布尔值
     *
     * @param key
     * @return
     */
    boolean get(String key, boolean defValue);

    /**
     * 取出字符串
     *
     * @param key
     * @param defValue
     * @return
     */
    String get(final String key, final String defValue);

    /**
     * 取出字符串集
     *
     * @param key
     * @param defValues
     * @return
     */
    Set get(final String key, final Set defValues);

    /**
     * 判断键值是否存在
     *
     * @param key 健
     * @return
     */
    boolean has(final String key);

    /**
     * 删除key
     *
     * @param key 键
     */
    void delete(final String key);

    /**
     * 清空所有数据
     */
    void clear();

}
