/*
 * Part of the campus-server stand-in: login, switch student, dashboard and base-screen endpoints
 * (gaps/core.md §7 rows 1-31), answered from the store (seed/core.json).
 *
 * Seeded people (collection "users", field userName; password in "password", sent RSA-encrypted):
 *   student1 / Student@123  student id = user id 1001, person 5001, STU1001 Asha Mensah, home campus 101,
 *                           admissions 7001 (campus 101, Grade 10) and 7002 (campus 102, Music Diploma)
 *   student2 / Student@123  student 1002, person 5002, STU1002 Kofi Mensah, campus 102, admission 7003
 *   locked1  / Student@123  student 1003, person 5003, campus 101, admission 7004, whetherCheckedIn=true
 *   parent1  / Parent@123   parent user 3001, person 6001; children student1 (via parent person 6001)
 *                           and student2 (via parent person 6002): collection parentStudentMappings
 *   student3 / Student@123  student 1004, person 5004, STU1004 Thandi Zulu, campus 102, admission 7005
 *   parent2  / Parent@123   parent user 3002, person 6003, campus 102; child student3
 *   faculty1 / Faculty@123  user 4001, portal 2
 * Campuses (academyLocations): 101 Northfield Campus (logo), 102 Riverside Campus (no logo).
 * Programs 200/201 (campus 101), 202/203 (campus 102); batches 300-303, periods 400-403, sections 500-504;
 * enrolments in programBatchStudents (current / past). Other collections other parts may read or add to:
 * admissions, personRelations, images (path -> base64 "value"), currencies, languages, translations,
 * dropDowns (field "type"; rows answered by GET rest/dropDown/findAll?type=), paymentTerms,
 * systemInternalMessages (userId, messageType Alerts|Notifications, whetherRead), mobilePrivileges.
 * Portal ids: 3 student, 7 parent, 2 faculty; mobile privileges 8 (student app) and 9 (parent app).
 *
 * Licence: every token request that gets past the credential check answers the licence status; no
 * request ever gets an access token. Sessions are opened in-process only (CampusServer.openSession).
 */
package com.oblaro.campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.crypto.Cipher;

public final class CoreRoutes implements Routes {

    static final String LICENCE_STATUS = "Application license expired";

    @Override
    public void register(CampusServer s) {
        s.openRoute("POST", "/oauth/token", CoreRoutes::token);
        s.openRoute("POST", "/rest/authentication/authorizeADFSUser", r -> {
            JsonObject body = r.json();
            JsonObject u = r.store().find("users", "emailId", str(body, "emailId"));
            if (u == null) return Request.fail(401, "Unknown user");
            JsonObject o = new JsonObject();
            o.addProperty("emailId", str(u, "emailId"));
            o.addProperty("secretToken", str(body, "secretToken"));
            return o;
        });
        s.route("GET", "/rest/users/findUserDetailsBySocialLoginId", r -> {
            JsonObject u = r.store().find("users", "emailId", r.param("socialLoginUserId"));
            if (u == null) return Request.fail(404, "No user for this social login");
            JsonObject o = new JsonObject();
            o.add("user", userJson(u));
            return o;
        });
        s.route("GET", "/rest/authentication/features", CoreRoutes::features);
        s.route("GET", "/rest/parent/findAssociatedStudents", CoreRoutes::associatedStudents);
        s.route("GET", "/rest/authentication/getStudentParentPortalAccess", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("portalId", r.intParam("portalId", 0));
            o.addProperty("whetherCheckedIn", r.user().has("whetherCheckedIn") && r.user().get("whetherCheckedIn").getAsBoolean());
            return o;
        });
        s.route("GET", "/rest/student/getStudemtAllDetailsById", CoreRoutes::studentDetails);
        s.route("GET", "/rest/programBatchStudent/findCurrentProgramBatchPeriodDetails", r -> {
            Store st = r.store();
            int sid = r.intParam("studentId", -1), al = r.intParam("academyLocationId", -1), adm = r.intParam("admissionId", -1);
            List<JsonObject> rows = st.where("programBatchStudents", o -> num(o, "studentId") == sid
                    && num(o, "academyLocationId") == al && o.get("current").getAsBoolean());
            rows.sort((a, b) -> Boolean.compare(num(b, "admissionId") == adm, num(a, "admissionId") == adm));
            return rows.isEmpty() ? new JsonObject() : enrolment(st, rows.get(0));
        });
        s.route("GET", "/rest/programBatchStudent/findAllProgramsByStudentId", r -> {
            Store st = r.store();
            int sid = r.intParam("studentId", -1), al = r.intParam("academyLocationId", -1);
            boolean onlyCurrent = "true".equals(r.param("onlyCurrentRecords"));
            JsonArray a = new JsonArray();
            for (JsonObject o : st.where("programBatchStudents", o -> num(o, "studentId") == sid
                    && num(o, "academyLocationId") == al && (!onlyCurrent || o.get("current").getAsBoolean()))) {
                a.add(enrolment(st, o));
            }
            return paged(a, r);
        });
        s.route("GET", "/rest/person/studentDetailOnLogin",
                r -> Store.array(r.store().where("personRelations", "personId", r.intParam("personId", -1))));
        s.route("GET", "/rest/users/downloadBase64Image", r -> {
            JsonObject img = r.store().find("images", "path", r.param("imagePath"));
            JsonObject o = new JsonObject();
            o.addProperty("value", img == null ? "" : str(img, "value"));
            return o;
        });
        s.route("GET", "/rest/organization/findAll", r -> r.store().object("organization"));
        s.route("POST", "/rest/fireBasePersonInfo/saveFireBasePersonInfo", r -> {
            JsonObject body = r.json();
            JsonObject old = body.has("id") ? r.store().find("fireBasePersonInfos", "id", body.get("id").getAsLong()) : null;
            if (old != null) r.store().remove("fireBasePersonInfos", old);
            return new JsonPrimitive(r.store().insert("fireBasePersonInfos", body).get("id").getAsLong());
        });
        s.route("GET", "/rest/fireBasePersonInfo/logOutFireBase", r -> {
            JsonObject info = r.store().find("fireBasePersonInfos", "id", r.param("id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", r.param("id"));
            o.addProperty("removed", info != null && r.store().remove("fireBasePersonInfos", info));
            return o;
        });
        s.route("GET", "/rest/attendanceALSetting/findByAcademyLocationId", r -> {
            List<JsonObject> set = r.store().where("attendanceSettings", "academyLocationId", r.intParam("academyLocatonId", -1));
            // Always the list form (the app's "whatever" array): LoginManager counts the types only there.
            if (!set.isEmpty()) return Store.array(set);
            JsonObject none = new JsonObject();
            none.addProperty("whetherCheckedIn", false);
            return none;
        });
        s.route("GET", "/rest/uITranslation/getMobileTranslations", r -> r.store().list("translations"));
        s.route("GET", "/rest/uITranslation/getLanguages", r -> paged(r.store().list("languages"), r));
        s.route("GET", "/rest/authentication/updateCurrentAcademyLocationId", r -> {
            int al = r.intParam("academyLocationId", -1);
            if (r.store().find("academyLocations", "id", al) == null) return Request.fail(400, "Unknown academy location");
            r.user().addProperty("currentAcademyLocationId", al);
            JsonObject o = new JsonObject();
            o.addProperty("academyLocationId", al);
            return o;
        });
        s.route("GET", "/rest/programBatchStudent/findAcadmyLocationByAdmissionId", r -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (String id : String.valueOf(r.param("admissionIds")).split(",")) {
                JsonObject adm = r.store().find("admissions", "id", id.trim());
                if (adm != null) ids.add(num(adm, "academyLocationId"));
            }
            JsonArray a = new JsonArray();
            for (int id : ids) {
                JsonObject al = r.store().find("academyLocations", "id", id), o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("value", str(al, "value"));
                a.add(o);
            }
            return paged(a, r);
        });
        s.route("GET", "/rest/systemInternalMessagesResource/findUnreadMessageCount", r -> {
            JsonArray a = new JsonArray();
            for (String type : new String[]{"Alerts", "Notifications"}) {
                JsonObject o = new JsonObject();
                o.addProperty("messageType", type);
                o.addProperty("unreadCount", r.store().where("systemInternalMessages", m -> str(m, "userId").equals(r.param("userId"))
                        && type.equals(str(m, "messageType")) && !m.get("whetherRead").getAsBoolean()).size());
                a.add(o);
            }
            return a;
        });
        s.route("GET", "/rest/mobilePlatformDetail/findByPlatform", r -> {
            JsonObject p = r.store().find("mobilePlatformDetails", "platform", r.param("platform"));
            return p == null ? new JsonObject() : p;
        });
        s.route("GET", "/rest/feePlan/findAllActiveCurrency", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : r.store().where("currencies", "active", true)) {
                JsonObject o = c.deepCopy();
                o.remove("active");
                a.add(o);
            }
            return paged(a, r);
        });
        s.route("GET", "/logout", r -> {
            r.server().closeSession(r.token());
            JsonObject o = new JsonObject();
            o.addProperty("message", "Logged out");
            return o;
        });
        s.route("GET", "/rest/authentication/featurePrivilegesForMobileApp", r -> {
            int al = currentLocation(r.user());
            JsonArray rows = new JsonArray();
            for (JsonObject p : r.store().where("mobilePrivileges", o -> num(o, "academyLocationId") == al
                    && str(o, "portalId").equals(r.param("portalId")) && str(o, "appPortal").equals(r.param("appPortal")))) {
                rows.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("academyLocationPrivileges", rows);
            return o;
        });
        s.route("GET", "/rest/gradePaymentTermsResource/findLayoutCurrentAndNextPaymentTerm",
                r -> Store.array(r.store().where("paymentTerms", "studentId", r.intParam("studentId", -1))));
        s.route("GET", "/rest/academyLocation/downloadLogo", r -> {
            JsonObject al = r.store().find("academyLocations", "id", r.intParam("academyLocationId", -1));
            JsonObject o = new JsonObject();
            if (al != null) o.addProperty("value", str(al, "logo"));
            return o;
        });
        s.route("GET", "/rest/dropDown/findAll", r -> paged(Store.array(r.store().where("dropDowns", "type", r.param("type"))), r));
        s.route("GET", "/rest/parentStudentMapping/getAssociatedSibling", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : r.store().where("parentStudentMappings", "parentUserId", r.intParam("parentUserId", -1))) {
                JsonObject o = m.deepCopy(), st = r.store().find("users", "id", num(m, "studentId"));
                o.addProperty("studentName", str(st, "firstName") + " " + str(st, "lastName"));
                o.addProperty("studentCode", str(st, "code"));
                a.add(o);
            }
            return a;
        });
        registerCoreScreens(s);
    }

    /** Login screen, notification list and drawer screens (helper "core"). */
    private static void registerCoreScreens(CampusServer s) {
        // Retrofit sends the form labelled application/json (RetrofitApi.forgetPasswordMethod), so the body is read as a form.
        s.openRoute("POST", "/rest/userAccountResource/forgotPassword", r -> {
            String userName = null;
            for (String pair : r.text().split("&")) {
                if (pair.startsWith("userName=")) userName = java.net.URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
            JsonObject u = userName == null ? null : r.store().userByName(userName);
            if (u == null) return Request.fail(404, "No user with this user name");
            JsonObject reset = new JsonObject();
            reset.addProperty("userName", userName);
            reset.addProperty("requestedAt", System.currentTimeMillis());
            r.store().insert("passwordResetRequests", reset);
            return new JsonPrimitive("Password reset instructions have been sent to " + str(u, "emailId"));
        });
        s.route("GET", "/rest/systemInternalMessagesResource/findAllByUserIdAndType", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject m : r.store().where("systemInternalMessages", m -> str(m, "userId").equals(r.param("userId"))
                    && (r.param("messageType") == null || str(m, "messageType").equals(r.param("messageType"))))) {
                JsonObject o = new JsonObject();
                o.addProperty("messageId", num(m, "id"));
                for (String f : new String[]{"subject", "msgContent", "date", "messageType"}) o.addProperty(f, str(m, f));
                o.add("whetherRead", m.get("whetherRead"));
                rows.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("rows", paged(rows, r));
            o.addProperty("totalCount", rows.size());
            return o;
        });
        s.route("PUT", "/rest/systemInternalMessagesResource/changeMessageStatus", r -> {
            JsonObject m = r.store().find("systemInternalMessages", "id", r.intParam("messageId", -1));
            if (m == null) return Request.fail(404, "No such message");
            m.addProperty("whetherRead", true);
            return new JsonPrimitive("Success");
        });
        s.route("POST", "/rest/feedback/saveFeedback", r -> {
            JsonObject body = r.json();
            if (str(body, "feedback").isBlank()) return Request.fail(400, "Feedback is empty");
            body.addProperty("userName", str(r.user(), "userName"));
            return r.store().insert("feedbacks", body);
        });
        s.route("POST", "/rest/userAccountResource/changePassword", r -> {
            JsonObject body = r.json(), u = r.user();
            String old = decrypt(str(body, "oldPassword")), changed = decrypt(str(body, "newPassword"));
            if (old == null || !old.equals(str(u, "password"))) return Request.fail(400, "The current password is incorrect");
            if (changed == null || changed.isEmpty()) return Request.fail(400, "The new password could not be read");
            u.addProperty("password", changed);
            JsonObject o = new JsonObject();
            o.addProperty("message", "Password changed");
            return o;
        });
    }

    /** oauth/token in every form the app sends. The credential check comes first, then the licence. */
    private static Object token(Request r) {
        String user = r.param("username"), password = r.param("password");
        if (r.param("portal_code") == null && user != null && password != null) {
            JsonObject u = r.store().userByName(user);
            if (u == null || !str(u, "password").equals(decrypt(password))) {
                JsonObject o = new JsonObject();
                o.addProperty("access_token", "");
                o.addProperty("error_description", "Bad credentials");
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", LICENCE_STATUS);
        return o;
    }

    /** The password RSAEncryption encrypted (PKCS#1, Base64 standard or URL-safe) in clear, or null when it cannot be read. */
    static String decrypt(String cipherText) {
        try (InputStream in = CoreRoutes.class.getResourceAsStream("/campus_private_key.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            byte[] data = Base64.getMimeDecoder().decode(cipherText.replace(' ', '+').replace('-', '+').replace('_', '/'));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            // unreadable cipher text
        }
        return null;
    }

    private static Object features(Request r) {
        Store st = r.store();
        JsonObject u = r.user();
        JsonObject o = new JsonObject();
        o.addProperty("personId", num(u, "personId"));
        o.add("user", userJson(u));
        JsonArray portals = new JsonArray();
        for (JsonElement p : u.getAsJsonArray("portalIds")) {
            JsonObject po = new JsonObject();
            po.add("id", p);
            portals.add(po);
        }
        o.add("portalId", portals);
        Set<Integer> locations = new LinkedHashSet<>();
        locations.add(currentLocation(u));
        List<Integer> students = new ArrayList<>();
        if ("PARENT".equals(str(u, "type"))) {
            for (JsonObject m : st.where("parentStudentMappings", "parentUserId", num(u, "id"))) students.add(num(m, "studentId"));
        } else {
            students.add(num(u, "id"));
        }
        for (int sid : students) {
            for (JsonObject adm : st.where("admissions", "studentId", sid)) locations.add(num(adm, "academyLocationId"));
        }
        JsonArray als = new JsonArray(), privileges = new JsonArray();
        for (int id : locations) {
            JsonObject al = st.find("academyLocations", "id", id), a = new JsonObject(), academy = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("value", str(al, "value"));
            academy.addProperty("academyType", str(al, "academyType"));
            a.add("academy", academy);
            als.add(a);
            JsonObject p = new JsonObject(), acc = new JsonObject();
            acc.addProperty("academyLocationId", id);
            p.add("accessibleAcademyLocation", acc);
            privileges.add(p);
        }
        JsonObject model = new JsonObject();
        model.add("academyLocations", als);
        o.add("academyLocationDetailsModel", model);
        o.add("academyLocationPrivileges", privileges);
        return o;
    }

    /** The children of the parent person, the child mapped through this person first. */
    private static Object associatedStudents(Request r) {
        Store st = r.store();
        int personId = r.intParam("personId", -1);
        List<JsonObject> maps = st.where("parentStudentMappings", "parentPersonId", personId);
        if (maps.isEmpty()) return new JsonArray();
        for (JsonObject m : st.where("parentStudentMappings", "parentUserId", num(maps.get(0), "parentUserId"))) {
            if (!maps.contains(m)) maps.add(m);
        }
        JsonArray a = new JsonArray();
        for (JsonObject m : maps) a.add(userJson(st.find("users", "id", num(m, "studentId"))));
        return a;
    }

    private static Object studentDetails(Request r) {
        Store st = r.store();
        JsonObject u = st.find("users", "id", r.intParam("studentId", -1));
        JsonArray out = new JsonArray();
        if (u == null || !"STUDENT".equals(str(u, "type"))) return out;
        int home = num(u, "academyLocationId");
        List<JsonObject> admissions = st.where("admissions", "studentId", num(u, "id"));
        admissions.sort((a, b) -> Boolean.compare(num(b, "academyLocationId") == home, num(a, "academyLocationId") == home));
        JsonArray adms = new JsonArray(), locations = new JsonArray();
        Set<Integer> seen = new LinkedHashSet<>();
        for (JsonObject adm : admissions) {
            JsonObject a = adm.deepCopy(), academy = new JsonObject();
            academy.addProperty("value", str(st.find("academyLocations", "id", num(adm, "academyLocationId")), "value"));
            a.add("academy", academy);
            adms.add(a);
            if (seen.add(num(adm, "academyLocationId"))) {
                JsonObject l = new JsonObject();
                l.addProperty("academyLocationId", num(adm, "academyLocationId"));
                locations.add(l);
            }
        }
        JsonArray past = new JsonArray();
        for (JsonObject e : st.where("programBatchStudents", o -> num(o, "studentId") == num(u, "id") && !o.get("current").getAsBoolean())) {
            past.add(enrolment(st, e));
        }
        JsonObject student = new JsonObject(), d = new JsonObject();
        student.add("person", u.get("person"));
        d.addProperty("id", num(u, "id"));
        d.add("admissionDetails", adms);
        d.add("student", student);
        d.add("pastProgramBatchDetails", past);
        d.add("userAacademyLocations", locations);
        out.add(d);
        return out;
    }

    /** An enrolment row with its program, batch, period and section names; "id" is the program id. */
    private static JsonObject enrolment(Store st, JsonObject e) {
        JsonObject program = st.find("programs", "id", num(e, "programId")), batch = st.find("batches", "id", num(e, "batchId"));
        JsonObject period = st.find("periods", "id", num(e, "periodId")), section = st.find("sections", "id", num(e, "sectionId"));
        JsonObject o = e.deepCopy();
        o.addProperty("id", num(e, "programId"));
        o.addProperty("programName", str(program, "name"));
        o.addProperty("programGroupId", num(program, "programGroupId"));
        o.addProperty("batchName", str(batch, "name"));
        o.addProperty("batchPrintName", str(batch, "printName"));
        o.addProperty("periodName", str(period, "name"));
        o.addProperty("periodPrintName", str(period, "printName"));
        o.addProperty("sectionCode", str(section, "code"));
        return o;
    }

    private static JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject(), person = new JsonObject();
        for (String f : new String[]{"id", "code", "emailId", "firstName", "middleName", "lastName"}) o.add(f, u.get(f));
        person.addProperty("id", num(u, "personId"));
        o.add("person", person);
        return o;
    }

    private static int currentLocation(JsonObject u) {
        return u.has("currentAcademyLocationId") ? num(u, "currentAcademyLocationId") : num(u, "academyLocationId");
    }

    /** Applies start/limit (limit -1 or absent: all). */
    static JsonArray paged(JsonArray all, Request r) {
        int start = Math.max(0, r.intParam("start", 0)), limit = r.intParam("limit", -1);
        JsonArray a = new JsonArray();
        for (int i = start; i < all.size() && (limit < 0 || i < start + limit); i++) a.add(all.get(i));
        return a;
    }

    static int num(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? 0 : o.get(field).getAsInt();
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
