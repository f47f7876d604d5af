/*
 * Shows a screen where the user types a question, sends it to an Aimybox assistant built from the
 * key kept in shared preferences, and prints the reply under the field. The toolbar arrow closes
 * the screen with finish.
 */
package com.oblaro.academiastasy.modules.dashboard

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.justai.aimybox.Aimybox
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.utils.BaseActivity

/**
 * The voice assistant (dashboard button, shown with privilege 10480/10481): questions go to the
 * assistant SDK with the key the dashboard stored from the VAConfiguration dropdown.
 */
class VoiceAssistantActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.voice_assistant_activity)
        val toolbar = findViewById<Toolbar>(R.id.group_toolbar)
        toolbar.title = getString(R.string.voice_assistant_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        // The assistant is built once in onCreate and reused for every tap on the ask button.
        val assistant = Aimybox(sharedPrefrenceManager.getVAKeyFromKey())
        val etQuery = findViewById<EditText>(R.id.etAssistantQuery)
        val tvReply = findViewById<TextView>(R.id.tvAssistantReply)
        findViewById<Button>(R.id.btnAsk).setOnClickListener {
            val query = etQuery.text.toString().trim()
            // Input is trimmed first, so a blank or whitespace-only query sends nothing. Each
            // reply replaces the text already shown.
            if (query.isNotEmpty()) assistant.send(query) { reply -> tvReply.text = reply }
        }
    }
}
