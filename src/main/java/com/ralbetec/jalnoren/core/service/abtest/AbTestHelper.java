/*
 * Caches AB category configs from GlobalConfigDataProvider in a static map keyed by business code,
 * and checks whether a category's AB value equals an expected one. isAbValueMatch can return true
 * only after loadCategories has stored something, and entries are only added or replaced, never
 * removed.
 */
package com.ralbetec.jalnoren.core.service.abtest;

import android.text.TextUtils;

import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.abtest.AbCategoryConfigBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AbTestHelper {
    /**
     * Created on the first put, so it stays null until loadCategories meets a non-null bean.
     */
    private static Map<String, AbCategoryConfigBean> beanMap;

    private static void putBean(String businessCode, AbCategoryConfigBean bean) {
        if (beanMap == null) {
            beanMap = new ConcurrentHashMap<>();
        }
        // A repeated business code overwrites the earlier bean.
        beanMap.put(businessCode, bean);
    }

    // 判断 categoryKey 对应的AB分组值是否与 abValue 一致，未加载到该分组时返回false
    public static boolean isAbValueMatch(String abValue, String categoryKey) {
        // Returns false for an empty key, an unloaded map or a missing entry. For example, with a
        // stored bean value "B", isAbValueMatch("B", key) is true and isAbValueMatch("A", key) is
        // false.
        if (TextUtils.isEmpty(categoryKey)) {
            return false;
        }
        if (beanMap == null || beanMap.isEmpty()) {
            return false;
        }

        if (!beanMap.containsKey(categoryKey)) {
            return false;
        }

        AbCategoryConfigBean bean = beanMap.get(categoryKey);
        if (bean == null) {
            return false;
        }
        return StringUtils.equals(abValue, bean.getAbValue());
    }

    public static void loadCategories() {
        List<AbCategoryConfigBean> beans = GlobalConfigDataProvider.getInstance().getAbCategoryConfigs();
        // A null or empty list does nothing and keeps any entries loaded earlier.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        for (AbCategoryConfigBean bean : beans) {
            if (bean == null) {
                continue;
            }
            putBean(bean.getBusinessCode(), bean);
        }
    }

}
