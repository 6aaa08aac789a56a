package com.elretra.onlinegirlsup

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class AccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        supportActionBar!!.setCustomView(R.layout.toolbar_account)
        supportActionBar!!.setDisplayShowCustomEnabled(true)

        val name = intent.getStringExtra(EXTRA_NAME)
        val image: Int = intent.getIntExtra(EXTRA_IMAGE, R.drawable.g_1)

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_account_title)
        toolbarTitle.text = name

        val accountImg = findViewById<ImageView>(R.id.toolbar_account_img)
        accountImg.setImageResource(image)

        val toolbarBack = findViewById<ImageView>(R.id.toolbar_account_back)
        toolbarBack.setOnClickListener { finish() }

        val accountSendMessageBtn = findViewById<ImageView>(R.id.account_send_message)
        accountSendMessageBtn.setOnClickListener {
            Toast.makeText(
                it.context,
                "Server Error",
                Toast.LENGTH_SHORT
            )
                .show()
        }

    }
    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_IMAGE = "id"
    }
}
