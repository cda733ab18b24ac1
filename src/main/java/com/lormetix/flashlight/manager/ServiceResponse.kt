/*
 * Reply envelope of status, code, message, untyped data and optional TokenResult.
 */
package com.lormetix.flashlight.manager

data class ServiceResponse(
    val status: Int,
    val code: Int,
    val msg: String,
    val data: Any?,
    val result: TokenResult?
) {

}
