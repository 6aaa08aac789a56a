/*
 * Drives MainActivity through Robolectric with its reachability check pointed at a local
 * TestServer: a running server should give the tabbed screen, and a stopped one the offline
 * screen. The check's answer arrives from another thread, so the tests wait with idleUntil. They
 * then click views, read the intents the activity started, and pass those intents to buildActivity
 * to open the next screen. The server is stopped after each test.
 */
package com.elretra.onlinegirlsup

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen, its tabs, the search grid, and the account and help screens it opens. */
@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server on a free
     * port.
     */
    private val server = TestServer()

    @After
    fun stopServer() = server.stop()

    /**
     * REACHABILITY_SERVER is a shared companion field, so it is overwritten here before the
     * activity is built and starts its check.
     */
    private fun main(reachabilityServer: String): MainActivity {
        MainActivity.MyReachability.REACHABILITY_SERVER = reachabilityServer
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The toolbar title turning to "Search" marks a successful check; the lookup is nullable
     * because the title view may not exist yet while the looper is idled.
     */
    private fun online() = main(server.url).also { activity ->
        idleUntil { activity.findViewById<TextView?>(R.id.toolbar_title)?.text == "Search" }
    }

    private fun MainActivity.title() = findViewById<TextView>(R.id.toolbar_title).text

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so a second call
     * gives the next intent or null.
     */
    private fun startedBy(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun reachableServerShowsTheTabs() {
        val activity = online()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_internet_container).visibility)
        assertTrue(activity.shown() is SearchFragment)
        // On the first tab, with nothing on the back stack, back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreachableServerShowsOfflineAndRefreshOpensLoading() {
        // Stopping the server before the activity is built leaves the port closed, so the
        // reachability request fails and the offline container is shown.
        server.stop()
        val activity = main(server.url)
        idleUntil { activity.findViewById<View>(R.id.no_internet_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
        activity.findViewById<Button>(R.id.activity_main_refresh).performClick()
        assertEquals(LoadingShowActivity::class.java.name, startedBy(activity).component!!.className)
    }

    @Test
    fun tabsSetTheTitleAndBackReturns() {
        val activity = online()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Setting selectedItemId acts like a tap and fires the selection listener; the fragment
        // change is committed later, so the looper is idled before each check.
        nav.selectedItemId = R.id.action_messages
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Messages", activity.title())
        assertTrue(activity.shown() is MessagesFragment)
        nav.selectedItemId = R.id.action_me
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Me", activity.title())
        assertTrue(activity.shown() is MeFragment)
        // Back goes from Me to Messages instead of finishing, which shows the tab switches are put
        // on the back stack.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shown() is MessagesFragment)
    }

    @Test
    fun searchGridClapAndAccount() {
        val activity = online()
        val grid = activity.findViewById<RecyclerView>(R.id.fragment_list_images_rv)
        // 500 ms of looper time lets the grid's delayed loading finish, after which 12 items and a
        // hidden loading image are expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(12, grid.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.loading_img).visibility)
        val item = grid.getChildAt(0)
        val clap = item.findViewById<Button>(R.id.item_search_btn_clap)
        clap.performClick()
        assertEquals(activity.getColor(R.color.bottomActive), clap.currentTextColor)
        // Binding the same holder to position 1 and then to 0 checks that the clap state is kept
        // per position, not left on the reused view: position 1 drops the active colour and
        // position 0 brings it back.
        val holder = grid.getChildViewHolder(item) as GAdapter.GalleryImageViewHolder
        (grid.adapter as GAdapter).onBindViewHolder(holder, 1)
        assertNotEquals(activity.getColor(R.color.bottomActive), clap.currentTextColor)
        (grid.adapter as GAdapter).onBindViewHolder(holder, 0)
        assertEquals(activity.getColor(R.color.bottomActive), clap.currentTextColor)

        item.findViewById<Button>(R.id.item_search_btn_message).performClick()
        val intent = startedBy(activity)
        // The intent from the message button carries the first item's extras, so the account
        // screen shows "Nadia P" and drawable g_1.
        val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        assertEquals("Nadia P", account.findViewById<TextView>(R.id.toolbar_account_title).text)
        assertEquals(R.drawable.g_1, shadowOf(account.findViewById<android.widget.ImageView>(R.id.toolbar_account_img).drawable).createdFromResId)
        account.findViewById<View>(R.id.account_send_message).performClick()
        // Sending a message only shows a "Server Error" toast.
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast())
        account.findViewById<View>(R.id.toolbar_account_back).performClick()
        assertTrue(account.isFinishing)
    }

    @Test
    fun helpOpensThePolicy() {
        val activity = online()
        activity.findViewById<View>(R.id.help).performClick()
        val help = Robolectric.buildActivity(HelpActivity::class.java, startedBy(activity)).setup().get()
        assertEquals("Help", help.findViewById<TextView>(R.id.toolbar_help_title).text)
        help.findViewById<View>(R.id.privacy_text).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, startedBy(help).component!!.className)
    }
}
