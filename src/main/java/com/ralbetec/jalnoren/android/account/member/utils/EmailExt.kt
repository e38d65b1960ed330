/*
 * Null-safe login-form checks: emptiness, a regex email shape, and a password rule.
 */
package com.ralbetec.jalnoren.android.account.member.utils

fun CharSequence?.isNotNullOrEmpty() = !isNullOrEmpty()

fun CharSequence?.isValidEmail() = if (this.isNullOrEmpty()) false
else "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}".toRegex().matches(this)

fun CharSequence?.isValidPassword(isLetterOrNumber: Boolean = true): Boolean {
    if (this.isNullOrEmpty()) return false
    // With isLetterOrNumber false, any non-empty text passes, whatever its length.
    return if (!isLetterOrNumber) true
    else {
        val isValidCharacters = "[a-zA-Z0-9]+".toRegex().matches(this)
        val isValidLength = this.length in 8..16
        isValidCharacters && isValidLength
    }
}
