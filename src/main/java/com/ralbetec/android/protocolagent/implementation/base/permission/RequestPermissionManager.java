package com.ralbetec.android.protocolagent.implementation.base.permission;

import com.ralbetec.android.util.PermissionUtils;

/**
 * 向用户申请运行时权限（在栈顶页面上弹出系统申请框），结果由游戏之后再查询
 */
public class RequestPermissionManager {

    public static void requestPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        PermissionUtils.permission(permissions).request();
    }
}
