/*
 * Provides static pass-through helpers that return the given URL or release host string unchanged.
 */
package com.ralbetec.jalnoren.base.pe.url

class UrlParse {

    companion object {

        /**
         * 直接返回传入的 url
         * @return url
         */
        fun parseUrl(url: String): String {
            return url
        }

        fun parseReleaseHost(releaseHost: String): String {
            return releaseHost
        }
    }

}
