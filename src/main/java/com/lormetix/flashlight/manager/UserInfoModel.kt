/*
 * Stored user record; the all-default instance means no saved user.
 */
package com.lormetix.flashlight.manager

data class UserInfoModel(
    val uid: Long = 0,
    val account_id: String = "",
)
