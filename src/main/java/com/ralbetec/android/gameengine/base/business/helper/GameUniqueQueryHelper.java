package com.ralbetec.android.gameengine.base.business.helper;

import android.text.TextUtils;

/**
 * Desc: 游戏唯一键：同一个游戏的不同指定语言版本各自安装、各自查询，
 * 键为 "游戏id(或ident)_指定语言"，未指定语言时就是游戏id(或ident)本身
 */
public class GameUniqueQueryHelper {

    /**
     * 例：("101", "en") 得到 "101_en"，("101", "") 得到 "101"
     */
    public static String concatUniqueKey(String value, String specifyLang) {
        if (TextUtils.isEmpty(specifyLang)) {
            return value;
        }
        return value + "_" + specifyLang;
    }

    public static String concatUniqueKeyByPackageId(String packageId, String specifyLang) {
        return concatUniqueKey(packageId, specifyLang);
    }

    public static String concatUniqueKeyByPackageIdent(String packageIdent, String specifyLang) {
        return concatUniqueKey(packageIdent, specifyLang);
    }

    /**
     * 兼容没有游戏id的数据：id 为空时返回 null
     */
    public static String concatUniqueKeyByPackageIDCompat(String packageId, String specifyLang) {
        if (TextUtils.isEmpty(packageId)) {
            return null;
        }
        return concatUniqueKey(packageId, specifyLang);
    }
}
