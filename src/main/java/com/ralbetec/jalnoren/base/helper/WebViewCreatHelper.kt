/*
 * Holds an empty class with nothing but a bare companion object.
 */
package com.ralbetec.jalnoren.base.helper

class WebViewCreatHelper {
    companion object
}
