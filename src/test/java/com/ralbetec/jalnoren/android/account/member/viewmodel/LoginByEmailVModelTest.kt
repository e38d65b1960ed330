package com.ralbetec.jalnoren.android.account.member.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.account.personalcenter.CannedAnswers
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.framework.exts.State
import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostDepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Email login screen's model: the account centre's answers reach the screen as states. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginByEmailVModelTest {

    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    private lateinit var model: LoginByEmailVModel

    @Before
    fun setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        CannedAnswers.install()
        BBAccountCenter.getInstance().saveUserBean(null)
        // The current domain and the email's domain are known, so no domain lookup goes to the
        // network.
        DynamicHostDepository.getInstance().updateDomainSuffix("test")
        DynamicHostDepository.getInstance().saveDomainSuffixForEmail(EMAIL, "test")
        model = LoginByEmailVModel(owner)
    }

    private fun <T> LiveData<State<T>>.awaitResult(): State<T> {
        val end = System.currentTimeMillis() + 5000
        while (value == null || value is State.Loading) {
            if (System.currentTimeMillis() > end) fail("no result, still $value")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return value!!
    }

    @Test
    fun loginSavesTheUserAndShowsSuccess() {
        CannedAnswers.answer("LoginEmail", "{\"code\":\"0\",\"data\":{\"email\":\"$EMAIL\",\"nickName\":\"Ann\"}}")

        model.login(EMAIL, "secret12", "")

        val state = model.loginStateLiveData.awaitResult()
        assertTrue("$state", state is State.Success)
        assertEquals("Ann", (state as State.Success).data?.nickName)
        assertEquals("Ann", BBAccountCenter.getInstance().userBean.nickName)
    }

    @Test
    fun refusedLoginShowsTheServerCodeAndMessage() {
        CannedAnswers.answer("LoginEmail", "{\"code\":\"Password_Failure\",\"message\":\"wrong password\"}")

        model.login(EMAIL, "secret12", "")

        val state = model.loginStateLiveData.awaitResult() as State.Error
        assertEquals("Password_Failure", state.msg)
        assertEquals("wrong password", state.exception?.message)
        assertEquals(null, BBAccountCenter.getInstance().userBean)
    }

    @Test
    fun sentCodeAndRefusedCodeReachTheCodeState() {
        CannedAnswers.answer("SendLoginEmailCaptcha", "{\"code\":\"0\",\"data\":{}}")
        model.sendCaptchaNo(EMAIL)
        assertTrue(model.captchaStateLiveData.awaitResult() is State.Success)

        CannedAnswers.answer("SendLoginEmailCaptcha", "{\"code\":\"Captcha_Limit\",\"message\":\"too many\"}")
        model.sendCaptchaNo(EMAIL)
        assertEquals("Captcha_Limit", (model.captchaStateLiveData.awaitResult() as State.Error).msg)
    }

    private companion object {
        const val EMAIL = "ann@mail.example"
    }
}
