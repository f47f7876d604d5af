/*
 * Shows one incident from a positive or negative incident list, read as a PositiveIncidentDto from
 * "selected_data". The same screen serves both lists, and only the toolbar title tells them apart.
 * The title comes from the caller's "title" extra and falls back to the positive incident label.
 * After that, the incident's fields become labelled rows in a fixed order, and its documents are
 * added at the end through the base class helpers.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction

import android.os.Bundle
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.PositiveIncidentDto

/** One incident from the positive (or negative) incident list's "selected_data"; "title" names the list. */
class PositiveIncidentDetailsActivity : DisciplinaryDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val incident = getSerializableData<PositiveIncidentDto>(intent, "selected_data")!!
        // A caller that sends no "title" extra gets the positive incident label, so the negative
        // list has to pass its own title.
        initToolbar(binding.includeTB.groupToolbar, intent.getStringExtra("title") ?: translationManager.positiveIncidentKey,
            binding.relativeLayout)
        addRow(getString(R.string.profile_honour), incident.honourName)
        addRow(getString(R.string.profile_category), incident.incidentCategory)
        addRow(getString(R.string.profile_status), incident.status)
        addRow(getString(R.string.profile_incident_date), date(incident.incidentDate))
        addRow(getString(R.string.profile_details), incident.incidentDetails)
        addRow(getString(R.string.profile_rating), incident.incidentRating)
        addRow(getString(R.string.profile_students_involved), incident.studentsInvolved)
        addRow(getString(R.string.profile_reported_by), incident.reportedBy)
        addRow(getString(R.string.profile_remarks), incident.remarks)
        addDocuments(translationManager.documentsKey, incident.documents)
    }
}
