package com.oblaro.academiastasy.modules.myrequest.others

import android.os.Bundle
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.objects.StatusClass

/**
 * Follow-up history of a request (extras "requestId", "requestCode" and "status", the request's
 * requestStatusId, shown as its status label).
 */
class FollowupActivity : RequestHistoryActivity() {
    override val screenTitle: String get() = translationManager.followUpDetailsKey
    override val url = "https://portal.example/rest/serviceRequest/findFollowupDetails"
    override val dateField = "followupDate"
    override val statusField: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseEventLog("MY_REQUEST_FOLLOW_UP_DETAILS")
        StatusClass.getRequestStatus(this, findViewById(R.id.tvRequestStatus), intent.getIntExtra("status", 0))
    }
}
