package com.lormetix.flashlight.manager

/**
 * 模型类
 */
data class ConfigModel(
    val chatModelKey: String = "",
    val ChatModelType: Int = 0,
    val icpApp: String = ""
)
