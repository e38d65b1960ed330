/*
 * A scene proxy for VideoAlbumBean; all of its behavior comes from AbsSceneProxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean

class SceneVideoAlbumProxy : AbsSceneProxy<VideoAlbumBean>()
