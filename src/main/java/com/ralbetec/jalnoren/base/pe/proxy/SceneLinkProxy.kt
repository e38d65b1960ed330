/*
 * A scene proxy for LinkBean; all of its behavior comes from AbsSceneProxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.LinkBean

class SceneLinkProxy : AbsSceneProxy<LinkBean>()
