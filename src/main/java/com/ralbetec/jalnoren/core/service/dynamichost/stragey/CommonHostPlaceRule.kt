/*
 * Rewrites the host of a request URL into the caller's builder. It uses a per-host format filled
 * with the domain suffix from DynamicHostDepository. Hosts missing from the map are left to other
 * rules. A mapped host changes only when isOverseasRegion accepts the suffix.
 */
package com.ralbetec.jalnoren.core.service.dynamichost.stragey

import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostDepository
import com.ralbetec.jalnoren.core.service.dynamichost.IHostReplaceRule
import com.ralbetec.jalnoren.core.service.dynamichost.isOverseasRegion
import okhttp3.HttpUrl

class CommonHostPlaceRule : IHostReplaceRule {
    private val hostFormats = mapOf(
        "udb.example" to "udb-%s.example",
        "payapi.example" to "payapi-%s.example"
    )

    override fun replaceHost(
        originUrl: HttpUrl,
        targetUrlBuilder: HttpUrl.Builder
    ): Boolean {
        val host = originUrl.host
        if (!hostFormats.containsKey(host)) {
            return false
        }
        val domain = DynamicHostDepository.getInstance().getDomainSuffix()
        if (domain.isOverseasRegion()) {
            val format = hostFormats[host]
            format?.let {
                // With a suffix of "sg", "udb.example" becomes "udb-sg.example"; the
                // suffix fills the %s.
                val newHost = String.format(it, domain)
                targetUrlBuilder.host(newHost)
            }
        }
        // Returns true for every mapped host, rewritten or not, so the caller stops trying later
        // rules.
        return true
    }
}
