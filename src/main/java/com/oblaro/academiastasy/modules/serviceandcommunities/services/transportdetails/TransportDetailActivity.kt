/*
 * Shows one transport route passed in the "selected_data" extra. onCreate sets up the themed
 * toolbar and the student id, then reads the TransportDto and fills each field. A field shows "-"
 * when its corrected text is empty, the distance is NaN, or a time is 0. The options menu either
 * goes back or restarts the task at the dashboard.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.transportdetails

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TransportDetailActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils

/** Shows one transport route passed as "selected_data" (TransportDto); blank fields show "-". */
class TransportDetailActivity : BaseActivity() {
    private lateinit var binding: TransportDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransportDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.transportDetailsKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorServices, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey

        // From API 33 the typed getSerializableExtra overload is used, and older versions cast the
        // untyped result. Either way the extra must be present, because the !! and the cast both
        // throw when it is missing.
        val dto = if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("selected_data", TransportDto::class.java)!!
        else intent.getSerializableExtra("selected_data") as TransportDto
        binding.tvServiceRouteName.text = orDash(dto.serviceRouteName)
        binding.tvRouteName.text = orDash(dto.routeName)
        binding.tvRouteStop.text = orDash(dto.serviceRouteStop)
        binding.tvVehicleNumber.text = orDash(dto.vehicleNumber)
        binding.tvResponsiblePerson.text = orDash(dto.responsiblePersonName)
        binding.tvStartFrom.text = orDash(dto.startFrom)
        binding.tvEndsAt.text = orDash(dto.endsAt)
        // NaN marks an unknown distance. Any other value, 0.0 included, is printed with
        // Double.toString, so 12.5 shows as "12.5".
        binding.tvDistance.text = if (dto.distanceCovered.isNaN()) "-" else dto.distanceCovered.toString()
        // A start or end time of 0 counts as unset and shows "-". Any other value is epoch
        // milliseconds formatted as a time of day.
        binding.tvStartTime.text = if (dto.startTime != 0L) DateUtil.getAcademiaTimeFormatFromLongDate(dto.startTime, this) else "-"
        binding.tvEndTime.text = if (dto.endTime != 0L) DateUtil.getAcademiaTimeFormatFromLongDate(dto.endTime, this) else "-"
    }

    /**
     * The text is passed through getCorrectedString first, and "-" replaces the result only when
     * that result is empty.
     */
    private fun orDash(value: String) = ProjectUtils.getCorrectedString(value).ifEmpty { "-" }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity of the task, so back
                // from the dashboard cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
