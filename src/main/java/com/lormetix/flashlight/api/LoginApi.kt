/*
 * Declares the login and user endpoints as Retrofit suspend calls, built lazily once from
 * NetworkManager.retrofit. Most return a raw Response so callers check status and body themselves.
 */
package com.lormetix.flashlight.api

import com.lormetix.flashlight.manager.NetworkManager
import com.lormetix.flashlight.manager.ServiceResponse
import com.lormetix.flashlight.manager.UserInfoModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginApi {
    companion object{
        val instance by lazy {NetworkManager.retrofit.create(LoginApi::class.java)}
    }

    @POST("/api/Index/setUser")
    suspend fun createUserAPI(): Response<ServiceResponse>

    @POST("/testLogin")
    suspend  fun loginPhoneAPI(@Body user:loginPhoneParams):Response<ServiceResponse>

    @GET("/api/getConfig")
    suspend fun getConfig(): Response<ServiceResponse>

    /**
     * Unlike the others, this returns the decoded body directly, so a non-2xx reply throws instead
     * of returning.
     */
    @GET("users/{id}")
    suspend fun getUser(@Path("id") id: Int): UserInfoModel
}
