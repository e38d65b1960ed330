package com.ralbetec.jalnoren.android.account.member.utils

import com.ralbetec.jalnoren.network.bean.ErrorEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Login and register form rules, and how server errors reach the form. */
class AccountFormRulesTest {

    @Test
    fun emailAndPasswordRules() {
        assertTrue("kid.parent+1@mail.example.com".isValidEmail())
        assertFalse("parent@mail".isValidEmail())
        assertFalse(null.isValidEmail())

        assertTrue("abcd1234".isValidPassword())
        assertFalse("abc1234".isValidPassword())
        assertFalse("abcdefgh12345678x".isValidPassword())
        assertFalse("abcd 1234".isValidPassword())
        // Without the letters-or-digits rule any non-empty text passes.
        assertTrue("a b".isValidPassword(isLetterOrNumber = false))
        assertFalse("".isValidPassword(isLetterOrNumber = false))
    }

    @Test
    fun localAndUnreadableErrorsShowAsNetworkErrors() {
        val seen = mutableListOf<Pair<String, String>>()
        null.dispatchNetError { code, msg -> seen += code to msg }
        ErrorEntity("1000", "timeout").dispatchNetError { code, msg -> seen += code to msg }
        ErrorEntity("Password_Failure", "").dispatchNetError { code, msg -> seen += code to msg }
        ErrorEntity("Password_Failure", "wrong password").dispatchNetError { code, msg -> seen += code to msg }
        assertEquals(
            listOf(
                "1001" to "network_err",
                "1001" to "network_err",
                "1001" to "network_err",
                "Password_Failure" to "wrong password"
            ),
            seen
        )
    }
}
