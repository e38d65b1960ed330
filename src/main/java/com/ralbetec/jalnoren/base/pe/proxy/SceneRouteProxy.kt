/*
 * A scene proxy for RouteBean; all of its behavior comes from AbsSceneProxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.RouteBean

class SceneRouteProxy : AbsSceneProxy<RouteBean>()
