/*
 * Sends a Google purchase's verify token and receipt data as a JSON body to a fixed back-init
 * endpoint and returns the server reply as an RxJava Observable. The Retrofit Service comes from
 * BBNetwork's Retrofit instance and is built once, on first use.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.network

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

class GooglePayModel {
    /**
     * Kotlin's default lazy is synchronized, so the first backInitGoogle call creates the Service
     * and every later call reuses it.
     */
    private val serviceLazy = lazy { Service.createService() }
    private val service: Service
        get() = serviceLazy.value

    fun backInitGoogle(verifyToken: String, receiptData: String): Observable<BaseResponse<JsonObject>> {
        val params = JsonObject()
        params.addProperty("verifyToken", verifyToken)
        params.addProperty("receiptData", receiptData)
        return service.postBackInit("https://udb.example/OAuthApi/BackInitGoogle", params)
    }

    interface Service {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        fun postBackInit(@Url url: String, @Body jsonObject: JsonObject): Observable<BaseResponse<JsonObject>>

        companion object {
            fun createService(): Service {
                return BBNetwork.getRetrofit().create(Service::class.java)
            }
        }
    }
}
