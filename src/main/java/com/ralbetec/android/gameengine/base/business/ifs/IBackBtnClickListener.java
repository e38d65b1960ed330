package com.ralbetec.android.gameengine.base.business.ifs;

import android.app.Activity;

/**
 * Desc: 游戏返回按钮点击监听
 */
public interface IBackBtnClickListener {

    void onBackClick(Activity activity, String gameId);
}
