/*
 * Drives the device torch from one screen in three modes, blink, steady and SOS, chosen by
 * selectType (0, 1, 2) and switched by the kaiguan view, whose isSelected flag is the on/off state
 * that the blink and SOS loops poll. Turning the light on first goes through adLoad, which may
 * load and show an interstitial ad configured by AdSdkManager, then through begainLight, which
 * checks or requests the camera permission before flashListStatus starts the chosen mode. Blink
 * and SOS run in a main-thread coroutine kept in flashJob, and SOS also loops an alarm sound;
 * stopFlash cancels that job, and turnOffTorch turns the torch off and releases the alarm. After
 * each shown ad, showAgain reports it to AdApi and stores the reply in nowAdViewModel, whose count
 * decides whether another ad is loaded when the current one closes.
 */
package com.lormetix.flashlight.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.anythink.core.api.ATAdInfo
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lormetix.flashlight.R
import com.lormetix.flashlight.activity.set.SettingActivity
import com.lormetix.flashlight.api.AdApi
import com.lormetix.flashlight.api.adViewModel
import com.lormetix.flashlight.api.adViewParams
import com.lormetix.flashlight.common.base.dialog.TipsDialog
import com.lormetix.flashlight.common.base.nav.MyLoading
import com.lormetix.flashlight.common.utils.InterstitialAdUtils
import com.lormetix.flashlight.databinding.FragmentLightBinding
import com.lormetix.flashlight.manager.AdListModel
import com.lormetix.flashlight.manager.AdSdkManager
import com.lormetix.flashlight.manager.UserManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class LightFragment : Fragment() {

    private var _binding: FragmentLightBinding? = null

    /**
     * Mode of the light: 0 blink, 1 steady, anything else SOS; it starts at 0, so blink is the
     * default.
     */
    private var selectType =0
    private lateinit var cameraManager: CameraManager
    /**
     * Stays null when no back-facing camera with a flash is found, and then every torch call in
     * this class is skipped.
     */
    private var cameraId: String? = null
    /**
     * The running blink or SOS loop; at most one exists because startFlash and stopFlash cancel
     * the previous one.
     */
    private var flashJob: Job? = null

    /**
     * Unwraps _binding with !!, so it can only be read between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Created by startAlarm and released by stopAlarm, which every turnOffTorch call runs.
     */
    private var mediaPlayer: MediaPlayer? = null //警报

    /**
     * Allows exactly one retry of loadAd after a failed or not-ready load; the second miss starts
     * the light instead.
     */
    private var isAdFirstFail = false
    /**
     * Filled asynchronously by showAgain and cleared when an ad shows; a count above zero makes
     * the close handler load another ad.
     */
    private var nowAdViewModel: adViewModel? = null

    /**
     * Ads run only when this model exists, has status 1 and adType "interstitial"; otherwise the
     * light starts at once.
     */
    private var adListModel: AdListModel? = null
    private lateinit var tipsDialog: TipsDialog
    private val permissions = arrayOf(Permission.CAMERA)


    /**
     * Counts shown ads for the fragment's lifetime and is sent with each report in showAgain.
     */
    private var adShowCount = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentLightBinding.inflate(inflater, container, false)
        val root: LinearLayout = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adListModel = AdSdkManager.getAdModel("index_ad")
        initCameraManager()
        //工具栏右侧图标点击事件
        binding.customToolbar.setOnRightImageClickListener {
            // 在点击右侧图标时要执行的代码
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }


        //闪闪顶部点击事件
        binding.shan.setOnClickListener {

            // Tapping the mode already selected does nothing; if the light is on, the running
            // pattern is stopped before the new one starts, so only one job drives the torch.
            if(selectType!=0){
                selectType=0
                binding.shan.setImageResource(R.mipmap.light_top_shan_select)
                binding.chang.setImageResource(R.mipmap.light_top_chang)
                binding.sos.setImageResource(R.mipmap.light_top_sos)
                if(binding.kaiguan.isSelected){
                    stopFlash()
                    startFlash(false)
                }
            }
        }
        //长亮顶部点击事件
        binding.chang.setOnClickListener {

            if(selectType!=1){
                selectType=1
                binding.shan.setImageResource(R.mipmap.light_top_shan)
                binding.chang.setImageResource(R.mipmap.light_top_chang_select)
                binding.sos.setImageResource(R.mipmap.light_top_sos)
                if(binding.kaiguan.isSelected){
                    stopFlash()
                    // stopFlash has just turned the torch off, so steady mode turns it back on
                    // directly.
                    turnOnTorch()
                }
            }
        }
        //sos顶部点击事件
        binding.sos.setOnClickListener {

            if(selectType!=2){
                selectType=2
                binding.shan.setImageResource(R.mipmap.light_top_shan)
                binding.chang.setImageResource(R.mipmap.light_top_chang)
                binding.sos.setImageResource(R.mipmap.light_top_sos_select)
                if(binding.kaiguan.isSelected){
                    stopFlash()
                    startFlash(true)
                }
            }
        }





        //开关点击事件
        binding.kaiguan.setOnClickListener{
            // The flash feature is checked on every tap; without it only a toast is shown and the
            // state stays off.
            val packageManager = requireContext().packageManager
            //判断闪光灯
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {


                Toast.makeText(requireContext(), "您的设备不支持闪光灯功能", Toast.LENGTH_SHORT).show()

            }else{
                // isSelected is cleared first so the blink and SOS loops stop on their next check;
                // steady mode only needs the torch off, the others also cancel flashJob.
                if(binding.kaiguan.isSelected){//开=》关
                    binding.kaiguan.isSelected = !binding.kaiguan.isSelected
                    binding.kaiguan.setImageResource(R.mipmap.light_off)
                    if(selectType==1){
                        turnOffTorch()
                    }else{
                        stopFlash()
                    }
                } else{//关=》开
                    // Switching on goes through the ad flow, so the light starts only when
                    // begainLight runs.
                    adLoad()
                }
            }

        }
        // 获取电池信息
        val batteryManager = requireContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // Read once when the view is created; the shown percentage is not refreshed later.
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        binding.dian.setText("$batteryLevel%")
        binding.wendu.setText("27℃")

    }

    private fun adLoad() {

        if (adListModel != null && adListModel!!.status == 1) {
            if (adListModel!!.adType == "interstitial") {
                val adId = adListModel!!.adId
                isAdFirstFail = false
                // A new helper is built on every switch-on and replaces the previous one; the host
                // context is passed both as Context and as Activity.
                interstitialAdUtils = InterstitialAdUtils(adId, requireContext(), requireContext() as Activity)
                interstitialAdUtils.loadAd()
                interstitialAdUtils.setAdEventListener(object : InterstitialAdUtils.AdEventListener{
                    override fun interstitialFinishLoadingAD() {
                        MyLoading.closeDialog()
                        // Trace: the first load is not ready, so isAdFirstFail is false and the ad
                        // reloads, then the flag becomes true; a second not-ready load starts the
                        // light.
                        if (interstitialAdUtils.isAdReady()) {
                            interstitialAdUtils.showAd()

                        } else {
                            if (!isAdFirstFail) {
                                interstitialAdUtils.loadAd()
                            } else {
                                begainLight()
                            }
                            isAdFirstFail = true
                        }
                    }

                    // Clearing nowAdViewModel here keeps an earlier reply's count from deciding
                    // this ad's close; showAgain fills it again.
                    override fun interstitialFinishLoadingShow(p0: ATAdInfo?) {
                        isAdFirstFail = false
                        nowAdViewModel = null
                        if (p0 != null) {
                            adShowCount += 1
                            showAgain(
                                p0.publisherRevenue!!,
                                p0.isHeaderBiddingAdsource(),
                                p0.networkName,
                                p0.ecpm
                            )
                        }
                    }

                    // When the ad closes, a reply with count > 0 chains another ad behind a
                    // loading dialog; if showAgain's request has not finished yet, nowAdViewModel
                    // is still null and the light starts.
                    override fun interstitialFinishExtra(p0: ATAdInfo?) {
                        isAdFirstFail = false
                        if (nowAdViewModel != null && nowAdViewModel!!.count > 0) {
                            MyLoading.showLoadingDialog(requireContext())
                            interstitialAdUtils.loadAd()
                        } else {
                            begainLight()
                        }
                    }

                    // Same one-retry rule as a not-ready load: retry once, then close the dialog
                    // and start the light.
                    override fun interstitialFailed(p0: String?, p1: ATAdInfo?) {
                        if (!isAdFirstFail) {
                            interstitialAdUtils.loadAd()
                        } else {
                            MyLoading.closeDialog()
                            begainLight()
                        }
                        isAdFirstFail = true
                    }
                })
            }
            else{
                MyLoading.closeDialog()
                begainLight()
            }
        }else {
            MyLoading.closeDialog()
            begainLight()
        }

    }

    private fun begainLight() {
        // 判断是否拥有相机权限，没有的话进行申请
        if (XXPermissions.isGranted(requireContext(), *permissions)) {
            flashListStatus()
        } else {
            // The stored readWriteStatus flag is set after any earlier denial or partial grant; it
            // switches the button from asking again to opening the app's settings page.
            var rightStr = "设置"
            val preferences = requireContext().getSharedPreferences("appStatus", Context.MODE_PRIVATE)
            val readWriteStatus = preferences.getString("readWriteStatus", null)
            if (!readWriteStatus.isNullOrEmpty()) {
                rightStr = "去设置"
            }

            tipsDialog =
                TipsDialog(requireContext()).builder()
                    .setTitle("权限申请")
                    .setMsg("你还没有开启相机权限，开启后即可使用闪光灯等功能")
                    .setRightButton(rightStr
                    ) { _: View? ->
                        tipsDialog.cancel()
                        // The button label chosen above decides the branch, so both must use the
                        // same text.
                        if (rightStr == "去设置") {
                            val intent =
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                )
                            val uri = Uri.fromParts("package", UserManager.packageName, null)
                            intent.setData(uri)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } else {
                            // 申请相机权限
                            XXPermissions.with(this@LightFragment)
                                .permission(permissions)
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(permissions: List<String>, all: Boolean) {


                                        // A partial grant only records the flag and leaves the
                                        // light off; a full grant starts it.
                                        if (!all) {
                                            val preferences = requireContext().getSharedPreferences(
                                                "appStatus",
                                                Context.MODE_PRIVATE
                                            )
                                            val editor = preferences.edit()
                                            editor.putString("readWriteStatus", "true")
                                            editor.apply()
                                        } else {
                                            flashListStatus()

                                        }

                                    }

                                    // Any denial records the flag so the next prompt offers the
                                    // settings page; a permanent denial opens the permission page
                                    // right away.
                                    override fun onDenied(
                                        permissions: List<String>,
                                        never: Boolean
                                    ) {
                                        val preferences = requireContext().getSharedPreferences(
                                            "appStatus",
                                            Context.MODE_PRIVATE
                                        )
                                        val editor = preferences.edit()
                                        editor.putString("readWriteStatus", "true")
                                        editor.apply() // 或者使用 commit() 函数进行保存

                                        if (never) {
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(
                                                requireContext(),
                                                permissions
                                            )
                                        }

                                    }
                                })


                        }
                    }
                    .setLeftButton(
                        "不允许"
                    ) { v: View? -> tipsDialog.cancel() }
            tipsDialog.show()
        }
    }





    override fun onDestroyView() {
        super.onDestroyView()
        // The light goes out with its switch: the blink or SOS loop stops, the alarm is released
        // and the torch is turned off. An ad still loading or showing no longer calls back here.
        stopFlash()
        // interstitialAdUtils is lateinit and set only once adLoad reaches the interstitial
        // branch, so reading it before then would throw.
        if (::interstitialAdUtils.isInitialized) {
            interstitialAdUtils.setAdEventListener(null)
        }
        // Releases the view binding; binding must not be read after this until onCreateView runs
        // again.
        _binding = null
    }



    private fun showAgain(price: Double, isHeaderBidding: Int, networkName: String, eCpm: Double) {
        // Runs on an IO scope of its own, not tied to the fragment, so it can finish after the
        // view is gone.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Locale.US keeps a dot as decimal separator: a price of 0.0123 is sent as
                // "0.012300" and an eCpm of 1.5 as "1.50".
                val response = AdApi.instance.getAdView(
                    adViewParams(
                        adListModel!!.id,
                        String.format(Locale.US, "%.6f", price),
                        adShowCount,
                        isHeaderBidding,
                        networkName,
                        "%.2f".format(Locale.US, eCpm)
                    )
                )
                if (response.isSuccessful) {

                    if (response.body() != null && response.body()!!.status == 200) {
                        // The untyped data field is written back to JSON and parsed as adViewModel
                        // to get a typed object.
                        val gson = Gson()
                        val jsonString = gson.toJson(response.body()!!.data)
                        nowAdViewModel = Gson().fromJson(jsonString, adViewModel::class.java)
                    }

                }
            } catch (e: Exception) {
                // A failed request is only printed; nowAdViewModel stays null, so the ad's close
                // starts the light.
                println("网络请求异常: ${e.message}")
            }
        }
    }





    private fun initCameraManager() {
        cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Takes the first camera that reports a flash and faces back; break stops at the first
            // match.
            for (id in cameraManager.cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(id)
                // A camera that does not report the key counts as having no flash.
                val hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)

                if (hasFlash && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id
                    break
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

//开关操作
    fun flashListStatus() {
        // Toggles the light from its current state; the off branch runs the same cleanup as the
        // switch handler.
        if(binding.kaiguan.isSelected){//打开=》关闭
            binding.kaiguan.setImageResource(R.mipmap.light_off)
            binding.kaiguan.isSelected = !binding.kaiguan.isSelected
            when(selectType){
                0->{
                    stopFlash()
                }
                1->{
                    turnOffTorch()
                }
                else->{
                    stopFlash()
                }
            }

        }else{//关闭=》打开
            when(selectType){
                0->{
                    startFlash(false)
                }
                1->{
                    turnOnTorch()
                }
                else->{
                    startFlash(true)
                }
            }
            // isSelected turns true only after startFlash launches; the Main-dispatched coroutine
            // starts after this handler returns, so its loop already sees true.
            binding.kaiguan.setImageResource(R.mipmap.light_on)
            binding.kaiguan.isSelected = !binding.kaiguan.isSelected
        }
    }

    //开关闪关灯操作
    private fun stopFlash() {
        // Cancelling alone could leave the torch lit mid-pulse, so turnOffTorch always follows,
        // which also stops the SOS alarm.
        flashJob?.cancel()
        flashJob = null
        turnOffTorch()
    }

    //闪sos关灯操作
    private fun startFlash(isSOS: Boolean) {
        // The previous loop is cancelled first so two loops never drive the torch at once.
        flashJob?.cancel()
        flashJob = CoroutineScope(Dispatchers.Main).launch {
            if (isSOS) {
                startAlarm()
                // One SOS cycle: each dot keeps the torch on 400 ms and off 200 ms (600 ms), each
                // dash on 800 ms and off 200 ms (1000 ms), so 3×600 + 3×1000 + 3×600 + 1000 = 7600
                // ms; the flag is checked once per cycle, while cancelling stops it at any delay.
                while (binding.kaiguan.isSelected) {
                    // Dot pattern (short pulse)
                    repeat(3) {
                        toggleTorch(true, 200L)
                        delay(200L)
                        toggleTorch(false)
                        delay(200L)
                    }

                    // Dash pattern (long pulse)
                    repeat(3) {
                        toggleTorch(true, 600L)
                        delay(200L)
                        toggleTorch(false)
                        delay(200L)
                    }

                    // Dot pattern (short pulse)
                    repeat(3) {
                        toggleTorch(true, 200L)
                        delay(200L)
                        toggleTorch(false)
                        delay(200L)
                    }

                    // Pause
                    delay(1000L)
                }
            } else {
                // Blinking interval remains constant (500 milliseconds)
                val blinkInterval = 500L
                // One blink cycle lasts 1000 ms: 500 ms on, 500 ms off.
                val pauseInterval = 500L

                while (binding.kaiguan.isSelected) {
                    // Turn on the torch for the blinkInterval
                    cameraId?.let {
                        try {
                            cameraManager.setTorchMode(it, true)
                        } catch (e: CameraAccessException) {
                            e.printStackTrace()
                        }
                    }
                    delay(blinkInterval)

                    // Turn off the torch for the pauseInterval
                    cameraId?.let {
                        try {
                            cameraManager.setTorchMode(it, false)
                        } catch (e: CameraAccessException) {
                            e.printStackTrace()
                        }
                    }
                    delay(pauseInterval)
                }
            }
        }
    }
    /**
     * Sets the torch, then suspends for duration; the default 0 returns at once, leaving the
     * timing to the caller.
     */
    private suspend fun toggleTorch(on: Boolean, duration: Long = 0L) {
        cameraId?.let {
            try {
                cameraManager.setTorchMode(it, on)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
        if (duration > 0) {
            delay(duration)
        }

    }

    //长亮操作
    private fun turnOnTorch() {
        cameraId?.let {
            try {
                cameraManager.setTorchMode(it, true)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

    private fun turnOffTorch() {
        // The alarm stops first, so every path that turns the torch off also ends the SOS sound.
        stopAlarm()
        cameraId?.let {
            try {
                cameraManager.setTorchMode(it, false)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

    //sos场景声音操作
    private fun startAlarm() {
        // A new looping player is made at every SOS start; MediaPlayer.create returns null on
        // failure, hence the safe calls.
        mediaPlayer = MediaPlayer.create(context, R.raw.alarm)
        mediaPlayer?.isLooping = true
        mediaPlayer?.start()
    }

    private fun stopAlarm() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }
    /**
     * Set in adLoad and cleared of its listener in onDestroyView.
     */
    private lateinit var interstitialAdUtils: InterstitialAdUtils
}
