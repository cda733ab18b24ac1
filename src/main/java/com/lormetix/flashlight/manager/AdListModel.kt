package com.lormetix.flashlight.manager

/**
 *    广告列表
 **/
data class AdListModel (
    val id: Int = 0,
    var status: Int = 0,
    val adPosition: String = "",
    val adType: String = "",
    val adId: String = "",
    val isShowClose: Int = 0,
    val sessionId: String = "",
)
