/*
 * Offers two rows, the result report and the exam documents, above the student's stored user code.
 * Each row opens its own screen. The toolbar title is the translated exam-result label and the
 * toolbar is tinted with the exam colour. Nothing is fetched here.
 */
package com.oblaro.academiastasy.modules.exam

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ExamMainActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity

/** Exams when both sub-modules are granted: a choice between the result report and the exam documents. */
class ExamMainActivity : BaseActivity() {
    private lateinit var binding: ExamMainActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeTB.groupToolbar.title = translationManager.examResultKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorExamMark, binding.includeTB.groupToolbar, binding.relativeLayout)
        // Built from the translated id label and the user code kept in shared preferences.
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

        binding.tvResultReport.text = getString(R.string.academica_result_report)
        binding.tvExamDoc.text = getString(R.string.academica_exam_documents)
        // Both rows push their screen on top of this one, so back returns to this choice.
        binding.llResultReport.setOnClickListener { startActivity(Intent(this, ResultReportActivity::class.java)) }
        binding.llExamDoc.setOnClickListener { startActivity(Intent(this, ExamDocActivity::class.java)) }
    }

    /**
     * Home acts as back. The dashboard item clears the task so DashboardActivity becomes its only
     * activity, then finishes this one. super still runs and decides the return value.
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
