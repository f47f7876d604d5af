/*
 * Part of the campus-server stand-in: exam documents, hall tickets, homework assignments, session
 * diaries and events (gaps/academic.md §7 rows 1-6, 8, 9, 14-18, 23), answered from the store
 * (seed/examassignment.json; students, programs, batches and periods from core.json).
 *
 * Dates are kept relative to the server's current date (daysFromToday, publishDays/dueDays, days,
 * startDays/endDays), so events stay ongoing, upcoming or past and documents stay within the last
 * month whatever day it runs. Seeded for student1 (1001, admission 7001, Grade 10, period 401):
 *   examDocuments   gradebook, progress report, "Hold Applied" ones, marksheets of periods 400/401/402,
 *                   a hall ticket document, and one older than a month; student2 (1002) one gradebook
 *   hallTickets     period 401: one published, one published but withheld (empty hallticket, amount
 *                   outstanding shown), one unpublished; period 402 one published. student2 none
 *   assignments     admission 7001 / period 401: three courses, one not yet published; 7002 / 402 one;
 *                   student2's 7003 / 403: two courses, one more not yet published
 *   sessionDiaries  program 201 / batch 301 / period 401: three courses, sessions with and without
 *                   documents; 202 / 302 / 402 one; 203 / 303 / 403 two sessions of one course
 *   events          student1: two ongoing, two upcoming, two past; student2 one ongoing, one upcoming
 * Files (document, hall ticket and session-diary downloads, event banners) are generated.
 */
package com.oblaro.campusserver;

import static com.oblaro.campusserver.CoreRoutes.num;
import static com.oblaro.campusserver.CoreRoutes.paged;
import static com.oblaro.campusserver.CoreRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

public final class ExamAssignmentRoutes implements Routes {

    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(CampusServer s) {
        // ---- exam documents and hall tickets
        s.route("POST", "/rest/evaluationGroupHallTicket/getStudentMyDocumentsDashlet", ExamAssignmentRoutes::myDocuments);
        s.route("GET", "/rest/evaluationGroupHallTicket/getAllPublishedHallTicketByAdmissionId", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : r.store().where("hallTickets", t -> num(t, "studentId") == r.intParam("studentId", -1)
                    && num(t, "periodId") == r.intParam("periodId", -1) && t.get("published").getAsBoolean())) {
                JsonObject o = names(r.store(), t);
                for (String f : new String[]{"evaluationGroupCode", "hallticket", "hallTicketPath", "showAmount",
                        "totalOutstanding", "currencyCode"}) o.add(f, t.get(f));
                a.add(o);
            }
            return paged(a, r);
        });
        s.route("POST", "/rest/markSheet/download", ExamAssignmentRoutes::download);

        // ---- homework assignments
        s.route("GET", "/rest/courseHomeWorkAssignment/findServerDateTime", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("serverDateTimeYYYYMMDDTweentyFourHour", LocalDateTime.now().withNano(0).format(SERVER_TIME));
            return o;
        });
        s.route("GET", "/rest/courseHomeWorkAssignment/getHWAssignmentByAdmissionIdAndPeriodId", ExamAssignmentRoutes::assignments);

        // ---- session diary
        s.route("GET", "/rest/courseCoveragePlan/getDailyLogOrSessionReport", ExamAssignmentRoutes::sessionDiary);
        s.route("GET", "/resources/images/uploads/sessionDiary/*", r -> {
            for (JsonElement e : r.store().list("sessionDiaries")) {
                JsonObject d = e.getAsJsonObject();
                for (JsonElement doc : d.getAsJsonArray("documents")) {
                    if (str(doc.getAsJsonObject(), "value").equals(r.path().substring(r.path().indexOf("/sessionDiary/")))) {
                        String name = str(doc.getAsJsonObject(), "secondValue");
                        return Request.file(name, "application/pdf", pdf(str(d, "course") + " - " + str(d, "topic") + " - " + name));
                    }
                }
            }
            return Request.fail(404, "File not found");
        });

        // ---- events
        s.route("GET", "/rest/eventCalendar/getStudentEventsForApp", ExamAssignmentRoutes::events);
        s.openRoute("GET", "/resources/images/uploads/events/*", r -> {
            String file = r.path().substring(r.path().lastIndexOf('/') + 1);
            for (JsonElement e : r.store().list("events")) {
                String banner = str(e.getAsJsonObject(), "eventBanner");
                if (!banner.isEmpty() && file.equals(banner.substring(banner.lastIndexOf('/') + 1, banner.contains(".") ? banner.lastIndexOf('.') : banner.length()) + "_icon.jpg")) {
                    return Request.file(file, "image/jpeg", banner(num(e.getAsJsonObject(), "id")));
                }
            }
            return Request.fail(404, "IMAGE_NOT_FOUND");
        });
    }

    /** The user's documents published between startDate and endDate (yyyy-MM-dd, both inclusive). */
    private static Object myDocuments(Request r) {
        JsonObject body = r.json();
        int userId = num(body, "userId");
        LocalDate from = LocalDate.parse(str(body, "startDate")), to = LocalDate.parse(str(body, "endDate"));
        JsonArray a = new JsonArray();
        for (JsonObject d : r.store().where("examDocuments", d -> num(d, "userId") == userId)) {
            LocalDate published = LocalDate.now().plusDays(num(d, "daysFromToday"));
            if (published.isBefore(from) || published.isAfter(to)) continue;
            JsonObject o = names(r.store(), d);
            o.addProperty("admissionId", num(d, "admissionId"));
            o.addProperty("documentName", str(d, "documentName"));
            o.addProperty("documentPath", str(d, "documentPath"));
            o.addProperty("reportType", str(d, "reportType"));
            o.addProperty("publishedOn", published.toString());
            a.add(o);
        }
        JsonObject page = new JsonObject();
        page.add("rows", pagedBy(a, body));
        page.addProperty("totalCount", a.size());
        return page;
    }

    /** The file of a document or hall ticket, named by the body "filePath=<Base64 of its path>". */
    private static Object download(Request r) {
        String text = r.text().trim();
        if (!text.startsWith("filePath=")) return Request.fail(400, "filePath is required");
        String path;
        try {
            path = new String(Base64.getMimeDecoder().decode(text.substring("filePath=".length())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Request.fail(400, "filePath is not Base64");
        }
        String title = null;
        JsonObject d = path.isEmpty() ? null : r.store().find("examDocuments", "documentPath", path);
        if (d != null) title = str(d, "documentName");
        JsonObject t = path.isEmpty() ? null : r.store().find("hallTickets", "hallTicketPath", path);
        if (t != null) title = "Hall ticket " + str(t, "hallticket") + " (" + str(t, "evaluationGroupCode") + ")";
        if (title == null) return Request.fail(404, "File not found");
        return Request.file(path.substring(path.lastIndexOf('/') + 1), "application/pdf", pdf(title));
    }

    /** Assignments of the admission and period; with publishDate, only those published by then. */
    private static Object assignments(Request r) {
        String publishDate = r.param("publishDate");
        LocalDateTime until = publishDate == null || publishDate.isEmpty() ? null : LocalDateTime.parse(publishDate, SERVER_TIME);
        JsonArray a = new JsonArray();
        for (JsonObject h : r.store().where("assignments", h -> num(h, "admissionId") == r.intParam("admissionId", -1)
                && num(h, "periodId") == r.intParam("periodId", -1))) {
            LocalDateTime published = LocalDate.now().plusDays(num(h, "publishDays")).atTime(LocalTime.of(7, 0));
            if (until != null && published.isAfter(until)) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "courseName", "courseCode", "assignmentName", "assignmentType",
                    "hwonlineSubmission", "courseVariantCode", "facultyName"}) o.add(f, h.get(f));
            o.addProperty("publishDate", millis(published));
            o.addProperty("assignmentLastDate", millis(LocalDate.now().plusDays(num(h, "dueDays")).atTime(LocalTime.of(23, 59))));
            a.add(o);
        }
        return a;
    }

    /** Sessions logged for the program, batch and period, when the student is enrolled in them. */
    private static Object sessionDiary(Request r) {
        int program = r.intParam("programId", -1), batch = r.intParam("batchId", -1), period = r.intParam("periodId", -1);
        int student = r.intParam("studentIds", -1);
        boolean enrolled = !r.store().where("programBatchStudents", e -> num(e, "studentId") == student
                && num(e, "programId") == program && num(e, "batchId") == batch && num(e, "periodId") == period).isEmpty();
        JsonArray a = new JsonArray();
        List<JsonObject> sessions = enrolled ? r.store().where("sessionDiaries", d -> num(d, "programId") == program
                && num(d, "batchId") == batch && num(d, "periodId") == period) : List.of();
        for (JsonObject d : sessions) {
            LocalDate day = LocalDate.now().plusDays(num(d, "days"));
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "sessionNo", "topic", "course", "facultyName", "courseVariant", "documents"}) o.add(f, d.get(f));
            o.addProperty("date", day.toString());
            o.addProperty("date_long", millis(day.atStartOfDay()));
            o.addProperty("fromSlot_long", millis(day.atTime(LocalTime.parse(str(d, "fromTime")))));
            o.addProperty("toSlot_long", millis(day.atTime(LocalTime.parse(str(d, "toTime")))));
            a.add(o);
        }
        JsonObject page = new JsonObject();
        page.add("rows", paged(a, r));
        page.addProperty("totalCount", a.size());
        return page;
    }

    /** The student's events; a whole-day event runs from 00:00 to 23:59 of its day. */
    private static Object events(Request r) {
        int student = r.intParam("studentId", -1);
        JsonArray a = new JsonArray();
        for (JsonElement e : r.store().list("events")) {
            JsonObject ev = e.getAsJsonObject();
            boolean mine = false;
            for (JsonElement id : ev.getAsJsonArray("studentIds")) mine |= id.getAsInt() == student;
            if (!mine) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "eventId", "isCompleteDay", "title", "notes", "eventBanner", "eventVenue",
                    "conductedBy", "eventName"}) o.add(f, ev.get(f));
            LocalDateTime start = LocalDate.now().plusDays(num(ev, "startDays")).atTime(LocalTime.parse(str(ev, "startTime")));
            LocalDateTime end = ev.get("isCompleteDay").getAsBoolean() ? start.plusMinutes(23 * 60 + 59)
                    : LocalDate.now().plusDays(num(ev, "endDays")).atTime(LocalTime.parse(str(ev, "endTime")));
            o.addProperty("start_long", millis(start));
            o.addProperty("end_long", millis(end));
            a.add(o);
        }
        return paged(a, r);
    }

    /** programName, batchName and periodName of the row's programId, batchId and periodId (core.json). */
    private static JsonObject names(Store st, JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("programName", str(st.find("programs", "id", num(row, "programId")), "name"));
        o.addProperty("batchName", str(st.find("batches", "id", num(row, "batchId")), "name"));
        o.addProperty("periodName", str(st.find("periods", "id", num(row, "periodId")), "name"));
        return o;
    }

    /** start/limit read from a JSON body, where the app sends them as text. */
    private static JsonArray pagedBy(JsonArray all, JsonObject body) {
        int start = Math.max(0, parse(str(body, "start"), 0)), limit = parse(str(body, "limit"), -1);
        JsonArray a = new JsonArray();
        for (int i = start; i < all.size() && (limit < 0 || i < start + limit); i++) a.add(all.get(i));
        return a;
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A one-page PDF showing the line of text. */
    static byte[] pdf(String text) {
        String line = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 14 Tf 56 760 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small JPEG banner in a colour of its own per event. */
    private static byte[] banner(int eventId) throws java.io.IOException {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((eventId * 0.17f) % 1f, 0.5f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
