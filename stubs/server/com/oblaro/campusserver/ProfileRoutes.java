/*
 * Part of the campus-server stand-in: the user profile and re-registration endpoints (gaps/profile.md §7
 * and the calls of the screens written for them), answered from the store (seed/profile.json; users,
 * campuses, parents (personRelations), images and paymentTerms from seed/core.json).
 *
 * Collections: personDetails (personId; salutation, languages, disabilities, education interventions,
 * birth place, alternate contacts: merged over users[].person for GET rest/student/{id}), manageHolds
 * (studentId), personalDetailLocks, pickListItems (type SALUTATION | LANGUAGE | DISABILITY |
 * EDUCATION_INTERVENTION | BLOOD_GROUP), countries, regions, banks, bankBranches, debitOrderDates,
 * medicalDetails (personId), medicalConditionTypes, medicalConditions (personId), documentTypes,
 * studentDocuments (studentId), feePayers (studentId), feePayerDocuments, disciplinaryActions and
 * incidents (personId), noRegistrationReasons, feePlans (pbsId = programBatchSeatConfigId),
 * paymentPlanSelections (studentId, pbsId, feePlanId, feeRuleId), reRegistrations. Document files are
 * rows of "documents" (encryptedDocId), served by GET rest/documents/downloadFile/{id} (MyRequestRoutes).
 */
package com.oblaro.campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.oblaro.campusserver.CoreRoutes.num;
import static com.oblaro.campusserver.CoreRoutes.paged;
import static com.oblaro.campusserver.CoreRoutes.str;

/**
 * Registers profile, medical, document, fee-payer and re-registration routes on the server, each
 * answered by reading or changing rows of the Store reached through the request. Most reads filter
 * one collection by an id taken from a query parameter, and several wrap the result as rows plus
 * total or reduce items to id and value pairs. Contact fields named in CONTACT are written to the
 * user's embedded person object, and the other sent fields go to a personDetails row, which is
 * created when first needed; GET student merges both and adds the user's names. The two fee-plan
 * POST routes replace any earlier selection for the same student, seat config and plan, and the
 * fee-plan reads report the chosen rule from those selections. The create route copies each sent
 * row into reRegistrations and marks the matching payment terms that are not yet Completed as
 * Completed, with a TRANSFER, YES or NO answer.
 */
public final class ProfileRoutes implements Routes {

    /** Person fields the login chain reads from users[].person; the rest live in personDetails. */
    private static final String[] CONTACT = {"phoneNo", "phoneCountryCode", "phoneAreaCode", "mobileNumber",
            "mobileCountryCode", "emailId"};

    @Override
    public void register(CampusServer s) {
        // profile photo
        s.route("POST", "/rest/personImage/uploadeB64Image", ProfileRoutes::uploadPhoto);
        s.route("POST", "/rest/person/removeProfilePhoto", r -> {
            JsonObject person = person(r.store(), r.intParam("personId", -1));
            if (person == null || str(person, "photoUrl").isEmpty()) return new JsonPrimitive("No profile photo");
            person.addProperty("photoUrl", "");
            return new JsonPrimitive("Success");
        });
        s.openRoute("GET", "/resources/images/uploads/students/*", r -> {
            JsonObject image = r.store().find("images", "path", r.path().substring(r.path().indexOf("/students/")));
            if (image == null) return Request.fail(404, "IMAGE_NOT_FOUND");
            return Request.file("photo.png", "image/png", Base64.getMimeDecoder().decode(str(image, "value")));
        });

        // personal and contact details
        s.route("GET", "/rest/student/*", r -> student(r.store(), Integer.parseInt(r.path().substring(r.path().lastIndexOf('/') + 1))));
        s.route("PUT", "/rest/student/updateStudentForMobileApp", ProfileRoutes::updateStudent);
        s.route("GET", "/rest/studentApplyManageHoldResource/gridData", r -> rows(r, Store.array(
                r.store().where("manageHolds", "studentId", r.intParam("studentId", -1)))));
        s.route("GET", "/rest/studentPersonalDetailLock/findAll", r -> paged(r.store().list("personalDetailLocks"), r));
        s.route("GET", "/rest/countryResource/findAll", r -> paged(r.store().list("countries"), r));
        s.route("GET", "/rest/pickListItem/findByType", r -> idValues(r.store().where("pickListItems", "type", r.param("type"))));
        s.route("GET", "/rest/pickListItem/findAllBloodGroups", r -> {
            JsonArray a = new JsonArray();
            r.store().where("pickListItems", "type", "BLOOD_GROUP").forEach(o -> a.add(str(o, "value")));
            return a;
        });
        s.route("GET", "/rest/personRelationship/findByPersonId",
                r -> Store.array(r.store().where("personRelations", "personId", r.intParam("personId", -1))));

        // medical details and conditions
        s.route("GET", "/rest/medicalDetail/person/findByPersonId", r -> {
            JsonObject m = r.store().find("medicalDetails", "personId", r.intParam("personId", -1));
            return m == null ? new JsonObject() : m;
        });
        s.route("POST", "/rest/medicalDetail/saveMedicalDetail", ProfileRoutes::saveMedicalDetail);
        s.route("POST", "/rest/file/uploadTemp", ProfileRoutes::uploadTemp);
        s.route("GET", "/rest/medicalHistory/findAllConditionTypes", r -> paged(r.store().list("medicalConditionTypes"), r));
        s.route("GET", "/rest/medicalHistory/gridData", r -> rows(r, Store.array(r.store().where("medicalConditions", c ->
                num(c, "personId") == r.intParam("personId", -1) && (r.intParam("conditionTypeId", 0) == 0
                        || num(c.getAsJsonObject("conditionType"), "id") == r.intParam("conditionTypeId", 0))))));

        // documents
        s.route("GET", "/rest/documentType/findAll", r -> paged(r.store().list("documentTypes"), r));
        s.route("GET", "/rest/studentDocument/findByCriteria", r -> rows(r, Store.array(r.store().where("studentDocuments", d ->
                num(d, "studentId") == r.intParam("studentId", -1) && (r.intParam("documentTypeId", 0) == 0
                        || num(d.getAsJsonObject("documentType"), "id") == r.intParam("documentTypeId", 0))))));

        // disciplinary actions and incidents
        s.route("GET", "/rest/disciplinaryAction/gridData",
                r -> rows(r, Store.array(r.store().where("disciplinaryActions", "personId", r.intParam("personId", -1)))));
        s.route("GET", "/rest/incident/findAllPositiveIncident", r -> incidents(r, "Positive"));
        s.route("GET", "/rest/incident/findAllNegativeIncident", r -> incidents(r, "Negative"));

        // fee payers
        s.route("GET", "/rest/feePayerDetail/findFeePayersByStudentId", ProfileRoutes::feePayers);
        s.route("GET", "/rest/feePayerDetail/findFeePayerDocumentsByFeePayerId", r -> paged(Store.array(
                r.store().where("feePayerDocuments", "feePayerDetailId", r.intParam("feePayerDetailId", -1))), r));
        s.route("POST", "/rest/feePayerDetail/saveFeePayer", ProfileRoutes::saveFeePayer);
        s.route("GET", "/rest/region/findByCountryId", r -> idValues(r.store().where("regions", "countryId", r.intParam("countryId", -1))));
        s.route("GET", "/rest/bank/findAll", r -> idValues(r.store().list("banks")));
        s.route("GET", "/rest/bankBranch/findByBankId", r -> idValues(r.store().where("bankBranches", "bankId", r.intParam("bankId", -1))));
        s.route("GET", "/rest/debitOrderDate/findAll", r -> idValues(r.store().list("debitOrderDates")));

        // re-registration
        s.route("GET", "/rest/debitOrderDate/findAllAcademyLocation", r -> paged(idValues(r.store().list("academyLocations")), r));
        s.route("GET", "/rest/NORegistrationReason/findAll", r -> paged(idValues(r.store().list("noRegistrationReasons")), r));
        s.route("GET", "/rest/gradePaymentTermsResource/findSpecificPersonTypeFeeRulesForStudent", r -> {
            JsonObject o = feePlans(r.store(), r.intParam("studentId", -1), r.intParam("succeedingPBSTId", -1));
            for (JsonElement plan : o.getAsJsonArray("parentFeePlanSelectionModels")) {
                if ("Program".equals(str(plan.getAsJsonObject(), "feePlanType"))) o.add("feePlanIdOfProgramType", plan.getAsJsonObject().get("feePlanId"));
            }
            return o;
        });
        s.route("GET", "/rest/gradePaymentTermsResource/findPaymentTermSettingsForNextYear",
                r -> feePlans(r.store(), r.intParam("studentId", -1), r.intParam("nextPBSId", -1)));
        s.route("GET", "/rest/gradePaymentTermsResource/findPaymentTermSettingsForCurrentYear",
                r -> feePlans(r.store(), r.intParam("studentId", -1), r.intParam("pbscId", -1)));
        s.route("POST", "/rest/gradePaymentTermsResource/updateFeePlanRule", ProfileRoutes::choosePlanRules);
        s.route("POST", "/rest/gradePaymentTermsResource/update", ProfileRoutes::choosePlanRules);
        s.route("POST", "/rest/gradePaymentTermsResource/create", ProfileRoutes::reRegister);
    }

    /** {"rows": [...], "total": n} with start/limit applied. */
    private static JsonObject rows(Request r, JsonArray all) {
        JsonObject o = new JsonObject();
        o.add("rows", paged(all, r));
        o.addProperty("total", all.size());
        return o;
    }

    private static JsonArray idValues(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject item : items) {
            JsonObject o = new JsonObject();
            o.add("id", item.get("id"));
            o.add("value", item.get("value"));
            a.add(o);
        }
        return a;
    }

    private static JsonArray idValues(JsonArray items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.addAll(idValues(List.of(e.getAsJsonObject())));
        return a;
    }

    /** users[].person of the user with this person id. */
    private static JsonObject person(Store st, int personId) {
        JsonObject u = st.find("users", "personId", personId);
        return u == null ? null : u.getAsJsonObject("person");
    }

    private static JsonObject personDetails(Store st, int personId) {
        JsonObject d = st.find("personDetails", "personId", personId);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("personId", personId);
            st.insert("personDetails", d);
        }
        return d;
    }

    private static Object student(Store st, int studentId) {
        JsonObject u = st.find("users", "id", studentId);
        if (u == null || !"STUDENT".equals(str(u, "type"))) return Request.fail(404, "STUDENT_NOT_FOUND");
        JsonObject person = personDetails(st, num(u, "personId")).deepCopy();
        person.remove("personId");
        for (var e : u.getAsJsonObject("person").entrySet()) person.add(e.getKey(), e.getValue());
        person.addProperty("firstName", str(u, "firstName"));
        person.addProperty("lastName", str(u, "lastName"));
        JsonObject o = new JsonObject();
        o.addProperty("id", studentId);
        o.add("person", person);
        return o;
    }

    /** Contact fields go to users[].person (and the user's email), the others to personDetails. */
    private static Object updateStudent(Request r) {
        JsonObject body = r.json();
        JsonObject u = r.store().find("users", "id", str(body, "id"));
        JsonObject sent = body.getAsJsonObject("person");
        if (u == null || sent == null) return Request.fail(404, "STUDENT_NOT_FOUND");
        JsonObject person = u.getAsJsonObject("person"), details = personDetails(r.store(), num(u, "personId"));
        for (var e : sent.entrySet()) {
            if (e.getKey().equals("id")) continue;
            if (List.of(CONTACT).contains(e.getKey())) person.add(e.getKey(), e.getValue());
            else details.add(e.getKey(), e.getValue());
        }
        if (sent.has("emailId")) u.add("emailId", sent.get("emailId"));
        return new JsonPrimitive(num(u, "id"));
    }

    private static Object uploadPhoto(Request r) {
        String file = r.param("file");
        JsonObject person = person(r.store(), r.intParam("personId", -1));
        JsonObject o = new JsonObject();
        if (person == null || file == null || !file.startsWith("data:image/") || !file.contains("base64,")) {
            o.addProperty("success", false);
            return o;
        }
        String path = "/students/" + r.intParam("personId", -1) + "_" + r.store().newId() + ".png";
        JsonObject image = new JsonObject();
        image.addProperty("path", path);
        image.addProperty("value", file.substring(file.indexOf("base64,") + 7).replaceAll("\\s", ""));
        r.store().insert("images", image);
        person.addProperty("photoUrl", path);
        o.addProperty("success", true);
        o.addProperty("path", path);
        return o;
    }

    /** Keeps an uploaded file as a document (downloadable by its encryptedDocId) and answers its path. */
    private static Object uploadTemp(Request r) {
        byte[] bytes = r.files().get("file");
        if (bytes == null || bytes.length == 0) return Request.fail(400, "NO_FILE_UPLOADED");
        String name = r.param("file.filename") == null ? "document" : r.param("file.filename").replaceAll("[^A-Za-z0-9._-]", "_");
        long id = r.store().newId();
        JsonObject d = new JsonObject();
        d.addProperty("encryptedDocId", "t" + id);
        d.addProperty("name", name);
        d.addProperty("path", "/temp/" + r.param("entityType") + "/" + r.param("entityId") + "/" + id + "_" + name);
        d.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        r.store().insert("documents", d);
        JsonObject o = new JsonObject();
        o.add("path", d.get("path"));
        return o;
    }

    /** Saves the medical aid details the re-registration step returned; validTill becomes epoch ms. */
    private static Object saveMedicalDetail(Request r) throws Exception {
        JsonObject body = r.json();
        int personId = num(body.getAsJsonObject("person"), "id");
        JsonObject m = r.store().find("medicalDetails", "personId", personId);
        if (m == null) m = r.store().insert("medicalDetails", new JsonObject());
        m.addProperty("personId", personId);
        for (String f : new String[]{"scheme", "option", "principleMember", "membershipNumber", "bloodType", "childDependentCode",
                "familyPractionerName", "familyPractionerCountryCode", "familyPractionerContactNumber"}) {
            m.addProperty(f, str(body, f));
        }
        String validTill = str(body, "validTill");
        if (validTill.matches("\\d{4}-\\d{2}-\\d{2}")) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            m.addProperty("validTill", f.parse(validTill).getTime());
        } else if (validTill.matches("\\d+")) {
            m.addProperty("validTill", Long.parseLong(validTill));
        }
        JsonObject document = body.getAsJsonObject("medicalAidDocument");
        if (document != null && !str(document, "path").isEmpty()) m.add("medicalAidDocument", document);
        else m.remove("medicalAidDocument");
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        return o;
    }

    private static Object incidents(Request r, String type) {
        return rows(r, Store.array(r.store().where("incidents", i -> num(i, "personId") == r.intParam("personId", -1)
                && type.equals(str(i.getAsJsonObject("type"), "value")))));
    }

    private static Object feePayers(Request r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : r.store().where("feePayers", "studentId", r.intParam("studentId", -1))) {
            JsonObject o = p.deepCopy();
            o.addProperty("salutation", str(r.store().find("pickListItems", "id", num(p, "salutationId")), "value"));
            a.add(o);
        }
        return a;
    }

    /** Adds a fee payer, or changes the one with the id sent. */
    private static Object saveFeePayer(Request r) {
        JsonObject body = r.json();
        if (str(body, "payerName").isEmpty() || str(body, "mobileNumber").isEmpty()) return Request.fail(400, "Payer name and mobile number are required");
        JsonObject p = num(body, "id") > 0 ? r.store().find("feePayers", "id", num(body, "id")) : null;
        if (p == null) p = r.store().insert("feePayers", new JsonObject());
        for (var e : body.entrySet()) {
            if (e.getKey().equals("id")) continue;
            if (e.getValue().isJsonObject()) p.addProperty(e.getKey() + "Id", num(e.getValue().getAsJsonObject(), "id"));
            else p.add(e.getKey(), e.getValue());
        }
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        return o;
    }

    /** The fee plans of a program-batch seat config, with the rule this student chose for each so far. */
    private static JsonObject feePlans(Store st, int studentId, int pbsId) {
        JsonArray plans = new JsonArray();
        for (JsonObject plan : st.where("feePlans", "pbsId", pbsId)) {
            JsonObject o = plan.deepCopy();
            o.remove("pbsId");
            JsonObject chosen = st.where("paymentPlanSelections", c -> num(c, "studentId") == studentId && num(c, "pbsId") == pbsId
                    && num(c, "feePlanId") == num(plan, "feePlanId")).stream().findFirst().orElse(null);
            o.addProperty("feeRuleIdOnlyForEditAndView", num(chosen, "feeRuleId"));
            plans.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("parentFeePlanSelectionModels", plans);
        return o;
    }

    /** Stores the fee rule chosen for each plan; answers how many were stored (0: none). */
    private static Object choosePlanRules(Request r) {
        JsonArray sent = r.jsonArray();
        for (JsonElement e : sent) {
            JsonObject c = e.getAsJsonObject();
            List<JsonObject> old = r.store().where("paymentPlanSelections", o -> num(o, "studentId") == num(c, "studentId")
                    && num(o, "pbsId") == num(c, "nextPBSId") && num(o, "feePlanId") == num(c, "feePlanId"));
            old.forEach(o -> r.store().remove("paymentPlanSelections", o));
            JsonObject o = new JsonObject();
            o.add("studentId", c.get("studentId"));
            o.add("pbsId", c.get("nextPBSId"));
            o.add("feePlanId", c.get("feePlanId"));
            o.add("feeRuleId", c.get("feeRuleId"));
            r.store().insert("paymentPlanSelections", o);
        }
        return new JsonPrimitive(sent.size());
    }

    /**
     * Records the re-registration answer (one row per fee plan) and marks the student's pending payment
     * term of that program-batch seat config as registered; answers how many rows were stored (0: none).
     */
    private static Object reRegister(Request r) {
        JsonArray sent = r.jsonArray();
        for (JsonElement e : sent) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            r.store().insert("reRegistrations", row);
            String answer = row.has("academyLocation") ? "TRANSFER" : row.get("whetherStudentContinueInNAY").getAsBoolean() ? "YES" : "NO";
            for (JsonObject term : r.store().where("paymentTerms", t -> num(t, "studentId") == num(row, "studentId")
                    && num(t, "programBatchSeatConfigId") == num(row, "nextPBSId") && !"Completed".equals(str(t, "registrationStatus")))) {
                term.addProperty("registrationStatus", "Completed");
                term.addProperty("returningToSchool", answer);
            }
        }
        return new JsonPrimitive(sent.size());
    }
}
