/*
 * Request body for AdApi.getAdView, describing one ad display and its pricing.
 */
package com.lormetix.flashlight.api

data class adViewParams(
    val id:Int,
    val price:String,
    val showCount:Int,
    val isHeaderBidding:Int,
    val networkName:String,
    val eCpm:String
)
