package com.ralbetec.android.gameengine.base.business.ifs;

import android.content.Context;

/**
 * Desc: 游戏页面的语言配置
 */
public interface ILocaleConfiguration {

    /**
     * @return 带有应用语言配置的 Context，返回 null 时使用原 Context
     */
    Context wrapContext(Context context);
}
