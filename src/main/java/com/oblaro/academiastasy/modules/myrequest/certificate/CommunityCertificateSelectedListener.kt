/*
 * Keeps AddCertificateRequestActivity.communityCertificateId in step with the community spinner,
 * closing the keyboard on each choice.
 */
package com.oblaro.academiastasy.modules.myrequest.certificate

import android.view.View
import android.widget.AdapterView
import com.oblaro.academiastasy.utils.ProjectUtils

/** Records the community the certificate is for (0 for the "Select" row). */
class CommunityCertificateSelectedListener(private val activity: AddCertificateRequestActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ProjectUtils.hideKeyboard(activity)
        // The spinner position indexes communityCertificateList directly, so the list must hold
        // its rows in the spinner's order.
        activity.communityCertificateId = activity.communityCertificateList!![position].id
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
