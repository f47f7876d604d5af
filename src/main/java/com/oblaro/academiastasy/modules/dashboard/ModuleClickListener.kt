/*
 * Maps the id of a tapped tile to a screen. Most ids open an activity through the dashboard's
 * redirectActivity and then log an event named after the module. Assignments and exams instead run
 * the dashboard's permission setup and then log their event. Holidays and re-registration open
 * without any event. The listener holds the tile list the dashboard shows, so positions index into
 * it directly; an id with no branch does nothing.
 */
package com.oblaro.academiastasy.modules.dashboard

import android.view.View
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.academiadrive.AcademiaDriveActivity
import com.oblaro.academiastasy.modules.attendance.AttendanceMainActivity
import com.oblaro.academiastasy.modules.attendance.MultipleAttendanceMainActivity
import com.oblaro.academiastasy.modules.circular.CircularActivity
import com.oblaro.academiastasy.modules.dashboard.models.ModuleData
import com.oblaro.academiastasy.modules.event.EventActivity
import com.oblaro.academiastasy.modules.fees.FeesMainActivity
import com.oblaro.academiastasy.modules.holiday.HolidayActivity
import com.oblaro.academiastasy.modules.mycourses.MyCoursesActivity
import com.oblaro.academiastasy.modules.reregistration.ReRegistrationActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.GroupsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.ServiceActivity
import com.oblaro.academiastasy.modules.timetable.TimeTableViewTypeActivity

/**
 * Opens the module of a dashboard tile. Parent and student tiles carry different ids for the same
 * module (parent id first in each pair); assignments and exams go through the sub-module
 * permission check of DashboardHelperActivity.
 */
class ModuleClickListener(
    private val moduleList: ArrayList<ModuleData>?,
    private val activity: DashboardActivity
) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // moduleList must be non-null when a tap arrives; the position is used directly as an
        // index into it.
        when (moduleList!![position].id) {
            9558, 9559 -> open(MyCoursesActivity::class.java, "COURSES")
            // The choice is made at tap time, so a changed stored count takes effect on the next
            // tap. A count of 0, or of 2 or more, opens the multiple-type screen.
            9039, 9020 -> open(
                // Exactly one attendance type opens the single-type screen, as from My Courses.
                if (activity.sharedPrefrenceManager.getAttendanceTypeCountFromKey() == 1) AttendanceMainActivity::class.java
                else MultipleAttendanceMainActivity::class.java, "ATTENDANCE"
            )
            9040, 9021 -> open(FeesMainActivity::class.java, "FEES")
            9048, 9029 -> {
                // Hands over to the dashboard's permission setup instead of opening a screen here.
                activity.permissionSetupAssignment()
                activity.firebaseEventLog("ASSIGNMENTS")
            }
            9052, 9033 -> {
                activity.permissionSetupExamination()
                activity.firebaseEventLog("RESULTS")
            }
            9053, 9034 -> open(EventActivity::class.java, "EVENTS")
            9054, 9035 -> open(TimeTableViewTypeActivity::class.java, "TIMETABLE")
            9055, 9036 -> open(CircularActivity::class.java, "CIRCULARS")
            9056, 9037 -> open(AcademiaDriveActivity::class.java, "ACADEMIA_DRIVE")
            10250, 10248 -> open(ServiceActivity::class.java, "SERVICES")
            10251, 10249 -> open(GroupsActivity::class.java, "GROUPS")
            // Opens without logging an event.
            11022, 11023 -> activity.redirectActivity(activity, HolidayActivity::class.java)
            // A single id; no second id maps to re-registration.
            10757 -> activity.redirectActivity(activity, ReRegistrationActivity::class.java)
        }
    }

    /**
     * Opens the screen first, then logs, so every tap through this path logs one event.
     */
    private fun open(target: Class<*>, event: String) {
        activity.redirectActivity(activity, target)
        activity.firebaseEventLog(event)
    }
}
