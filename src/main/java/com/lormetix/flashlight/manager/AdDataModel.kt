/*
 * Server ad config; empty defaults let getAdList reject missing fields.
 */
package com.lormetix.flashlight.manager

data class AdDataModel(
    val toponAppid: String = "",
    val toponAppKey: String = "",
    val backInForeground: Int = 0,
    val list: List <AdListModel> = emptyList()
)
