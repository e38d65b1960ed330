/*
 * Sends email captchas for login, registration and password reset. sendSmsCode checks the email
 * and maps the numeric type to one of AccountBusinessModel's request methods. requestSmsCode then
 * shows loading, subscribes, and reports success as onSmsCodeSent with an empty message. Errors
 * and completion go through the base handleError and finishRequest, by way of two private
 * wrappers.
 */
package com.ralbetec.jalnoren.android.account.member.model

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.account.base.interfaces.callback.ICallBack
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
import com.ralbetec.jalnoren.android.account.member.utils.isValidEmail
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.SmsCodePersonalCenterPresenter
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import io.reactivex.Observable

/**
 * 短信验证码相关层
 * 负责处理验证码相关的业务逻辑，如发送邮箱验证码
 * @param lifecycleOwner Lifecycle所有者
 */
class SmsCodePresenter(lifecycleOwner: LifecycleOwner) :
  SmsCodePersonalCenterPresenter(lifecycleOwner) {

  /**
   * 第一次访问时创建
   */
  private val smsCodeModel by lazy {
    AccountBusinessModel()
  }

  /**
   * 通用验证码请求方法
   *
   * @param observable 验证码网络请求的Observable
   * @param back 短信验证码回调接口
   */
  private fun requestSmsCode(
      observable: Observable<BaseResponse<Any>>,
      back: ISmsCodeCallBack?
  ) {
    showLoading(back)
    subscribeObserver(observable, object : AccountCenterBaseObserver<Any>() {
      override fun onAfter() {
        notifyAfter(back)
      }

      override fun onData(baseResBean: BaseResponse<Any>) {
        // Through SmsCodeCallbackAdapter, onSmsCodeSent("") goes on to onSmsCodeSuccess(""); a
        // response that is not a success sends nothing from here.
        if (baseResBean.isSuccess()) {
          // 通知UI层验证码发送成功
          back?.onSmsCodeSent("")
        }
      }

      override fun onError(err: ErrorEntity) {
        notifyError(err, back)
      }
    })
  }

  /**
   * 发送验证码
   *
   * @param email 邮箱地址
   * @param type 验证码类型
   * @param captchaCount 验证码计数
   * @param back 短信验证码回调接口
   */
  override fun sendSmsCode(email: String?, type: Int, captchaCount: Int, back: ISmsCodeCallBack?) {
   // An invalid email is reported straight to back.onError with code 3003, skipping handleError,
   // and no request is built.
   if (!email.isValidEmail()) {
      back?.onError(
          ErrorEntity("3003", "请检查邮箱是否正常","")
      )
      return
    }
    // 参数校验在Presenter层完成
    if (TextUtils.isEmpty(email)) {
      handleError(
          ErrorEntity("3001", "参数不能为空，请检查","",), back
      )
      return
    }
    // 根据验证码类型选择对应的服务接口
    val observable = when (type) {
      // Type 3 is login and the only type that uses captchaCount; 4 is register and 1 is forget
      // password. Any other type, such as 2, falls to null.
      3 -> smsCodeModel.sendLoginCaptcha(email,captchaCount)
      4 -> smsCodeModel.sendRegisterCaptcha(email)
      1 -> smsCodeModel.sendForgetPasswordCaptcha(
          email
      )

      else -> null
    }

    // A null here comes from an unsupported type or from a model call returning null, and it is
    // reported with code 3001.
    if (observable == null) {
      handleError(
          ErrorEntity("3001", "参数不能为空，请检查","",), back
      )
      return
    }

    // 调用统一的请求方法
    requestSmsCode(observable, back)
  }

  private fun notifyAfter(back: ICallBack?) {
    finishRequest(back)
  }

  private fun notifyError(entity: ErrorEntity, back: ICallBack?) {
    handleError(entity, back)
  }
}
