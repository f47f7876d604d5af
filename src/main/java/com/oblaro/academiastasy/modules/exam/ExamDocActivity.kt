/*
 * Offers three rows above the student's stored user code, each opening its own exam-document
 * screen: gradebook, marksheet or hall ticket. The labels come from the translation manager and
 * the toolbar is tinted with the exam colour. The screen fetches nothing and keeps no data of its
 * own.
 */
package com.oblaro.academiastasy.modules.exam

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ExamDocActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity

/** Exam documents: a choice between the gradebook, the marksheets and the hall tickets. */
class ExamDocActivity : BaseActivity() {
    private lateinit var binding: ExamDocActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamDocActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeTB.groupToolbar.title = getString(R.string.academica_exam_documents)
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorExamMark, binding.includeTB.groupToolbar, binding.relativeLayout)
        // The line is the translated id label, a colon and the user code kept in shared
        // preferences; nothing is loaded from the network.
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

        binding.tvGradebook.text = translationManager.gradebookKey
        binding.tvMarksheet.text = translationManager.markSheetKey
        binding.tvHallTicket.text = translationManager.hallTicketKey
        // Each row starts its screen on top of this one without flags, so back returns here.
        binding.llGradebook.setOnClickListener { startActivity(Intent(this, GradebookActivity::class.java)) }
        binding.llMarksheet.setOnClickListener { startActivity(Intent(this, MarksheetActivity::class.java)) }
        binding.llHallTicket.setOnClickListener { startActivity(Intent(this, HallTicketActivity::class.java)) }
    }

    /**
     * Home acts as back. The dashboard item restarts DashboardActivity in a cleared task and
     * finishes this screen. super is called for every item and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
