/*
 * Runs email-code login: it shows loading on the callback, subscribes to the model's login
 * Observable through the base presenter, and turns the result into callback calls. On a successful
 * response it stores the returned user, then broadcasts to CheckOnlyDeviceReceiver, and only then
 * calls onLoginSuccess. Listeners therefore see the user already saved.
 */
package com.ralbetec.jalnoren.android.account.member.model

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.account.member.model.interfaces.IAccountBusiness
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 账号业务相关层
 * 负责处理账号相关的业务逻辑，如邮箱验证码登录等
 * @param lifecycleOwner Lifecycle所有者
 */
class AccountBusinessPresenter(lifecycleOwner: LifecycleOwner) :
  BasePersonalCenterPresenter(lifecycleOwner), IAccountBusiness {

  /**
   * 第一次访问时创建
   */
  private val accountBusinessModel by lazy {
    AccountBusinessModel()
  }

  /**
   * 邮箱验证码登录
   *
   * @param email 邮箱地址
   * @param code 验证码
   * @param loginCallBack 登录回调接口
   */
  override fun loginWithEmailCode(
      email: String,
      code: String,
      loginCallBack: ILoginCallBack
  ) {
    showLoading(loginCallBack)
    subscribeObserver(
        accountBusinessModel.loginWithEmailCode(email, code),
        object : AccountCenterBaseObserver<UserBean>() {
          override fun onAfter() {
            finishRequest(loginCallBack)
          }

          override fun onData(baseResBean: BaseResponse<UserBean>) {
            // A response that is not a success calls no loginCallBack method here, so no success
            // is reported for it.
            if (baseResBean.isSuccess()) {
              val userBean = baseResBean.data
              BBAccountCenter.getInstance().saveUserBean(userBean)

              // 检查单设备登录状态
              val checkIntent = Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver::class.java)
              // The broadcast is explicit: it is addressed by class to CheckOnlyDeviceReceiver
              // through the module context, and it is sent before the success callback.
              BBModuleManager.getContext().sendBroadcast(checkIntent)

              // 调用登录成功回调
              loginCallBack.onLoginSuccess(userBean)
            }
          }

          override fun onError(err: ErrorEntity) {
            // Errors go through the base handleError with the same callback, rather than straight
            // to loginCallBack.onError.
            handleError(err, loginCallBack)
          }
        })
  }
}
