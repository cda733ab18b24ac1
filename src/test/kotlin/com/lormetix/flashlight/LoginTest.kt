/*
 * Reaches LoginActivity in two ways. A launch whose stored account the server does not know must
 * drop that account, and after a login it must end on the main screen with another account. A
 * direct start given a wrong code must toast the server's message and leave no user.
 */
package com.lormetix.flashlight

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.lormetix.flashlight.activity.Login.LoginActivity
import com.lormetix.flashlight.activity.Login.viewModel.LoginViewModel
import com.lormetix.flashlight.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginTest : AppTest() {

    @Test
    fun anAccountTheBackendDoesNotKnowLeadsToLoginWhichEndsOnMain() {
        prefs("appStatus").edit().putString("privacyStatus", "true").commit()
        // The stored user JSON names uid 99 and account unknown, which the server answers with
        // 401.
        prefs("user_prefs").edit().putString("user_data", """{"uid":99,"account_id":"unknown"}""").commit()
        phone.launch()
        phone.runUntil { phone.top() is LoginActivity }
        // the unknown account is gone (start-up may have made a new one since)
        assertFalse(prefs("user_prefs").getString("user_data", "")!!.contains("unknown"))
        phone.run(Duration.ofSeconds(2))
        val login = phone.top(LoginActivity::class.java)
        assertEquals("登录", text(login, R.id.loginBt))
        click(login, R.id.loginBt)
        phone.runUntil { phone.top() is MainActivity }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertNotEquals("unknown", UserManager.currentUser.account_id)
    }

    @Test
    fun aRefusedLoginToastsTheServersMessage() {
        UserManager.init(phone.app)
        phone.app.startActivity(Intent(phone.app, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.run(Duration.ofMillis(100))
        // Calls the view model directly, skipping the input fields; 000000 is a code the server
        // refuses.
        ViewModelProvider(phone.top(LoginActivity::class.java)).get(LoginViewModel::class.java).loginPhone("1380000", "000000")
        phone.runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // No user is set after a refusal, so the account id stays empty.
        assertEquals("", UserManager.currentUser.account_id)
    }
}
