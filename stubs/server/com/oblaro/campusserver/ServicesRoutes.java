/*
 * Part of the campus-server stand-in: services and communities endpoints (gaps/services.md §7),
 * answered from the store (seed/services.json).
 *
 * Seeded for student1 (student 1001, person 5001, campus 101, program batch seat type 801):
 *   personServicesOpted  two current services (isOpted true) and two past ones (opted out);
 *                        student2 (person 5002) one current service
 *   serviceLocations / serviceFeePlans / serviceFeePlanRules / serviceFeePlanStages: the opt-in cascade
 *                        service -> fee plan -> rule -> stage (stage "amount" is the amount to pay)
 *   hostelAllotments     a checked-in allotment with a document (hostelDocuments, file in files/) and
 *                        a checked-out one without; student2 one allotted, not yet checked in
 *   transportRoutes      two routes of student1 (userId 1001); none for student2
 *   committees / committeeParticipants: two active committees of student1 and one inactive; the
 *                        participant rows repeat a participant and include a row with no dates
 *   communities / personCommunities: two current memberships of person 5001 and one past (exited)
 *   mobilePrivileges     the services sub-module ids (My Services, Hostel, Transport) for campus 101,
 *                        merged by the dashboard with the rows of core.json
 * Dates are kept as "yyyy-MM-dd" text in the store and answered as epoch milliseconds (noon UTC),
 * as the app reads them; hostel dates are answered as text, as HostelDetailsActivity reads them.
 */
package com.oblaro.campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.time.ZoneOffset;
import java.util.List;

public final class ServicesRoutes implements Routes {

    @Override
    public void register(CampusServer s) {
        // ---- services: the opt-in cascade
        s.route("GET", "/rest/serviceLocation/findByProgramBatchSeatConfig", r -> idValues(r.store().where("serviceLocations",
                o -> contains(o.getAsJsonArray("progBatchSeatTypeIds"), r.param("progBatchSeatTypeId")))));
        s.route("GET", "/rest/feePlan/findAllFeePlanAndFeeAmountDetails", r -> idValues(r.store().where("serviceFeePlans",
                o -> str(o, "serviceId").equals(r.param("serviceId")) && str(o, "academyLocationId").equals(r.param("academyLocationId")))));
        s.route("GET", "/rest/feePlanRule/findAllSequenceDetailsByFeePlanId",
                r -> idValues(r.store().where("serviceFeePlanRules", "feePlanId", r.param("feePlanId"))));
        s.route("GET", "/rest/feePlanRuleStage/findById",
                r -> idValues(r.store().where("serviceFeePlanStages", "feePlanRuleId", r.param("feePlanRuleId"))));
        s.route("GET", "/rest/feeStageHeadConfig/findAllFeeStagesHeadConfigByFeePlanStageIdForServiceOptInScreen", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject stage : r.store().where("serviceFeePlanStages", "id", r.param("feePlanRuleStageId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("feePlanRuleStageId", num(stage, "id"));
                o.addProperty("sumofFeeStageHeadAmount", stage.get("amount").getAsDouble());
                a.add(o);
            }
            return a;
        });

        // ---- services: the person's services
        s.route("GET", "/rest/personServiceOpted/gridData", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : r.store().where("personServicesOpted", o -> str(o, "personId").equals(r.param("personId"))
                    && str(o, "isOpted").equals(r.param("isOpted")))) {
                a.add(serviceRow(r.store(), o));
            }
            return a;
        });
        s.route("POST", "/rest/personServiceOpted/checkPersonCovered", r -> {
            JsonObject b = r.json();
            if (!b.get("isOpted").getAsBoolean()) return new JsonPrimitive("-1");
            String from = str(b, "fromDate"), till = str(b, "tillDate");
            List<JsonObject> clash = r.store().where("personServicesOpted", o -> o.get("isOpted").getAsBoolean()
                    && str(o, "personId").equals(str(b.getAsJsonObject("person"), "id"))
                    && str(o, "serviceId").equals(str(b.getAsJsonObject("service"), "id"))
                    && !str(o, "id").equals(str(b, "id"))
                    && str(o, "fromDate").compareTo(till) <= 0 && from.compareTo(str(o, "tillDate")) <= 0);
            return new JsonPrimitive(clash.isEmpty() ? "-1" : str(clash.get(0), "id"));
        });
        s.route("POST", "/rest/personServiceOpted/create", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("version", 0);
            copyService(r, r.json(), o);
            return new JsonPrimitive(num(r.store().insert("personServicesOpted", o), "id"));
        });
        s.route("POST", "/rest/personServiceOpted/update", r -> {
            JsonObject b = r.json();
            JsonObject o = r.store().find("personServicesOpted", "id", str(b, "id"));
            if (o == null) return Request.fail(404, "No such service record");
            if (!str(o, "version").equals(str(b, "version"))) return Request.fail(409, "The record was changed meanwhile, please reload");
            o.addProperty("version", num(o, "version") + 1);
            copyService(r, b, o);
            return new JsonPrimitive(num(o, "id"));
        });

        // ---- hostel
        s.route("GET", "/rest/hostelAllotment/findAllotmentsOfStudent",
                r -> Store.array(r.store().where("hostelAllotments", "studentId", r.param("studentId"))));
        s.route("GET", "/rest/documents/findHostelDocumentById", r -> {
            JsonObject d = r.store().find("hostelDocuments", "id", r.param("documentId"));
            if (d == null) return Request.fail(404, "Document not found");
            JsonObject o = new JsonObject();
            o.addProperty("id", num(d, "id"));
            o.addProperty("name", str(d, "name"));
            o.addProperty("path", str(d, "path"));
            return o;
        });
        for (JsonElement e : s.store().list("hostelDocuments")) {
            JsonObject d = e.getAsJsonObject();
            s.route("GET", "/rest/documents/downloadFile/" + str(d, "encryptedDocId"), r -> {
                try (InputStream in = ServicesRoutes.class.getResourceAsStream("/files/" + str(d, "file"))) {
                    return Request.file(str(d, "path").substring(str(d, "path").lastIndexOf('/') + 1),
                            str(d, "contentType"), in.readAllBytes());
                }
            });
        }

        // ---- transport
        s.route("GET", "/rest/transServiceRouteUser/findTransportReportsForUser", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : r.store().where("transportRoutes", "userId", r.param("userId"))) {
                JsonObject o = t.deepCopy();
                o.addProperty("startTime", millis(str(t, "startTime")));
                o.addProperty("endTime", millis(str(t, "endTime")));
                a.add(o);
            }
            return a;
        });

        // ---- committees
        s.route("GET", "/rest/committee/committeesOfStudent", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : r.store().where("committees", "isActive", r.param("isActive"))) {
                boolean member = !r.store().where("committeeParticipants", p -> str(p, "committeeId").equals(str(c, "id"))
                        && p.has("participant") && str(p.getAsJsonObject("participant"), "id").equals(r.param("participantId"))).isEmpty();
                if (!member) continue;
                JsonObject o = c.deepCopy();
                o.addProperty("validFromDate", millis(str(c, "validFromDate")));
                o.addProperty("validTillDate", millis(str(c, "validTillDate")));
                a.add(o);
            }
            return paged(a, r);
        });
        s.route("GET", "/rest/committeeParticipant/gridData", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : r.store().where("committeeParticipants", "committeeId", r.param("committeeId"))) {
                JsonObject o = p.deepCopy();
                if (p.has("fromDate")) o.addProperty("fromDate", millis(str(p, "fromDate")));
                if (p.has("toDate")) o.addProperty("toDate", millis(str(p, "toDate")));
                a.add(o);
            }
            return grid(paged(a, r));
        });

        // ---- communities
        s.route("GET", "/rest/community/findAll", r -> idValues(r.store().where("communities",
                o -> contains(o.getAsJsonArray("pbsIds"), r.param("pbsIds")))));
        s.route("GET", "/rest/personCommunity/gridData", r -> grid(communityRows(r, r.param("isOpted"))));
        s.route("GET", "/rest/personCommunity/personServiceHistorygridData", r -> grid(communityRows(r, "false")));
        s.route("POST", "/rest/personCommunity/create", r -> {
            JsonObject b = r.json();
            String person = str(b.getAsJsonObject("person"), "id"), community = str(b.getAsJsonObject("community"), "id");
            if (!r.store().where("personCommunities", o -> str(o, "personId").equals(person)
                    && str(o, "communityId").equals(community) && o.get("isOpted").getAsBoolean()).isEmpty()) {
                return Request.fail(400, "Already a member of this community");
            }
            JsonObject o = new JsonObject();
            o.addProperty("version", 0);
            copyCommunity(b, o);
            return new JsonPrimitive(num(r.store().insert("personCommunities", o), "id"));
        });
        s.route("POST", "/rest/personCommunity/update", r -> {
            JsonObject b = r.json();
            JsonObject o = r.store().find("personCommunities", "id", str(b, "id"));
            if (o == null) return Request.fail(404, "No such community membership");
            o.addProperty("version", num(o, "version") + 1);
            copyCommunity(b, o);
            return new JsonPrimitive(num(o, "id"));
        });
    }

    /** The {id, value} pairs the app's drop-downs read. */
    private static JsonArray idValues(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) a.add(idValue(num(i, "id"), str(i, "value")));
        return a;
    }

    private static JsonObject idValue(int id, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject lookup(Store st, String collection, String id) {
        JsonObject o = st.find(collection, "id", id);
        return idValue(num(o, "id"), str(o, "value"));
    }

    private static JsonObject serviceRow(Store st, JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("id", num(o, "id"));
        row.addProperty("version", num(o, "version"));
        row.add("service", lookup(st, "serviceLocations", str(o, "serviceId")));
        row.addProperty("fromDate", millis(str(o, "fromDate")));
        row.addProperty("tillDate", millis(str(o, "tillDate")));
        row.add("feePlan", lookup(st, "serviceFeePlans", str(o, "feePlanId")));
        row.add("feePlanRule", lookup(st, "serviceFeePlanRules", str(o, "feePlanRuleId")));
        row.add("feePlanRuleStage", lookup(st, "serviceFeePlanStages", str(o, "feePlanRuleStageId")));
        row.addProperty("amountToBePaid", str(o, "amountToBePaid"));
        row.addProperty("remarks", str(o, "remarks"));
        row.addProperty("isOpted", o.get("isOpted").getAsBoolean());
        return row;
    }

    /** Stores the submitted service fields; the stage's rule is kept too, as the lists answer it. */
    private static void copyService(Request r, JsonObject b, JsonObject o) {
        JsonObject person = b.getAsJsonObject("person");
        o.addProperty("personId", person != null && person.has("id") ? str(person, "id") : str(r.user(), "personId"));
        o.addProperty("billedUserType", str(b, "billedUserType"));
        o.addProperty("serviceId", str(b.getAsJsonObject("service"), "id"));
        o.addProperty("fromDate", str(b, "fromDate"));
        o.addProperty("tillDate", str(b, "tillDate"));
        if (b.get("feePlan").isJsonObject()) o.addProperty("feePlanId", str(b.getAsJsonObject("feePlan"), "id"));
        if (b.get("feePlanRuleStage").isJsonObject()) {
            String stage = str(b.getAsJsonObject("feePlanRuleStage"), "id");
            o.addProperty("feePlanRuleStageId", stage);
            o.addProperty("feePlanRuleId", str(r.store().find("serviceFeePlanStages", "id", stage), "feePlanRuleId"));
        }
        o.addProperty("amountToBePaid", str(b, "amountToBePaid"));
        o.addProperty("isOpted", b.get("isOpted").getAsBoolean());
        o.addProperty("remarks", str(b, "remarks"));
    }

    private static JsonArray communityRows(Request r, String isOpted) {
        JsonArray a = new JsonArray();
        for (JsonObject o : r.store().where("personCommunities", o -> str(o, "personId").equals(r.param("personId"))
                && str(o, "isOpted").equals(isOpted))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(o, "id"));
            row.addProperty("version", num(o, "version"));
            row.add("community", lookup(r.store(), "communities", str(o, "communityId")));
            row.addProperty("joiningDate", millis(str(o, "joiningDate")));
            if (!str(o, "exitDate").isEmpty()) row.addProperty("exitDate", millis(str(o, "exitDate")));
            row.addProperty("remark", str(o, "remark"));
            a.add(row);
        }
        return paged(a, r);
    }

    private static void copyCommunity(JsonObject b, JsonObject o) {
        o.addProperty("personId", str(b.getAsJsonObject("person"), "id"));
        o.addProperty("communityId", str(b.getAsJsonObject("community"), "id"));
        o.addProperty("joiningDate", str(b, "joiningDate"));
        o.addProperty("exitDate", str(b, "exitDate"));
        o.addProperty("isOpted", b.get("isOpted").getAsBoolean());
        o.addProperty("remark", str(b, "remark"));
    }

    private static JsonObject grid(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", rows.size());
        return o;
    }

    /** Applies start/limit (limit -1 or absent: all). */
    private static JsonArray paged(JsonArray all, Request r) {
        int start = Math.max(0, r.intParam("start", 0)), limit = r.intParam("limit", -1);
        JsonArray a = new JsonArray();
        for (int i = start; i < all.size() && (limit < 0 || i < start + limit); i++) a.add(all.get(i));
        return a;
    }

    /** "yyyy-MM-dd" (noon UTC) or "yyyy-MM-ddTHH:mm" (UTC) as epoch milliseconds; "" as 0. */
    private static long millis(String date) {
        if (date.isEmpty()) return 0;
        if (date.length() == 10) date += "T12:00";
        return java.time.LocalDateTime.parse(date).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static int num(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? 0 : o.get(field).getAsInt();
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
