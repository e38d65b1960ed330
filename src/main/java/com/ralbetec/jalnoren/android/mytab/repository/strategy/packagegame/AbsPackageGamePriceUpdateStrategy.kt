/*
 * Requests package-game prices once per strategy instance and passes them to the subclass's
 * applyPrices. A call returns early while a request is in flight or after a success. Failure only
 * clears the in-flight flag, so a later call can retry.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame

import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.callback.GetPackageGameInfoListener
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean

abstract class AbsPackageGamePriceUpdateStrategy : IPackageGamePriceUpdateStrategy {
    // 请求进行中
    private var updating: Boolean = false
    // 价格已成功获取过一次，之后不再请求
    private var loaded: Boolean = false

    override fun fetchPrices(gameIds: IntArray, params: PriceUpdateStrategyParams) {
        if (updating || loaded) return
        val packageApp = BbLiteApp.Assists.getPackageApp() ?: return
        updating = true
        packageApp.queryGameInfo(object : GetPackageGameInfoListener {
            override fun onComplete() {}
            override fun onFail() {
                updating = false
            }

            override fun onGameInfoListLoaded(gameInfoList: MutableList<LiteAppBean>?) {
                updating = false
                loaded = true

                // A null originAppId becomes the empty-string key. If two results share an id, the
                // later one wins.
                val priceMap = gameInfoList.orEmpty().associate { (it.originAppId ?: "") to PriceInfoBean.fromLiteAppBeanPriceInfo(it.priceInfo) }
                applyPrices(priceMap, params)
            }

        }, *gameIds)
    }
}
