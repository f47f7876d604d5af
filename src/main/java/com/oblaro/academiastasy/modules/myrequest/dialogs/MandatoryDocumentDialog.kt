/*
 * Lets the user pick one file and upload it, returning the server's path to the caller. pickFile
 * stores the picked file and shows its name. upload then checks the name (when asksName is on) and
 * the file, and sends both in one multipart request. On success it finishes with the path and the
 * document name; on failure the screen stays open.
 */
package com.oblaro.academiastasy.modules.myrequest.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject
import java.io.File

/**
 * Dialog-styled screen that uploads the document of one rule of a request form (extra "title", the
 * rule's name): the user picks a file, it goes to the campus server, and the stored path comes back
 * as RESULT_OK with extra "path".
 */
open class MandatoryDocumentDialog : BaseActivity() {
    /** The voluntary variant also asks for the document's name and returns it as "docName". */
    protected open val asksName = false
    /**
     * Null until a pick resolves to a path; a later pick replaces it.
     */
    private var file: File? = null
    private lateinit var tvFileName: TextView
    private lateinit var etDocName: EditText

    /**
     * Registered at construction, as the Activity Result API requires.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val path = ScopedStorageHelper.getFilePath(this, uri)
            // A uri with no file path shows an alert and keeps any file picked before.
            if (path == null) {
                ToastHelper.showAlert(this, translationManager.errorTitleKey, getString(R.string.mr_could_not_read_file))
            } else {
                file = File(path)
                tvFileName.text = file!!.name
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_document_upload_dialog)
        // A touch outside does not close the screen, so an unfinished upload is dropped only
        // through Cancel.
        setFinishOnTouchOutside(false)
        tvFileName = findViewById(R.id.tvFileName)
        etDocName = findViewById(R.id.etDocName)
        etDocName.visibility = if (asksName) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("title") ?: getString(R.string.mr_voluntary_document)
        findViewById<View>(R.id.btnChooseFile).setOnClickListener { pickFile.launch("*/*") }
        findViewById<View>(R.id.btnCancel).setOnClickListener { finish() }
        findViewById<View>(R.id.btnUpload).setOnClickListener { upload() }
    }

    private fun upload() {
        // Without a name field, the rule's title is sent as the document name, or an empty string
        // when there is no title extra.
        val docName = if (asksName) etDocName.text.toString().trim() else intent.getStringExtra("title").orEmpty()
        if (asksName && docName.isEmpty()) {
            ProjectUtils.showLong(this, getString(R.string.mr_please_enter_document_name))
            return
        }
        val chosen = file
        if (chosen == null) {
            ProjectUtils.showLong(this, getString(R.string.mr_please_choose_a_file))
            return
        }
        NetworkCalls(this).getResponseWithMultiPartMethod(
            this, "https://portal.example/rest/serviceRequest/uploadDocument", true,
            hashMapOf("docName" to docName), hashMapOf("file" to chosen)
        ) { status, message, response ->
            if (status) {
                // A response without "path" returns an empty string as the path.
                val path = JSONObject(response.toString()).optString("path")
                setResult(RESULT_OK, Intent().putExtra("path", path).putExtra("docName", docName))
                finish()
            } else {
                ToastHelper.showAlert(this, translationManager.errorTitleKey, message)
            }
        }
    }
}
