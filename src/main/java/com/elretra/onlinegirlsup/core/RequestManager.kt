package com.elretra.onlinegirlsup.core

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the config server off the main thread and hands its answer, or the error, to the callback
 * on the main thread.
 */
class RequestManager private constructor() {

    companion object {
        var CONFIG_SERVER = "http://127.0.0.1:8080/config"

        val instance by lazy { RequestManager() }
    }

    fun request(callback: (ResponseModel?, Throwable?) -> Unit) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val connection = URL(CONFIG_SERVER).openConnection() as HttpURLConnection
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                val model = ResponseModel(json.getBoolean("result"), if (json.isNull("url")) null else json.getString("url"))
                mainHandler.post { callback(model, null) }
            } catch (e: Exception) {
                mainHandler.post { callback(null, e) }
            }
        }.start()
    }
}
