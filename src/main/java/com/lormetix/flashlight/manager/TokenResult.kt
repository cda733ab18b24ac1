package com.lormetix.flashlight.manager

/**
 * The optional result of ServiceResponse. Nothing in the app reads it.
 */
class TokenResult
