/*
 * A class with an empty companion object and no constants.
 */
package com.ralbetec.jalnoren.base.webview

class UrlConst {

    companion object {
    }
}
