/*
 * Keeps one persisted flag in the "abTest" preferences file; it reads true until markNotNewUser
 * stores false.
 */
package com.ralbetec.jalnoren.core.service.abtest.userguide;

import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.util.SharedPreferencesHelper;

/**
 * <p>用户引导AB测试本地控制开关</p>
 * <br/>
 */
public class UserGuideABTestLocalController {

    /**
     * 标记老用户
     */
    public static void markNotNewUser() {
        new SharedPreferencesHelper(BaseApplication.getContext(), "abTest").putBoolean("sp_key_is_new_user_table_screen", false);
    }

    /**
     * 是否属于分组类型新用户
     * @return is new user
     */
    public static boolean isNewUserTableScreen() {
        // Defaults to true, so a user with no stored value counts as new.
        return new SharedPreferencesHelper(BaseApplication.getContext(), "abTest").getBoolean("sp_key_is_new_user_table_screen", true);
    }

}
