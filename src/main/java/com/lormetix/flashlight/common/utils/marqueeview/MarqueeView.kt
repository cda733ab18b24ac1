/*
 * Reads its look from XML once in the constructor into mutable properties. Each startWithList call
 * drops the previous children and animations, then builds a fresh TextView for every item. The
 * constructor pushes the XML interval to the flipper; later interval changes need another
 * flipInterVal call.
 */
package com.lormetix.flashlight.common.utils.marqueeview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.res.ResourcesCompat
import com.lormetix.flashlight.R

/**
 * Flips through a list of texts, each sliding in and out in the chosen direction. Items are shown
 * by marqueeMessage() when they are IMarqueeItem, else by toString(). The properties apply to the
 * next startWithList; interval reaches the flipper through flipInterVal().
 */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    /**
     * Milliseconds each text stays before the next flip; 3000 is three seconds.
     */
    var interval = 3000
    /**
     * Milliseconds for both the enter and the leave animation.
     */
    var animDuration = 1000
    /** In sp. */
    var textSize = 14
    var textColor = Color.WHITE
    var gravity = Gravity.START or Gravity.CENTER_VERTICAL
    private var singleLine = false
    private var direction = BOTTOM_TO_TOP
    private var typeface: Typeface? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle)
        interval = a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval)
        animDuration = a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration)
        singleLine = a.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, singleLine)
        if (a.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            val px = a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, 0f)
            // getDimension resolves the value to pixels, and dividing by scaledDensity turns it
            // back into sp, truncated: 15.5sp at scaledDensity 3 is 46.5px, then 15.5, stored as
            // 15.
            textSize = (px / resources.displayMetrics.scaledDensity).toInt()
        }
        textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor)
        val font = a.getResourceId(R.styleable.MarqueeViewStyle_mvFont, 0)
        if (font != 0) {
            typeface = ResourcesCompat.getFont(context, font)
        }
        // mvGravity 1 centres and 2 aligns to the end; 0 or any other value keeps the
        // start-aligned default.
        gravity = when (a.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0)) {
            1 -> Gravity.CENTER
            2 -> Gravity.END or Gravity.CENTER_VERTICAL
            else -> gravity
        }
        // Kept raw; startWithList treats any value outside the companion's constants as bottom to
        // top.
        direction = a.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction)
        a.recycle()
        flipInterVal()
    }

    fun flipInterVal() {
        flipInterval = interval
    }

    /** Texts then enter from the left and leave to the right. */
    fun directionRight() {
        direction = LEFT_TO_RIGHT
    }

    fun <T> startWithList(list: List<T>) {
        // Stopping and clearing first makes each call replace the previous list instead of adding
        // to it.
        stopFlipping()
        removeAllViews()
        val (enter, leave) = when (direction) {
            TOP_TO_BOTTOM -> R.anim.anim_top_in to R.anim.anim_bottom_out
            RIGHT_TO_LEFT -> R.anim.anim_right_in to R.anim.anim_left_out
            LEFT_TO_RIGHT -> R.anim.anim_left_in to R.anim.anim_right_out
            else -> R.anim.anim_bottom_in to R.anim.anim_top_out
        }
        // Animations are loaded anew on each call, so the current direction and animDuration
        // apply.
        inAnimation = AnimationUtils.loadAnimation(context, enter).apply { duration = animDuration.toLong() }
        outAnimation = AnimationUtils.loadAnimation(context, leave).apply { duration = animDuration.toLong() }
        for (item in list) {
            addView(TextView(context).apply {
                text = if (item is IMarqueeItem) item.marqueeMessage() else item.toString()
                setTextColor(this@MarqueeView.textColor)
                // TextView.setTextSize(float) takes sp, matching how textSize is stored.
                setTextSize(this@MarqueeView.textSize.toFloat())
                gravity = this@MarqueeView.gravity
                this@MarqueeView.typeface?.let { setTypeface(it) }
                if (singleLine) {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                }
            })
        }
        // An empty list shows nothing and a single text stays still; only two or more texts are
        // flipped.
        if (list.size > 1) {
            startFlipping()
        }
    }

    companion object {
        // mvDirection values of attrs.xml
        private const val BOTTOM_TO_TOP = 0
        private const val TOP_TO_BOTTOM = 1
        private const val RIGHT_TO_LEFT = 2
        private const val LEFT_TO_RIGHT = 3
    }
}
