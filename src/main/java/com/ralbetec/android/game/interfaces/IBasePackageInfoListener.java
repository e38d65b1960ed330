package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.PackageBean;

/**
 * Told of the package information the game service returned for a game.
 */
public interface IBasePackageInfoListener {

    void upateInfo(String gameId, PackageBean packageBean);
}
