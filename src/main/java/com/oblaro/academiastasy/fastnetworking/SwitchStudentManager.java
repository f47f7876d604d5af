/*
 * Rebuilds a student's cached profile in shared preferences through a fixed chain of GET requests,
 * starting from the parent person ID already stored there. The chain runs in this order:
 * associated student, portal access lock, academic details, current program batch period, parent
 * details, photo, organization date/time and currency settings, and attendance type. Each network
 * callback starts the next step, so steps run strictly one after another. Later steps read IDs
 * that earlier steps wrote to the shared SharedPrefrenceManager, which makes the order required.
 * The single LoginResponse callback gets FALSE on a failed required step, ACCESS_LOCK if the
 * portal is locked, and TRUE once the final attendance step answers.
 */
package com.oblaro.academiastasy.fastnetworking;

import android.content.Context;

import com.oblaro.academiastasy.R;
import com.oblaro.academiastasy.helpers.Logger;
import com.oblaro.academiastasy.helpers.enums.LoginResponseType;
import com.oblaro.academiastasy.managers.MyBaseClass;
import com.oblaro.academiastasy.managers.SharedPrefrenceManager;
import com.oblaro.academiastasy.modules.exam.models.ExamResultDto;
import com.oblaro.academiastasy.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers build one instance with a Context and start the whole chain through
 * getAssociatedStudentsFromServer; every other method is private and is reached only from inside
 * that chain.
 */
public class SwitchStudentManager extends MyBaseClass {

    private final Context mContext;
    /**
     * Steps pass data to each other only through this manager. For example, the user ID written
     * while reading the associated student becomes the studentId query for the academic details
     * request.
     */
    private final SharedPrefrenceManager sharedPrefrenceManager;
    private final NetworkCalls networkCalls;
    private final String tag = "SwitchStudentManager";

    public SwitchStudentManager(Context myContext) {
        super(myContext);
        mContext = myContext;
        sharedPrefrenceManager = new SharedPrefrenceManager(myContext);
        networkCalls = new NetworkCalls(myContext);
    }

    /**
     * Entry point of the chain. It sends the stored parent person ID as the personId query and
     * reports the outcome only through loginResponse, never by a return value.
     */
    public void getAssociatedStudentsFromServer(LoginResponse loginResponse) {
        int personId = sharedPrefrenceManager.getParentPersonIDFromKey();

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("personId", String.valueOf(personId));

        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/parent/findAssociatedStudents", false, mMap, (aBoolean, msg, response) -> {
            // Boolean.TRUE.equals treats a null success flag the same as false, so that case also
            // ends the chain with FALSE.
            if (Boolean.TRUE.equals(aBoolean)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog("SwitchStudentManager1", "");
                    // A body that is not a JSON object throws in the constructor above, which the
                    // catch turns into FALSE.
                    handleAssociatedStudentsResponse(jsonObject, loginResponse);
                } catch (Exception ex) {
                    Logger.e(tag, ex.getMessage());
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /**
     * Uses only the first object of the "whatever" array. A missing or empty array throws, and the
     * catch below reports FALSE before any preference is written.
     */
    private void handleAssociatedStudentsResponse(JSONObject aResponseObj, LoginResponse loginResponse) {
        try {
            JSONObject responseObject = aResponseObj.getJSONArray("whatever").getJSONObject(0);

            // optInt yields 0 when "id" is absent, so a missing ID is stored as 0 rather than
            // stopping the chain.
            Integer userId = responseObject.optInt("id");
            sharedPrefrenceManager.setUserIDInSP(userId);

            // The user code is overwritten only while getUserGLoginStatusFromKey returns false;
            // otherwise the stored code keeps its previous value.
            if (!sharedPrefrenceManager.getUserGLoginStatusFromKey()) {
                String userCode = responseObject.optString("code");
                sharedPrefrenceManager.setUserCodeInSP(userCode);
            }


            String emailId = responseObject.optString("emailId");
            emailId = ProjectUtils.getCorrectedString(emailId);
            sharedPrefrenceManager.setUserEmailInSP(emailId);

            String firstName = responseObject.optString("firstName");
            firstName = ProjectUtils.getCorrectedString(firstName);
            sharedPrefrenceManager.setUserFirstNameInSP(firstName);

            String middleName = responseObject.optString("middleName");
            middleName = ProjectUtils.getCorrectedString(middleName);
            sharedPrefrenceManager.setUserMiddleNameInSP(middleName);

            String lastName = responseObject.optString("lastName");
            lastName = ProjectUtils.getCorrectedString(lastName);
            sharedPrefrenceManager.setUserLastNameInSP(lastName);

            // The person ID is replaced only when a nested "person" object exists. Otherwise the
            // earlier stored value stays, and getStudentsParentContent later sends that value.
            JSONObject person = responseObject.optJSONObject("person");
            if (person != null) {
                Integer personId = person.optInt("id");
                sharedPrefrenceManager.setPersonIDInSP(personId);
            }

            // Called last, after every write above, because the following steps read these stored
            // values.
            getStudentAccessLockContent(loginResponse);
        } catch (Exception wholeEx) {
            wholeEx.printStackTrace();
            Logger.e(tag, wholeEx.getMessage());
            loginResponse.requestResult(LoginResponseType.FALSE);
        }
    }

    /**
     * Sends the stored portal ID. A "whetherCheckedIn" value equal to "true" in any letter case
     * ends the chain with ACCESS_LOCK, and no further data is fetched.
     */
    private void getStudentAccessLockContent(LoginResponse loginResponse) {
        int portalId = sharedPrefrenceManager.getPortalIDFromKey();

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("portalId", String.valueOf(portalId));

        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/authentication/getStudentParentPortalAccess", false, mMap, (aBoolean, msg, response) -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String whetherCheckedIn = jsonObject.optString("whetherCheckedIn");
                    // optString returns "" when the key is missing, so a response without the flag
                    // counts as unlocked and the chain continues.
                    if (whetherCheckedIn.equalsIgnoreCase("true"))
                        loginResponse.requestResult(LoginResponseType.ACCESS_LOCK);
                    else
                        getStudentAcademicDetailsContent(loginResponse);
                } catch (Exception ex) {
                    Logger.e(tag, ex.getMessage());
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /**
     * The studentId sent here is the user ID stored by handleAssociatedStudentsResponse.
     */
    private void getStudentAcademicDetailsContent(LoginResponse loginResponse) {
        int id = sharedPrefrenceManager.getUserIDFromKey();

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("studentId", String.valueOf(id));

        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/student/getStudemtAllDetailsById", false, mMap, (aBoolean, msg, response) -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog("SwitchStudentManager2", "");
                    JSONObject responseObject = jsonObject.getJSONArray("whatever").getJSONObject(0);

                    // This requires a non-empty "userAacademyLocations" array with an integer
                    // academyLocationId in its first entry; if either is missing, the whole chain
                    // fails with FALSE. The value is stored first because
                    // getProgramBatchPeriodContent and getAttendanceTypeContent both send it.
                    Integer academyLocationId = responseObject.getJSONArray("userAacademyLocations").getJSONObject(0).getInt("academyLocationId");
                    sharedPrefrenceManager.setAcademyLocationIDInSP(academyLocationId);

                    // Sets ADMISSION DETAILS
                    setAdmissionDetails(responseObject.getJSONArray("admissionDetails"));

                    // Sets STUDENT DETAILS
                    setStudentDetails(responseObject);

                    // setAdmissionDetails and setStudentDetails catch their own exceptions, so a
                    // gap in those parts leaves some preferences unchanged but does not stop the
                    // chain.
                    getProgramBatchPeriodContent(loginResponse);
                } catch (Exception ex) {
                    Logger.e(tag, ex.getMessage());
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager3));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager3));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /**
     * Gathers the "id" of each admission entry into a list joined by
     * ProjectUtils.getArrayListWithComma. An entry whose id is missing or not an integer is logged
     * and left out. For example, ids 11 and 14 both end up in the stored string.
     */
    private void setAdmissionDetails(JSONArray admissionIdArray) {
        ArrayList<String> tempIDs = new ArrayList<>();
        for (int i = 0; i < admissionIdArray.length(); i++) {
            JSONObject jsonObject = admissionIdArray.optJSONObject(i);
            try {
                tempIDs.add(String.valueOf(jsonObject.getInt("id")));
            } catch (JSONException e) {
                Logger.e("LoginManager33", e.getMessage());
            }
        }
        String admissionCommaIds = ProjectUtils.getArrayListWithComma(tempIDs);
        sharedPrefrenceManager.setAdmissionIDsInSP(admissionCommaIds);

        try {
            // All three values are read before any is written. If the array is empty, or the first
            // entry lacks code or admissionDate, none of the single admission ID, code or date
            // changes, although the joined ID list above was already stored.
            JSONObject admissionObj = admissionIdArray.getJSONObject(0);
            Integer admissionID = admissionObj.getInt("id");
            String admissionCode = admissionObj.getString("code");
            long admissionDate = admissionObj.getLong("admissionDate");

            sharedPrefrenceManager.setAdmissionIDInSP(admissionID);
            sharedPrefrenceManager.setAdmissionCodeInSP(admissionCode);
            sharedPrefrenceManager.setDateOfRegistrationInSP(admissionDate);

            // The academy name is optional; without an "academy" object the stored name keeps its
            // previous value.
            JSONObject academyObj = admissionObj.optJSONObject("academy");
            if (academyObj != null) {
                String academyName = academyObj.optString("value");
                sharedPrefrenceManager.setAcademyLocationNameInSP(academyName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /**
     * The whole body runs in one try block. An exception stops every later write, while the writes
     * already made stay in place.
     */
    private void setStudentDetails(JSONObject aResponseObj) {
        try {
            JSONObject studentObject = aResponseObj.optJSONObject("student");
            if (studentObject != null) {
                // When "student" exists, a nested "person" object is required. If it is missing,
                // this throws and skips the contacts, personal fields and program IDs below.
                JSONObject personObj = studentObject.getJSONObject("person");

                // The bare mobile number is stored on its own. Contact 1 gets the country code
                // prefixed: code "91" and number "98765" give "91-98765". An empty mobile number
                // stores "" for contact 1 and leaves the mobile number preference unchanged.
                String mobileNumber = ProjectUtils.getCorrectedString(personObj.optString("mobileNumber"));
                if (!mobileNumber.equalsIgnoreCase("")) {
                    sharedPrefrenceManager.setMobileNumberInSP(mobileNumber);

                    String mobileCountryCode = ProjectUtils.getCorrectedString(personObj.optString("mobileCountryCode"));
                    if (!mobileCountryCode.equalsIgnoreCase("")) {
                        mobileNumber = mobileCountryCode + "-" + mobileNumber;
                    }
                    sharedPrefrenceManager.setContact1InSP(mobileNumber);
                } else {
                    sharedPrefrenceManager.setContact1InSP("");
                }

                // Contact 2 joins whichever codes are present, country before area. Country "1",
                // area "212" and phone "5550100" give "1-212-5550100"; with the area code alone it
                // is "212-5550100". An empty phone stores "".
                String phoneNo = ProjectUtils.getCorrectedString(personObj.optString("phoneNo"));
                if (!phoneNo.equalsIgnoreCase("")) {
                    String phoneAreaCode = ProjectUtils.getCorrectedString(personObj.optString("phoneAreaCode"));
                    String phoneCountryCode = ProjectUtils.getCorrectedString(personObj.optString("phoneCountryCode"));
                    if (!phoneAreaCode.equalsIgnoreCase("") && !phoneCountryCode.equalsIgnoreCase(""))
                        phoneNo = phoneCountryCode + "-" + phoneAreaCode + "-" + phoneNo;
                    else if (!phoneAreaCode.equalsIgnoreCase(""))
                        phoneNo = phoneAreaCode + "-" + phoneNo;
                    else if (!phoneCountryCode.equalsIgnoreCase(""))
                        phoneNo = phoneCountryCode + "-" + phoneNo;
                    sharedPrefrenceManager.setContact2InSP(phoneNo);
                } else {
                    sharedPrefrenceManager.setContact2InSP("");
                }

                // getString throws when "emailId" or "category" is absent, which aborts every
                // remaining write in this method.
                String emailId = personObj.getString("emailId");
                emailId = ProjectUtils.getCorrectedString(emailId);
                sharedPrefrenceManager.setUserEmailInSP(emailId);

                String category = personObj.getString("category");
                category = ProjectUtils.getCorrectedString(category);
                sharedPrefrenceManager.setStudentCategoryInSP(category);

                JSONObject casteObject = personObj.optJSONObject("castCategory");
                if (casteObject != null) {
                    String caste = ProjectUtils.getCorrectedString(casteObject.optString("value"));
                    sharedPrefrenceManager.setStudentCasteInSP(caste);
                } else {
                    sharedPrefrenceManager.setStudentCasteInSP("");
                }

                // "genderCSM" takes priority over "gender". If the key is present but its value is
                // not an object, gender is stored as "". If neither key exists, the stored gender
                // is left as it was.
                if (personObj.has("genderCSM")) {
                    JSONObject genderCSMObject = personObj.optJSONObject("genderCSM");
                    if (genderCSMObject != null) {
                        String gender = ProjectUtils.getCorrectedString(genderCSMObject.optString("value"));
                        sharedPrefrenceManager.setStudentGenderInSP(gender);
                    } else {
                        sharedPrefrenceManager.setStudentGenderInSP("");
                    }
                } else if (personObj.has("gender")) {
                    String gender = personObj.getString("gender");
                    gender = ProjectUtils.getCorrectedString(gender);
                    sharedPrefrenceManager.setStudentGenderInSP(gender);
                }

                String bloodGroup = personObj.optString("bloodGroup");
                bloodGroup = ProjectUtils.getCorrectedString(bloodGroup);
                sharedPrefrenceManager.setStudentBloodGroupInSP(bloodGroup);

                JSONObject religionType = personObj.optJSONObject("religion");
                if (religionType != null) {
                    String religion = ProjectUtils.getCorrectedString(religionType.optString("value"));
                    sharedPrefrenceManager.setStudentReligionInSP(religion);
                } else {
                    sharedPrefrenceManager.setStudentReligionInSP("");
                }

                // optLong gives 0 for a missing birth date, and 0 skips the write, so a previously
                // stored date of birth survives.
                long dateOfBirth = personObj.optLong("birthDate");
                if (dateOfBirth != 0)
                    sharedPrefrenceManager.setDateOfBirthInSP(dateOfBirth);

                String imageName = ProjectUtils.getCorrectedString(personObj.optString("photoUrl"));
                sharedPrefrenceManager.setUserImageURLInSP(imageName);
            }

            // This runs even when "student" is absent. Program IDs are de-duplicated in first-seen
            // order: entries 5, 7, 5 give the list [5, 7]. A missing array stores "".
            ArrayList<String> arrayList = new ArrayList<>();
            JSONArray pastProgramBatchDetails = aResponseObj.optJSONArray("pastProgramBatchDetails");
            if (pastProgramBatchDetails != null) {
                for (int i = 0; i < pastProgramBatchDetails.length(); i++) {
                    JSONObject programBatchObj = pastProgramBatchDetails.optJSONObject(i);
                    String programId = String.valueOf(programBatchObj.getInt("programId"));
                    if (!arrayList.contains(programId)) {
                        arrayList.add(programId);
                    }
                }

                String programIds = ProjectUtils.getArrayListWithComma(arrayList);
                sharedPrefrenceManager.setProgramIdsInSP(programIds);
            } else {
                sharedPrefrenceManager.setProgramIdsInSP("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /**
     * All three query values come from earlier steps: the academy location from the academic
     * details, the user ID from the associated student, and the admission ID from
     * setAdmissionDetails. The admission ID is the previous value if that parse failed.
     */
    private void getProgramBatchPeriodContent(LoginResponse loginResponse) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("academyLocationId", String.valueOf(sharedPrefrenceManager.getAcademyLocationIDFromKey()));
        mMap.put("studentId", String.valueOf(sharedPrefrenceManager.getUserIDFromKey()));
        mMap.put("admissionId", String.valueOf(sharedPrefrenceManager.getAdmissionIDFromKey()));

        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/programBatchStudent/findCurrentProgramBatchPeriodDetails", false, mMap, (aBoolean, msg, response) -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    ProjectUtils.showLog("LoginManager4", "");

                    // Every optInt below yields 0 and every optString yields "" for a missing
                    // field, so an absent batch or period is stored as 0 or "" rather than
                    // failing.
                    Integer programId = responseObject.optInt("programId");
                    String programName = responseObject.optString("programName");

                    Integer batchId = responseObject.optInt("batchId");
                    String batchName = responseObject.optString("batchName");
                    String batchPrintName = responseObject.optString("batchPrintName");

                    Integer periodId = responseObject.optInt("periodId");
                    String periodName = responseObject.optString("periodName");
                    String periodPrintName = responseObject.optString("periodPrintName");

                    Integer sectionId = responseObject.optInt("sectionId");

                    Integer progBatchSeatTypeId = responseObject.optInt("progBatchSeatTypeId");

                    Integer programGroupId = responseObject.optInt("programGroupId");

                    sharedPrefrenceManager.setBatchIDInSP(batchId);
                    sharedPrefrenceManager.setBatchNameInSP(batchName);
                    sharedPrefrenceManager.setProgramIDInSP(programId);
                    sharedPrefrenceManager.setProgramNameInSP(programName);
                    sharedPrefrenceManager.setPeriodIDInSP(periodId);
                    sharedPrefrenceManager.setSectionIDInSP(sectionId);

                    sharedPrefrenceManager.setProgramBatchSeatTypeIdInSP(progBatchSeatTypeId);

                    sharedPrefrenceManager.setProgramGroupIdInSP(programGroupId);

                    // Default DTO details
                    ExamResultDto dto = new ExamResultDto();
                    // The DTO repeats the program, batch and period just stored, together with the
                    // print names that have no preference of their own, and is saved under the key
                    // "exam_result".
                    dto.setProgramName(programName);
                    dto.setProgramId(programId);
                    dto.setBatch(batchName);
                    dto.setBatchPrintName(batchPrintName);
                    dto.setBatchId(batchId);
                    dto.setPeriod(periodName);
                    dto.setPeriodPrintName(periodPrintName);
                    dto.setPeriodId(periodId);
                    sharedPrefrenceManager.setExamResultDto("exam_result", dto);

                    getStudentsParentContent(loginResponse);
                } catch (Exception ex) {
                    Logger.e(tag, ex.getMessage());
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager4));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager4));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /**
     * The person ID is the one written from the associated student's nested "person" object, or
     * the older stored value if that object was missing.
     */
    private void getStudentsParentContent(LoginResponse loginResponse) {
        int personId = sharedPrefrenceManager.getPersonIDFromKey();

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("personId", String.valueOf(personId));

        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/person/studentDetailOnLogin", false, mMap, (aBoolean, msg, response) -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog("SwitchStudentManager3", "");
                    JSONArray parentArray = jsonObject.optJSONArray("whatever");
                    // A missing or empty array skips the parent names, address and seat config ID,
                    // but the chain still moves on to the photo step.
                    if (parentArray != null && parentArray.length() > 0) {
                        setParentDetails(parentArray);

                        // The address and seat config ID are taken from the first entry only, even
                        // when the array holds several parents.
                        JSONObject studentDetailObj = parentArray.getJSONObject(0);
                        String addressInfo = ProjectUtils.getCorrectedString(studentDetailObj.optString("address"));
                        sharedPrefrenceManager.setAddressInSP(addressInfo);
                        int programBatchSeatConfigId = studentDetailObj.optInt("programBatchSeatConfigId");
                        sharedPrefrenceManager.setProgramBatchSeatConfigId(programBatchSeatConfigId);
                    }
                    getUserImageContent(loginResponse);
                } catch (Exception ex) {
                    Logger.e(tag, ex.getMessage());
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager4));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager4));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /**
     * Relationship matching ignores letter case, and relationships other than mother and father
     * are ignored. fatherName holds relatedPersonFullName for either relationship. A later entry
     * with the same relationship overwrites an earlier one.
     */
    private void setParentDetails(JSONArray parentsArray) {
        try {
            for (int i = 0; i < parentsArray.length(); i++) {
                JSONObject parentObj = parentsArray.getJSONObject(i);
                String relationship = ProjectUtils.getCorrectedString(parentObj.optString("relationShip"));
                String fatherName = ProjectUtils.getCorrectedString(parentObj.optString("relatedPersonFullName"));

                if (relationship.equalsIgnoreCase("MOTHER")) {
                    sharedPrefrenceManager.setStudentMothersNameInSP("Ms. " + fatherName);
                } else if (relationship.equalsIgnoreCase("FATHER")) {
                    sharedPrefrenceManager.setStudentFathersNameInSP("Mr. " + fatherName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    private void getUserImageContent(LoginResponse loginResponse) {
        HashMap<String, String> mMap = new HashMap<>();
        // The imagePath sent is the photoUrl stored by setStudentDetails.
        mMap.put("imagePath", sharedPrefrenceManager.getUserImageURLFromKey());
        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/users/downloadBase64Image", false, mMap, (aBoolean, msg, response) -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog("SwitchStudentManager4", "");
                    // A response without "value" throws, so the chain ends with FALSE and the
                    // image string is not stored.
                    String userImage = jsonObject.getString("value");
                    userImage = ProjectUtils.getCorrectedString(userImage);
                    sharedPrefrenceManager.setUserImageLongInSP(userImage);
                    getDateTimeFormatContent(loginResponse);
                } catch (Exception ex) {
                    Logger.e(tag, ex.getMessage());
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager5));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager5));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /**
     * No query parameters are sent. Both handlers below catch their own errors, so bad format or
     * currency data still lets the chain reach the attendance step.
     */
    private void getDateTimeFormatContent(LoginResponse loginResponse) {
        HashMap<String, String> mMap = new HashMap<>();
        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/organization/findAll", false, mMap, (aBoolean, msg, response) -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog("SwitchStudentManager5", "");
                    handleDateTimeFormat(jsonObject, loginResponse);
                    handleCurrencyDetails(jsonObject);
                    getAttendanceTypeContent(loginResponse);
                } catch (Exception ex) {
                    Logger.e(tag, ex.getMessage());
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager6));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager6));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /**
     * This expects at least two organization settings. If the first one's setting.fieldCode is
     * "DF", the first value is the date format and the second is the time format; otherwise the
     * two are swapped. Fewer than two entries or a missing "setting" throws here, is caught, and
     * leaves both formats unchanged.
     */
    private void handleDateTimeFormat(JSONObject response, LoginResponse loginResponse) {
        try {
            JSONArray organizationArray = response.optJSONArray("organizationSettings");
            if (organizationArray != null) {
                JSONObject firstObj = organizationArray.getJSONObject(0);
                JSONObject secondObj = organizationArray.getJSONObject(1);
                String firstVal = firstObj.getString("value");
                String secondVal = secondObj.getString("value");
                if (firstObj.optJSONObject("setting").getString("fieldCode").equals("DF")) {
                    sharedPrefrenceManager.setDateFormatInSP(firstVal);
                    sharedPrefrenceManager.setTimeFormatInSP(secondVal);
                } else {
                    sharedPrefrenceManager.setDateFormatInSP(secondVal);
                    sharedPrefrenceManager.setTimeFormatInSP(firstVal);
                }
            } else {
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager6));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /**
     * The currency "code" is converted by ProjectUtils.Utils.getCurrencySymbol before storing.
     * Without a "currency" object the stored symbol stays as it was.
     */
    private void handleCurrencyDetails(JSONObject response) {
        try {
            JSONObject currencyObj = response.optJSONObject("currency");
            if (currencyObj != null) {
                String currencyCode = currencyObj.optString("code");
                currencyCode = ProjectUtils.Utils.getCurrencySymbol(currencyCode);
                sharedPrefrenceManager.setCurrencySymbolInSP(currencyCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /**
     * This is the final step. Success, a parse error and a failed request all report TRUE, so
     * attendance settings never block the result.
     */
    private void getAttendanceTypeContent(LoginResponse loginResponse) {
        int academyLocId = sharedPrefrenceManager.getAcademyLocationIDFromKey();

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("academyLocatonId", String.valueOf(academyLocId));
        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/attendanceALSetting/findByAcademyLocationId", false, mMap, (aBoolean, msg, response) -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog("SwitchStudentManager6", "");
                    handleAttendanceTypeResponse(jsonObject);
                    loginResponse.requestResult(LoginResponseType.TRUE);
                } catch (Exception ex) {
                    Logger.e(tag, ex.getMessage());
                    loginResponse.requestResult(LoginResponseType.TRUE);
                }
            } else {
                loginResponse.requestResult(LoginResponseType.TRUE);
            }
        });
    }

    /**
     * The mere presence of a "whetherCheckedIn" key, whatever its value, clears three attendance
     * flags. It leaves the service-level flag, the stored attendance type and the count as they
     * were.
     */
    private void handleAttendanceTypeResponse(JSONObject response) {
        try {
            if (response.has("whetherCheckedIn")) {
                sharedPrefrenceManager.setIsCompleteDayStatusInSP(false);
                sharedPrefrenceManager.setIsCourseLevelStatusInSP(false);
                sharedPrefrenceManager.setIsMultipleSessionStatusInSP(false);
            } else {
                setAttendanceTypeStatus(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    private void setAttendanceTypeStatus(JSONObject response) {
        try {
            // These four flags are cleared first, so only types named in this response turn them
            // on.
            sharedPrefrenceManager.setIsCompleteDayStatusInSP(false);
            sharedPrefrenceManager.setIsCourseLevelStatusInSP(false);
            sharedPrefrenceManager.setIsMultipleSessionStatusInSP(false);
            sharedPrefrenceManager.setIsServiceLevelStatusInSP(false);
            // A single "studentAttendanceType" sets one type and a count of 0. A "whatever" array
            // sets a type per entry and a count equal to its length: COURSE_LEVEL then
            // COMPLETE_DAY set both flags, store a count of 2, and leave "COMPLETE_DAY" as the
            // stored type because each entry overwrites it. With neither key, all flags end up
            // false and the count is unchanged.
            if (response.has("studentAttendanceType")) {
                String attendanceType = response.getString("studentAttendanceType");
                setAttendanceType(attendanceType);
                sharedPrefrenceManager.setAttendanceTypeCountInSP(0);
            } else if (response.has("whatever")) {
                JSONArray whateverArray = response.getJSONArray("whatever");
                for (int i = 0; i < whateverArray.length(); i++) {
                    JSONObject studentAttendanceObj = whateverArray.getJSONObject(i);
                    String attendanceType = studentAttendanceObj.getString("studentAttendanceType");
                    setAttendanceType(attendanceType);
                }
                sharedPrefrenceManager.setAttendanceTypeCountInSP(whateverArray.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /**
     * A recognised type turns on only its own flag and keeps flags set by earlier array entries.
     * Any other value clears all four flags, including those set earlier, so [COURSE_LEVEL, X]
     * ends with every flag false. The raw string is stored in either case.
     */
    private void setAttendanceType(String attendanceType) {
        try {
            switch (attendanceType) {
                case "COURSE_LEVEL":
                    sharedPrefrenceManager.setIsCourseLevelStatusInSP(true);
                    break;
                case "COMPLETE_DAY":
                    sharedPrefrenceManager.setIsCompleteDayStatusInSP(true);
                    break;
                case "MULTIPLE_SESSION":
                    sharedPrefrenceManager.setIsMultipleSessionStatusInSP(true);
                    break;
                case "SERVICE_LEVEL":
                    sharedPrefrenceManager.setIsServiceLevelStatusInSP(true);
                    break;
                default:
                    sharedPrefrenceManager.setIsCompleteDayStatusInSP(false);
                    sharedPrefrenceManager.setIsCourseLevelStatusInSP(false);
                    sharedPrefrenceManager.setIsMultipleSessionStatusInSP(false);
                    sharedPrefrenceManager.setIsServiceLevelStatusInSP(false);
                    break;
            }
            sharedPrefrenceManager.setAttendanceTypeInSP(attendanceType);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /**
     * The chain reports through requestResult with TRUE, FALSE or ACCESS_LOCK.
     */
    public interface LoginResponse {
        void requestResult(LoginResponseType loginResponseType);
    }
}
