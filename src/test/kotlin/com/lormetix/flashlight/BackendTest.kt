/*
 * Calls the app's login and ad API singletons directly, inside runBlocking, against the local
 * backend server, without any screen. The response's data field is untyped, so data re-serialises
 * it with Gson and parses it as the wanted model.
 */
package com.lormetix.flashlight

import com.google.gson.Gson
import com.lormetix.flashlight.api.AdApi
import com.lormetix.flashlight.api.LoginApi
import com.lormetix.flashlight.api.adViewModel
import com.lormetix.flashlight.api.adViewParams
import com.lormetix.flashlight.api.loginPhoneParams
import com.lormetix.flashlight.manager.AdDataModel
import com.lormetix.flashlight.manager.ServiceResponse
import com.lormetix.flashlight.manager.UserInfoModel
import com.lormetix.flashlight.manager.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The app's API classes, as NetworkManager builds them, against the backend replacement. */
class BackendTest : AppTest() {

    /**
     * Throws when the response has no body.
     */
    private inline fun <reified T> data(body: ServiceResponse?): T = Gson().fromJson(Gson().toJson(body!!.data), T::class.java)

    @Before
    fun initUserManager() = UserManager.init(phone.app)

    @Test
    fun setUserMakesANewAccountEachTimeAndGetUserReturnsIt() = runBlocking {
        val first = data<UserInfoModel>(LoginApi.instance.createUserAPI().body())
        val second = data<UserInfoModel>(LoginApi.instance.createUserAPI().body())
        assertNotEquals(first.account_id, second.account_id)
        // getUser yields the model itself rather than a response, and it must equal what the
        // second create returned.
        assertEquals(second, LoginApi.instance.getUser(second.uid.toInt()))
    }

    @Test
    fun adListHasBothPlacesAndViewCountsGoDownToZero() = runBlocking {
        val ads = data<AdDataModel>(AdApi.instance.getAdList().body())
        assertEquals(listOf("splash_ad", "index_ad"), ads.list.map { it.adPosition })
        // The third argument is the number of shows so far. With 1 the server allows one more
        // show, and with 2 or 3 it allows none, which gives the [1, 0, 0] below.
        val counts = (1..3).map { shows ->
            data<adViewModel>(AdApi.instance.getAdView(adViewParams(1, "0.000000", shows, 0, "x", "0.00")).body()).count
        }
        assertEquals(listOf(1, 0, 0), counts)
    }

    @Test
    fun loginWithTheDataFileCodeGivesThePhonesUserAndAWrongCodeIsRefused() = runBlocking {
        // A refused login still has a body, carrying a non-200 status and a message.
        val refused = LoginApi.instance.loginPhoneAPI(loginPhoneParams("1380000", "000000")).body()!!
        assertTrue(refused.status != 200 && refused.msg.isNotEmpty())
        val first = LoginApi.instance.loginPhoneAPI(loginPhoneParams("1380000", "123456")).body()
        val again = LoginApi.instance.loginPhoneAPI(loginPhoneParams("1380000", "123456")).body()
        // The same phone number and code, sent twice, give the same user rather than a new
        // account.
        assertEquals(data<UserInfoModel>(first), data<UserInfoModel>(again))
    }

    @Test
    fun configComesFromTheDataFileAndAnUnknownAccountGets401() = runBlocking {
        assertEquals("京ICP备00000000号-1A", data<Map<String, Any>>(LoginApi.instance.getConfig().body())["icpApp"])
        // uid 99 with account unknown is a user the server lacks; code() is the HTTP status, here
        // 401.
        UserManager.updateUser(UserInfoModel(99, "unknown"))
        assertEquals(401, LoginApi.instance.getConfig().code())
    }
}
