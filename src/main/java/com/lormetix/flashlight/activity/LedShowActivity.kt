/*
 * Plays up to three lines of text as a full-screen scrolling sign. onCreate hides the status bar
 * and reads the colour, size, speed, alignment, line count and text extras. It applies the same
 * timing, size, colour and gravity to all three text views, and only then hands each shown view
 * its text list to start. The second and third views are made visible and started only when the
 * line count allows them.
 */
package com.lormetix.flashlight.activity

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import com.lormetix.flashlight.R
import com.lormetix.flashlight.databinding.ActivityLedShowBinding

class LedShowActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLedShowBinding
    /**
     * These defaults apply whenever the matching intent extra is absent; peise holds a color
     * resource id, not a color value.
     */
    private var peise = R.color.FE83ED
    private var zihao = 36F
    private var gundong = 1
    private var sudu = 1
    private var hangNum = 1
    private var text1 = ""
    private var text2 = ""
    private var text3 = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding  = ActivityLedShowBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // 隐藏状态栏，内容延伸到状态栏区域
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        // The flags above are set on every version; on API 30 and later the window is also laid
        // out edge to edge, and the status bar is hidden through the insets controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) 及以上版本
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        }


        binding.backLl.setOnClickListener {
            finish()
        }

        binding.navBack.setOnClickListener {
            finish()
        }

        peise = intent.getIntExtra("color",peise)  //字体颜色
        zihao = intent.getFloatExtra("font",zihao)  //字体大小
        sudu= intent.getIntExtra("speed",sudu)   //滚动速度
        gundong =intent.getIntExtra("textAlignment",gundong)   //播放方式
        hangNum = intent.getIntExtra("hang",hangNum)  //行数


        // Speed 1 gives 4000 for both interval and animation duration, and 2 gives 3000. Any other
        // value, including 3 or an unexpected number, falls through to 2000.
        if (sudu ==1){
            //滚动速度  1慢，2中等，3快
            binding.tv1.interval = 4000
            binding.tv1.animDuration = 4000
            binding.tv2.interval = 4000
            binding.tv2.animDuration = 4000
            binding.tv3.interval = 4000
            binding.tv3.animDuration = 4000
        }else if(sudu ==2){
            binding.tv1.interval = 3000
            binding.tv1.animDuration = 3000
            binding.tv2.interval = 3000
            binding.tv2.animDuration = 3000
            binding.tv3.interval = 3000
            binding.tv3.animDuration = 3000
        }else{
            binding.tv1.interval = 2000
            binding.tv1.animDuration = 2000
            binding.tv2.interval = 2000
            binding.tv2.animDuration = 2000
            binding.tv3.interval = 2000
            binding.tv3.animDuration = 2000
        }

        binding.tv1.flipInterVal()
        binding.tv2.flipInterVal()
        binding.tv3.flipInterVal()

        //字体大小
        binding.tv1.textSize = zihao.toInt() * 2
        binding.tv2.textSize = zihao.toInt() * 2
        binding.tv3.textSize = zihao.toInt() * 2

        //字体颜色
        binding.tv1.textColor = resources.getColor(peise)
        binding.tv2.textColor = resources.getColor(peise)
        binding.tv3.textColor = resources.getColor(peise)


        //播放方式
        when(gundong){
            1 ->{   //左移
                binding.tv1.gravity = Gravity.LEFT
                binding.tv2.gravity = Gravity.LEFT
                binding.tv3.gravity = Gravity.LEFT
            }
            2 -> {  //居中
                binding.tv1.gravity = Gravity.CENTER
                binding.tv2.gravity = Gravity.CENTER
                binding.tv3.gravity = Gravity.CENTER
            }
            else -> {  //右移
                binding.tv1.gravity = Gravity.RIGHT
                binding.tv1.directionRight()
                binding.tv2.gravity = Gravity.RIGHT
                binding.tv2.directionRight()
                binding.tv3.gravity = Gravity.RIGHT
                binding.tv3.directionRight()
            }
        }


        text1 = intent.getStringExtra("text1").toString()
        text2 = intent.getStringExtra("text2").toString()
        text3 = intent.getStringExtra("text3").toString()

        // Each list holds the same text twice, padded with four spaces on each side; a missing
        // extra shows as "null".
        val textList1 = mutableListOf("    ${text1}    ", "    ${text1}    ")
        binding.tv1.startWithList(textList1)

        // A hangNum of 1 or less shows only the first line, 2 adds the second, and 3 or more shows
        // all three.
        if(hangNum > 1){
            binding.tv2.visibility = View.VISIBLE
            val textList2 = mutableListOf("    ${text2}    ","    ${text2}    ")
            binding.tv2.startWithList(textList2)
        }

        if(hangNum > 2){
            binding.tv3.visibility = View.VISIBLE
            val textList3 = mutableListOf("    ${text3}    ","    ${text3}    ")
            binding.tv3.startWithList(textList3)
        }



    }
}
