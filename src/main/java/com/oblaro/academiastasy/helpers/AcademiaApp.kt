package com.oblaro.academiastasy.helpers

import android.app.Application
import com.androidnetworking.AndroidNetworking
import com.oblaro.academiastasy.fastnetworking.CampusServerInterceptor

/**
 * The application: sets up networking on the app's shared client, and holds the app-wide flags
 * screens pass to the screens they return to.
 */
class AcademiaApp : Application() {

    override fun onCreate() {
        super.onCreate()
        CampusServerInterceptor.init(this)
        AndroidNetworking.initialize(applicationContext, CampusServerInterceptor.client)
    }

    companion object {
        /** A request, service or community was added or changed: the list returned to reloads. */
        var isUpdate = false

        /** My services after an edit: 0 reload the current tab, 1 the past tab too, -1 nothing. */
        var dataUpdate = -1

        /** Fees: every bill is selected together (privileges 10306/10307). */
        var selectAll = false

        /** Fees (DMUK): only one bill may be selected at a time. */
        var isSingleSelectEnable = false

        /** Re-registration: the medical details step is done. */
        var isMedicalDetailsDone = false
    }
}
