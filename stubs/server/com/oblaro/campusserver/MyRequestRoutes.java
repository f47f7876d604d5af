/*
 * Part of the campus-server stand-in: the My Requests endpoints (gaps/myrequest.md §7 and the calls of
 * the screens written for it: the request list, request types, uploads, follow-up and approval details,
 * exam centre/date changes), answered from the store (seed/myrequest.json; people, campuses, programs,
 * batches, periods and sections from seed/core.json).
 *
 * Collections: mrRequests (one per request: requesterId = student user id, requestTypeId, requestStatusId
 * 1 Submitted .. 6 Withdrawn, serviceRequestSetting, detail / certificateRequestDetail, followupDetails,
 * approvalDetails, executionDetail, voluntaryDocuments), mrRequestTypes, mrRequestSettings, mrCertificates,
 * mrLeaveTypes, mrCourseEnrollments, mrProgramCourses, mrCommunities, mrSeatTypes, mrTermDefinitions,
 * mrCourseSections, mrCourseSectionsOpted, mrClosureReasons, mrAssessmentSchemes, mrAssessmentTypes,
 * mrExamCenters, mrExamIntakes, mrExamSittings, mrExamRegistrations; and "documents" (encryptedDocId, name,
 * path, requestId, mandatory; "data" = Base64 content of an upload), which GET rest/documents/downloadFile/{id}
 * serves for every part (content generated when a seeded document has none).
 */
package com.oblaro.campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.oblaro.campusserver.CoreRoutes.num;
import static com.oblaro.campusserver.CoreRoutes.paged;
import static com.oblaro.campusserver.CoreRoutes.str;

public final class MyRequestRoutes implements Routes {

    private static final String[] DETAIL_TYPES = {"studentTransfer", "programTransfer", "schoolLeaving", "courseTransfer"};

    @Override
    public void register(CampusServer s) {
        s.route("GET", "/rest/serviceRequest/findStudentRequesterDetails", MyRequestRoutes::requester);
        s.route("GET", "/rest/serviceRequestType/findRaisable", r -> idValues(r.store().where("mrRequestTypes", "raisable", true), "code"));
        s.route("GET", "/rest/serviceRequest/findByRequester", MyRequestRoutes::myRequests);
        s.route("POST", "/rest/serviceRequest/uploadDocument", MyRequestRoutes::upload);
        s.route("GET", "/rest/documents/downloadFile/*", MyRequestRoutes::download);

        // certificate request
        s.route("GET", "/rest/certificateServiceRequestSettingResource/certificatesByCategory", r -> paged(idValues(
                r.store().where("mrCertificates", c -> str(c, "category").equals(r.param("certificateCategory"))
                        && str(c, "academyLocationId").equals(r.param("academyLocationId")))), r));
        s.route("GET", "/rest/certificateServiceRequestSettingResource/findCertificatesRequestSetting", r -> {
            JsonObject c = r.store().find("mrCertificates", "id", r.param("certificateId"));
            if (c == null || !str(c, "academyLocationId").equals(r.param("academyLocationId"))) {
                return Request.fail(404, "CERTIFICATE_SETTING_NOT_FOUND");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "settingId"));
            o.addProperty("certificateId", num(c, "id"));
            o.add("defaultAssignee", c.has("defaultAssignee") ? c.get("defaultAssignee") : JsonNull.INSTANCE);
            o.add("documentRules", c.get("documentRules"));
            return o;
        });
        s.route("GET", "/rest/studentCourseEnrollment/findAllCourseOptedByStudent",
                r -> paged(idValues(r.store().where("mrCourseEnrollments", "admissionId", r.param("admissionId"))), r));
        s.route("GET", "/rest/communityLocation/findByAdmissionId",
                r -> paged(idValues(r.store().where("mrCommunities", "admissionId", r.param("admissionId"))), r));
        s.route("POST", "/rest/certificateServiceRequest", MyRequestRoutes::submitCertificate);

        // leave request
        s.route("GET", "/rest/serviceRequestSettingResource/findIdByRequestTypeId", r -> {
            JsonObject set = setting(r.store(), r.intParam("requestTypeId", -1), r.intParam("academyLocationId", -1));
            return set == null ? Request.fail(404, "REQUEST_SETTING_NOT_CONFIGURED") : set;
        });
        s.route("GET", "/rest/studentLeaveType/findByLeaveType",
                r -> paged(idValues(r.store().where("mrLeaveTypes", "isEmergency", r.param("isEmergency"))), r));
        s.route("POST", "/rest/leaveServiceRequest", MyRequestRoutes::submitLeave);

        // the detail screens
        for (String type : DETAIL_TYPES) {
            s.route("GET", "/rest/" + type + "ServiceRequest/findByRequestId", MyRequestRoutes::request);
        }
        s.route("GET", "/rest/sectionTransferServiceRequest/findById", MyRequestRoutes::request);
        s.route("GET", "/rest/serviceRequest/findMandatoryDocuments", r -> paged(Store.array(r.store().where("documents",
                d -> str(d, "requestId").equals(r.param("serviceRequestId")) && d.has("mandatory") && d.get("mandatory").getAsBoolean())), r));
        s.route("GET", "/rest/serviceRequest/findFollowupDetails", r -> details(r, "followupDetails"));
        s.route("GET", "/rest/serviceRequest/findApprovalDetails", r -> details(r, "approvalDetails"));
        s.route("POST", "/rest/certificateServiceRequest/withdrawRequest", MyRequestRoutes::withdraw);
        s.route("GET", "/rest/closureReason/findAll", r -> paged(idValues(r.store().list("mrClosureReasons")), r));
        s.route("GET", "/rest/programBatchStudent/findProgramsByStudentId", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : r.store().where("programBatchStudents", e -> str(e, "studentId").equals(r.param("studentId"))
                    && str(e, "academyLocationId").equals(r.param("academyLocationId")))) {
                out.add(r.store().find("programs", "id", num(e, "programId")));
            }
            return paged(named(out), r);
        });
        s.route("GET", "/rest/academyLocation/findAll", r -> paged(idValues(r.store().list("academyLocations")), r));
        s.route("GET", "/rest/program/findAllProgramsByAcademyLocationId",
                r -> paged(named(r.store().where("programs", "academyLocationId", r.param("academyLocationId"))), r));
        s.route("GET", "/rest/batch/findAllBatchByProgramId", r -> paged(named(r.store().where("batches", "programId", r.param("id"))), r));
        s.route("GET", "/rest/programBatchPeriodConfiguration/findAllToPriodByBatchId",
                r -> paged(named(r.store().where("periods", "batchId", r.param("batchId"))), r));
        s.route("GET", "/rest/seatType/findSeatTypeByBatchIds", r -> paged(idValues(r.store().where("mrSeatTypes",
                t -> List.of(String.valueOf(r.param("batchIds")).split(",")).contains(str(t, "batchId")))), r));
        s.route("GET", "/rest/programBatchSeatConfiguration/findAllSeatTypeByBatchId",
                r -> paged(idValues(r.store().where("mrSeatTypes", "batchId", r.param("batchId"))), r));
        s.route("GET", "/rest/periodTermDefinition/getPeriodTermDefinationByProgramId",
                r -> paged(Store.array(r.store().where("mrTermDefinitions", "programId", r.param("programId"))), r));
        s.route("GET", "/rest/section/findAllSectionBySectionId", r -> sections(r.store().where("sections", "id", r.param("sectionId"))));
        s.route("GET", "/rest/section/findAllSectionByBatchId", r -> {
            JsonObject from = r.store().find("sections", "id", r.param("sectionId"));
            return paged(sections(from == null ? List.of() : r.store().where("sections", "batchId", num(from, "batchId"))), r);
        });
        s.route("GET", "/rest/section/findById", r -> {
            JsonObject sec = r.store().find("sections", "id", r.param("id")), o = new JsonObject();
            JsonObject course = r.store().find("mrCourseSections", "sectionId", r.param("id"));
            o.addProperty("id", r.intParam("id", 0));
            o.addProperty("sectionCode", sec != null ? str(sec, "code") : str(course, "sectionCode"));
            return o;
        });
        s.route("GET", "/rest/section/findParameterizedSectionsByVariants",
                r -> paged(Store.array(r.store().where("mrCourseSections", "variantId", r.param("variantId"))), r));
        s.route("GET", "/rest/studentCourseEnrollment/findCourseSectionOptedByStudent", r -> paged(Store.array(r.store().where("mrCourseSectionsOpted",
                o -> str(o, "studentId").equals(r.param("studentId")) && str(o, "batchId").equals(r.param("batchId"))
                        && str(o, "variantId").equals(r.param("serviceRequestCourseVariantId")))), r));
        s.route("GET", "/rest/studentCourseEnrollment/findAllOptionalCourseOptedByStudent", r -> paged(idValues(r.store().where("mrCourseEnrollments",
                e -> str(e, "studentId").equals(r.param("studentId")) && str(e, "programId").equals(r.param("programId"))
                        && e.get("optional").getAsBoolean())), r));
        s.route("GET", "/rest/programCourse/findOptionalCourseByProgram", r -> paged(idValues(r.store().where("mrProgramCourses",
                c -> str(c, "programId").equals(r.param("programId")) && c.get("optional").getAsBoolean())), r));

        // exam centre / exam date change
        s.route("GET", "/rest/assessmentScheme/findByAcademyLocationId",
                r -> idValues(r.store().where("mrAssessmentSchemes", "academyLocationId", r.param("academyLocationId"))));
        s.route("GET", "/rest/assessmentType/findBySchemeId",
                r -> idValues(r.store().where("mrAssessmentTypes", "schemeId", r.param("assessmentSchemeId"))));
        s.route("GET", "/rest/examRegistration/findSubjects", r -> {
            Map<String, JsonObject> subjects = new LinkedHashMap<>();
            for (JsonObject sitting : registeredSittings(r)) {
                subjects.putIfAbsent(str(sitting, "subjectId"), r.store().find("mrCourseEnrollments", "id", num(sitting, "subjectId")));
            }
            return idValues(new ArrayList<>(subjects.values()));
        });
        s.route("GET", "/rest/examRegistration/findCurrent", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sitting : registeredSittings(r)) {
                if (str(sitting, "subjectId").equals(r.param("subjectId"))) a.add(sittingOption(r.store(), sitting, r.param("kind")));
            }
            return a;
        });
        s.route("GET", "/rest/examSitting/findDatesByAssessmentType", r -> {
            Map<String, JsonObject> dates = new LinkedHashMap<>();
            for (JsonObject sitting : r.store().where("mrExamSittings", "assessmentTypeId", r.param("assessmentTypeId"))) {
                JsonObject o = sittingOption(r.store(), sitting, "date");
                dates.putIfAbsent(str(o, "value"), o);
            }
            return Store.array(new ArrayList<>(dates.values()));
        });
        s.route("GET", "/rest/examCenter/findAll", r -> idValues(r.store().list("mrExamCenters")));
        s.route("GET", "/rest/examIntake/findByAssessmentType",
                r -> idValues(r.store().where("mrExamIntakes", "assessmentTypeId", r.param("assessmentTypeId"))));
        s.route("POST", "/rest/examCenterChangeServiceRequest", r -> submitExamChange(r, 18));
        s.route("POST", "/rest/examDateChangeServiceRequest", r -> submitExamChange(r, 19));
    }

    // ---- requests -------------------------------------------------------------------------------

    private static Object requester(Request r) {
        Store st = r.store();
        JsonObject u = st.find("users", "id", r.param("id"));
        if (u == null) return Request.fail(404, "STUDENT_NOT_FOUND");
        JsonObject o = new JsonObject();
        o.addProperty("id", num(u, "id"));
        o.addProperty("printName", (str(u, "firstName") + " " + str(u, "middleName") + " " + str(u, "lastName")).replaceAll(" +", " "));
        o.addProperty("mobileNumber", u.has("person") ? str(u.getAsJsonObject("person"), "mobileNumber") : "");
        o.addProperty("emailId", str(u, "emailId"));
        JsonArray codes = new JsonArray(), programs = new JsonArray(), batches = new JsonArray();
        for (JsonObject adm : st.where("admissions", "studentId", num(u, "id"))) codes.add(str(adm, "code"));
        long batchEnd = 0;
        for (JsonObject e : st.where("programBatchStudents", e -> num(e, "studentId") == num(u, "id") && e.get("current").getAsBoolean())) {
            JsonObject p = new JsonObject();
            p.addProperty("id", num(e, "programId"));
            p.addProperty("value", str(st.find("programs", "id", num(e, "programId")), "name"));
            programs.add(p);
            batches.add(str(st.find("batches", "id", num(e, "batchId")), "name"));
            for (JsonObject period : st.where("periods", "batchId", num(e, "batchId"))) batchEnd = Math.max(batchEnd, period.get("endDate").getAsLong());
        }
        o.add("admissionCodes", codes);
        o.add("programs", programs);
        o.add("batches", batches);
        o.addProperty("batchEndDate", batchEnd == 0 ? "" : day(batchEnd));
        return o;
    }

    /** The list rows of one requester's requests, newest first. */
    private static Object myRequests(Request r) {
        List<JsonObject> mine = r.store().where("mrRequests", "requesterId", r.param("requesterId"));
        mine.sort((a, b) -> Long.compare(b.get("requestDate").getAsLong(), a.get("requestDate").getAsLong()));
        JsonArray a = new JsonArray();
        for (JsonObject q : mine) {
            JsonObject o = new JsonObject(), type = r.store().find("mrRequestTypes", "id", num(q, "requestTypeId"));
            o.addProperty("id", num(q, "id"));
            o.addProperty("code", str(q, "code"));
            o.add("requestType", type.deepCopy());
            o.addProperty("requestStatusId", num(q, "requestStatusId"));
            o.addProperty("assignedTo", str(q, "assignedTo"));
            o.addProperty("requestDate", q.get("requestDate").getAsLong());
            a.add(o);
        }
        return paged(a, r);
    }

    private static Object request(Request r) {
        JsonObject q = r.store().find("mrRequests", "id", r.param("requestId"));
        return q == null ? Request.fail(404, "REQUEST_NOT_FOUND") : q;
    }

    private static Object details(Request r, String field) {
        JsonObject q = r.store().find("mrRequests", "id", r.param("requestId"));
        if (q == null) return Request.fail(404, "REQUEST_NOT_FOUND");
        return q.get(field) != null && q.get(field).isJsonArray() ? q.get(field) : new JsonArray();
    }

    private static Object withdraw(Request r) {
        JsonObject q = r.store().find("mrRequests", "id", str(r.json(), "requestId"));
        if (q == null) return Request.fail(404, "REQUEST_NOT_FOUND");
        if (num(q, "requestStatusId") != 2 || q.get("isWithdrawn").getAsBoolean()) return Request.fail(400, "REQUEST_CANNOT_BE_WITHDRAWN");
        q.addProperty("isWithdrawn", true);
        q.addProperty("requestStatusId", 6);
        JsonObject o = new JsonObject();
        o.addProperty("id", num(q, "id"));
        o.addProperty("requestStatusId", 6);
        return o;
    }

    private static Object submitCertificate(Request r) {
        JsonObject body = r.json(), cert = body.getAsJsonObject("certificateRequestDetail");
        JsonObject c = r.store().find("mrCertificates", "id", str(cert, "certificateId"));
        if (c == null || num(c, "settingId") != num(body.getAsJsonObject("serviceRequestSetting"), "id")) {
            return Request.fail(400, "INVALID_CERTIFICATE_SETTING");
        }
        for (JsonObject q : r.store().where("mrRequests", "requesterId", num(body.getAsJsonObject("requester"), "id"))) {
            JsonObject old = q.getAsJsonObject("certificateRequestDetail");
            if (old != null && num(old, "certificateId") == num(c, "id") && num(q, "requestStatusId") <= 2) {
                return Request.fail(400, "REQUEST_ALREADY_EXISTS");
            }
        }
        JsonElement assignee = c.get("defaultAssignee");
        return store(r, body, 11, "CER", assignee != null && assignee.isJsonObject() ? str(assignee.getAsJsonObject(), "value") : "");
    }

    private static Object submitLeave(Request r) {
        JsonObject body = r.json(), detail = body.getAsJsonObject("detail");
        String from = str(detail, "fromDate"), to = str(detail, "toDate");
        if (from.isEmpty() || to.isEmpty()) return Request.fail(400, "FROM_DATE_AND_TO_DATE_ARE_REQUIRED");
        for (JsonObject q : r.store().where("mrRequests", o -> num(o, "requestTypeId") == 12 && num(o, "requestStatusId") < 4
                && str(o, "requesterId").equals(str(body.getAsJsonObject("requester"), "id")))) {
            JsonObject d = q.getAsJsonObject("detail");
            if (from.compareTo(str(d, "toDate")) <= 0 && str(d, "fromDate").compareTo(to) <= 0) {
                return Request.fail(400, "LEAVE_ALREADY_APPLIED_FOR_THESE_DATES");
            }
        }
        JsonObject set = r.store().find("mrRequestSettings", "id", str(body.getAsJsonObject("serviceRequestSetting"), "id"));
        return store(r, body, 12, "LVR", set == null ? "" : str(set.getAsJsonObject("defaultAssignee"), "value"));
    }

    private static Object submitExamChange(Request r, int typeId) {
        JsonObject body = r.json();
        JsonObject set = r.store().find("mrRequestSettings", "id", str(body.getAsJsonObject("serviceRequestSetting"), "id"));
        if (set == null || num(set, "requestTypeId") != typeId) return Request.fail(400, "INVALID_REQUEST_SETTING");
        return store(r, body, typeId, typeId == 18 ? "ECC" : "EDC", str(set.getAsJsonObject("defaultAssignee"), "value"));
    }

    /** Stores a submitted request (status Submitted), links its uploaded documents, answers its id. */
    private static Object store(Request r, JsonObject body, int typeId, String prefix, String assignedTo) {
        Store st = r.store();
        long id = st.newId();
        JsonObject q = body.deepCopy();
        JsonObject requester = body.getAsJsonObject("requester");
        JsonObject user = st.find("users", "id", num(requester, "id")), entered = st.find("users", "id", num(body.getAsJsonObject("enteredBy"), "id"));
        q.addProperty("id", id);
        q.addProperty("code", prefix + "-" + id);
        q.addProperty("requestTypeId", typeId);
        q.addProperty("requesterId", num(user, "id"));
        q.addProperty("requestStatusId", 1);
        q.addProperty("assignedTo", assignedTo);
        q.addProperty("requestDate", System.currentTimeMillis());
        JsonObject enteredBy = new JsonObject();
        enteredBy.addProperty("id", num(entered, "id"));
        enteredBy.addProperty("value", str(entered, "firstName") + " " + str(entered, "lastName"));
        q.add("enteredBy", enteredBy);
        JsonArray voluntary = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("voluntaryDocuments")) voluntary.add(link(st, e.getAsJsonObject(), id, false));
        q.add("voluntaryDocuments", voluntary);
        for (JsonElement e : body.getAsJsonArray("documents")) link(st, e.getAsJsonObject(), id, true);
        st.insert("mrRequests", q);
        return new JsonPrimitive(id);
    }

    /** Ties an uploaded document (found by its path) to the request; answers it as the request lists it. */
    private static JsonObject link(Store st, JsonObject doc, long requestId, boolean mandatory) {
        JsonObject d = st.find("documents", "path", str(doc, "path"));
        if (d == null) {
            d = new JsonObject();
            d.addProperty("encryptedDocId", "d" + st.newId());
            d.addProperty("path", str(doc, "path"));
            st.insert("documents", d);
        }
        d.addProperty("requestId", requestId);
        d.addProperty("mandatory", mandatory);
        if (doc.has("name")) d.addProperty("name", str(doc, "name"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"encryptedDocId", "name", "path"}) o.add(f, d.get(f));
        return o;
    }

    // ---- documents ------------------------------------------------------------------------------

    private static Object upload(Request r) {
        byte[] bytes = r.files().get("file");
        if (bytes == null || bytes.length == 0) return Request.fail(400, "NO_FILE_UPLOADED");
        String name = r.param("file.filename") == null ? "document" : r.param("file.filename").replaceAll("[^A-Za-z0-9._-]", "_");
        long id = r.store().newId();
        JsonObject d = new JsonObject();
        d.addProperty("encryptedDocId", "d" + id);
        d.addProperty("name", r.param("docName") == null ? name : r.param("docName"));
        d.addProperty("path", "/serviceRequest/uploads/" + id + "/" + name);
        d.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        r.store().insert("documents", d);
        JsonObject o = new JsonObject();
        o.add("path", d.get("path"));
        o.add("name", d.get("name"));
        return o;
    }

    private static Object download(Request r) {
        String id = r.path().substring(r.path().lastIndexOf('/') + 1);
        JsonObject d = r.store().find("documents", "encryptedDocId", id);
        if (d == null || str(d, "path").isEmpty()) return Request.fail(404, "DOCUMENT_NOT_FOUND");
        String path = str(d, "path"), name = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes = d.has("data") ? Base64.getDecoder().decode(str(d, "data")) : generated(name, str(d, "name"));
        return Request.file(name, name.endsWith(".pdf") ? "application/pdf" : "text/plain", bytes);
    }

    /** A one-page PDF (or a text file) naming the document. */
    private static byte[] generated(String fileName, String title) {
        if (!fileName.endsWith(".pdf")) return (title + "\n").getBytes(StandardCharsets.UTF_8);
        String text = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The request setting of a type at a campus, with the id the app sends back on submit. */
    private static JsonObject setting(Store st, int typeId, int academyLocationId) {
        List<JsonObject> found = st.where("mrRequestSettings", o -> num(o, "requestTypeId") == typeId && num(o, "academyLocationId") == academyLocationId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> registeredSittings(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject reg : r.store().where("mrExamRegistrations", "studentId", r.param("studentId"))) {
            JsonObject sitting = r.store().find("mrExamSittings", "id", num(reg, "sittingId"));
            if (sitting != null && str(sitting, "assessmentTypeId").equals(r.param("assessmentTypeId"))) out.add(sitting);
        }
        return out;
    }

    /** A sitting as an {id, value} option: its centre, its intake or its date (id = sitting id). */
    private static JsonObject sittingOption(Store st, JsonObject sitting, String kind) {
        JsonObject o = new JsonObject();
        if ("center".equals(kind)) {
            JsonObject c = st.find("mrExamCenters", "id", num(sitting, "centerId"));
            o.addProperty("id", num(c, "id"));
            o.addProperty("value", str(c, "value"));
        } else if ("intake".equals(kind)) {
            JsonObject i = st.find("mrExamIntakes", "id", num(sitting, "intakeId"));
            o.addProperty("id", num(i, "id"));
            o.addProperty("value", str(i, "value"));
        } else {
            o.addProperty("id", num(sitting, "id"));
            o.addProperty("value", day(sitting.get("date").getAsLong()));
        }
        return o;
    }

    private static JsonArray idValues(List<JsonObject> items, String... extra) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = new JsonObject();
            o.add("id", i.get("id"));
            o.add("value", i.get("value"));
            for (String f : extra) o.add(f, i.get(f));
            a.add(o);
        }
        return a;
    }

    private static JsonArray idValues(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) list.add(e.getAsJsonObject());
        return idValues(list);
    }

    /** Core rows (programs, batches, periods) as {id, value = name}. */
    private static JsonArray named(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(i, "id"));
            o.addProperty("value", str(i, "name"));
            a.add(o);
        }
        return a;
    }

    private static JsonArray sections(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(i, "id"));
            o.addProperty("value", str(i, "code"));
            a.add(o);
        }
        return a;
    }

    private static String day(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
