/*
 * Covers the settings screen reached from the main screen: its version and ICP labels, the rows
 * that open web pages, the privacy hub and permission screen, feedback and the loading dialog.
 * Each test starts with a full launch through toMain, and back closes whatever is on top so the
 * test continues on the screen below. Web pages are checked by the urlStr extra they were started
 * with, and the web view's final address by the parameters the app appends.
 */
package com.lormetix.flashlight

import android.Manifest
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lormetix.flashlight.activity.BaseWebActivity
import com.lormetix.flashlight.activity.set.FeedBackActivity
import com.lormetix.flashlight.activity.set.PermissionActivity
import com.lormetix.flashlight.activity.set.PrivacyActivity
import com.lormetix.flashlight.activity.set.SettingActivity
import com.lormetix.flashlight.common.base.nav.MyLoading
import com.lormetix.flashlight.common.constants.UrlConstants
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class SettingsTest : AppTest() {
    /**
     * This address is compared exactly as written, because it already has a query and so gets
     * nothing appended.
     */
    private val kefu = "https://w1022.ttkefu.com/k/linkurl/?t=YOUR_LINK_ID"

    /** Settings, opened from the torch toolbar's right image. */
    private fun settings(): SettingActivity {
        click(toMain(), R.id.navRightImagell)
        return phone.top(SettingActivity::class.java)
    }

    private fun back() {
        phone.top().finish()
        phone.run(Duration.ofMillis(100))
    }

    /**
     * The resource the switch's background was made from tells an open switch from a closed one.
     */
    private fun switchShows(activity: PermissionActivity, id: Int) =
        shadowOf(activity.findViewById<ImageView>(id).background).createdFromResId

    @Test
    fun settingsShowVersionAndIcpAndEachRowOpensItsTarget() {
        val settings = settings()
        assertEquals("V1.0.0", text(settings, R.id.tv_build))
        assertEquals("京ICP备00000000号-1A", text(settings, R.id.ip_name))
        // Each row's page is checked through the urlStr extra of the web activity it opens.
        for ((row, url) in listOf(R.id.ll_zc to UrlConstants.privaty_XieYi, R.id.ll_yh to UrlConstants.user_XieYi, R.id.ll_kf to kefu)) {
            click(settings, row)
            assertEquals(url, phone.top(BaseWebActivity::class.java).intent.getStringExtra("urlStr"))
            back()
        }
        click(settings, R.id.ll_zx)
        phone.top(PrivacyActivity::class.java)
        back()
        click(settings, R.id.ll_fk)
        phone.top(FeedBackActivity::class.java)
    }

    @Test
    fun webPagesGetTheAppsParametersUnlessTheUrlHasAQuery() {
        val settings = settings()
        click(settings, R.id.ll_zc)
        assertEquals("隐私政策", text(phone.top(), R.id.navTitle))
        // Four parameters are appended to an address with no query; the kefu address below already
        // has one and loads unchanged.
        assertEquals(UrlConstants.privaty_XieYi + "?packageName=com.lormetix.flashlight&terminal=Android&channel=official&versionBuild=1",
            phone.top().findViewById<WebView>(R.id.webView).url)
        back()
        click(settings, R.id.ll_kf)
        assertEquals(kefu, phone.top().findViewById<WebView>(R.id.webView).url)
    }

    @Test
    fun privacyHubOpensThePermissionScreenAndBothLists() {
        click(settings(), R.id.ll_zx)
        val hub = phone.top(PrivacyActivity::class.java)
        click(hub, R.id.btn1)
        phone.top(PermissionActivity::class.java)
        back()
        for ((row, url) in listOf(R.id.btn2 to UrlConstants.user_Info, R.id.btn3 to UrlConstants.sdk_Share)) {
            click(hub, row)
            assertEquals(url, phone.top(BaseWebActivity::class.java).intent.getStringExtra("urlStr"))
            back()
        }
    }

    @Test
    fun permissionSwitchesShowTheRealGrantStateAndOpenTheAppsSettings() {
        // Only this permission is granted as the screen opens, and of the three switches only
        // img_switch6 shows open.
        shadowOf(phone.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        click(settings(), R.id.ll_zx)
        click(phone.top(), R.id.btn1)
        val screen = phone.top(PermissionActivity::class.java)
        assertEquals(listOf(R.mipmap.q_close, R.mipmap.q_close, R.mipmap.q_open),
            listOf(R.id.img_switch3, R.id.img_switch5, R.id.img_switch6).map { switchShows(screen, it) })
        click(screen, R.id.img_switch3)
        // Tapping a switch sends an outside intent whose data names this package.
        assertEquals("package:com.lormetix.flashlight", lastExternal().dataString)

        // granted meanwhile: the screen shows it when the user comes back from the privacy policy
        click(screen, R.id.t9)
        assertEquals(UrlConstants.privaty_XieYi, phone.top(BaseWebActivity::class.java).intent.getStringExtra("urlStr"))
        shadowOf(phone.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
        shadowOf(phone.app.packageManager).setCanRequestPackageInstalls(true)
        back()
        assertEquals(listOf(R.mipmap.q_open, R.mipmap.q_open), listOf(R.id.img_switch3, R.id.img_switch5).map { switchShows(screen, it) })
    }

    @Test
    fun feedbackCountsAndAsksForBothFieldsBeforeThanks() {
        click(settings(), R.id.ll_fk)
        val feedback = phone.top(FeedBackActivity::class.java)
        val text = feedback.findViewById<EditText>(R.id.feedback_text)
        text.setText("很好用")
        // The counter shows the characters typed out of 200, so three characters give 3/200.
        assertEquals("3/200", text(feedback, R.id.num_text))
        text.setText("")
        // Empty feedback is rejected first, then a missing contact, each with its own toast.
        click(feedback, R.id.submit_btn)
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast())
        text.setText("很好用")
        click(feedback, R.id.submit_btn)
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.ed_phone).setText("13800000000")
        click(feedback, R.id.submit_btn)
        assertTrue(MyLoading.isShowing())
        // Two seconds let the submission finish: the loading dialog closes and the thanks toast
        // follows.
        phone.run(Duration.ofSeconds(2))
        assertFalse(MyLoading.isShowing())
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loadingShowsItsTextAndHidesAnEmptyOne() {
        val activity = settings()
        MyLoading.showLoadingDialog(activity, "请稍候")
        val shown = MyLoading.dialog.findViewById<TextView>(R.id.loading_txt)
        assertTrue(shown.isShown && shown.text == "请稍候")
        // An empty text hides the label instead of showing it blank.
        MyLoading.showLoadingDialog(activity, "")
        assertFalse(MyLoading.dialog.findViewById<TextView>(R.id.loading_txt).isShown)
        MyLoading.closeDialog()
        assertFalse(MyLoading.isShowing())
    }
}
