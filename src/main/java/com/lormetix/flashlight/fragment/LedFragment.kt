/*
 * Runs the screen where a user sets up a text banner of up to three lines and then opens the
 * full-screen LED display. The three preview rows, the single edit box and the option buttons
 * share the fields below: clickHang says which row the edit box writes into, and the other fields
 * hold the chosen colour, size, scroll, speed and line count. Tapping the confirm button may first
 * run a chain of interstitial ads from the "index_ad" plan. Each time an ad is shown it is
 * reported to the server, and the server's reply decides whether another ad loads or
 * LedShowActivity opens.
 */
package com.lormetix.flashlight.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import com.anythink.core.api.ATAdInfo
import com.google.gson.Gson
import com.lormetix.flashlight.R
import com.lormetix.flashlight.activity.LedShowActivity
import com.lormetix.flashlight.api.AdApi
import com.lormetix.flashlight.api.adViewModel
import com.lormetix.flashlight.api.adViewParams
import com.lormetix.flashlight.common.base.nav.MyLoading
import com.lormetix.flashlight.common.utils.InterstitialAdUtils
import com.lormetix.flashlight.databinding.FragmentLedBinding
import com.lormetix.flashlight.manager.AdListModel
import com.lormetix.flashlight.manager.AdSdkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class LedFragment : Fragment() {
    private var _binding: FragmentLedBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; the !! throws if an ad or network
     * callback reaches it after the view is gone.
     */
    private val binding get() = _binding!!

    //点击的是哪一行。1：第一行
    private var clickHang:Int = 1

    //颜色。R.color.XXX
    private var peise:Int = R.color.FE83ED

    //字号
    private var zihao:Float = 36f

    //滚动。值为1、2、3
    private var gundong:Int = 1

    //速度。值为1、2、3
    private var sudu:Int = 1

    //行数
    private var hangNum:Int = 1

    private var adListModel: AdListModel? = null
    private var adShowCount = 0//广告展示次数
    private lateinit var interstitialAdUtils: InterstitialAdUtils//插屏
    /**
     * One retry budget shared by load failures and "loaded but not ready". It is set after the
     * first miss and reset at each attempt and after any show or close, so each ad attempt gets
     * exactly one reload before falling through to the LED page.
     */
    private var isAdFirstFail = false
    /**
     * Server reply to the last show report; a positive count lets one more ad load after the
     * current one closes.
     */
    private var nowAdViewModel:adViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLedBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //获取计划
        adListModel = AdSdkManager.getAdModel("index_ad")

        binding.topTv1.setOnClickListener {
            clickHang = 1
            // Setting the edit text fires afterTextChanged, which writes the same text back into
            // row 1 because clickHang was set first.
            binding.et.setText(binding.topTv1.text)
        }
        binding.topTv2.setOnClickListener {
            clickHang = 2
            binding.et.setText(binding.topTv2.text)
        }
        binding.topTv3.setOnClickListener {
            clickHang = 3
            binding.et.setText(binding.topTv3.text)
        }
        binding.et.doOnTextChanged { _, _, _, _ ->

        }
        binding.et.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Mirrors every edit into the row chosen by clickHang; any value other than 1 or 2
            // falls to row 3.
            override fun afterTextChanged(p0: Editable?) {
                if (clickHang == 1){
                    binding.topTv1.text = p0.toString()
                }else if (clickHang == 2){
                    binding.topTv2.text = p0.toString()
                }else{
                    binding.topTv3.text = p0.toString()
                }
            }

        })

        // The watcher is already attached and clickHang is 1, so this also fills row 1; rows 2 and
        // 3 are set directly below and get no echo.
        binding.et.setText("生日快乐")
        binding.topTv1.text = "生日快乐"
        binding.topTv2.text = "第二行"
        binding.topTv3.text = "第三行"

        //颜色
        binding.ps1.setOnClickListener {
            setColor(1)
        }
        binding.ps2.setOnClickListener {
            setColor(2)
        }
        binding.ps3.setOnClickListener {
            setColor(3)
        }
        binding.ps4.setOnClickListener {
            setColor(4)
        }
        binding.ps5.setOnClickListener {
            setColor(5)
        }
        binding.ps6.setOnClickListener {
            setColor(6)
        }
        //字大小
        binding.zi1.setOnClickListener {
            setFont(1)
        }
        binding.zi2.setOnClickListener {
            setFont(2)
        }
        binding.zi3.setOnClickListener {
            setFont(3)
        }
        //滚动方向
        binding.gun1.setOnClickListener {
            setScroll(1)
        }
        binding.gun2.setOnClickListener {
            setScroll(2)
        }
        binding.gun3.setOnClickListener {
            setScroll(3)
        }
        //速度
        binding.su1.setOnClickListener {
            setSpeed(1)
        }
        binding.su2.setOnClickListener {
            setSpeed(2)
        }
        binding.su3.setOnClickListener {
            setSpeed(3)
        }
        //行数
        binding.hangshu1.setOnClickListener {
            setHang(1)
        }
        binding.hangshu2.setOnClickListener {
            setHang(2)
        }
        binding.hangshu3.setOnClickListener {
            setHang(3)
        }
        //键盘监听
        binding.et.imeOptions = EditorInfo.IME_ACTION_DONE// 设置键盘的回车键为“完成”
        // Single-line mode lets the Enter key report IME_ACTION_DONE instead of inserting a
        // newline.
        binding.et.isSingleLine = true

        // 设置输入法完成按钮监听
        binding.et.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 隐藏键盘
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.et.windowToken, 0)
                // Returning true marks the action as handled so the default Done behaviour does
                // not also run.
                true
            } else {
                false
            }
        }

        binding.btSure.setOnClickListener {
            // Clearing focus and hiding the keyboard before adLoad keeps the keyboard from staying
            // over an ad or the next screen.
            binding.et.clearFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.et.windowToken, 0)

            //点击开始
            adLoad()
        }


    }

    //广告逻辑
    private fun adLoad(){
        // Only a plan with status 1 may show ads; any other status, or no plan, skips straight to
        // the LED page.
        if (adListModel == null || adListModel?.status != 1){//广告计划关了，直接打开
            MyLoading.closeDialog()
            openLed()
            return
        }

        if (adListModel?.adType == "interstitial"){//开启插屏广告

            val adId = adListModel!!.adId
            // Reset so this tap gets its own single retry, whatever the outcome of an earlier tap.
            isAdFirstFail = false
            interstitialAdUtils =
                InterstitialAdUtils(adId, requireContext(), requireContext() as Activity)

            interstitialAdUtils.loadAd()

            interstitialAdUtils.setAdEventListener(object : InterstitialAdUtils.AdEventListener {
                override fun interstitialFinishLoadingAD() {
                    //关闭loading
                    MyLoading.closeDialog()

                    // Trace when not ready: first call has the flag false, so it reloads and sets
                    // the flag; a second not-ready call finds it true and opens the LED page.
                    if (interstitialAdUtils.isAdReady()) {
                        interstitialAdUtils.showAd()
                    } else {

                        if (!isAdFirstFail) {
                            interstitialAdUtils.loadAd()
                        } else {
                            openLed()
                        }
                        isAdFirstFail = true
                    }
                }

                override fun interstitialFinishLoadingShow(adInfo: ATAdInfo?) {
                    //插屏广告展示后上报
                    isAdFirstFail = false
                    // Cleared so a count from an earlier show cannot allow another ad; only the
                    // report for this show can set it again.
                    nowAdViewModel = null
                    if (adInfo != null) {
                        adShowCount++
                        //向后台广告展示
                        val revenue = adInfo.publisherRevenue

                        val isHeaderBidding = adInfo.isHeaderBiddingAdsource()
                        val adnetworkName = adInfo.networkName
                        val ecpm = adInfo.ecpm
                        // The report runs in the background, so if the user closes the ad before
                        // the reply arrives, nowAdViewModel is still null and the LED page opens.
                        showAgain(revenue, isHeaderBidding, adnetworkName, ecpm)
                    }
                }

                override fun interstitialFinishExtra(adInfo: ATAdInfo?) {
                    isAdFirstFail = false

                    // Each close either starts the next ad or ends the chain at the LED page, so
                    // the user reaches the LED page once ads stop.
                    if (nowAdViewModel != null && nowAdViewModel!!.count > 0) {//可以继续加载广告
                        //开启loading
                        MyLoading.showLoadingDialog(requireContext())

                        interstitialAdUtils.loadAd()
                    } else {
                        openLed()
                    }
                }

                override fun interstitialFailed(errorCode: String?, adInfo: ATAdInfo?) {
                    //加载广告失败，重试一次，再失败则打开LED页
                    if (!isAdFirstFail) {
                        interstitialAdUtils.loadAd()
                    } else {
                        // Only this final branch closes the loading dialog; the retry keeps it
                        // showing while the second load runs.
                        MyLoading.closeDialog()
                        openLed()
                    }

                    isAdFirstFail = true
                }
            })

        }else{
            // Plans with any other ad type are not handled here and lead straight to the LED page.
            MyLoading.closeDialog()
            openLed()
        }
    }

    private fun openLed(){
        val intent = Intent(requireContext(),LedShowActivity::class.java)
        // Reads the rows, not the edit box, so all lines reach the LED page; rows hidden by
        // setHang are still sent, and hang tells the receiver how many to use.
        intent.putExtra("text1",binding.topTv1.text)
        intent.putExtra("text2",binding.topTv2.text)
        intent.putExtra("text3",binding.topTv3.text)
        intent.putExtra("color",peise)
        intent.putExtra("font",zihao)
        // The key is "textAlignment" but the value is the scroll choice 1 to 3 from setScroll.
        intent.putExtra("textAlignment",gundong)
        intent.putExtra("speed",sudu)
        intent.putExtra("hang",hangNum)

        startActivity(intent)
    }

    private fun showAgain(
        revenue: Double,
        isHeaderBidding: Int,
        adnetworkName: String,
        ecpm: Double
    ) {
        // Runs off the main thread and is not tied to the fragment's lifecycle; it only writes
        // nowAdViewModel, which the close callback reads later.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = AdApi.instance
                    .getAdView(
                        adViewParams(
                            adListModel!!.id,
                            String.format(Locale.US, "%.6f", revenue),
                            adShowCount,
                            isHeaderBidding,
                            adnetworkName,
                            String.format(Locale.US, "%.2f", ecpm)
                        )
                    )

                if (result.isSuccessful) {
                    // A successful HTTP response is not enough; the body's own status must be 200
                    // before the plan for further ads is taken.
                    if (result.body()?.status == 200) {

                        // The data field is turned back into JSON and parsed again to convert it
                        // into an adViewModel.
                        nowAdViewModel = Gson().fromJson(
                            Gson().toJson(result.body()?.data),
                            adViewModel::class.java
                        )
                    }
                }
            } catch (e: Exception) {
                // On any failure nowAdViewModel stays null, so the next close opens the LED page
                // instead of loading another ad.
                println("网络请求异常: ${e.message}")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view hierarchy is not held after the view is destroyed. An ad still
        // loading or showing no longer calls back into this fragment.
        if (::interstitialAdUtils.isInitialized) {
            interstitialAdUtils.setAdEventListener(null)
        }
        _binding = null
    }

    //设置颜色
    private fun setColor(status:Int){
        //颜色
        binding.psIv1.visibility = View.INVISIBLE
        // All twelve markers are hidden first so at most one swatch shows as selected; a status
        // outside 1 to 6 leaves none marked and peise unchanged.
        binding.psXuan1.visibility = View.INVISIBLE
        binding.psIv2.visibility = View.INVISIBLE
        binding.psXuan2.visibility = View.INVISIBLE
        binding.psIv3.visibility = View.INVISIBLE
        binding.psXuan3.visibility = View.INVISIBLE
        binding.psIv4.visibility = View.INVISIBLE
        binding.psXuan4.visibility = View.INVISIBLE
        binding.psIv5.visibility = View.INVISIBLE
        binding.psXuan5.visibility = View.INVISIBLE
        binding.psIv6.visibility = View.INVISIBLE
        binding.psXuan6.visibility = View.INVISIBLE

        when(status){
            1 ->{
                binding.psIv1.visibility = View.VISIBLE
                binding.psXuan1.visibility = View.VISIBLE

                peise = R.color.FE83ED
            }
            2 ->{
                binding.psIv2.visibility = View.VISIBLE
                binding.psXuan2.visibility = View.VISIBLE

                peise = R.color.FE0000
            }
            3 ->{
                binding.psIv3.visibility = View.VISIBLE
                binding.psXuan3.visibility = View.VISIBLE

                peise = R.color.FE7300
            }
            4 ->{
                binding.psIv4.visibility = View.VISIBLE
                binding.psXuan4.visibility = View.VISIBLE

                peise = R.color.FEFE00
            }
            5 ->{
                binding.psIv5.visibility = View.VISIBLE
                binding.psXuan5.visibility = View.VISIBLE

                peise = R.color.FF1DEA66
            }
            6 ->{
                binding.psIv6.visibility = View.VISIBLE
                binding.psXuan6.visibility = View.VISIBLE

                peise = R.color.FF00FEFE
            }
        }

        //改变页面
        binding.topTv1.setTextColor(resources.getColor(peise))
        // The chosen colour is applied to every row, the edit box and the line strip, whether the
        // row is visible or not.
        binding.topTv2.setTextColor(resources.getColor(peise))
        binding.topTv3.setTextColor(resources.getColor(peise))
        binding.et.setTextColor(resources.getColor(peise))
        binding.lineLl.setBackgroundColor(resources.getColor(peise))

    }

    //设置字号
    private fun setFont(status:Int){
        // Backgrounds are reset first so only the chosen button keeps its selected drawable; the
        // left, center and right drawables match the button's place in the row.
        binding.zi1.setBackgroundResource(R.drawable.led_border_left)
        binding.zi2.setBackgroundResource(R.drawable.led_border_center)
        binding.zi3.setBackgroundResource(R.drawable.led_border_right)

        when(status){
            1 ->{
                binding.zi1.setBackgroundResource(R.drawable.led_border_left_select)

                // Sizes 36, 46 and 56 sp; a status outside 1 to 3 keeps the previous size and
                // still reapplies it to the rows.
                zihao = 36f
            }
            2 ->{
                binding.zi2.setBackgroundResource(R.drawable.led_border_center_select)

                zihao = 46f
            }
            3 ->{
                binding.zi3.setBackgroundResource(R.drawable.led_border_right_select)

                zihao = 56f
            }
        }

        //改变页面
        binding.topTv1.textSize = zihao
        binding.topTv2.textSize = zihao
        binding.topTv3.textSize = zihao
    }

    //设置滚动方向
    private fun setScroll(status:Int){
        // Stored before the switch, so a value outside 1 to 3 is still passed to the LED page
        // while no button shows as selected.
        gundong = status

        binding.gun1.setBackgroundResource(R.drawable.led_border_left)
        binding.gun2.setBackgroundResource(R.drawable.led_border_center)
        binding.gun3.setBackgroundResource(R.drawable.led_border_right)

        when(status){
            1 ->{
                binding.gun1.setBackgroundResource(R.drawable.led_border_left_select)

            }
            2 ->{
                binding.gun2.setBackgroundResource(R.drawable.led_border_center_select)

            }
            3 ->{
                binding.gun3.setBackgroundResource(R.drawable.led_border_right_select)

            }
        }
    }

    //设置速度
    private fun setSpeed(status:Int){
        // Like setScroll, the raw status goes to the LED page as "speed" even if no button matches
        // it.
        sudu = status

        binding.su1.setBackgroundResource(R.drawable.led_border_left)
        binding.su2.setBackgroundResource(R.drawable.led_border_center)
        binding.su3.setBackgroundResource(R.drawable.led_border_right)

        when(status){
            1 ->{
                binding.su1.setBackgroundResource(R.drawable.led_border_left_select)

            }
            2 ->{
                binding.su2.setBackgroundResource(R.drawable.led_border_center_select)

            }
            3 ->{
                binding.su3.setBackgroundResource(R.drawable.led_border_right_select)

            }
        }
    }

    //设置行数
    private fun setHang(status:Int){
        // Points the edit box at the last visible row, for example choosing 2 lines makes edits go
        // into row 2.
        clickHang = status
        hangNum = status

        binding.hangshu1.setBackgroundResource(R.drawable.led_border_left)
        binding.hangshu2.setBackgroundResource(R.drawable.led_border_center)
        binding.hangshu3.setBackgroundResource(R.drawable.led_border_right)

        // All rows are hidden first, then the first N rows shown, so rows are always shown from
        // the top.
        binding.topTv1.visibility = View.GONE
        binding.topTv2.visibility = View.GONE
        binding.topTv3.visibility = View.GONE

        var heightDp = 150
        when(status){
            1 ->{
                // Loading the row's own text into the edit box fires the watcher, which writes the
                // same text back into that row.
                binding.et.setText(binding.topTv1.text)
                binding.topTv1.visibility = View.VISIBLE
                binding.hangshu1.setBackgroundResource(R.drawable.led_border_left_select)
                heightDp = 150

            }
            2 ->{
                binding.et.setText(binding.topTv2.text)
                binding.topTv1.visibility = View.VISIBLE
                binding.topTv2.visibility = View.VISIBLE
                binding.hangshu2.setBackgroundResource(R.drawable.led_border_center_select)
                heightDp = 150

            }
            3 ->{
                binding.et.setText(binding.topTv3.text)
                binding.topTv1.visibility = View.VISIBLE
                binding.topTv2.visibility = View.VISIBLE
                binding.topTv3.visibility = View.VISIBLE
                binding.hangshu3.setBackgroundResource(R.drawable.led_border_right_select)
                // One and two lines share a 150 dp box; three lines need 200 dp.
                heightDp = 200

            }
        }
        val height = dpToPx(requireContext(),heightDp)
        val params = binding.topLl.layoutParams
        params.height = height// 设置LinearLayout的高度
        // The layout params must be set again for the new height to take effect.
        binding.topLl.layoutParams = params
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        val scale: Float = context.resources.displayMetrics.density
        // The fraction is dropped when converting to Int; at a density of 2.625, 150 dp gives
        // 393.75, stored as 393 px.
        return (dp * scale).toInt()
    }


}
