/*
 * Two small helpers that take a Context: a short toast, and the system status bar height in
 * pixels.
 */
package com.lormetix.flashlight.common.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {

    /**
     * JvmStatic lets Java call it as ToastUtils.showTip without going through INSTANCE.
     */
    @JvmStatic
    fun showTip(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The system's status bar height in px, or 0 when the system names none.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
