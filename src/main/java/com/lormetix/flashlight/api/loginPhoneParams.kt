/*
 * Request body for LoginApi.loginPhoneAPI, sent with the phone and code fields.
 */
package com.lormetix.flashlight.api

data class loginPhoneParams(
    val phone:String,
    val code:String,
)
