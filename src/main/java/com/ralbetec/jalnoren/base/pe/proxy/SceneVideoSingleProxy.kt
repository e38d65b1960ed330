/*
 * A scene proxy for VideoSingleBean; all of its behavior comes from AbsSceneProxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean

class SceneVideoSingleProxy : AbsSceneProxy<VideoSingleBean>()
