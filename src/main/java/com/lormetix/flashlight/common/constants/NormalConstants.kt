/*
 * Each value is read from android.os.Build once, when the object is first used, and stays fixed
 * for the life of the process.
 */
package com.lormetix.flashlight.common.constants

import android.os.Build

/**
 * Device facts sent with every request.
 */
object NormalConstants {
    val deviceModel: String = Build.MODEL
    val deviceBrand: String = Build.BRAND
    val deviceManufacturer: String = Build.MANUFACTURER
    val SDKVersion: Int = Build.VERSION.SDK_INT
    val OSVersion: String = Build.VERSION.RELEASE
}
