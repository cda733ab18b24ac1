/*
 * Passes each request down the chain, signs the user out on a 401, and turns any exception thrown
 * during the call into a synthetic 500 response. That response has a JSON body carrying a local
 * error code, so callers receive a Response instead of an exception.
 */
package com.lormetix.flashlight.manager

import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return try {
            val newRequest = chain.proceed(originalRequest)
            when(newRequest.code) {
                // A 401 clears the stored user and opens the login screen, but the response is
                // still returned to the caller unchanged.
                401 -> UserManager.deleteUser()
            }
            newRequest
        } catch (e: Exception) {
            buildErrorResponse(originalRequest, e)
        }
    }

    private fun buildErrorResponse(request: Request, e: Exception): Response {
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(500)
            .message("Server Error")
            .body(createErrorBody(e))
            .header("Content-Type", "application/json")
            .build()
    }

    private fun createErrorBody(e: Exception): ResponseBody {
        // SocketTimeoutException is a subclass of IOException, so it is checked first
        val errorCode = when(e) {
            is SocketTimeoutException -> 102
            is IOException -> 101
            else -> 100
        }

        // A read timeout gives code 102, any other IOException such as a refused connection gives
        // 101, and anything else gives 100. A null message uses the fallback text.
        val jsonString = """
            {
                "code": $errorCode,
                "message": "${e.message ?: "未知错误"}",
                "data": null
            }
        """.trimIndent()

        return jsonString.toResponseBody("application/json".toMediaType())
    }
}
