/*
 * Contract a business-layer handler fulfils when a game and its mod directory are to be deleted,
 * reporting back through the given check callback.
 */
package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.adapter.video.control.ICommonCheckCallback;
import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * 业务层处理的动作
 */
public interface IDeleteGameListener {

    void result(SimpleGameBean gameBean,String modDir,ICommonCheckCallback iCommonCheckCallback);

}
