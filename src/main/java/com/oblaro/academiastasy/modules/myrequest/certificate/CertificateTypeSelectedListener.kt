package com.oblaro.academiastasy.modules.myrequest.certificate

import android.view.View
import android.widget.AdapterView
import com.oblaro.academiastasy.utils.ProjectUtils

/** Records the chosen certificate and, past the "Select" row, loads its assignee and document rules. */
class CertificateTypeSelectedListener(private val activity: AddCertificateRequestActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ProjectUtils.hideKeyboard(activity)
        activity.certificateTypeId = activity.certificateTypeList!![position].id
        if (position != 0) {
            activity.populateMandatoryDocument(activity.certificateTypeId.toString())
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
