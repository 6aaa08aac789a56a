package com.elretra.onlinegirlsup

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class HelpActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        supportActionBar!!.setCustomView(R.layout.toolbar_help)
        supportActionBar!!.setDisplayShowCustomEnabled(true)

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_help_title)
        toolbarTitle.text = "Help"

        val toolbarBack = findViewById<ImageView>(R.id.toolbar_help_back)
        toolbarBack.setOnClickListener {
            finish()
        }

        val privacyText = findViewById<TextView>(R.id.privacy_text)
        privacyText.setOnClickListener {
            intent = Intent(this, PrivacyPolicyActivity::class.java)
            startActivity(intent)
        }
    }
}
