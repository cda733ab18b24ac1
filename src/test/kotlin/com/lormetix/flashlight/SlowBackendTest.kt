/*
 * Replaces the backend with a local server that waits 7 s on every request and then answers with
 * an HTML page instead of JSON. Start-up must still reach the main screen once. Later answers,
 * including the one to the splash's retried ad list request, must neither put another screen on
 * top nor throw.
 */
package com.lormetix.flashlight

import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertSame
import org.junit.Test
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executors

class SlowBackendTest : AppTest() {
    /** When the ad list was last asked for (System.nanoTime). */
    @Volatile private var adListAsked = System.nanoTime()

    init {
        // a backend that takes 7 s and then answers with a web page (as a Wi-Fi login page would)
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // A pool thread for each exchange lets slow requests sleep side by side instead of
        // queueing.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path == "/api/ad_list_app") adListAsked = System.nanoTime()
            Thread.sleep(7000)
            val page = "<html>登录</html>".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        server.start()
        System.setProperty("flashlight.baseUrl", "http://localhost:${server.address.port}/")
    }

    @Test
    fun theSplashLeavesOnceForTheMainScreenAndNothingCrashes() {
        prefs("appStatus").edit().putString("privacyStatus", "true").commit()
        phone.launch()
        phone.runUntil { phone.top() is MainActivity }
        val main = phone.top()
        // until every ad list request (the splash's retry among them) has had its answer
        phone.runUntil(Duration.ofSeconds(30)) { System.nanoTime() - adListAsked > 8_000_000_000 }
        assertSame(main, phone.top())
    }
}
