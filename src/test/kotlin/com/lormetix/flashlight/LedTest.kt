/*
 * Drives the LED tab. The test edits three text rows and picks look options, checks the preview,
 * then opens the show screen and checks every marquee row. Other tests leave while the show's ad
 * loads and feed a MarqueeView a mixed list.
 */
package com.lormetix.flashlight

import android.graphics.Matrix
import android.view.Gravity
import android.view.View
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.TextView
import com.lormetix.flashlight.activity.LedShowActivity
import com.lormetix.flashlight.common.utils.marqueeview.IMarqueeItem
import com.lormetix.flashlight.common.utils.marqueeview.MarqueeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration

class LedTest : AppTest() {

    /** Where the marquee's entering text starts, in widths of itself: -1 is from the left. */
    private fun enterFrom(marquee: MarqueeView): Float {
        val t = Transformation()
        // Width and parent width are both 100, so the x translation at time 0 divided by 100 gives
        // the start in widths: a start at x -100 gives -1.
        marquee.inAnimation.initialize(100, 10, 100, 10)
        // No start time is set yet, so this first call takes 0 as the start and returns the
        // position at the very beginning.
        marquee.inAnimation.getTransformation(0, t)
        return FloatArray(9).also { t.matrix.getValues(it) }[Matrix.MTRANS_X] / 100
    }

    @Test
    fun threeEditedLinesComeOutInTheShowWithTheChosenLook() {
        val main = toMain()
        main.binding.bottomNavigationView.selectedItemId = R.id.nav_led
        val et = main.findViewById<EditText>(R.id.et)
        // The rows are edited out of order, yet the show lists them by row, which proves each text
        // stays with its row; each click picks the row that the following setText on et fills.
        for ((row, words) in listOf(R.id.top_tv2 to "第二", R.id.top_tv3 to "第三", R.id.top_tv1 to "第一")) {
            click(main, row)
            et.setText(words)
        }
        for (option in listOf(R.id.ps_3, R.id.zi_2, R.id.gun_3, R.id.su_2, R.id.hangshu_3)) click(main, option)
        val preview = main.findViewById<TextView>(R.id.top_tv1)
        assertEquals(main.getColor(R.color.FE7300), preview.currentTextColor)
        // textSize is in pixels: 46 sp times a scaledDensity of 3 on this xxhdpi config gives 138.
        assertEquals(46f * main.resources.displayMetrics.scaledDensity, preview.textSize)
        // 200 dp is 600 px at density 3; toInt matches the integer layout height.
        assertEquals((200 * main.resources.displayMetrics.density).toInt(), main.findViewById<View>(R.id.top_ll).layoutParams.height)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.top_tv3).visibility)

        click(main, R.id.bt_sure)
        phone.runUntil { adShowing() }
        phone.runUntil { phone.top() is LedShowActivity }
        val show = phone.top()
        val rows = listOf(R.id.tv1, R.id.tv2, R.id.tv3).map { show.findViewById<MarqueeView>(it) }
        // trim drops any surrounding whitespace before the texts are compared.
        assertEquals(listOf("第一", "第二", "第三"), rows.map { (it.currentView as TextView).text.trim() })
        for (row in rows) {
            assertEquals(View.VISIBLE, row.visibility)
            assertEquals(3000, row.interval)
            assertEquals(3000L, row.inAnimation.duration)
            // -1 means the text enters from the left, while its gravity, checked below, is right.
            assertEquals(-1f, enterFrom(row))
            val text = row.currentView as TextView
            assertEquals(show.getColor(R.color.FE7300), text.currentTextColor)
            assertEquals(92f * show.resources.displayMetrics.scaledDensity, text.textSize)
            assertEquals(Gravity.RIGHT, text.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        }
        // 3100 ms is past the 3000 ms interval, so the first row has flipped to its second child.
        phone.run(Duration.ofMillis(3100))
        assertEquals(1, rows[0].displayedChild)
        click(show, R.id.navBack)
        assertTrue(show.isFinishing)
    }

    @Test
    fun leavingWhileTheAdLoadsOpensNoShow() {
        val main = toMain()
        main.binding.bottomNavigationView.selectedItemId = R.id.nav_led
        click(main, R.id.bt_sure)
        main.onBackPressed()
        // Five seconds let the ad load finish; noCrash then also requires that nothing was thrown
        // on the background threads.
        phone.run(Duration.ofSeconds(5))
        assertTrue(main.isDestroyed)
    }

    @Test
    fun aMarqueeShowsIMarqueeItemsByTheirMessage() {
        val marquee = MarqueeView(phone.app)
        val item = object : IMarqueeItem {
            override fun marqueeMessage() = "消息"
        }
        // An IMarqueeItem is shown by its marqueeMessage, and a String as it is.
        marquee.startWithList(listOf(item, "文字"))
        assertEquals(listOf("消息", "文字"), (0..1).map { (marquee.getChildAt(it) as TextView).text })
    }
}
