/*
 * Shows the student's courses as RecyclerView cards, each with a popup menu that leads to
 * timetable, attendance, homework-assignment and session-diary screens. onCreateViewHolder builds
 * a holder whose init creates the popup and wires every click to the holder's onClick, and
 * onBindViewHolder fills the card text and runs permissionSetup to reveal the menu rows. Tapping
 * the header indicator copies the tapped course's id, period, name and availability flags into
 * adapter fields, and the menu-row clicks that follow read those fields. The attendance,
 * assignment and session-diary rows fetch JSON over the network, turn it into DTOs, and either
 * open a screen for the stored course or show an alert.
 */
package com.oblaro.academiastasy.modules.mycourses.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.assignments.assignment.AssignmentCourseListActivity
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentClubDto
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.SessionDiaryCourseListActivity
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryClubDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDocumentDto
import com.oblaro.academiastasy.modules.attendance.AttendanceDetailsActivity
import com.oblaro.academiastasy.modules.attendance.AttendanceMainActivity
import com.oblaro.academiastasy.modules.attendance.MultipleAttendanceMainActivity
import com.oblaro.academiastasy.modules.attendance.models.AttendanceTypeDto
import com.oblaro.academiastasy.modules.mycourses.models.MyCourseDto
import com.oblaro.academiastasy.modules.timetable.coursewise.TimeTableCourseWiseCalendarActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject
import java.io.Serializable
import java.util.Collections

/**
 * Adapter for the course cards. The context is nullable but is dereferenced with !! in most paths,
 * so it must be set before any holder is created; the API 24+ popup path also casts it to
 * Activity.
 */
class MyCoursesListAdapter(
    var context: Context?,
    var myCoursesList: ArrayList<MyCourseDto>?
) : RecyclerView.Adapter<MyCoursesListAdapter.MyViewHolder>() {
    /**
     * Assigned in each MyViewHolder's init, so it holds the popup of the holder created most
     * recently. onClick shows and dismisses whatever popup this field holds at the time of the
     * tap.
     */
    private var popupWindow: PopupWindow? = null
    private var viewPopup: View? = null
    /**
     * courseId, selectedPeriodId, courseName and the three availability flags are written only by
     * the header-indicator tap. Menu rows and network callbacks read them later, so a row tap
     * before any header tap sees 0, an empty name and false.
     */
    private var courseId = 0
    private var selectedPeriodId = 0
    /**
     * Replaced on every bind by permissionSetup with the stored module permission ids.
     */
    private var list = ArrayList<Int>()
    private var myPosition = 0
    private var courseName: String = ""
    private var mIsTimetableAvailable = false
    private var mIsAssignmentsAvailable = false
    private var mIsSessionDiaryAvailable = false
    /**
     * Attendance counts for the matched course. They are filled in populateAttendanceContent and
     * then sent as extras to the details screen.
     */
    private var totalRecords = 0
    private var presentRecords = 0
    private var absentRecords = 0
    private var otherTillDate = 0
    private var courseVariantId = 0
    private var facultyName: String = ""
    /**
     * The assignment and session-diary temp maps are fields and are never cleared. Entries from an
     * earlier fetch stay in them until a later fetch writes the same course key again.
     */
    private var assignmentList: ArrayList<AssignmentDto>? = null
    private var assignmentClubList = ArrayList<AssignmentClubDto>()
    private var assignmentTempMap: HashMap<String, ArrayList<AssignmentDto>> = HashMap()
    private var sessionDiaryList: ArrayList<SessionDiaryDto>? = null
    private var sessionDocumentList: ArrayList<SessionDocumentDto>? = null
    private var sessionDiaryClubList = ArrayList<SessionDiaryClubDto>()
    private var sessionDiaryTempMap: HashMap<String, ArrayList<SessionDiaryDto>> = HashMap()
    private val tag = "MyCoursesListAdapter"
    /**
     * Both managers are built once from the constructor's context. Every label, alert text and
     * preference lookup in this adapter goes through them.
     */
    private var translationManager = TranslationManager(context)
    private var sharedPrefrenceManager = SharedPrefrenceManager(context)
    private var baseActivity = BaseActivity()
    /**
     * Set in MyViewHolder's init. It must be initialised before firebaseEventLog runs, which holds
     * because events are logged only from holder clicks.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    // INFLATE LAYOUT AND REFERENCE EACH ITEM
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * The card views come from the item layout. The llX/tvX menu views below come from the
         * popup's content view instead, and init assigns them.
         */
        val cardPersonalDetails = view.findViewById<CardView>(R.id.cardPersonalDetails)
        val tvCourseName = view.findViewById<TextView>(R.id.tvCourseName)
        val tvCourseCode = view.findViewById<TextView>(R.id.tvCourseCode)
        val tvFacultyName = view.findViewById<TextView>(R.id.tvFacultyName)
        val tvCredits = view.findViewById<TextView>(R.id.tvCredits)
        val llCredit = view.findViewById<LinearLayout>(R.id.llCredit)
        private val tvCourseCode1 = view.findViewById<TextView>(R.id.tvCourseCode1)
        private val tvFacultyName1 = view.findViewById<TextView>(R.id.tvFacultyName1)
        private val tvCredits1 = view.findViewById<TextView>(R.id.tvCredits1)
        val ivHeaderIndicator = view.findViewById<AppCompatImageView>(R.id.ivHeaderIndicator)
        /**
         * Menu rows inside the popup. init hides them all, and only permissionSetup makes them
         * visible again.
         */
        val llTimeTable: LinearLayout
        val llAttendance: LinearLayout
        val llHomeworkAssignment: LinearLayout
        val llCourseSession: LinearLayout
        private val tvTimetable: TextView
        private val tvAttendance: TextView
        private val tvHomeworkAssignment: TextView
        private val tvCourseSession: TextView

        /**
         * One listener serves the card, the header indicator and the four popup rows, and it
         * dispatches on the clicked view's id.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.cardPersonalDetails -> {
                    firebaseEventLog("COURSES_VIEW")
                }
                R.id.ivHeaderIndicator -> {
                    firebaseEventLog("COURSES_MENU")
                    // position is the holder's current binding position. The course at that
                    // position supplies the values that every later menu-row tap uses.
                    if (!myCoursesList!!.isEmpty()) {
                        val dto = myCoursesList!![position]

                        courseId = dto.courseId
                        selectedPeriodId = dto.peridoId
                        courseName = dto.courseName
                        mIsTimetableAvailable = dto.isTimetableAvailable
                        mIsAssignmentsAvailable = dto.isAssignmentsAvailable
                        mIsSessionDiaryAvailable = dto.isSessionDiaryAvailable
                        // If the PopupWindow is already showing, hide it.
                        if (popupWindow!!.isShowing) {
                            popupWindow!!.dismiss()
                        } else {
                            // On API 24 and above, the popup is placed with window coordinates.
                            // Older versions fall back to showAsDropDown under the anchor.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Get the location of the anchor view
                                val location = IntArray(2)
                                v.getLocationInWindow(location)

                                // Place the popup just below the anchor view, aligned to the end
                                val x = 0
                                // y is the anchor's top in the window plus its height. For
                                // example, a top of 300 and a height of 48 give 348. With TOP|END
                                // gravity and x = 0, the popup sits flush to the window's end
                                // edge.
                                val y = (location[1] + v.height)

                                // Show the PopupWindow at the calculated coordinates
                                popupWindow!!.showAtLocation(
                                    (context as Activity).window.decorView,
                                    Gravity.TOP or Gravity.END,
                                    x,
                                    y
                                )
                            } else {
                                popupWindow!!.showAsDropDown(v)
                            }

                            // Re-applies the popup's current settings after it has been shown.
                            popupWindow!!.update()
                        }
                    }
                }
                R.id.llAttendance -> {
                    // A stored preference picks the path. If it is set, the course-level summary
                    // is fetched and the matching course opens. Otherwise the app goes to a
                    // general attendance screen.
                    val isCourseLevel =
                        sharedPrefrenceManager.getIsCourseLevelStatusFromKey()
                    if (isCourseLevel) populateAttendanceContent()
                    else {
                        val attendanceTypeCount =
                            sharedPrefrenceManager.getAttendanceTypeCountFromKey()


                        // A count of exactly 1 opens the single-type screen. Every other count,
                        // including 0, opens the multiple-type screen.
                        if (attendanceTypeCount == 1) {
                            val intent = Intent(context, AttendanceMainActivity::class.java)
                            context!!.startActivity(intent)
                        } else {
                            val intent =
                                Intent(context, MultipleAttendanceMainActivity::class.java)
                            context!!.startActivity(intent)
                        }
                    }

                    // Logged on every attendance tap, whichever branch ran and even before the
                    // fetch finishes.
                    firebaseEventLog("COURSES_TO_ATTENDANCE")
                }
                R.id.llCourseSession -> {
                    // The flag comes from the last header-indicator tap. If it is false, only an
                    // alert appears and nothing is logged.
                    if (mIsSessionDiaryAvailable) {
                        populateCourseSessionList()
                        firebaseEventLog("COURSES_TO__SESSION_DIARY")
                    } else {
                        ToastHelper.showAlert(
                            context,
                            translationManager.getErrorTitleKey(),
                            translationManager.getCourseSessionNotAvailableKey()
                        )
                    }
                }
                R.id.llHomeworkAssignment -> {
                    if (mIsAssignmentsAvailable) {
                        populateAssignmentListContents()
                        firebaseEventLog("COURSES_TO_HOMEWORK_ASSIGNMENT")
                    } else {
                        ToastHelper.showAlert(
                            context,
                            translationManager.getErrorTitleKey(),
                            translationManager.getHomeworkAssignmentNotAvailableKey()
                        )
                    }
                }
                R.id.llTimeTable -> {
                    if (mIsTimetableAvailable) {
                        val intent =
                            Intent(context, TimeTableCourseWiseCalendarActivity::class.java)
                        // The course id and period id are turned into Strings by concatenation, so
                        // the receiving screen must read them as String extras.
                        intent.putExtra("course_id", "" + courseId)
                        intent.putExtra("course_name", courseName)
                        intent.putExtra("period_id", "" + selectedPeriodId)
                        context!!.startActivity(intent)
                        firebaseEventLog("COURSES_TO_TIMETABLE")
                    } else {
                        ToastHelper.showAlert(
                            context,
                            translationManager.getErrorTitleKey(),
                            translationManager.getTimetableNotAvailableKey()
                        )
                    }
                }
            }
        }

        /**
         * The popup must exist before the row lookups, because the rows come from its content
         * view. Rows start GONE so that permissionSetup can reveal only the permitted ones during
         * bind.
         */
        init {
            popupWindow = popupDisplay()
            viewPopup = popupWindow!!.contentView
            llTimeTable = viewPopup!!.findViewById(R.id.llTimeTable)
            llAttendance = viewPopup!!.findViewById(R.id.llAttendance)
            llHomeworkAssignment = viewPopup!!.findViewById(R.id.llHomeworkAssignment)
            llCourseSession = viewPopup!!.findViewById(R.id.llCourseSession)
            llTimeTable.visibility = View.GONE
            llAttendance.visibility = View.GONE
            llHomeworkAssignment.visibility = View.GONE
            llCourseSession.visibility = View.GONE

            tvTimetable = viewPopup!!.findViewById(R.id.tvTimetable)
            tvAttendance = viewPopup!!.findViewById(R.id.tvAttendance)
            tvHomeworkAssignment = viewPopup!!.findViewById(R.id.tvHomeworkAssignment)
            tvCourseSession = viewPopup!!.findViewById(R.id.tvCourseSession)



            // The field captions get a ": " suffix so the bound value can follow directly after
            // them on the card.
            tvFacultyName1.text = translationManager.getFacultyKey() + ": "
            tvCourseCode1.text = translationManager.getCourseCodeKey() + ": "
            tvCredits1.text = translationManager.getCreditKey() + ": "
            tvTimetable.text = translationManager.getTimetableKey()
            tvAttendance.text = translationManager.getAttendanceKey()
            tvHomeworkAssignment.text = translationManager.getHomeworkAssignmentKey()
            tvCourseSession.text = translationManager.getCourseSessionDiaryKey()

            // Every one of these views routes to this holder's onClick, which tells them apart by
            // view id.
            llTimeTable.setOnClickListener(this)
            llAttendance.setOnClickListener(this)
            llHomeworkAssignment.setOnClickListener(this)
            llCourseSession.setOnClickListener(this)
            ivHeaderIndicator.setOnClickListener(this)
            cardPersonalDetails.setOnClickListener(this)
            // For one client type the indicator stays INVISIBLE, but it still takes up space.
            // permissionSetup can later change it to GONE.
            if (Flags.clientType == ClientType.SOMMET) ivHeaderIndicator.visibility =
                View.INVISIBLE else ivHeaderIndicator.visibility = View.VISIBLE
            // getInstance returns the app-wide analytics instance. Assigning it on each holder
            // creation therefore just reassigns the same object.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        }
    }

    // INFLATE LAYOUT
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The view is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mycourses_items, parent, false)
        return MyViewHolder(view)
    }

    // BIND LAYOUT WITH DYNAMIC DATA
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Assumes the list is non-null. getItemCount returns 0 for a null list, so bind is not
        // called in that case.
        val dto = myCoursesList!![position]
        // Records the last bound position. Nothing else in this class reads it.
        myPosition = position

        holder.tvCourseName.text = ProjectUtils.getCorrectedString(dto.courseName)
        holder.tvCourseCode.text = ProjectUtils.getCorrectedString(dto.courseCode)

        val faculty = ProjectUtils.getCorrectedString(dto.faculty)

        // An empty corrected faculty string shows as "-" instead of blank space.
        if (!faculty.equals("", ignoreCase = true)) {
            holder.tvFacultyName.text = faculty
        } else {
            holder.tvFacultyName.text = "-"
        }

        // Two client types hide the credits row. The credits text below is still set either way.
        if (Flags.clientType == ClientType.SIS || Flags.clientType == ClientType.SISM) {
            holder.llCredit.visibility = View.GONE
        } else {
            holder.llCredit.visibility = View.VISIBLE
        }
        holder.tvCredits.text = "" + dto.credits

        // Re-run on every bind, so each card's popup rows and indicator follow the current
        // permission list.
        permissionSetup(holder)
    }

    // ITEMS COUNT
    override fun getItemCount(): Int {
        // A null list counts as zero items, which keeps onBindViewHolder from running against it.
        if (myCoursesList != null) {
            return myCoursesList!!.size
        }
        return 0
    }

    // POPUP WINDOW CODE
    private fun popupDisplay(): PopupWindow {
        val inflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root, so any layout params on the menu layout's root are not
        // applied.
        val popupView = inflater.inflate(R.layout.mycourses_items_menu, null)

        // create the popup window
        val width: Int =
            ViewGroup.LayoutParams.WRAP_CONTENT
        val height: Int =
            ViewGroup.LayoutParams.WRAP_CONTENT

        val popupWindow = PopupWindow(context)
        // WRAP_CONTENT measure specs replace the absolute width and height, so the popup sizes to
        // its content and the 100 values set below do not decide its size.
        popupWindow.setWindowLayoutMode(width, height)
        popupWindow.height = 100
        popupWindow.width = 100
        popupWindow.contentView = popupView

        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context!!,
                R.drawable.bg_mycourses_menu
            )
        )

        // Focusable lets the popup take key events, such as back, and with outside touch enabled a
        // tap elsewhere dismisses it.
        popupWindow.isFocusable = true

        // Dismiss the popup window when touched outside of it
        popupWindow.isOutsideTouchable = true

        return popupWindow
    }


    /**
     * Fetches the course-level attendance summary for every course in the stored period. It then
     * opens AttendanceDetailsActivity for the row whose courseId equals the stored courseId, or
     * shows a "no attendance marked" alert.
     */
    private fun populateAttendanceContent() {
        val networkCalls = NetworkCalls(this.context)
        val params = HashMap<String, String>()
        params["studentId"] = networkCalls.studentId.toString()
        params["programId"] = networkCalls.programId.toString()
        params["batchId"] = networkCalls.batchId.toString()
        params["periodId"] = networkCalls.periodId.toString()
        // Course filters are left blank, so all courses come back and the match is made on the
        // device in the loop below.
        params["courseId"] = ""
        params["courseVariantId"] = ""
        // The percentage range 0 to 100 sends the full span, so no course is filtered out by its
        // percentage.
        params["attendancePercentageFrom"] = "0"
        params["attendancePercentageTo"] = "100"
        params["startDate"] = ""
        params["endDate"] = ""
        params["attendanceType"] = "COURSE_LEVEL"
        params["isCurrentPeriod"] = "false"

        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            this.context,
            "https://portal.example/rest/studentAttendanceDashboardStudentWise/findStudentAttendanceSummaryForCoreErp",
            true,
            params
        ) { status, message, response ->
            if (status) {
                try {
                    // The callback's response is converted to a String before parsing. Any parse
                    // error falls through to the catch and its alert.
                    val responseJson = JSONObject(response.toString())
                    // optJSONArray returns null when "rows" is missing. That case and an empty
                    // array both lead to the alert in the else branch.
                    val attendanceJsonArray = responseJson.optJSONArray("rows")
                    if (attendanceJsonArray != null && attendanceJsonArray.length() > 0) {
                        val attendanceList = ArrayList<AttendanceTypeDto>()
                        for (i in 0 until attendanceJsonArray.length()) {
                            val attendanceJsonObject =
                                attendanceJsonArray.getJSONObject(i)
                            // opt* lookups give an empty string or 0 for missing keys. A row with
                            // no courseId therefore becomes 0 and matches only a stored courseId
                            // of 0.
                            val attendanceDto = AttendanceTypeDto(
                                programName =
                                attendanceJsonObject.optString("programName"),
                                sectionCode =
                                attendanceJsonObject.optString("sectionCode"),
                                facultyName =
                                attendanceJsonObject.optString("facultyName"),
                                courseName =
                                attendanceJsonObject.optString("courseName"),
                                sectionId =
                                attendanceJsonObject.optInt("sectionId"),
                                totalRecords =
                                attendanceJsonObject.optInt("totalRecords"),
                                presentRecords =
                                attendanceJsonObject.optInt("presentRecords"),
                                absentRecords =
                                attendanceJsonObject.optInt("absentRecords"),
                                courseVariantId =
                                attendanceJsonObject.optInt("courseVariantId"),
                                courseId =
                                attendanceJsonObject.optInt("courseId")
                            )
                            attendanceList.add(attendanceDto)
                        }
                        // The first matching row opens the details and breaks out of the loop. The
                        // alert appears only when the last index is reached without a match. For
                        // example, with three rows and a match at index 1, the screen opens and no
                        // alert shows. With no match, the alert shows once, at index 2.
                        for (i in attendanceList.indices) {
                            val dto = attendanceList[i]

                            if (dto.courseId == courseId) {
                                val intent = Intent(
                                    this.context,
                                    AttendanceDetailsActivity::class.java
                                )
                                val courseNameCorrected =
                                    ProjectUtils.getCorrectedString(dto.courseName)
                                totalRecords = dto.totalRecords
                                presentRecords = dto.presentRecords
                                absentRecords = dto.absentRecords
                                courseVariantId = dto.courseVariantId
                                // "Other" is whatever is neither present nor absent. For example,
                                // total 40, present 30 and absent 6 give 4.
                                otherTillDate =
                                    totalRecords - presentRecords - absentRecords

                                facultyName =
                                    ProjectUtils.getCorrectedString(dto.facultyName)
                                otherTillDate =
                                    totalRecords - presentRecords - absentRecords
                                // This local shadows the field set by the header tap. The period
                                // sent here comes from preferences as a String, not from the
                                // tapped course.
                                val selectedPeriodId =
                                    sharedPrefrenceManager.getPeriodIDFromKey()
                                        .toString()
                                intent.putExtra("title", courseNameCorrected)
                                intent.putExtra("details", facultyName)
                                intent.putExtra("totalTillDate", totalRecords)
                                intent.putExtra("presentTillDate", presentRecords)
                                intent.putExtra("absentTillDate", absentRecords)
                                intent.putExtra("otherTillDate", otherTillDate)
                                intent.putExtra("attendanceType", "COURSE_LEVEL")
                                // The course id goes as an Int here, while the timetable path
                                // sends it as a String.
                                intent.putExtra("courseId", courseId)
                                intent.putExtra("sectionId", "")
                                intent.putExtra("periodId", selectedPeriodId)
                                context!!.startActivity(intent)
                                break
                            } else {
                                if (i >= (attendanceList.size - 1)
                                ) {
                                    ToastHelper.showAlert(
                                        context,
                                        translationManager.getErrorTitleKey(),
                                        translationManager.getNoAttendanceMarkedKey()
                                    )
                                }
                            }
                        }
                    } else {
                        ToastHelper.showAlert(
                            context,
                            translationManager.getErrorTitleKey(),
                            translationManager.getNoAttendanceMarkedKey()
                        )
                    }
                } catch (e: Exception) {
                    // A malformed row or response shows the same alert as "no data", so the user
                    // cannot tell the two apart.
                    e.printStackTrace()
                    ToastHelper.showAlert(
                        context,
                        translationManager.getErrorTitleKey(),
                        translationManager.getNoAttendanceMarkedKey()
                    )
                }
            } else {
                // Only on failure is the message logged. The user sees the same alert as in the
                // other failure cases.
                ProjectUtils.showLog(tag, "" + message)
                ToastHelper.showAlert(
                    context,
                    translationManager.getErrorTitleKey(),
                    translationManager.getNoAttendanceMarkedKey()
                )
            }
        }
    }

    /**
     * Fetches every homework assignment for the stored admission and period. It then groups them
     * by course name in generateMergedData, which opens the screen for the stored course.
     */
    private fun populateAssignmentListContents() {
        val networkCalls = NetworkCalls(this.context)
        val params = HashMap<String, String>()
        params["admissionId"] = networkCalls.admissionId.toString()
        params["periodId"] = networkCalls.periodId.toString()
        networkCalls.getResponseWithGetMethod(
            this.context,
            "https://portal.example/rest/courseHomeWorkAssignment/getHWAssignmentByAdmissionIdAndPeriodId",
            false,
            params
        ) { status, message, response ->
            if (status) {
                try {
                    val responseJson = JSONObject(response.toString())
                    // getJSONArray throws when the key is absent or is not an array, and the catch
                    // below turns that into the not-available alert.
                    val assignmentJSONArray = responseJson.getJSONArray("whatever")
                    if (assignmentJSONArray.length() > 0) {
                        // The field gets a fresh list for each successful fetch. The earlier list
                        // is dropped, but the grouping map keeps earlier groups.
                        assignmentList = ArrayList<AssignmentDto>()
                        for (i in 0 until assignmentJSONArray.length()) {
                            val jsonObject = assignmentJSONArray.optJSONObject(i)
                            val assignmentDto: AssignmentDto = AssignmentDto(
                                id = jsonObject.optInt("id"),
                                assignmentDate =
                                jsonObject.optLong("assignmentLastDate"),
                                assignmentPublishDate =
                                jsonObject.optLong("publishDate"),
                                courseName = jsonObject.optString("courseName"),
                                courseCode = jsonObject.optString("courseCode"),
                                assignmentName =
                                jsonObject.optString("assignmentName"),
                                assignmentType =
                                jsonObject.optString("assignmentType"),
                                isOnlineSubmission =
                                jsonObject.optBoolean("hwonlineSubmission"),
                                courseVariantCode =
                                jsonObject.optString("courseVariantCode"),
                                facultyName = jsonObject.optString("facultyName")
                            )
                            (assignmentList as ArrayList<AssignmentDto>).add(assignmentDto)
                        }
                        // generateMergedData groups only neighbouring entries, so the order this
                        // comparator produces decides which assignments end up together.
                        Collections.sort(
                            assignmentList,
                            AssignmentDto.sortByName
                        )
                        generateMergedData(assignmentList!!)
                    } else {
                        ToastHelper.showAlert(
                            context,
                            translationManager.getErrorTitleKey(),
                            translationManager.getHomeworkAssignmentNotAvailableKey()
                        )
                        // This event is logged only for an empty array. The failure and exception
                        // paths show the alert without logging.
                        firebaseEventLog("NOT_FOUND_HOMEWORK_ASSIGNMENT")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.showAlert(
                        context,
                        translationManager.getErrorTitleKey(),
                        translationManager.getHomeworkAssignmentNotAvailableKey()
                    )
                }
            } else {
                ToastHelper.showAlert(
                    context,
                    translationManager.getErrorTitleKey(),
                    translationManager.getHomeworkAssignmentNotAvailableKey()
                )
            }
        }
    }

    /**
     * Builds course-name groups from the sorted list and then opens AssignmentCourseListActivity
     * for the group whose name equals the stored courseName. Grouping follows adjacency: [Math,
     * Math, Physics] gives Math with 2 items and Physics with 1. A name that comes back after a
     * gap, as in [Math, Physics, Math], starts a new list that replaces the first Math group.
     */
    private fun generateMergedData(assignmentList: ArrayList<AssignmentDto>) {

        for (i in assignmentList.indices) {
            // The first entry always starts a new list, which overwrites any group left under that
            // name by an earlier fetch.
            if (i == 0) {
                val list = ArrayList<AssignmentDto>()
                list.add(assignmentList[i])
                assignmentTempMap[assignmentList[i].courseName] = list
            } else {
                val currentCourseName = assignmentList[i].courseName
                val previousCourseName = assignmentList[i - 1].courseName

                // The neighbour test ignores case, but the map key is the exact name. So for
                // [Math, MATH], the key MATH is absent and the second entry starts its own list.
                if (previousCourseName.equals(currentCourseName, true)) {
                    if (assignmentTempMap.containsKey(assignmentList[i].courseName)) {
                        val tempList =
                            assignmentTempMap[assignmentList[i].courseName]
                        tempList!!.add(assignmentList[i])
                        assignmentTempMap[assignmentList[i].courseName] =
                            tempList
                    } else {
                        val tempList = ArrayList<AssignmentDto>()
                        tempList.add(assignmentList[i])
                        assignmentTempMap[assignmentList[i].courseName] = tempList
                    }
                } else {
                    val tempList = ArrayList<AssignmentDto>()
                    tempList.add(assignmentList[i])
                    assignmentTempMap[assignmentList[i].courseName] = tempList
                }
            }
        }

        // HashMap key order is not defined, so the club list comes out in no particular order.
        // Only the lookup below depends on it.
        val iterator = assignmentTempMap.keys.iterator()

        // The club list is rebuilt from all map entries, including groups left over from earlier
        // fetches.
        assignmentClubList = ArrayList()

        while (iterator.hasNext()) {
            val courseName = iterator.next()
            val assignmentTempList = assignmentTempMap[courseName]
            assignmentClubList.add(
                AssignmentClubDto(
                    courseName,
                    assignmentTempList
                )
            )
        }

        // An exact, case-sensitive match on the stored name opens the screen. If no group matches,
        // nothing happens and no alert is shown.
        for (dto in assignmentClubList) {
            if (dto.courseName == courseName) {
                val intent =
                    Intent(context, AssignmentCourseListActivity::class.java)
                // The whole club, with its course name and grouped assignments, is passed as one
                // Serializable extra.
                intent.putExtra("assignment_list", dto as Serializable)
                context!!.startActivity(intent)
                break
            }
        }
    }

    /**
     * Fetches the session diary rows for the stored program, batch, period, portal, location and
     * student. It then groups them by course in generateMergedSessionData, which opens the diary
     * screen for the stored course.
     */
    private fun populateCourseSessionList() {
        val networkCalls = NetworkCalls(this.context)
        val params = HashMap<String, String>()
        params["programId"] = networkCalls.programId.toString()
        params["batchId"] = networkCalls.batchId.toString()
        params["periodId"] = networkCalls.periodId.toString()
        params["portalId"] = networkCalls.portalId.toString()
        params["academyLocationId"] = networkCalls.academyLocationId.toString()
        params["studentIds"] = networkCalls.studentId.toString()


        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            this.context,
            "https://portal.example/rest/courseCoveragePlan/getDailyLogOrSessionReport",
            false,
            params
        ) { status, message, response ->
            if (status) {
                try {
                    // This parses the response directly, unlike the other two fetches, which call
                    // toString() first.
                    val responseJson = JSONObject(response)
                    val attendanceSummaryJSONArray = responseJson.optJSONArray("rows")

                    // A missing "rows" array and an empty one both end in the same not-available
                    // alert.
                    if (attendanceSummaryJSONArray != null) {
                        if (attendanceSummaryJSONArray.length() > 0) {
                            sessionDiaryList = ArrayList<SessionDiaryDto>()
                            for (i in 0 until attendanceSummaryJSONArray.length()) {
                                val jsonObject =
                                    attendanceSummaryJSONArray.optJSONObject(i)
                                val id = jsonObject.optInt("id")
                                val dateLong = jsonObject.optLong("date_long")
                                val fromSlotLong = jsonObject.optLong("fromSlot_long")
                                val toSlotLong = jsonObject.optLong("toSlot_long")
                                val date = jsonObject.optString("date")
                                val sessionNo = jsonObject.optString("sessionNo")
                                val topic = jsonObject.optString("topic")
                                val course = jsonObject.optString("course")
                                val facultyName = jsonObject.optString("facultyName")
                                val courseVariant =
                                    jsonObject.optString("courseVariant")
                                // Each row must carry a "documents" array. If one is absent, the
                                // !! below throws, and the catch shows the not-available alert for
                                // the whole list.
                                val documentJsonArray = jsonObject.optJSONArray("documents")
                                // A new document list is made for each row before it is filled, so
                                // each diary DTO keeps its own documents even though the field is
                                // reused.
                                sessionDocumentList = ArrayList<SessionDocumentDto>()
                                for (j in 0 until (documentJsonArray!!.length())) {
                                    val documentJsonObject = documentJsonArray.optJSONObject(j)
                                    val code = documentJsonObject.optString("code")
                                    val value = documentJsonObject.optString("value")
                                    val secondValue =
                                        documentJsonObject.optString("secondValue")
                                    val sessionDocument = SessionDocumentDto(
                                        code,
                                        value,
                                        secondValue
                                    )
                                    sessionDocumentList!!.add(sessionDocument)
                                }
                                val sessionDiaryDto: SessionDiaryDto = SessionDiaryDto(
                                    id = id,
                                    dateLong = dateLong,
                                    fromSlotLong = fromSlotLong,
                                    toSlotLong = toSlotLong,
                                    date = date,
                                    sessionNo = sessionNo,
                                    topic = topic,
                                    course = course,
                                    facultyName = facultyName,
                                    courseVariant = courseVariant,
                                    documentList = sessionDocumentList
                                )
                                sessionDiaryList!!.add(sessionDiaryDto)
                            }
                            // Sorting puts entries in the order that generateMergedSessionData
                            // relies on, because it groups only neighbouring entries by course.
                            Collections.sort(
                                sessionDiaryList,
                                SessionDiaryDto.sortByName
                            )
                            generateMergedSessionData(sessionDiaryList!!)
                        } else {
                            ToastHelper.showAlert(
                                context,
                                translationManager.getErrorTitleKey(),
                                translationManager.getCourseSessionNotAvailableKey()
                            )
                        }
                    } else {
                        ToastHelper.showAlert(
                            context,
                            translationManager.getErrorTitleKey(),
                            translationManager.getCourseSessionNotAvailableKey()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.showAlert(
                        context,
                        translationManager.getErrorTitleKey(),
                        translationManager.getCourseSessionNotAvailableKey()
                    )
                }
            } else {
                ToastHelper.showAlert(
                    context,
                    translationManager.getErrorTitleKey(),
                    translationManager.getCourseSessionNotAvailableKey()
                )
            }
        }
    }

    /**
     * Works the same way as generateMergedData, keyed by each entry's course string. Neighbouring
     * entries that match ignoring case are appended to the exact-name list, and any other entry
     * replaces that name's group with a new list.
     */
    private fun generateMergedSessionData(sessionDiaryList: ArrayList<SessionDiaryDto>) {
        for (i in sessionDiaryList.indices) {
            if (i == 0) {
                val sessionDiarys = ArrayList<SessionDiaryDto>()
                sessionDiarys.add(sessionDiaryList[i])
                sessionDiaryTempMap[sessionDiaryList[i].course] =
                    sessionDiarys
            } else {
                val currentCourseName: String =
                    sessionDiaryList[i].course
                val previousCourseName: String =
                    sessionDiaryList[i - 1].course

                // A case-only difference in course text still counts as the same neighbour. It is
                // stored under its own key, however, so it begins a separate list.
                if (previousCourseName.equals(currentCourseName, true)) {
                    if (sessionDiaryTempMap.containsKey(
                            sessionDiaryList[i].course
                        )
                    ) {
                        val tempList =
                            sessionDiaryTempMap[sessionDiaryList[i].course]
                        tempList!!.add(sessionDiaryList[i])
                        sessionDiaryTempMap[sessionDiaryList[i].course] =
                            tempList
                    } else {
                        val tempList = ArrayList<SessionDiaryDto>()
                        tempList.add(sessionDiaryList[i])
                        sessionDiaryTempMap[sessionDiaryList[i].course] = tempList
                    }
                } else {
                    val tempList = ArrayList<SessionDiaryDto>()
                    tempList.add(sessionDiaryList[i])
                    sessionDiaryTempMap[sessionDiaryList[i].course] = tempList
                }
            }
        }

        // Iteration order over the HashMap keys is not defined. That is harmless, because the loop
        // below only searches for one name.
        val iterator = sessionDiaryTempMap.keys.iterator()

        sessionDiaryClubList = ArrayList()

        while (iterator.hasNext()) {
            val courseName = iterator.next()
            val sessionDiaryTempList = sessionDiaryTempMap[courseName]
            sessionDiaryClubList.add(
                SessionDiaryClubDto(
                    courseName,
                    sessionDiaryTempList
                )
            )
        }

        // The match against the stored courseName is exact. When no course matches, nothing opens
        // and no alert is shown.
        for (dto in sessionDiaryClubList) {
            if (dto.courseName == courseName) {
                val intent =
                    Intent(context, SessionDiaryCourseListActivity::class.java)
                // The matched group goes to the diary screen as a single Serializable extra.
                intent.putExtra("session_diary_list", dto as Serializable)
                context!!.startActivity(intent)
                break
            }
        }
    }

    /**
     * Reveals popup rows from the stored module permission ids. Each recognised id turns one row
     * VISIBLE, and each row has two ids that can enable it. Rows are only ever shown here, never
     * hidden again.
     */
    private fun permissionSetup(holder: MyViewHolder) {
        list = sharedPrefrenceManager.getModulePermissionList("module_permission")
        val length = list.size
        var enabled = false
        // For example, [9035, 1] shows only the timetable row and keeps the indicator, while [1,
        // 2] enables nothing and hides the indicator.
        for (i in 0 until length) {
            val value = list[i]
            // Module permission ids that unlock the popup menu entries
            when (value) {
                9020 -> {
                    holder.llAttendance.visibility = View.VISIBLE
                }
                9030 -> {
                    holder.llHomeworkAssignment.visibility = View.VISIBLE
                }
                9032 -> {
                    holder.llCourseSession.visibility = View.VISIBLE
                }
                9035 -> {
                    holder.llTimeTable.visibility = View.VISIBLE
                }
                9039 -> {
                    holder.llAttendance.visibility = View.VISIBLE
                }
                9049 -> {
                    holder.llHomeworkAssignment.visibility = View.VISIBLE
                }
                9051 -> {
                    holder.llCourseSession.visibility = View.VISIBLE
                }
                9054 -> {
                    holder.llTimeTable.visibility = View.VISIBLE
                }
                else -> continue
            }
            // Reached only by recognised ids, because any other value skips it through continue.
            enabled = true
        }
        // With no recognised id, the header indicator becomes GONE. This overrides the VISIBLE or
        // INVISIBLE that init set, so the popup cannot be opened.
        if (!enabled) {
            holder.ivHeaderIndicator.visibility = View.GONE
        }
    }

    /**
     * Logs the named analytics event with the stored user id attached as an Int under "StudentId".
     * It relies on firebaseAnalytics having been set by a holder's init.
     */
    private fun firebaseEventLog(eventName: String) {
        val param = Bundle()
        param.putInt("StudentId", sharedPrefrenceManager.getUserIDFromKey())
        firebaseAnalytics.logEvent(eventName, param)
    }
}
