/*
 * Exception for a failed API call, built from a message or a cause, with one shared message
 * constant.
 */
package com.ralbetec.jalnoren.base.framework.ext

/**
 * 接口请求业务异常
 */
class ApiCallException : Exception {

    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)

    companion object{
        const val ERROR_NO_NET = "ErrorNoNet"
    }
}
