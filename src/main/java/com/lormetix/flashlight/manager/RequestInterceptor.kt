/*
 * Adds client and device headers to every outgoing OkHttp request, then passes the rebuilt request
 * on. Values are read from UserManager on each call, so they reflect whatever init and later
 * updates have set at that moment.
 */
package com.lormetix.flashlight.manager

import com.lormetix.flashlight.common.constants.NormalConstants
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {
    @Throws(java.io.IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // Device strings are percent-encoded as UTF-8, so a non-ASCII brand or model still yields
        // ASCII header text; before UserManager.init runs, its string fields are still empty.
        val newRequest = oldRequest.newBuilder()
            .addHeader("oaId", UserManager.oaId)
            .addHeader("chanelType", UserManager.chanelType)
            .addHeader("packageName", UserManager.packageName)
            .addHeader("versionName", UserManager.versionName)
            .addHeader("versionBuild", UserManager.versionCode.toString())
            .addHeader("network",UserManager.networkName)
            .addHeader("terminal",URLEncoder.encode("Android", "UTF-8"))
            .addHeader("channel", URLEncoder.encode(NormalConstants.deviceModel, "UTF-8"))
            .addHeader("deviceBrand", URLEncoder.encode(NormalConstants.deviceBrand, "UTF-8"))
            .addHeader("deviceManufacturer", URLEncoder.encode(NormalConstants.deviceManufacturer, "UTF-8"))
            .addHeader("SDKVersion",NormalConstants.SDKVersion.toString())
            .addHeader("OSVersion",NormalConstants.OSVersion)
        // currentUser never returns null, and an empty account_id stands for no user, so anonymous
        // requests carry no accountId header.
        val accountId = UserManager.currentUser.account_id
        if (accountId.isNotEmpty()) {
            newRequest.addHeader("accountId",accountId)
        }

        return chain.proceed(newRequest.build())
    }
}
