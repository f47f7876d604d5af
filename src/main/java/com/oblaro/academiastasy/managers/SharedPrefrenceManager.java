/*
 * Keeps session values, server ids, profile text and flags in one private preferences file, with
 * one getter and setter per key. Each setter opens its own editor and applies its single change at
 * once. So values written one after another are stored separately, and a getter called right after
 * a setter sees the new value. Generic key methods cover other keys, a comma list of permission
 * codes and an exam result held as JSON. deletePreferences empties the file, so every getter
 * returns its default again.
 */
package com.oblaro.academiastasy.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.oblaro.academiastasy.modules.exam.models.ExamResultDto;

import java.util.ArrayList;

/**
 * The app's preferences: who is signed in, the ids the server calls need, profile values shown on
 * screens and a few flags. Each value has its own key; numbers default to 0, text to "" and flags
 * to false.
 */
public class SharedPrefrenceManager {

    /**
     * Every instance opens this same file name, so values set through one manager are seen by all
     * others; a different name would open a different, empty file.
     */
    private static final String PREFS_NAME = "academia_prefs";

    /**
     * Within one process Android hands out one shared SharedPreferences object per file name, so
     * managers can be created freely in each screen.
     */
    private final SharedPreferences prefs;

    public SharedPrefrenceManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new Editor on each call. Each setter then commits only its own key through apply,
     * which updates memory at once and writes to disk in the background.
     */
    private SharedPreferences.Editor editor() {
        return prefs.edit();
    }

    /**
     * Integer ids read 0 when not set, so a caller cannot tell an unset id from a stored 0.
     */
    public int getAcademyLocationIDFromKey() { return prefs.getInt("academyLocationID", 0); }
    public void setAcademyLocationIDInSP(int value) { editor().putInt("academyLocationID", value).apply(); }
    public int getAdmissionIDFromKey() { return prefs.getInt("admissionID", 0); }
    public void setAdmissionIDInSP(int value) { editor().putInt("admissionID", value).apply(); }
    /**
     * batchID is an int key and batchName a separate string key; each is set on its own.
     */
    public int getBatchIDFromKey() { return prefs.getInt("batchID", 0); }
    public void setBatchIDInSP(int value) { editor().putInt("batchID", value).apply(); }
    /**
     * The stored count is whatever was last set; nothing here adds to it.
     */
    public int getNotificationCountsFromKey() { return prefs.getInt("notificationCounts", 0); }
    public void setNotificationCountsInSP(int value) { editor().putInt("notificationCounts", value).apply(); }
    public int getParentPersonIDFromKey() { return prefs.getInt("parentPersonID", 0); }
    public void setParentPersonIDInSP(int value) { editor().putInt("parentPersonID", value).apply(); }
    public int getParentUserIDFromKey() { return prefs.getInt("parentUserID", 0); }
    public void setParentUserIDInSP(int value) { editor().putInt("parentUserID", value).apply(); }
    public int getPeriodIDFromKey() { return prefs.getInt("periodID", 0); }
    public void setPeriodIDInSP(int value) { editor().putInt("periodID", value).apply(); }
    public int getPersonIDFromKey() { return prefs.getInt("personID", 0); }
    public void setPersonIDInSP(int value) { editor().putInt("personID", value).apply(); }
    public int getPortalIDFromKey() { return prefs.getInt("portalID", 0); }
    public void setPortalIDInSP(int value) { editor().putInt("portalID", value).apply(); }
    /**
     * programID (int) and programIds (string, via setProgramIdsInSP) are different keys. Reading
     * programIds with getInt would throw ClassCastException.
     */
    public int getProgramIDFromKey() { return prefs.getInt("programID", 0); }
    public void setProgramIDInSP(int value) { editor().putInt("programID", value).apply(); }
    public int getSectionIDFromKey() { return prefs.getInt("sectionID", 0); }
    public void setSectionIDInSP(int value) { editor().putInt("sectionID", value).apply(); }
    /**
     * The selected parent person and selected user ids use their own keys, apart from
     * parentPersonID and userID, so setting one never overwrites the other.
     */
    public int getSelectedParentPersonIDFromKey() { return prefs.getInt("selectedParentPersonID", 0); }
    public void setSelectedParentPersonIDInSP(int value) { editor().putInt("selectedParentPersonID", value).apply(); }
    public int getSelectedUserIDFromKey() { return prefs.getInt("selectedUserID", 0); }
    public void setSelectedUserIDInSP(int value) { editor().putInt("selectedUserID", value).apply(); }
    public int getUserIDFromKey() { return prefs.getInt("userID", 0); }
    public void setUserIDInSP(int value) { editor().putInt("userID", value).apply(); }
    public int getAttendanceTypeCountFromKey() { return prefs.getInt("attendanceTypeCount", 0); }
    public void setAttendanceTypeCountInSP(int value) { editor().putInt("attendanceTypeCount", value).apply(); }
    /**
     * Getters named with the InSP suffix read exactly like the FromKey ones; the suffix changes
     * nothing.
     */
    public int getBrandCampusCountInSP() { return prefs.getInt("brandCampusCount", 0); }
    public void setBrandCampusCountInSP(int value) { editor().putInt("brandCampusCount", value).apply(); }
    public int getProgramBatchSeatTypeIdInSP() { return prefs.getInt("programBatchSeatTypeId", 0); }
    public void setProgramBatchSeatTypeIdInSP(int value) { editor().putInt("programBatchSeatTypeId", value).apply(); }
    public int getProgramGroupIdInSP() { return prefs.getInt("programGroupId", 0); }
    public void setProgramGroupIdInSP(int value) { editor().putInt("programGroupId", value).apply(); }
    /**
     * The next and succeeding seat-type config ids use different keys, so setting one never
     * changes the other.
     */
    public int getNextProgramBatchSeatTypeConfigId() { return prefs.getInt("nextProgramBatchSeatTypeConfigId", 0); }
    public void setNextProgramBatchSeatTypeConfigId(int value) { editor().putInt("nextProgramBatchSeatTypeConfigId", value).apply(); }
    public int getSucceedingProgramBatchSeatTypeConfigId() { return prefs.getInt("succeedingProgramBatchSeatTypeConfigId", 0); }
    public void setSucceedingProgramBatchSeatTypeConfigId(int value) { editor().putInt("succeedingProgramBatchSeatTypeConfigId", value).apply(); }
    /**
     * Text values read "" when not set. Setting null through the editor removes the key, so it
     * also reads back as "".
     */
    public String getAccessTokenFromKey() { return prefs.getString("accessToken", ""); }
    public void setAccessTokenInSP(String value) { editor().putString("accessToken", value).apply(); }
    public String getAddressFromKey() { return prefs.getString("address", ""); }
    public void setAddressInSP(String value) { editor().putString("address", value).apply(); }
    /**
     * admissionIDs is a string key separate from the int admissionID; nothing here keeps the two
     * consistent.
     */
    public String getAdmissionIDsFromKey() { return prefs.getString("admissionIDs", ""); }
    public void setAdmissionIDsInSP(String value) { editor().putString("admissionIDs", value).apply(); }
    public String getContact1FromKey() { return prefs.getString("contact1", ""); }
    public void setContact1InSP(String value) { editor().putString("contact1", value).apply(); }
    public String getContact2FromKey() { return prefs.getString("contact2", ""); }
    public void setContact2InSP(String value) { editor().putString("contact2", value).apply(); }
    public String getCurrencySymbolFromKey() { return prefs.getString("currencySymbol", ""); }
    public void setCurrencySymbolInSP(String value) { editor().putString("currencySymbol", value).apply(); }
    /**
     * Format strings are kept exactly as given; nothing here checks that they are valid patterns.
     */
    public String getDateFormatFromKey() { return prefs.getString("dateFormat", ""); }
    public void setDateFormatInSP(String value) { editor().putString("dateFormat", value).apply(); }
    public String getTimeFormatFromKey() { return prefs.getString("timeFormat", ""); }
    public void setTimeFormatInSP(String value) { editor().putString("timeFormat", value).apply(); }
    public String getMobileNumberFromKey() { return prefs.getString("mobileNumber", ""); }
    public void setMobileNumberInSP(String value) { editor().putString("mobileNumber", value).apply(); }
    public String getParentNameFromKey() { return prefs.getString("parentName", ""); }
    public void setParentNameInSP(String value) { editor().putString("parentName", value).apply(); }
    public String getPasswordFromKey() { return prefs.getString("password", ""); }
    public void setPasswordInSP(String value) { editor().putString("password", value).apply(); }
    public String getStudentBloodGroupFromKey() { return prefs.getString("studentBloodGroup", ""); }
    public void setStudentBloodGroupInSP(String value) { editor().putString("studentBloodGroup", value).apply(); }
    public String getStudentCasteFromKey() { return prefs.getString("studentCaste", ""); }
    public void setStudentCasteInSP(String value) { editor().putString("studentCaste", value).apply(); }
    public String getStudentFathersNameFromKey() { return prefs.getString("studentFathersName", ""); }
    public void setStudentFathersNameInSP(String value) { editor().putString("studentFathersName", value).apply(); }
    public String getStudentGenderFromKey() { return prefs.getString("studentGender", ""); }
    public void setStudentGenderInSP(String value) { editor().putString("studentGender", value).apply(); }
    public String getStudentMothersNameFromKey() { return prefs.getString("studentMothersName", ""); }
    public void setStudentMothersNameInSP(String value) { editor().putString("studentMothersName", value).apply(); }
    public String getStudentReligionFromKey() { return prefs.getString("studentReligion", ""); }
    public void setStudentReligionInSP(String value) { editor().putString("studentReligion", value).apply(); }
    public String getTokenTypeFromKey() { return prefs.getString("tokenType", ""); }
    public void setTokenTypeInSP(String value) { editor().putString("tokenType", value).apply(); }
    public String getUserCodeFromKey() { return prefs.getString("userCode", ""); }
    public void setUserCodeInSP(String value) { editor().putString("userCode", value).apply(); }
    public String getUserEmailFromKey() { return prefs.getString("userEmail", ""); }
    public void setUserEmailInSP(String value) { editor().putString("userEmail", value).apply(); }
    public String getUserFirstNameFromKey() { return prefs.getString("userFirstName", ""); }
    public void setUserFirstNameInSP(String value) { editor().putString("userFirstName", value).apply(); }
    public String getUserMiddleNameFromKey() { return prefs.getString("userMiddleName", ""); }
    public void setUserMiddleNameInSP(String value) { editor().putString("userMiddleName", value).apply(); }
    public String getUserLastNameFromKey() { return prefs.getString("userLastName", ""); }
    public void setUserLastNameInSP(String value) { editor().putString("userLastName", value).apply(); }
    /**
     * userImageLong and userImageURL are separate keys, and neither is derived from the other.
     */
    public String getUserImageLongFromKey() { return prefs.getString("userImageLong", ""); }
    public void setUserImageLongInSP(String value) { editor().putString("userImageLong", value).apply(); }
    public String getUserImageURLFromKey() { return prefs.getString("userImageURL", ""); }
    public void setUserImageURLInSP(String value) { editor().putString("userImageURL", value).apply(); }
    public String getUserNameFromKey() { return prefs.getString("userName", ""); }
    public void setUserNameInSP(String value) { editor().putString("userName", value).apply(); }
    /**
     * Location, admission code, batch and program names are display text saved beside their ids.
     * Nothing keeps each pair in step, so each name must be set when its id changes.
     */
    public String getAcademyLocationNameInSP() { return prefs.getString("academyLocationName", ""); }
    public void setAcademyLocationNameInSP(String value) { editor().putString("academyLocationName", value).apply(); }
    public String getAdmissionCodeInSP() { return prefs.getString("admissionCode", ""); }
    public void setAdmissionCodeInSP(String value) { editor().putString("admissionCode", value).apply(); }
    public String getBatchNameInSP() { return prefs.getString("batchName", ""); }
    public void setBatchNameInSP(String value) { editor().putString("batchName", value).apply(); }
    public String getProgramNameInSP() { return prefs.getString("programName", ""); }
    public void setProgramNameInSP(String value) { editor().putString("programName", value).apply(); }
    /**
     * These setters have no named getter. Their values read back with getStringValue and the same
     * key, e.g. getStringValue("academyType").
     */
    public void setAcademyTypeInSP(String value) { editor().putString("academyType", value).apply(); }
    public void setAttendanceTypeInSP(String value) { editor().putString("attendanceType", value).apply(); }
    public void setProgramIdsInSP(String value) { editor().putString("programIds", value).apply(); }
    public void setStudentCategoryInSP(String value) { editor().putString("studentCategory", value).apply(); }
    public void setUserHashInSP(String value) { editor().putString("userHash", value).apply(); }
    public String getVAKeyFromKey() { return prefs.getString("vAKey", ""); }
    public void setVAKeyInSP(String value) { editor().putString("vAKey", value).apply(); }
    /**
     * Flags read false when never set, so after a fresh install or deletePreferences each of them
     * reports false.
     */
    public boolean getUserLoginStatusFromKey() { return prefs.getBoolean("userLoginStatus", false); }
    public void setUserLoginStatusInSP(boolean value) { editor().putBoolean("userLoginStatus", value).apply(); }
    public boolean getUserGLoginStatusFromKey() { return prefs.getBoolean("userGLoginStatus", false); }
    public void setUserGLoginStatusInSP(boolean value) { editor().putBoolean("userGLoginStatus", value).apply(); }
    public boolean getUserAzureLoginStatusFromKey() { return prefs.getBoolean("userAzureLoginStatus", false); }
    public void setUserAzureLoginStatusInSP(boolean value) { editor().putBoolean("userAzureLoginStatus", value).apply(); }
    public boolean getIsFacultyStatusFromKey() { return prefs.getBoolean("isFacultyStatus", false); }
    public void setIsFacultyStatusInSP(boolean value) { editor().putBoolean("isFacultyStatus", value).apply(); }
    public boolean getIsParentStatusFromKey() { return prefs.getBoolean("isParentStatus", false); }
    public void setIsParentStatusInSP(boolean value) { editor().putBoolean("isParentStatus", value).apply(); }
    public boolean getIsStudentResponsiveStatusFromKey() { return prefs.getBoolean("isStudentResponsiveStatus", false); }
    public void setIsStudentResponsiveStatusInSP(boolean value) { editor().putBoolean("isStudentResponsiveStatus", value).apply(); }
    public boolean getIsStudentSSOStatusFromKey() { return prefs.getBoolean("isStudentSSOStatus", false); }
    public void setIsStudentSSOStatusInSP(boolean value) { editor().putBoolean("isStudentSSOStatus", value).apply(); }
    public boolean getIsCourseLevelStatusFromKey() { return prefs.getBoolean("isCourseLevelStatus", false); }
    public void setIsCourseLevelStatusInSP(boolean value) { editor().putBoolean("isCourseLevelStatus", value).apply(); }
    /**
     * Like the text setters without getters, these flags read back with getBooleanValue and the
     * same key.
     */
    public void setIsCompleteDayStatusInSP(boolean value) { editor().putBoolean("isCompleteDayStatus", value).apply(); }
    public void setIsMultipleSessionStatusInSP(boolean value) { editor().putBoolean("isMultipleSessionStatus", value).apply(); }
    public void setIsServiceLevelStatusInSP(boolean value) { editor().putBoolean("isServiceLevelStatus", value).apply(); }
    public void setIsALMakiniStatusInSP(boolean value) { editor().putBoolean("isALMakiniStatus", value).apply(); }
    /**
     * The faculty and student SSO flags use separate keys, so both can be true at once.
     */
    public boolean getIsFacultySSOStatusFromKey() { return prefs.getBoolean("isFacultySSOStatus", false); }
    public void setIsFacultySSOStatusInSP(boolean value) { editor().putBoolean("isFacultySSOStatus", value).apply(); }

    /** -1 until the server has given this device a push registration id. */
    public Long getFirebaseIDFromKey() { return prefs.getLong("firebaseID", -1); }
    /**
     * The boxed Long is unboxed for putLong, so passing null throws NullPointerException; a stored
     * value replaces the -1 default.
     */
    public void setFirebaseIDInSP(Long value) { editor().putLong("firebaseID", value).apply(); }

    /**
     * Dates of birth and registration are kept as long numbers and read 0 when unset.
     */
    public long getDateOfBirthFromKey() { return prefs.getLong("dateOfBirth", 0); }
    public void setDateOfBirthInSP(long value) { editor().putLong("dateOfBirth", value).apply(); }
    public long getDateOfRegistrationFromKey() { return prefs.getLong("dateOfRegistration", 0); }
    public void setDateOfRegistrationInSP(long value) { editor().putLong("dateOfRegistration", value).apply(); }

    /**
     * Reads any key as a long with default 0. The key must not hold a value of another type, or
     * SharedPreferences throws ClassCastException.
     */
    public long getTimeInLong(String key) { return prefs.getLong(key, 0); }
    /**
     * Same unboxing rule as the push id setter: a null value throws NullPointerException.
     */
    public void setTimeInLong(String key, Long value) { editor().putLong(key, value).apply(); }

    /**
     * currentVersion and version are two separate keys, read independently.
     */
    public String getCurrentVersionFromKey() { return prefs.getString("currentVersion", ""); }
    public void setCurrentVersionSP(String value) { editor().putString("currentVersion", value).apply(); }
    public String getVersionFromKey() { return prefs.getString("version", ""); }
    public String getFirebaseTokenFromKey() { return prefs.getString("firebaseToken", ""); }
    public boolean getIsRememberMeFromKey() { return prefs.getBoolean("isRememberMe", false); }

    /**
     * currencyCode and endDateOfRegistration read back with getStringValue.
     * programBatchSeatConfigId is stored as an int, so reading it through getTimeInLong would
     * throw ClassCastException.
     */
    public void setCurrencyCode(String value) { editor().putString("currencyCode", value).apply(); }
    public void setEndDateOfRegistration(String value) { editor().putString("endDateOfRegistration", value).apply(); }
    public void setProgramBatchSeatConfigId(int value) { editor().putInt("programBatchSeatConfigId", value).apply(); }

    public boolean getNewStudent() { return prefs.getBoolean("newStudent", false); }
    public void setNewStudent(boolean value) { editor().putBoolean("newStudent", value).apply(); }

    /**
     * Generic access for keys without named methods; an absent key gives "" or false, like the
     * named getters.
     */
    public String getStringValue(String key) { return prefs.getString(key, ""); }
    public void setStringValue(String key, String value) { editor().putString(key, value).apply(); }
    public boolean getBooleanValue(String key) { return prefs.getBoolean(key, false); }
    public void setBooleanValue(String key, boolean value) { editor().putBoolean(key, value).apply(); }
    /**
     * Writes exactly like setStringValue, so the key the caller passes decides where the language
     * value lives.
     */
    public void setLanguageValue(String key, String value) { editor().putString(key, value).apply(); }

    /** Stored as comma-separated codes; an unset key gives an empty list. */
    public ArrayList<Integer> getModulePermissionList(String key) {
        // Each call builds a fresh list, so changes made to it are not saved until it is passed to
        // setModulePermissionList.
        ArrayList<Integer> list = new ArrayList<>();
        String stored = prefs.getString(key, "");
        // An empty string means no codes, and an empty list also saves as "", so an empty list
        // round-trips to an empty list.
        if (!stored.isEmpty()) {
            for (String code : stored.split(",")) {
                // Codes must be plain integers with no spaces: "10306,10307" gives [10306, 10307],
                // while "10306, 10307" throws NumberFormatException on " 10307".
                list.add(Integer.parseInt(code));
            }
        }
        return list;
    }

    public void setModulePermissionList(String key, ArrayList<Integer> list) {
        // Joins the codes with commas and no spaces, e.g. [10306, 10307] saves as "10306,10307",
        // the form the reader splits.
        StringBuilder stored = new StringBuilder();
        for (Integer code : list) {
            // The comma goes before every code but the first, so there is no trailing separator
            // for the reader to trip on.
            if (stored.length() > 0) stored.append(',');
            stored.append(code);
        }
        editor().putString(key, stored.toString()).apply();
    }

    /** Kept as JSON text. */
    public void setExamResultDto(String key, ExamResultDto dto) {
        // A fresh Gson serializes the whole object; reading it back needs ExamResultDto's field
        // names to still match the stored JSON.
        editor().putString(key, new Gson().toJson(dto)).apply();
    }

    /** The ExamResultDto stored under key, or null when none is. */
    public ExamResultDto getExamResultDto(String key) {
        // Passing the null default into Gson is what yields null for a missing key. Text that is
        // not valid JSON for the type makes fromJson throw JsonSyntaxException.
        return new Gson().fromJson(prefs.getString(key, null), ExamResultDto.class);
    }

    /**
     * Removes one key, so its getter then returns the default again.
     */
    public void clearPreferences(String key) { editor().remove(key).apply(); }

    /**
     * Removes every key in the file, including the access token and login flags. Each getter then
     * returns its default: 0, "", false, or -1 for the push id.
     */
    public void deletePreferences() { editor().clear().apply(); }
}
