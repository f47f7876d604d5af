package com.oblaro.academiastasy.modules.myrequest.others

import android.os.Bundle

/** Approval entries of a request (extra "requestId"): approver, date, decision and remark. */
class ApprovalActivity : RequestHistoryActivity() {
    override val screenTitle: String get() = translationManager.approvalDetailsKey
    override val url = "https://portal.example/rest/serviceRequest/findApprovalDetails"
    override val dateField = "approvalDate"
    override val statusField = "approvalStatus"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseEventLog("MY_REQUEST_APPROVAL_DETAILS")
    }
}
