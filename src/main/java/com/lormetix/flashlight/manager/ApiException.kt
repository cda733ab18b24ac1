/*
 * An IOException that also carries a numeric code with its message.
 */
package com.lormetix.flashlight.manager

import java.io.IOException

class ApiException(
    val code: Int,
    message: String
) : IOException(message)
