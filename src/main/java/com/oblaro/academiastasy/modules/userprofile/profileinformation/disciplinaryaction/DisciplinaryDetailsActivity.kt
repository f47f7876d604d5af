/*
 * Base of the misconduct and incident detail screens. onCreate inflates the layout and shows the
 * student id, while subclasses set the toolbar and call addRow and addDocuments in display order.
 * Each call appends profile-list rows to llDetails. A document row downloads the file by its id
 * and opens it through ProfileBaseActivity.downloadAndOpen.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction

import android.os.Bundle
import android.view.LayoutInflater
import com.oblaro.academiastasy.databinding.DisciplinaryDetailsActivityBinding
import com.oblaro.academiastasy.databinding.ProfileListItemBinding
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileBaseActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileRow
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileRowAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.DisciplinaryDocumentDto
import com.oblaro.academiastasy.utils.DateUtil

/**
 * One misconduct or incident, given as "selected_data": its facts as label/value lines, then its
 * documents, each downloaded and opened on a tap.
 */
abstract class DisciplinaryDetailsActivity : ProfileBaseActivity() {
    /**
     * Protected so that subclasses can set up the toolbar and other views of this layout.
     */
    protected lateinit var binding: DisciplinaryDetailsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DisciplinaryDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
    }

    /**
     * Zero or negative milliseconds count as no date and show "-".
     */
    protected fun date(millis: Long) = if (millis > 0) DateUtil.getAcademiaDateFormatFromLongDate(millis, this) else "-"

    /** A label/value line; empty values show "-". */
    protected fun addRow(label: String, value: String?) {
        // Inflating with attach set to true appends each row to llDetails, so rows appear in the
        // order of the calls.
        val row = ProfileListItemBinding.inflate(LayoutInflater.from(this), binding.llDetails, true)
        ProfileRowAdapter.bindRow(row, ProfileRow(value.takeUnless { it.isNullOrEmpty() } ?: "-", label, ""))
    }

    /**
     * Adds one tappable row per document, and none for an empty list. The label is repeated as
     * each row's subtitle.
     */
    protected fun addDocuments(label: String, documents: List<DisciplinaryDocumentDto>) {
        for (document in documents) {
            val row = ProfileListItemBinding.inflate(LayoutInflater.from(this), binding.llDetails, true)
            ProfileRowAdapter.bindRow(row, ProfileRow(document.name, label, ""))
            row.root.setOnClickListener {
                // Files go to the "Disciplinary" folder under the document's own name, prefixed
                // with a number by downloadAndOpen.
                downloadAndOpen("https://portal.example/rest/documents/downloadFile/" + document.id, "Disciplinary", document.name)
            }
        }
    }
}
