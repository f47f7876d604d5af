/*
 * Part of the campus-server stand-in: my courses, the timetable (period range, opted courses, sessions),
 * attendance summaries and holidays (gaps/academic.md §7 rows 7, 10-13, 26, 27, and
 * findStudentCourseReport), answered from the store (seed/courses.json; users and periods from
 * core.json, assignments and session diaries from examassignment.json).
 *
 * Seeded: student1 (1001, period 401 Term 1 2025, campus 101) takes Mathematics, English Home Language,
 * Physical Sciences and Life Orientation (no sessions, homework or diary) and Music Theory (period 402);
 * sessions in March and April 2025 (two on 3 March, one online); course-level attendance for
 * Mathematics and English, none for the complete-day type; five campus-101 holidays. student2 (1002,
 * period 403): no courses, a multiple-session register; student3 (1004, period 403) Natural Sciences and a
 * multiple-session register. Dates are yyyy-MM-dd in the seed and go out as epoch ms
 * at local midnight (a session: at its start time).
 */
package com.oblaro.campusserver;

import static com.oblaro.campusserver.CoreRoutes.num;
import static com.oblaro.campusserver.CoreRoutes.paged;
import static com.oblaro.campusserver.CoreRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

public final class CoursesRoutes implements Routes {
    @Override
    public void register(CampusServer s) {
        s.route("GET", "/rest/studentCourseEnrollment/findStudentCourseReport", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : courses(r)) {
                if (num(c, "periodId") != r.intParam("periodId", -1)) continue;
                String name = str(c, "name");
                JsonObject o = course(c);
                o.addProperty("periodId", num(c, "periodId"));
                o.addProperty("facultyName", str(c, "facultyName"));
                o.add("credits", c.get("credits"));
                o.addProperty("isTimetableAvailable", !r.store().where("timetableSessions", "courseId", num(c, "id")).isEmpty());
                o.addProperty("isAssignmentsAvailable", !r.store().where("assignments", "courseName", name).isEmpty());
                o.addProperty("isSessionDiaryAvailable", !r.store().where("sessionDiaries", "course", name).isEmpty());
                rows.add(o);
            }
            return page(rows, r);
        });
        s.route("GET", "/rest/studentCourseEnrollment/findStudentOptedCourses", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : courses(r)) a.add(course(c));
            return a;
        });
        // Sessions of the student's courses (one course with courseId), within start..end when given.
        s.route("GET", "/rest/courseCoveragePlan/getStudentCalendar", r -> {
            String courseId = r.param("courseId"), start = r.param("start"), end = r.param("end");
            JsonArray a = new JsonArray();
            for (JsonObject c : courses(r)) {
                if (courseId != null && !courseId.equals(str(c, "id"))) continue;
                for (JsonObject t : r.store().where("timetableSessions", "courseId", num(c, "id"))) {
                    String date = str(t, "date");
                    if (start != null && date.compareTo(start) < 0 || end != null && date.compareTo(end) > 0) continue;
                    JsonObject o = t.deepCopy();
                    o.addProperty("courseName", str(c, "name"));
                    o.addProperty("start", date + " " + str(t, "startTime"));
                    o.addProperty("orgDate_long", epoch(date, str(t, "startTime")));
                    a.add(o);
                }
            }
            return a;
        });
        s.route("GET", "/rest/programBatchPeriodConfiguration/findByPeriodId", r -> {
            JsonObject p = r.store().find("periods", "id", r.intParam("periodId", -1));
            if (p == null) return Request.fail(404, "No such period");
            JsonObject o = new JsonObject();
            o.addProperty("periodId", num(p, "id"));
            o.add("startDate", p.get("startDate"));
            o.add("endDate", p.get("endDate"));
            return o;
        });
        // Holidays of the student's campus that overlap startDate..endDate.
        s.route("GET", "/rest/programBatchStudent/findPeriodStartEndDateByStudentId", r -> {
            JsonObject student = r.store().find("users", "id", r.intParam("studentId", -1));
            String from = r.param("startDate"), to = r.param("endDate");
            if (student == null || from == null || from.isEmpty() || to == null || to.isEmpty()) {
                return Request.fail(400, "studentId, startDate and endDate are required");
            }
            JsonArray a = new JsonArray();
            for (JsonObject h : r.store().where("holidays", "academyLocationId", num(student, "academyLocationId"))) {
                if (str(h, "toDate").compareTo(from) < 0 || str(h, "fromDate").compareTo(to) > 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("holidayName", str(h, "holidayName"));
                o.addProperty("fromDate", epoch(str(h, "fromDate"), "00:00"));
                o.addProperty("toDate", epoch(str(h, "toDate"), "00:00"));
                a.add(o);
            }
            return paged(a, r);
        });
        s.route("GET", "/rest/studentAttendanceDashboardStudentWise/findStudentAttendanceSummaryForCoreErp", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject a : r.store().where("attendanceSummaries", a -> num(a, "studentId") == r.intParam("studentId", -1)
                    && num(a, "periodId") == r.intParam("periodId", -1) && str(a, "attendanceType").equals(r.param("attendanceType")))) {
                JsonObject o = a.deepCopy();
                JsonObject c = r.store().find("courses", "id", num(a, "courseId"));
                if (c != null) {
                    o.addProperty("courseName", str(c, "name"));
                    o.addProperty("facultyName", str(c, "facultyName"));
                }
                rows.add(o);
            }
            return page(rows, r);
        });
    }

    /** The courses the studentId parameter is enrolled in. */
    private static List<JsonObject> courses(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : r.store().where("courseEnrolments", "studentId", r.intParam("studentId", -1))) {
            out.add(r.store().find("courses", "id", num(e, "courseId")));
        }
        return out;
    }

    private static JsonObject course(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("courseId", num(c, "id"));
        o.addProperty("courseName", str(c, "name"));
        o.addProperty("courseCode", str(c, "code"));
        return o;
    }

    private static JsonObject page(JsonArray rows, Request r) {
        JsonObject o = new JsonObject();
        o.add("rows", paged(rows, r));
        o.addProperty("totalCount", rows.size());
        return o;
    }

    static long epoch(String date, String time) {
        return LocalDate.parse(date).atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
