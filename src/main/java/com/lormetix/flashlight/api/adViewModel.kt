/*
 * Holds a single count, which defaults to zero when not passed.
 */
package com.lormetix.flashlight.api

data class adViewModel (
    val count:Int = 0
)
