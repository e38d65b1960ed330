package com.ralbetec.android.protocolagent.implementation.ad

import com.ralbetec.android.gameprotocol.interfaces.IAdRouteService
import com.ralbetec.android.protocolagent.GameProtocolAgentManager

/**
 * Forwards each ad call to the ad service held by GameProtocolAgentManager, when the host has set one.
 */
class AdRouteService:IAdRouteService {
    override fun removeBanner() {
        GameProtocolAgentManager.getInstance().getAdService()?.removeBanner()
    }

    override fun showBanner(adType: Int) {
        GameProtocolAgentManager.getInstance().getAdService()?.showBanner()
    }
}
