package com.ralbetec.android.business1.liteapp.base.callback;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;

import java.util.List;

/**
 * Completion, the loaded list and failure are reported as separate calls.
 */
public interface GetPackageGameInfoListener {
    void onComplete();
    /**
     * The package games found, one lite app bean each.
     */
    void onGameInfoListLoaded(List<LiteAppBean> gameInfoList);
    void onFail();
}
