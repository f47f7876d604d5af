/*
 * Shows a fixed message about finishing re-registration later, adds the end date read from shared
 * preferences when one is stored, and closes on OK or Up.
 */
package com.oblaro.academiastasy.modules.reregistration.mainscreen

import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.RegisterLaterActivityBinding
import com.oblaro.academiastasy.utils.BaseActivity

/**
 * "Complete later": tells the parent the re-registration can be finished later, until the end
 * date the dashboard stored, and returns to the dashboard.
 */
class RegisterLaterActivity : BaseActivity() {
    private lateinit var binding: RegisterLaterActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterLaterActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.reRegistrationKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorReregistration, binding.includeTB.groupToolbar, binding.relativeLayout)
        val endDate = sharedPrefrenceManager.getStringValue("endDateOfRegistration")
        // A null or empty stored date falls back to the message without a date. Otherwise the
        // stored text is passed unchanged as the format argument of the longer message.
        binding.tvMessage.text = if (endDate.isNullOrEmpty()) getString(R.string.profile_register_later)
        else getString(R.string.profile_register_later_until, endDate)
        binding.btnOk.setOnClickListener { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up only finishes the screen; the base handling still runs and its result is returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
