/*
 * Concrete single-video proxy that adds nothing to AbsVideoSingleProxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

class VideoSingle3Proxy : AbsVideoSingleProxy()
