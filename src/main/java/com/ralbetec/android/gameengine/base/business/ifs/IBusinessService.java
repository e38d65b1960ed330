package com.ralbetec.android.gameengine.base.business.ifs;

import android.app.Activity;

import com.ralbetec.android.gameengine.base.business.GamePatchFileInfoBean;

/**
 * Desc: 引擎定义的业务方方法
 * <p>
 */
public interface IBusinessService {

    /**
     * 通知游戏状态
     */
    void setGameStatus(String ident, int status);

    /**
     * 获取补丁文件
     */
    GamePatchFileInfoBean getPatchFileInfo();

    /**
     * 显示老版的验证对话框
     */
    void showParentCheck(Activity activity, int type, String gameName, IParentCheckResult iParentCheckResult);

    /**
     * 用业务方的样式提示文案
     */
    void showToast(String text, int duration);

    /**
     * 老版验证类型
     */
    @interface ParentCheckType {
    }
}
