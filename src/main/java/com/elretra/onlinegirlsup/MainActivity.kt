/*
 * Decides at launch whether the app's screens or an offline panel are shown. A background thread
 * sends a request to a fixed server, and only an HTTP 200 reply counts as online. The result is
 * posted back to the UI thread. When online, that step sets up the custom toolbar, the bottom
 * navigation listener, the help button and an initial Search fragment. Otherwise it shows the
 * offline panel and hides the content and navigation. The Refresh button checks only that a
 * connected network exists. If one does, it hands off to LoadingShowActivity; if not, it runs the
 * server check again.
 */
package com.elretra.onlinegirlsup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MainActivity : AppCompatActivity() {
    /**
     * Assigned only in the online branch of startPage; because it is lateinit, reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: ActionBar

    /**
     * Swaps in the fragment and, when one is already shown, records the swap on the back stack, so
     * Back returns to the previous tab's fragment and Back from the first one closes the activity.
     */
    fun openFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // The first fragment goes in without a back stack entry, so Back from it closes the
        // activity instead of leaving an empty container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Returning true marks the tapped item as selected in the bar; any other item id returns false
     * and leaves the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener =
        object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_messages -> {
                        findViewById<TextView>(R.id.toolbar_title).text = "Messages"
                        openFragment(MessagesFragment.newInstance())
                        return true
                    }
                    R.id.action_search -> {
                        findViewById<TextView>(R.id.toolbar_title).text = "Search"
                        openFragment(SearchFragment.newInstance())
                        return true
                    }
                    R.id.action_me -> {
                        findViewById<TextView>(R.id.toolbar_title).text = "Me"
                        openFragment(MeFragment.newInstance())
                        return true
                    }
                }
                return false
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // Content is shown straight away; startPage's result later keeps this state or switches to
        // the offline panel.
        findViewById<LinearLayout>(R.id.no_internet_container).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fragment_container).visibility = View.VISIBLE
        findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.VISIBLE


        startPage()

        // The Refresh button only asks the system for a connected network and sends no request; on
        // success this screen is replaced by LoadingShowActivity, otherwise the full server check
        // runs again.
        findViewById<Button>(R.id.activity_main_refresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isNetworkAvailable()) {
                    startApp()
                } else {
                    startPage()
                }
            }
        })



    }

    // Checks the internet connection off the main thread, then shows either the app screens or the offline screen
    private fun startPage() {
        // Network I/O on the main thread throws NetworkOnMainThreadException, so the check runs on
        // a plain thread. Every view change is posted back with runOnUiThread, because views may
        // only be touched from the UI thread.
        val reachabilityCheckThread = Thread(object : Runnable {
            override fun run() {
                if (MyReachability.hasInternetConnected(this@MainActivity)) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<LinearLayout>(R.id.no_internet_container).visibility = View.GONE
                            findViewById<FrameLayout>(R.id.fragment_container).visibility = View.VISIBLE
                            findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.VISIBLE

                            // The !! throws if the activity's theme supplies no action bar.
                            supportActionBar!!.setCustomView(R.layout.toolbar)
                            supportActionBar!!.setDisplayShowCustomEnabled(true)

                            toolbar = supportActionBar!!
                            val navView: BottomNavigationView = findViewById(R.id.bottom_navigation)
                            // The listener is attached only after a successful check, so taps on
                            // the bar before then do nothing.
                            navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)



                            // Each successful check opens a new SearchFragment; if a fragment is
                            // already in the container, this replace is pushed onto the back
                            // stack.
                            openFragment(SearchFragment.newInstance())
                            findViewById<TextView>(R.id.toolbar_title).text = "Search"

                            findViewById<ImageView>(R.id.help).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // This stores the help intent as this activity's own intent,
                                    // so getIntent returns it from then on, both here and in any
                                    // later call.
                                    setIntent(Intent(this@MainActivity, HelpActivity::class.java))
                                    startActivity(getIntent())
                                }
                            })



                        }
                    })
                } else {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                                // The offline branch reverses the three visibilities set in
                                // onCreate.
                                findViewById<LinearLayout>(R.id.no_internet_container).visibility = View.VISIBLE
                                findViewById<FrameLayout>(R.id.fragment_container).visibility = View.GONE
                                findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.GONE
                        }
                    })
                }
            }
        })
        reachabilityCheckThread.start()
    }


    object MyReachability {
        /**
         * Declared as var, so it can be changed at runtime; hasInternetConnected reads it on every
         * call.
         */
        var REACHABILITY_SERVER = "https://www.google.com"
        var classTag = "Tag"

        fun hasNetworkAvailable(context: Context): Boolean {
            val connec =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            // Getting the active network info
            val networkInfo: NetworkInfo? = connec?.activeNetworkInfo
            Log.d(classTag, "hasNetworkAvailable: ${networkInfo != null}")
            // A null NetworkInfo, whether from a missing service or no active network, counts as
            // offline.
            return if (networkInfo != null) {
                networkInfo.isConnected
            } else false
        }

        fun hasInternetConnected(context: Context): Boolean {
            if (hasNetworkAvailable(context)) {
                try {
                    val connection =
                        URL(REACHABILITY_SERVER).openConnection() as HttpURLConnection
                    connection.setRequestProperty("User-Agent", "Test")
                    connection.setRequestProperty("Connection", "close")
                    connection.connectTimeout = 1500
                    connection.connect()
                    // Only status 200 returns true. Any other status, such as 404 or 503, returns
                    // false.
                    Log.d(classTag, "hasInternetConnected: ${connection.responseCode == HttpURLConnection.HTTP_OK}")
                    return (connection.responseCode == HttpURLConnection.HTTP_OK).also { connection.disconnect() }
                } catch (e: IOException) {
                    Log.e(classTag, "Error checking internet connection", e)
                }
            } else {
                Log.w(classTag, "No network available!")
            }
            Log.d(classTag, "hasInternetConnected: false")
            return false
        }
    }

    /**
     * This only asks the system whether a connected network exists; unlike hasInternetConnected,
     * it never contacts a server.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
        return networkInfo != null && networkInfo.isConnected()
    }


    private fun startApp() {
        val intent = Intent(this@MainActivity, LoadingShowActivity::class.java)
        startActivity(intent)
        // finish removes this activity, so Back from the loading screen does not return to it.
        finish()
    }

}
