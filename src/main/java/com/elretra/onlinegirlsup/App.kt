package com.elretra.onlinegirlsup

import android.app.Application
import android.content.Context

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private const val KEY_URL = "kurl"
        private const val KEY_BEHAVIOUR = "kbh"

        lateinit var instance: App
    }

    private val sp by lazy { instance.getSharedPreferences("appprefs", Context.MODE_PRIVATE) }

    fun initBehaviour() {
        sp.edit().putBoolean(KEY_BEHAVIOUR, true).apply()
    }

    fun hasBehaviour(): Boolean {
        return sp.getBoolean(KEY_BEHAVIOUR, false)
    }

    var url: String?
        get() = sp.getString(KEY_URL, null)
        set(value) = sp.edit().putString(KEY_URL, value).apply()
}
