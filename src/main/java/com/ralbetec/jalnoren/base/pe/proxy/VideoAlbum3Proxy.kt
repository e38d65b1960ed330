/*
 * Concrete album proxy that adds nothing to AbsVideoAlbumProxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

class VideoAlbum3Proxy : AbsVideoAlbumProxy()
