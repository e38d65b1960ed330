package com.ralbetec.jalnoren.base.weaknet

/**
 *
 * 弱网页
 */

object WeakNet
