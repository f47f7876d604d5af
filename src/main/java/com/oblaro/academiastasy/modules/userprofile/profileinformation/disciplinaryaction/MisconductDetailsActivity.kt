/*
 * Shows one misconduct record that the list screen passes as a serialized DisciplinaryActionDto
 * under "selected_data". The toolbar is titled first, then each field becomes one labelled row
 * through the base class's addRow, with date() formatting the two timestamps, and the attached
 * documents are added last. Rows appear in the order they are added.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction

import android.os.Bundle
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.DisciplinaryActionDto

/** One disciplinary action, from MisconductFragment's "selected_data". */
class MisconductDetailsActivity : DisciplinaryDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required here: if getSerializableData yields null, the !! throws and the
        // screen does not open.
        val action = getSerializableData<DisciplinaryActionDto>(intent, "selected_data")!!
        initToolbar(binding.includeTB.groupToolbar, translationManager.misconductKey, binding.relativeLayout)
        addRow(translationManager.misconductKey, action.incidentTypeName)
        addRow(getString(R.string.profile_incident_date), date(action.incidentDate))
        addRow(getString(R.string.profile_details), action.details)
        // The reporter row joins two fields as "name (role name)"; the reporterRole field itself
        // is not shown.
        addRow(getString(R.string.profile_reported_by), "${action.reporterName} (${action.reporterRoleName})")
        addRow(getString(R.string.profile_action_taken), action.actionTaken)
        addRow(getString(R.string.profile_action_date), date(action.dateOfAction))
        addRow(getString(R.string.profile_remarks), action.remarks)
        addDocuments(translationManager.documentsKey, action.documents)
    }
}
