package com.oblaro.academiastasy.modules.attendance

/**
 * Attendance when the campus keeps several attendance types: one row per type the login stored; a
 * tapped type shows its summary rows in the multiple-attendance dialog.
 */
class MultipleAttendanceMainActivity : AttendanceMainActivity() {
    override fun populate() {
        val types = listOf("COURSE_LEVEL" to "isCourseLevelStatus", "COMPLETE_DAY" to "isCompleteDayStatus",
            "MULTIPLE_SESSION" to "isMultipleSessionStatus", "SERVICE_LEVEL" to "isServiceLevelStatus")
            .filter { sharedPrefrenceManager.getBooleanValue(it.second) }
            .map { it.first to it.first.lowercase().replace('_', ' ').replaceFirstChar { c -> c.uppercase() } }
        binding.includeRV.swipeContainer.isRefreshing = false
        showRows(types.map { it.second to "" }) { position ->
            summary(types[position].first) { rows ->
                showMultipleAttendanceDialog(this, rows, types[position].second, types[position].second)
            }
        }
    }
}
