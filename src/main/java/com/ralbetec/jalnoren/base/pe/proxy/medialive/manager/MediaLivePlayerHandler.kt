/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive.manager

class MediaLivePlayerHandler
