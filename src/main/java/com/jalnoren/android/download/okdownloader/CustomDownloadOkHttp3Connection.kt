package com.jalnoren.android.download.okdownloader

import com.liulishuo.okdownload.core.connection.DownloadConnection
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * OkDownload 的 OkHttp 连接
 *
 * OkHttp 自己跟随重定向；重定向后的最终地址由 getRedirectLocation 交给 OkDownload。
 */
class CustomDownloadOkHttp3Connection(
    private val client: OkHttpClient,
    private val requestBuilder: Request.Builder
) : DownloadConnection, DownloadConnection.Connected {

    private var request: Request? = null
    private var response: Response? = null

    override fun addHeader(name: String, value: String) {
        requestBuilder.addHeader(name, value)
    }

    override fun setRequestMethod(method: String): Boolean {
        requestBuilder.method(method, null)
        return true
    }

    @Throws(IOException::class)
    override fun execute(): DownloadConnection.Connected {
        val newRequest = requestBuilder.build()
        request = newRequest
        response = client.newCall(newRequest).execute()
        return this
    }

    override fun release() {
        response?.close()
        response = null
        request = null
    }

    override fun getRequestProperties(): Map<String, List<String>> =
        (request ?: requestBuilder.build()).headers.toMultimap()

    override fun getRequestProperty(key: String): String? =
        (request ?: requestBuilder.build()).header(key)

    @Throws(IOException::class)
    override fun getResponseCode(): Int =
        response?.code ?: throw IOException("Please invoke execute first!")

    @Throws(IOException::class)
    override fun getInputStream(): InputStream =
        response?.body?.byteStream() ?: throw IOException("Response has no body")

    override fun getResponseHeaderFields(): Map<String, List<String>>? = response?.headers?.toMultimap()

    override fun getResponseHeaderField(name: String): String? = response?.header(name)

    /**
     * Null unless the request was redirected and the final response succeeded.
     */
    override fun getRedirectLocation(): String? {
        val current = response ?: return null
        return if (current.priorResponse != null && current.isSuccessful) {
            current.request.url.toString()
        } else {
            null
        }
    }

    class Factory(private val client: OkHttpClient = OkHttpClient()) : DownloadConnection.Factory {
        override fun create(url: String): DownloadConnection =
            CustomDownloadOkHttp3Connection(client, Request.Builder().url(url))
    }
}
