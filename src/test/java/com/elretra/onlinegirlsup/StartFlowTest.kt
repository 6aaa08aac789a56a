/*
 * Covers the start flow. WelcomeActivity decides from stored prefs, and LoadingShowActivity asks
 * the config server through RequestManager, then opens either CustomContentActivity or
 * MainActivity. The tests set shared prefs and the App singleton and point
 * RequestManager.CONFIG_SERVER at a TestServer with a chosen body. They then wait with idleUntil
 * for the request thread to post its answer to the main looper.
 */
package com.elretra.onlinegirlsup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.elretra.onlinegirlsup.core.RequestManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Welcome, the loading screen and the content screen. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * Getters, so each use fetches the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("myprefs", Context.MODE_PRIVATE)
    /**
     * Stays null in tests that need no server, and stopServer then does nothing.
     */
    private var server: TestServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun welcome() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    private fun loading() = Robolectric.buildActivity(LoadingShowActivity::class.java).setup().get()

    private fun configServer(body: String) {
        // CONFIG_SERVER is a shared companion var, so every later request goes to this address
        // until it is set again.
        server = TestServer(body).also { RequestManager.CONFIG_SERVER = it.url }
    }

    @Test
    fun continueBeforeThePolicyIsReadStays() {
        val activity = welcome()
        activity.findViewById<TextView>(R.id.accept_btn).performClick()
        // Without the isPrivacyRead flag, continue only shows a toast: no activity is started and
        // Welcome stays open.
        assertEquals("To continue, read the Privacy Policy please", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun continueOnceReadStoresPrivacyAndOpensLoading() {
        // commit writes synchronously, so the activity built on the next line already sees the
        // flag.
        prefs.edit().putString("isPrivacyRead", "ok").commit()
        val activity = welcome()
        activity.findViewById<TextView>(R.id.accept_btn).performClick()
        assertEquals("accept", prefs.getString("privacy", null))
        assertEquals("You successfully accept the Privacy Policy", ShadowToast.getTextOfLatestToast())
        assertEquals(LoadingShowActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyOpensThePolicy() {
        val activity = welcome()
        activity.findViewById<TextView>(R.id.privacy_btn).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun acceptedWithoutNetworkOpensMain() {
        prefs.edit().putString("privacy", "accept").commit()
        // With privacy accepted and no active network, Welcome starts MainActivity during setup,
        // without any click.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = welcome()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun firstRunWithUrlOpensContent() {
        configServer("""{"result": true, "url": "http://127.0.0.1/page"}""")
        val activity = loading()
        // peek leaves the intent in the queue, so the next line can still take it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CustomContentActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1/page", intent.getStringExtra("data"))
        assertEquals("http://127.0.0.1/page", App.instance.url)
    }

    @Test
    fun firstRunWithoutUrlOpensMainAfterTheDelay() {
        configServer("""{"result": false}""")
        val activity = loading()
        // After one server hit with result false, the url stays null and nothing starts until 2 s
        // of looper time pass, which shows the Main start is delayed.
        idleUntil { server!!.hits == 1 && App.instance.hasBehaviour() }
        assertNull(App.instance.url)
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedRequestOpensMain() {
        // "not json" makes JSONObject throw, so the callback gets the error. Each round of the
        // wait idles 2 s so the delayed Main start is reached once the error is posted, and App's
        // behaviour stays unset.
        configServer("not json")
        val activity = loading()
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            shadowOf(activity).peekNextStartedActivity() != null
        }
        assertFalse(App.instance.hasBehaviour())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun storedUrlOpensContentWithoutRequest() {
        configServer("""{"result": false}""")
        // With the behaviour set up and a url stored, setup starts the content screen at once, and
        // the server counts 0 hits.
        App.instance.initBehaviour()
        App.instance.url = "http://127.0.0.1/stored"
        val activity = loading()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CustomContentActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1/stored", intent.getStringExtra("data"))
        assertEquals(0, server!!.hits)
    }

    @Test
    fun contentShowsItsUrl() {
        val intent = Intent(app, CustomContentActivity::class.java).putExtra("data", "http://127.0.0.1/page")
        val activity = Robolectric.buildActivity(CustomContentActivity::class.java, intent).setup().get()
        // The WebView is set as the whole content view, so it is the first child of
        // android.R.id.content.
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("http://127.0.0.1/page", shadowOf(webView).lastLoadedUrl)
    }
}
