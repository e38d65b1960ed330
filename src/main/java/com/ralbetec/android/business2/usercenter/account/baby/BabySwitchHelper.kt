/*
 * Holds the last selected baby as a BabySwitchBean in a singleton, restoring it from the JSON
 * string saved under the "sp_baby_switch_info" preference key when the object is first loaded.
 */
package com.ralbetec.android.business2.usercenter.account.baby

import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.business2.usercenter.base.UserCenter
import com.ralbetec.android.business2.usercenter.base.bean.BabySwitchBean
import com.ralbetec.android.business2.usercenter.base.interfaces.IAccount
import com.ralbetec.android.util.GsonUtils

object BabySwitchHelper {

    private val iAccount : IAccount by lazy { UserCenter.Assists.getAccount()!! }
    private val spUtil : SpUtil by lazy { SpUtil.getInstance() }

    /**
     * Stays null when nothing is saved or the saved JSON fails to parse.
     */
    private var babySwitchInfo : BabySwitchBean? = null

    init {
        // Restore the saved baby switch info, if any
        val babySwitchInfoStr = spUtil.getString("sp_baby_switch_info","")!!
        if (babySwitchInfoStr.isNotEmpty()){
            try {
                babySwitchInfo = GsonUtils.fromJson(babySwitchInfoStr,BabySwitchBean::class.java)
            }catch (e:Exception){

            }
        }
    }

}
