/*
 * Fetches the IIncentiveSystemBusiness implementation registered under the incentive route via
 * ActivityRouter, returning null on any failure.
 */
package com.ralbetec.jalnoren.core.service.componentbase

import com.ralbetec.jalnoren.base.itfs.IIncentiveSystemBusiness
import com.ralbetec.jalnoren.core.service.ActivityRouter

class IncentiveSystemService {
    companion object{
        fun getIncentiveSystemBusiness(): IIncentiveSystemBusiness? {
            // The cast throws if navigation yields null or another type; the exception is printed
            // and swallowed.
            return try {
                ActivityRouter.getInstance().buildPostcard("/incentive/service")
                    .navigation() as IIncentiveSystemBusiness
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
