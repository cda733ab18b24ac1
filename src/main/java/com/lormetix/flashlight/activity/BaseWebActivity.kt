/*
 * Opens a web page in a WebView under a toolbar titled from the intent, first adding app
 * identification query parameters to the address. onCreate reads the "title" and "urlStr" extras.
 * When the address has no query string, it appends the package name, a fixed terminal value, the
 * CHANNEL manifest meta-data and the version code, then loads the result.
 */
package com.lormetix.flashlight.activity

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.lormetix.flashlight.R
import com.lormetix.flashlight.databinding.ActivityBaseWebBinding

class BaseWebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBaseWebBinding
    private var urlStr :String =""
    private var title :String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.customToolbar.setOnBackClickListener {
            finish()
        }

        // A missing extra becomes the four-letter string "null" through toString on the nullable
        // result, not a Kotlin null.
        title = intent.getStringExtra("title").toString()
        urlStr = intent.getStringExtra("urlStr").toString()

        // Parameters are appended only when no "?" is present, so an address that already carries
        // a query loads unchanged instead of gaining a second "?".
        if(!urlStr.contains("?")) {

            val pInfo = packageManager.getPackageInfo(packageName, 0)

            val currentVersionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On API 28 and later the long version code is narrowed to Int, matching the
                    // type of the older versionCode branch.
                    pInfo.longVersionCode.toInt()
                } else {
                    pInfo.versionCode
                }

            val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)

            val appName = info.metaData.getString("CHANNEL").toString()

            urlStr = "$urlStr?packageName=${packageName}&terminal=Android&channel=${appName}&versionBuild=${currentVersionCode}"
        }


        binding.customToolbar.title = title
        binding.customToolbar.setLeftImageResource(R.mipmap.back_white)
        // 开启JavaScript支持
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowFileAccess = true
        // 开放缩放
        binding.webView.settings.setSupportZoom(true)
        // 开启webview sql
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.loadUrl(urlStr)
        binding.webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
            }
        }
    }

}
