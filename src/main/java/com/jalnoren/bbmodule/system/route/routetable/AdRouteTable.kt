/*
 * Route table for banner ads: after the base class handles a request, the interface name selects
 * showing or removing the banner. Each action calls the ad service, posts a matching
 * BannerAdStateEvent on the default EventBus, then reports success.
 */
package com.jalnoren.bbmodule.system.route.routetable

import com.jalnoren.bbmodule.system.route.BBRouteConstant
import com.jalnoren.bbmodule.system.route.BBRouteRequest
import com.ralbetec.android.gameprotocol.GameProtocolManager
import com.ralbetec.android.gameprotocol.param.BannerAdStateEvent
import org.greenrobot.eventbus.EventBus

/**
 * 广告路由表
 */
class AdRouteTable(classify: String) : BBRouteTable(classify) {

    private fun removeBanner() {
        GameProtocolManager.getInstance().adRouteService.removeBanner()
        EventBus.getDefault().post(BannerAdStateEvent.REMOVE_AD)
        setResult(BBRouteConstant.getRequestSuccess())
    }

    private fun showBanner() {
        GameProtocolManager.getInstance().adRouteService.showBanner(0)
        EventBus.getDefault().post(BannerAdStateEvent.ADD_AD)
        setResult(BBRouteConstant.getRequestSuccess())
    }

    override fun startMatchInterface(bbRouteRequest: BBRouteRequest) {
        // The base implementation runs first; names other than the two below fall through with no
        // action and no result set here.
        super.startMatchInterface(bbRouteRequest)

        when (bbRouteRequest.interfaceName) {
            "showBanner" -> {
                showBanner()
            }

            "removeBanner" -> {
                removeBanner()
            }
        }

    }

}
