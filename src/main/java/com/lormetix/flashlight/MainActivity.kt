/*
 * Hosts a light fragment and an LED fragment in one container and switches between them from the
 * bottom navigation by showing one and hiding the other, so neither is rebuilt on each switch. On
 * creation it also starts the X5 web core setup and an ad-list fetch. It then reads the "index_ad"
 * entry and, if that entry is enabled and of interstitial type, loads an interstitial behind a
 * loading dialog. Each shown ad increments a counter, and its revenue data is posted on a
 * background coroutine. The reply's count is later checked in the extra callback to decide whether
 * another load starts.
 */
package com.lormetix.flashlight

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.anythink.core.api.ATAdInfo
import com.google.gson.Gson
import com.tencent.smtt.sdk.QbSdk
import com.lormetix.flashlight.api.AdApi
import com.lormetix.flashlight.api.adViewModel
import com.lormetix.flashlight.api.adViewParams
import com.lormetix.flashlight.common.base.nav.MyLoading
import com.lormetix.flashlight.common.utils.InterstitialAdUtils
import com.lormetix.flashlight.common.utils.ToastUtils
import com.lormetix.flashlight.databinding.ActivityMainBinding
import com.lormetix.flashlight.fragment.LedFragment
import com.lormetix.flashlight.fragment.LightFragment
import com.lormetix.flashlight.manager.AdListModel
import com.lormetix.flashlight.manager.AdSdkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class MainActivity : AppCompatActivity() {

    private var lightFragment: LightFragment? = null
    private var ledFragment: LedFragment? = null
    /**
     * Number of interstitials reported as shown by this activity instance. It is sent with each
     * revenue report, so the first report carries 1.
     */
    private var adShowCount: Int = 0
    private var adListModel: AdListModel? = null
    lateinit var binding: ActivityMainBinding
    private lateinit var interstitialAdUtils: InterstitialAdUtils
    /**
     * Allows a single retry. It is set after the first failed or not-ready load and cleared when
     * an ad is shown or the extra callback fires.
     */
    private var isAdFirstFail = false
    /**
     * Reply parsed from the latest revenue report. It is reset to null whenever a new ad shows,
     * and read in interstitialFinishExtra, where a positive count starts another load.
     */
    private var nowAdViewModel: adViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both callbacks are empty, so nothing here waits for or reacts to the result of the X5
        // setup.
        QbSdk.initX5Environment(
            this,
            object : QbSdk.PreInitCallback {
                override fun onViewInitFinished(b: Boolean) {
                }

                override fun onCoreInitFinished() {}
            })
        AdSdkManager.getAdList()
        WindowCompat.setDecorFitsSystemWindows(window, false) // 内容延伸到状态栏下方
        window.statusBarColor = Color.TRANSPARENT // 状态栏透明
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val statusBarHeight = ToastUtils.getStatusBarHeight(this)
        // With the decor no longer fitting system windows, the container is pushed down by the
        // status bar height so the fragments do not draw under it. The navigation view gets no
        // padding.
        binding.fragmentContainer.setPadding(0, statusBarHeight, 0, 0)
        // A recreated activity (rotation, process restore) gets its fragments back from the
        // saved state, so they are taken over rather than added again.
        val restored = supportFragmentManager.fragments
        lightFragment = restored.filterIsInstance<LightFragment>().firstOrNull() ?: LightFragment()
        ledFragment = restored.filterIsInstance<LedFragment>().firstOrNull() ?: LedFragment()
        // 添加并隐藏 Fragment
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, lightFragment!!)
                add(R.id.fragment_container, ledFragment!!)
                hide(ledFragment!!)
            }.commit()
        }

        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            val transaction = supportFragmentManager.beginTransaction()
            // An unknown item id commits an empty transaction. Returning true still marks the item
            // as selected.
            when (item.itemId) {
                R.id.nav_light -> {
                    transaction.show(lightFragment!!)
                    transaction.hide(ledFragment!!)
                }

                R.id.nav_led -> {
                    transaction.show(ledFragment!!)
                    transaction.hide(lightFragment!!)
                }
            }
            transaction.commit()
            true
        }
        binding.bottomNavigationView.itemIconTintList = null
        binding.bottomNavigationView.setItemTextAppearanceActive(R.style.BottomNavTextActive)
        binding.bottomNavigationView.setItemTextAppearanceInactive(R.style.BottomNavTextInactive)
        showAd()
    }

    private fun showAd() {
        adListModel = AdSdkManager.getAdModel("index_ad")
        // Only an entry with status 1 and type "interstitial" goes on. Any other entry, or none,
        // leaves the screen with no dialog and no ad.
        if (adListModel != null && adListModel!!.status == 1) {
            if (adListModel!!.adType == "interstitial") {
                MyLoading.showLoadingDialog(this)
                // The listener is attached only in the else branch, when the helper is first
                // built; later calls reuse the same helper and listener.
                if (::interstitialAdUtils.isInitialized) {
                    interstitialAdUtils.loadAd()
                } else {
                    interstitialAdUtils = InterstitialAdUtils(adListModel!!.adId, this, this)
                    interstitialAdUtils.loadAd()
                    interstitialAdUtils.setAdEventListener(object : InterstitialAdUtils.AdEventListener {
                        // The dialog is closed before checking readiness. If the ad is not ready,
                        // the first time reloads and sets the flag; a second not-ready result only
                        // sets it again, so at most one retry happens.
                        override fun interstitialFinishLoadingAD() {
                            MyLoading.closeDialog()
                            if (interstitialAdUtils.isAdReady()) {
                                interstitialAdUtils.showAd()
                            } else {
                                if (!isAdFirstFail) {
                                    interstitialAdUtils.loadAd()
                                }
                                isAdFirstFail = true
                            }
                        }

                        override fun interstitialFailed(
                            errormsg: String?,
                            adInfo: ATAdInfo?
                        ) {
                            // The first failure reloads with the dialog still open. A second
                            // consecutive failure closes the dialog and gives up.
                            if (!isAdFirstFail) {
                                interstitialAdUtils.loadAd()
                            } else {
                                MyLoading.closeDialog()
                            }
                            isAdFirstFail = true
                        }

                        override fun interstitialFinishLoadingShow(adInfo: ATAdInfo?) {
                            // A shown ad resets the retry flag and drops the previous reply, so
                            // the extra callback only acts on a reply to this show's report.
                            // Reporting is skipped when no ad info is given.
                            isAdFirstFail = false
                            nowAdViewModel = null
                            if (adInfo != null) {
                                adShowCount++
                                val publisherRevenue = adInfo.publisherRevenue
                                val isHeaderBiddingAdsource = adInfo.isHeaderBiddingAdsource()
                                val networkName = adInfo.networkName
                                val ecpmPrecision = adInfo.ecpm
                                showAgain(
                                    publisherRevenue,
                                    isHeaderBiddingAdsource,
                                    networkName,
                                    ecpmPrecision
                                )
                            }
                        }

                        override fun interstitialFinishExtra(adInfo: ATAdInfo?) {
                            isAdFirstFail = false
                            if (nowAdViewModel != null && nowAdViewModel!!.count > 0) {
                                interstitialAdUtils.loadAd()
                            }
                        }
                    })
                }
            }
        }
    }

    private fun showAgain(
        price: Double,
        isHeaderBidding: Int,
        networkName: String,
        eCpm: Double
    ) {
        // The request runs on the IO dispatcher. Price is formatted to six decimals and eCpm to
        // two with Locale.US, so the decimal mark is always a dot: a price of 1.5 gives "1.500000"
        // and an eCpm of 12.3 gives "12.30".
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = AdApi.instance.getAdView(
                    adViewParams(
                        adListModel!!.id, String.format(Locale.US, "%.6f", price), adShowCount,
                        isHeaderBidding, networkName, String.format(Locale.US, "%.2f", eCpm)
                    )
                )
                // Both HTTP success and a body status of 200 are required. The data is passed
                // through JSON with Gson to turn it into an adViewModel. On any exception the
                // message is only printed and nowAdViewModel stays as it was.
                if (response.isSuccessful && response.body() != null && response.body()!!.status == 200) {
                    val sdkListJson = Gson().toJson(response.body()?.data)
                    nowAdViewModel = Gson().fromJson(sdkListJson, adViewModel::class.java)
                }
            } catch (e: Exception) {
                println("网络请求异常: ${e.message}")
            }
        }
    }
}
