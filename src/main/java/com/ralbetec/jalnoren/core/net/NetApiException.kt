package com.ralbetec.jalnoren.core.net

import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.compoent.classbase.R
import com.ralbetec.jalnoren.network.exception.NoDataException
import io.reactivex.exceptions.CompositeException
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Represents a failure in a [Result].
 */
data class NetApiException(
    /**
     * The error code. By default, it is [ERROR_CODE_UNKNOWN].
     */
    val code: String = ERROR_CODE_UNKNOWN,

    /**
     * The error message.
     */
    override val message: String? = null,

    /**
     * Optional cause for debugging or logging.
     */
    override val cause: Throwable? = null
) : Exception(message, cause) {

    /**
     * Shared helpers and codes used by toResult; nothing here holds per-call state.
     */
    companion object {

        // Application context, resolved lazily
        private val appContextLazy by lazy {
            // Evaluated once on first access, when the first message is looked up, and cached
            // afterwards, so BBModuleManager must already have a context by then.
            BBModuleManager.getAppContext()
        }

        /**
         * Get app context lazily
         */
        private fun getAppContext(): Context {
            return appContextLazy
        }

        /**
         * Get string resource from app context lazily
         */
        private fun getResString(resId: Int): String {
            return getAppContext().getString(resId)
        }

        /**
         * Error code for unknown errors.
         */
        const val ERROR_CODE_UNKNOWN = "unknown_error"

        /**
         * Error code for network errors.
         */
        const val ERROR_CODE_NETWORK = "network_error"

        /**
         * Error code for SSL errors.
         */
        const val ERROR_CODE_SSL = "ssl_error"

        /**
         * Error code for data decode errors.
         */
        const val ERROR_CODE_DATA_HANDLE = "data_handle_error"

        /**
         * Any SocketException subclass counts, so ConnectException is also covered by the
         * SocketException check.
         */
        private fun Throwable.isNetworkError() = this is SocketTimeoutException
                || this is ConnectException
                || this is SocketException
                || this is UnknownHostException
                || this is TimeoutException

        /**
         * Data parse errors.
         */
        private fun Throwable.isDataParseError() = this is EOFException
                || this is MalformedJsonException
                || this is JsonParseException
                || this is JSONException

        /**
         * Maps the message of [e] to the text shown to the user.
         * Messages starting with one of the known markers are replaced by a generic special-error text,
         * a missing message by the unknown-error text; any other message is returned as it is.
         */
        private fun mapMessage(e: Throwable): String {
            // A null message falls back to the unknown-error text; an empty message is returned as
            // it is.
            val msg = e.message ?: return getResString(R.string.request_exception_unknown_error)
            return when {
                // Prefix checks are case-sensitive, and "data is null " only matches with its
                // trailing space.
                msg.startsWith("interceptor")
                        || msg.startsWith("returned null")
                        || msg.startsWith("response data is null")
                        || msg.startsWith("connection abort")
                        || msg.startsWith("timeout")
                        || msg.startsWith("data is null ")
                        || msg.startsWith("closed")
                        || msg.startsWith("The mapper function returned a null value.")
                    -> getResString(R.string.request_exception_special_error)

                else -> msg
            }
        }

        /**
         * Converts a generic error to a custom [NetApiException] within [Result].
         * For HTTP errors, the string form of the error body becomes [NetApiException.message].
         * A [CompositeException] is converted by its first inner exception.
         *
         * The order of the checks matters; the first match wins.
         */
        fun <T> Throwable?.toResult(): Result<T> {

            // Checks run in order: network errors are matched before SSL errors, and
            // NoDataException before HttpException.
            val apiException = when {
                // A null receiver gives a failure without a cause.
                this == null -> NetApiException(
                    ERROR_CODE_UNKNOWN,
                    getResString(R.string.request_exception_unknown_error)
                )

                // 网络错误
                isNetworkError() -> NetApiException(
                    ERROR_CODE_NETWORK,
                    getResString(R.string.request_exception_network_error),
                    this@toResult
                )

                // Keeps the unknown code and only changes the text shown.
                this is NoDataException -> NetApiException(
                    ERROR_CODE_UNKNOWN,
                    getResString(R.string.request_exception_data_is_null),
                    this@toResult
                )

                // The code is the HTTP status as text, for example 404 becomes "404".
                this is HttpException -> {
                    // The request-failed text is used when there is no response or no error body.
                    val originalMessage = this.response()?.errorBody()?.string()
                        ?: getResString(R.string.request_exception_request_failed)
                    // HTTP error code mapping
                    NetApiException(this.code().toString(), originalMessage, this@toResult)
                }

                // ssl错误
                this is SSLException -> NetApiException(
                    ERROR_CODE_SSL,
                    getResString(R.string.request_exception_ssl_error),
                    this
                )

                // 数据解析错误
                isDataParseError() -> NetApiException(
                    ERROR_CODE_DATA_HANDLE,
                    getResString(R.string.request_exception_data_decode_exception),
                    this@toResult
                )

                // Unwrap the first inner exception
                this is CompositeException && this.exceptions.size > 0 -> {
                    // Recurses so nested composites are unwrapped too; the other inner exceptions
                    // are dropped. Returns directly, bypassing the failure built below.
                    return this.exceptions[0].toResult<T>()
                }

                // 未知错误
                else -> NetApiException(
                    ERROR_CODE_UNKNOWN,
                    mapMessage(this@toResult),
                    this@toResult
                )
            }

            // Every branch yields a failure; this never returns success.
            return Result.failure(apiException)
        }
    }
}
