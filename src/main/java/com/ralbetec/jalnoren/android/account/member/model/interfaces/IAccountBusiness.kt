package com.ralbetec.jalnoren.android.account.member.model.interfaces

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack

/**
 * Account business the member screens ask for: sign-in with an e-mail code.
 */
interface IAccountBusiness {
    fun loginWithEmailCode(email: String, code: String, loginCallBack: ILoginCallBack)
}
