/*
 * Abstract class form of IOnResultCallback, the callback type that GhostFragment.create accepts.
 */
package com.ralbetec.jalnoren.base.parentcheck

abstract class OnResultCallback : IOnResultCallback
