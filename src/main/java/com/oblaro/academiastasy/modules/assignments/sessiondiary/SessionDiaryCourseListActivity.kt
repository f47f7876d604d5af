/*
 * Shows the sessions of one course from the intent. The header gives the course name, plus the
 * variant read from the first session. A tap on a session opens a dialog titled with its topic.
 * The dialog shows either a "no documents" message or a list of document labels. Picking a label
 * calls downloadDocument, which covers the download with a progress dialog. On success it shows a
 * toast and opens the file; on failure it shows an alert.
 */
package com.oblaro.academiastasy.modules.assignments.sessiondiary

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.SessionDiaryCourseListActivityBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.assignments.sessiondiary.adapters.SessionDiaryCourseListAdapter
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryClubDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDocumentDto
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import java.io.File

/**
 * The logged sessions of one course, given as the SessionDiaryClubDto extra "session_diary_list".
 * A tap on a session lists its documents; a tap on a document downloads and opens it.
 */
class SessionDiaryCourseListActivity : BaseActivity() {
    private lateinit var binding: SessionDiaryCourseListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SessionDiaryCourseListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeTB.groupToolbar.title = translationManager.courseSessionDiaryKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorAssignment, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

        val club = getSerializableData<SessionDiaryClubDto>(intent, "session_diary_list")!!
        // A null session list becomes an empty one, so the screen shows no rows.
        val sessions = club.list ?: ArrayList()
        binding.includeHeader.tvTitle.text = club.courseName
        // The variant comes from the first session. With no sessions it becomes an empty string.
        binding.includeHeader.tvDetail.text = sessions.firstOrNull()?.courseVariant.orEmpty()
        val adapter = SessionDiaryCourseListAdapter(this, sessions)
        // The position indexes the same sessions list the adapter was given. A null document list
        // is treated as empty.
        adapter.setOnItemClickListener(OnItemClickListener { _, position ->
            val documents = sessions[position].documentList ?: ArrayList()
            // The dialog is built fresh on each tap, so it always reflects the tapped session.
            val dialog = AlertDialog.Builder(this).setTitle(sessions[position].topic)
            if (documents.isEmpty()) {
                dialog.setMessage(R.string.academica_no_documents)
            } else {
                // Each label is the document's secondValue, or its code when secondValue is empty.
                // For example, an empty secondValue with code "DOC1" shows "DOC1". The chosen
                // index maps back to documents in the same order.
                dialog.setItems(documents.map { it.secondValue.ifEmpty { it.code } }.toTypedArray()) { _, which ->
                    downloadDocument(documents[which])
                }
            }
            // Cancel is added in both cases. Its null listener just dismisses the dialog.
            dialog.setNegativeButton(translationManager.cancelKey, null).show()
        })
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.includeRV.recyclerView.adapter = adapter
    }

    /**
     * The progress dialog is shown before the task starts and hidden in both callbacks, so each
     * outcome closes it.
     */
    private fun downloadDocument(document: SessionDocumentDto) {
        firebaseEventLog("SESSION_DIARY_DOCUMENT")
        showProgressDialog(this)
        // The remote address is the uploads base plus the document's value. The "SessionDiary"
        // folder and secondValue are passed as the other two arguments.
        DownloadFileFromURLTask(
            this, "https://portal.example/resources/images/uploads" + document.value, "SessionDiary", document.secondValue,
            object : DownloadListener {
                override fun onSuccess(path: String) {
                    hideProgressDialog()
                    // The returned path is appended directly to the success text.
                    ToastHelper.showSuccess(
                        this@SessionDiaryCourseListActivity, translationManager.successTitleKey,
                        getString(R.string.file_downloaded_successfully) + path
                    )
                    // The file is opened from the path the task reported.
                    openFile(File(path), this@SessionDiaryCourseListActivity)
                }

                override fun onFailure(error: String) {
                    hideProgressDialog()
                    // The task's error text is shown as is under the translated error title.
                    ToastHelper.showAlert(this@SessionDiaryCourseListActivity, translationManager.errorTitleKey, error)
                }
            }).execute()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up uses back handling. Dashboard clears the task and then finishes this screen.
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
