package com.elretra.onlinegirlsup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import com.elretra.onlinegirlsup.core.RequestManager
import com.elretra.onlinegirlsup.core.ResponseModel

class LoadingShowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        if (App.instance.hasBehaviour()) {
            // A stored url from an earlier request opens the content screen directly
            val url = App.instance.url
            if (!url.isNullOrBlank() && URLUtil.isValidUrl(url)) {
                val intent = Intent(this, CustomContentActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.putExtra("data", url)
                startActivity(intent)
                finish()
            } else if (isConnectToInternet()) {
                startMainActivityDelayed()
            } else {
                startMainActivityDelayed()
            }
        } else if (isConnectToInternet()) {
            makeRequest { model, e ->
                if (e == null && model != null) {
                    App.instance.initBehaviour()
                    if (model.result) {
                        if (!model.url.isNullOrBlank()) {
                            App.instance.url = model.url
                            val intent = Intent(this, CustomContentActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            intent.putExtra("data", model.url)
                            startActivity(intent)
                            finish()
                            return@makeRequest
                        }
                    }
                    App.instance.url = null
                    startMainActivityDelayed()
                } else {
                    startMainActivityDelayed()
                }
            }
        } else {
            startMainActivityDelayed()
        }
    }

    private fun startMainActivityDelayed() {
        Handler().postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 2000L)
    }

    private fun isConnectToInternet(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    private fun makeRequest(callback: (ResponseModel?, Throwable?) -> Unit) {
        RequestManager.instance.request(callback)
    }
}
