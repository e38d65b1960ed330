/*
 * Resolves the app's market channel code once and caches it for later calls. init must run first:
 * it stores the application context and the fallback code that the manifest read depends on.
 * getChannelCode returns the cached value if it is non-empty. Otherwise it takes the callback's
 * result when a callback is set and it returns non-null, and if not it reads the CHANNEL_CODE
 * meta-data entry.
 */
package com.ralbetec.android.marketchannel

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

@SuppressLint("StaticFieldLeak")
object MarketChannel : IMarketChannel {

    /**
     * An empty value means the code has not been resolved yet. If every source yields an empty
     * string, each call tries the sources again.
     */
    @Volatile
    private var channelCode = ""
    private var defaultChannelCode = ""
    private var appContext: Context? = null
    private var channelCodeCallback: OnGetChannelCodeCallback? = null

    private fun readChannelCodeFromManifest(): String {
        var channelCode = ""
        try {
            // Before init there is no context, so the default code is returned and nothing is read
            // from the manifest.
            val ctx = appContext ?: return defaultChannelCode
            val packageManager = ctx.packageManager
            packageManager ?: return defaultChannelCode
            val ai = packageManager.getApplicationInfo(
                ctx.packageName,
                PackageManager.GET_META_DATA
            )
            ai.metaData ?: return defaultChannelCode
            channelCode = ai.metaData.getString("CHANNEL_CODE", "")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing entry, an empty entry or a caught exception all end here with the default
        // code.
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = defaultChannelCode
        }
        return channelCode
    }

    override fun init(context: Context, defaultChCode: String): IMarketChannel {
        // The application context is kept so that this singleton does not hold on to the caller's
        // own context; the passed context is used only when applicationContext is null.
        appContext = context.applicationContext ?: context
        defaultChannelCode = defaultChCode
        return this
    }

    override fun getChannelCode(): String {
        if (!TextUtils.isEmpty(channelCode)) {
            return channelCode
        }
        channelCode = channelCodeCallback?.onGetChannelCode() ?: readChannelCodeFromManifest()
        return channelCode
    }
}
