/*
 * Gathers identifiers from SharedPrefrenceManager into public nullable fields when the object is
 * built, so callers can read them from one object. The init block runs initData, which creates the
 * manager and copies each value once. Nothing refreshes the fields afterwards, but callers may
 * reassign them.
 */
package com.oblaro.academiastasy.retrofit

import android.content.Context
import com.oblaro.academiastasy.managers.SharedPrefrenceManager

class RetrofitCalls(context: Context) {

    /**
     * Assigned in initData during init, so it is set before any other code in the class can read
     * it.
     */
    private lateinit var sharedPrefrenceManager: SharedPrefrenceManager

    var academyLocationId: Int? = null
    var studentId: Int? = null
    var parentPersonId: Int? = null
    var parentUserId: Int? = null
    var portalId: Int? = null
    var programId: Int? = null
    var batchId: Int? = null
    var admissionId: Int? = null
    var admissionIds: String? = null
    var periodId: Int? = null
    var sectionId: Int? = null
    var firebaseID: Long? = null
    var personId: Int? = null
    var programBatchSeatTypeId: Int? = null

    init {
        initData(context)
    }

    /**
     * Every field is overwritten here, so a null default stays only where the manager returns
     * null.
     */
    private fun initData(context: Context) {
        sharedPrefrenceManager = SharedPrefrenceManager(context)

        academyLocationId = sharedPrefrenceManager.getAcademyLocationIDFromKey()
        // studentId is taken from the user ID key, not from a key named for students.
        studentId = sharedPrefrenceManager.getUserIDFromKey()
        parentPersonId = sharedPrefrenceManager.getParentPersonIDFromKey()
        parentUserId = sharedPrefrenceManager.getParentUserIDFromKey()
        portalId = sharedPrefrenceManager.getPortalIDFromKey()
        programId = sharedPrefrenceManager.getProgramIDFromKey()
        batchId = sharedPrefrenceManager.getBatchIDFromKey()
        admissionId = sharedPrefrenceManager.getAdmissionIDFromKey()
        admissionIds = sharedPrefrenceManager.getAdmissionIDsFromKey()
        periodId = sharedPrefrenceManager.getPeriodIDFromKey()
        sectionId = sharedPrefrenceManager.getSectionIDFromKey()
        firebaseID = sharedPrefrenceManager.getFirebaseIDFromKey()
        personId = sharedPrefrenceManager.getPersonIDFromKey()
        programBatchSeatTypeId = sharedPrefrenceManager.getProgramBatchSeatTypeIdInSP()
    }
}
