/*
 * Declares the ad endpoints as Retrofit suspend calls: one fetches the ad list, the other posts an
 * adViewParams body. The service is built lazily from NetworkManager.retrofit on first use.
 */
package com.lormetix.flashlight.api

import com.lormetix.flashlight.manager.NetworkManager
import com.lormetix.flashlight.manager.ServiceResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AdApi {
    companion object{
        val instance by lazy { NetworkManager.retrofit.create(AdApi::class.java)}
    }

    @GET("/api/ad_list_app")
    suspend fun getAdList(): Response<ServiceResponse>

    @POST("/api/ad_view")
    suspend fun getAdView(@Body adView: adViewParams):Response<ServiceResponse>
}
