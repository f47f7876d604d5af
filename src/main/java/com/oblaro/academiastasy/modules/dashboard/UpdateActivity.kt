package com.oblaro.academiastasy.modules.dashboard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.utils.BaseActivity
import org.json.JSONObject

/**
 * The forced-update screen opened when the server's latest version (extra "json": the whole
 * findByPlatform answer) is newer than the installed one. Update opens the store listing; Back
 * leaves the app when the server marks the update as forced.
 */
class UpdateActivity : BaseActivity() {
    private var forceUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_activity)
        val toolbar = findViewById<Toolbar>(R.id.group_toolbar)
        toolbar.title = getString(R.string.update_title)
        val details = JSONObject(intent.getStringExtra("json") ?: "{}")
        forceUpdate = details.optBoolean("forceUpdate")
        findViewById<TextView>(R.id.tvUpdateMessage).text =
            getString(R.string.update_message, details.optString("latestVersion"))
        findViewById<TextView>(R.id.tvReleaseNotes).text = details.optString("releaseNotes")
        findViewById<Button>(R.id.btnUpdateNow).setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (forceUpdate) finishAffinity() else super.onBackPressed()
    }
}
