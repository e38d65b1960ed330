/*
 * Maps any throwable from a network call into a failed Result carrying a NetApiException with a
 * string error code and a user-facing message. wrapException checks the throwable against ordered
 * categories (null, network, no data, HTTP, SSL, parse, composite), and the first match decides
 * the code and message. Unmatched throwables keep their own message unless resolveErrorMessage
 * swaps it for a generic one. Localized texts come from string resources through the application
 * context, obtained lazily from BBModuleManager on first use.
 */
package com.ralbetec.android.business2.busnetwork.ktcoroutines

import android.content.Context
import com.jalnoren.business.busnetwork.kotlinexts.R
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.ralbetec.android.base.BBModuleManager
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
 * As a data class, its equality and copy cover code, message and cause. The code is either one of
 * the category constants below or an HTTP status such as "404".
 */
data class NetApiException(
    val code: String = ERROR_CODE_UNKNOWN,
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause) {
    companion object {
        /**
         * Resolved on first access, so the application must be available before the first error is
         * wrapped.
         */
        private val applicationContext: Context  by lazy {
            BBModuleManager.getApplication()
        }

        private fun getAppContext(): Context {
            return applicationContext

        }

        private fun getLocalizedString(stringId: Int): String {
            return getAppContext().getString(stringId)
        }

        // 异常消息过滤
        private fun resolveErrorMessage(throwable: Throwable): String {
            val message = throwable.message
                ?: return getLocalizedString(R.string.request_exception_unknown_error)

            // Case-sensitive substring checks: "Read timeout" matches "timeout" and gets the
            // generic text, while "Timeout" does not. The pattern "data is null " only matches
            // with its trailing space.
            val useGenericMessage = message.contains("interceptor")
                    || message.contains("returned null")
                    || message.contains("response data is null")
                    || message.contains("connection abort")
                    || message.contains("timeout")
                    || message.contains("data is null ")
                    || message.contains("closed")
                    || message.contains("The mapper function returned a null value.")

            return if (useGenericMessage) {
                getLocalizedString(R.string.request_exception_special_error)
            } else {
                message
            }
        }

        /**
         * 异常封装
         */
        fun <T> wrapException(throwable: Throwable?): Result<T> {
            if (throwable == null) {
                return Result.failure(
                    NetApiException(
                        ERROR_CODE_UNKNOWN,
                        getLocalizedString(R.string.request_exception_unknown_error),
                    )
                )
            }

            // Network errors are checked first, so a ConnectException (a SocketException subclass)
            // gets ERROR_CODE_NETWORK, and the original throwable is kept as cause.
            if (isNetworkError(throwable)) {
                return Result.failure(
                    NetApiException(
                        ERROR_CODE_NETWORK,
                        getLocalizedString(R.string.request_exception_network_error),
                        throwable
                    )
                )
            }

            if (throwable is NoDataException) {
                return Result.failure(
                    NetApiException(
                        ERROR_CODE_UNKNOWN,
                        getLocalizedString(R.string.request_exception_data_is_null),
                        throwable
                    )
                )
            }

            if (throwable is HttpException) {
                // The raw error body text becomes the message, falling back to the request-failed
                // text when there is no response or body. The HTTP status code, for example 500,
                // becomes the string "500".
                val message = throwable.response()?.errorBody()?.string()
                    ?: getLocalizedString(R.string.request_exception_request_failed)
                return Result.failure(
                    NetApiException(
                        code = throwable.code().toString(),
                        message = message,
                        cause = throwable
                    )
                )
            }

            if (throwable is SSLException) {
                return Result.failure(
                    NetApiException(
                        ERROR_CODE_SSL,
                        getLocalizedString(R.string.request_exception_ssl_error),
                        throwable
                    )
                )
            }

            // EOFException is treated here as a decoding failure, not as a network one.
            if (isDataParseError(throwable)) {
                return Result.failure(
                    NetApiException(
                        ERROR_CODE_DATA_HANDLE,
                        getLocalizedString(R.string.request_exception_data_decode_exception),
                        throwable
                    )
                )
            }

            // 递归检查上游异常
            if (throwable is CompositeException) {
                // Only the first inner exception is classified. An empty CompositeException falls
                // through to the generic branch below.
                if (throwable.exceptions.size > 0) {
                    return wrapException(throwable.exceptions[0])
                }
            }

            // Anything unmatched gets ERROR_CODE_UNKNOWN, with its own or a filtered message and
            // the original throwable as cause.
            val messageFix = resolveErrorMessage(throwable)
            return Result.failure(
                NetApiException(
                    ERROR_CODE_UNKNOWN,
                    messageFix,
                    throwable
                )
            )
        }

        private fun isNetworkError(throwable: Throwable): Boolean =
            throwable is SocketTimeoutException ||
                    throwable is ConnectException ||
                    throwable is SocketException ||
                    throwable is UnknownHostException ||
                    throwable is TimeoutException

        private fun isDataParseError(throwable: Throwable): Boolean =
            throwable is EOFException ||
                    throwable is MalformedJsonException ||
                    throwable is JsonParseException ||
                    throwable is JSONException

        /**
         * Category codes placed in NetApiException.code. apiCall also uses the literal
         * "unknown_error" when a response has no code.
         */
        const val ERROR_CODE_UNKNOWN = "unknown_error"
        const val ERROR_CODE_NETWORK = "network_error"
        const val ERROR_CODE_SSL = "ssl_error"
        const val ERROR_CODE_DATA_HANDLE = "data_handle_error"
    }
}
