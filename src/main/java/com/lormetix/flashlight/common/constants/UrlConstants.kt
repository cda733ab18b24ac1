/*
 * Each page address is BASE_URL plus a fixed path, computed once when the object is first used.
 */
package com.lormetix.flashlight.common.constants

/**
 * The backend's address comes from the system property flashlight.baseUrl; without it, the
 * backend replacement of stubs/backend on this machine. The four pages are served by it.
 */
object UrlConstants {
    /**
     * The value must end in a slash, since the page paths are appended without one.
     */
    val BASE_URL: String = System.getProperty("flashlight.baseUrl") ?: "http://localhost:8765/"

    //用户协议
    val user_XieYi = BASE_URL + "pages/user_agreement.html"

    //隐私政策
    val privaty_XieYi = BASE_URL + "pages/privacy_policy.html"

    //个人信息收集清单
    val user_Info = BASE_URL + "pages/user_info.html"

    //第三方SDK共享清单
    val sdk_Share = BASE_URL + "pages/sdk_share.html"
}
