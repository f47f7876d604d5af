/*
 * Reads the committee from the launching intent and fills the toolbar and detail fields from it,
 * showing "-" for blank text and unset dates. The participants button passes the same object on to
 * the next screen.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.MyCommitteeDetailActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.models.MyCommitteeDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils

/**
 * Shows one committee passed as "selected_data" (MyCommitteeDto). The participants button opens
 * ParticipantsActivity, which reads the same MyCommitteeDto under the extra "id".
 */
class MyCommitteeDetailActivity : BaseActivity() {
    private lateinit var binding: MyCommitteeDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyCommitteeDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On API 33 and above the typed lookup is used; below that the untyped result is cast. A
        // missing or wrong extra fails here with an exception, since the result is used as
        // non-null.
        val dto = if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("selected_data", MyCommitteeDto::class.java)!!
        else intent.getSerializableExtra("selected_data") as MyCommitteeDto
        binding.includeTB.groupToolbar.title = dto.committeeName
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorGroups, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey

        binding.tvCommitteeName.text = orDash(dto.committeeName)
        binding.tvCommitteeCode.text = orDash(dto.committeeCode)
        binding.tvCoordinator.text = orDash(dto.committeeCoordinatorName)
        binding.tvDescription.text = orDash(dto.description)
        // A date of 0 counts as unset and shows "-"; any other value is formatted as a long date.
        binding.tvValidFrom.text = if (dto.validFromDate != 0L) DateUtil.getAcademiaDateFormatFromLongDate(dto.validFromDate, this) else "-"
        binding.tvValidTill.text = if (dto.validTillDate != 0L) DateUtil.getAcademiaDateFormatFromLongDate(dto.validTillDate, this) else "-"
        binding.btnParticipants.setOnClickListener {
            val intent = Intent(this, ParticipantsActivity::class.java)
            intent.putExtra("id", dto)
            startActivity(intent)
        }
    }

    /**
     * Whatever ProjectUtils.getCorrectedString returns is shown, with "-" in place of an empty
     * result.
     */
    private fun orDash(value: String) = ProjectUtils.getCorrectedString(value).ifEmpty { "-" }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up goes through onBackPressed, which also finishes the screen.
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                // Clearing the task leaves the dashboard as the only screen, so Back does not
                // return here.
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
