/*
 * Turns fixed translation keys into display text through a three-step chain. The constructor reads
 * the "language" preference once and loads one language's translations from the local database
 * into texts. text() tries that map first, then the static ENGLISH table, then builds words from
 * the key itself with words(). The per-instance map never changes after construction, so a
 * language switch is only seen by a new instance. ENGLISH is shared by all instances, filled once
 * when the class loads, and only read afterwards.
 */
package com.oblaro.academiastasy.managers;

import android.content.Context;

import com.oblaro.academiastasy.sqlitedb.DbHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * UI texts by translation key. Each getXKey() answers the text of server key "X" (matched without
 * regard to case) from the translations stored at login, in Georgian when the "language" preference
 * is "grg". A key the server did not send falls back to English: the key's words ("PayNow" gives
 * "Pay Now"; long keys read as a sentence), or the text in ENGLISH where the words alone read badly.
 */
public class TranslationManager {

    /**
     * Keyed by the exact-case key name that the getters pass, not lowercased, so an entry only
     * takes effect when its spelling matches the getter's literal letter for letter.
     */
    private static final Map<String, String> ENGLISH = new HashMap<>();

    static {
        // Title keys drop their suffix here; words() alone would give "Error Title" for
        // "ErrorTitle".
        ENGLISH.put("ErrorTitle", "Error");
        ENGLISH.put("SuccessTitle", "Success");
        ENGLISH.put("WarningTitle", "Warning");
        ENGLISH.put("InformationTitle", "Information");
        ENGLISH.put("DashboardTitle", "Dashboard");
        // Prompt keys map to whole questions, which words() cannot build; it would give "Logout
        // Popup".
        ENGLISH.put("LogoutPopup", "Are you sure you want to logout?");
        ENGLISH.put("ConfirmationMessage", "Are you sure you want to continue?");
        ENGLISH.put("WithdrawRequestConfirmation", "Are you sure you want to withdraw this request?");
        ENGLISH.put("ShareAppContent", "Get the Academia app for students and parents:");
        ENGLISH.put("PressAgainToExit", "Press back again to exit");
        // words("StdId") would give "Std ID", so the abbreviation is spelled out.
        ENGLISH.put("StdId", "Student ID");
        // The two '#' marks are kept in the returned text; nothing in this class replaces them.
        ENGLISH.put("WillBeReturningToForTheNextAcademicYear", "Will # be returning to # for the next academic year?");
        ENGLISH.put("TransferringToAnotherSchool", "Transferring to another school (#)");
        // words() would already give "We are sorry that your child will not be continuing", since
        // seven parts are lowercased after the first. This entry only adds the closing full stop.
        ENGLISH.put("WeAreSorryThatYourChildWillNotBeContinuing", "We are sorry that your child will not be continuing.");
        // The *InfoError and *Error keys have three parts, so words() would give "Circular Info
        // Error"; these entries give a readable empty-list message instead.
        ENGLISH.put("CircularInfoError", "No circulars found");
        ENGLISH.put("HolidayInfoError", "No holidays found");
        ENGLISH.put("InvoiceInfoError", "No invoices found");
        ENGLISH.put("TimetableInfoError", "No timetable found");
        ENGLISH.put("MisconductError", "No misconduct records found");
        ENGLISH.put("OngoingEventError", "No ongoing events");
        ENGLISH.put("PastEventError", "No past events");
        ENGLISH.put("UpcomingEventError", "No upcoming events");
        ENGLISH.put("SessionDiaryError", "No session diary found");
        // words("NewAndEvents") gives "New And Events"; the entry also corrects "New" to "News".
        ENGLISH.put("NewAndEvents", "News and Events");
        // The regex splits "FeedBack" into "Feed Back", so the single word is given here.
        ENGLISH.put("FeedBack", "Feedback");
        ENGLISH.put("ProvideFeedBack", "Please provide your feedback");
        // words() would give "Consent to check credit", four parts after lowercasing, which is not
        // a full sentence.
        ENGLISH.put("ConsentToCheckCredit", "I consent to a credit check");
        // "ReRegistration" splits into "Re Registration"; the entry adds the hyphen.
        ENGLISH.put("ReRegistration", "Re-registration");
        // "Optout" has no inner capital, so words() returns it unchanged; the entry splits it.
        ENGLISH.put("Optout", "Opt out");
    }

    /**
     * Server texts for the chosen language, looked up by lowercased key. It is set once in the
     * constructor and read by every text() call.
     */
    private final Map<String, String> texts;

    public TranslationManager(Context context) {
        // The constant is the receiver of equals, so a missing or null preference just selects the
        // non-Georgian set. Any value other than exactly "grg" counts as not Georgian.
        boolean georgian = "grg".equals(new SharedPrefrenceManager(context).getStringValue("language"));
        // The flag picks which language's rows are loaded. text() calls get on this map for every
        // lookup, so the constructor relies on getTranslations returning a map.
        texts = new DbHelper(context).getTranslations(georgian);
    }

    /**
     * The result is never null: a non-empty stored text is returned, otherwise a non-null ENGLISH
     * value, otherwise the string that words() builds.
     */
    private String text(String keyName) {
        String stored = texts.get(keyName.toLowerCase(Locale.ROOT));
        // An empty stored text counts as missing, so a blank server value falls through to English
        // rather than showing an empty label.
        if (stored != null && !stored.isEmpty()) return stored;
        // This lookup uses the original-case key, unlike the one above; "ErrorTitle" finds
        // "Error", while "errortitle" would not.
        String english = ENGLISH.get(keyName);
        return english != null ? english : words(keyName);
    }

    /** "DateOfBirth" gives "Date Of Birth", "EmailId" "Email ID"; four words or more read as a sentence. */
    private static String words(String keyName) {
        // The split is zero-width, between a lowercase letter or digit and an uppercase letter, so
        // no characters are lost. "DateOfBirth" gives [Date, Of, Birth] and "BedNo" gives [Bed,
        // No]. A run of capitals is not split, and the first character never starts an empty part.
        String[] parts = keyName.split("(?<=[a-z0-9])(?=[A-Z])");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // Only a whole part equal to "Id" is upper-cased, so "StudentId" gives "Student ID"
            // but a part such as "Identity" stays as it is.
            String part = parts[i].equals("Id") ? "ID" : parts[i];
            // The first part keeps its own case, so the result always starts with the key's
            // capital.
            if (i > 0) {
                out.append(' ');
                // With four or more parts the later words are lowercased. "LeaveRequestFromDate"
                // gives "Leave request from date", while three-part "FeePlanStage" stays "Fee Plan
                // Stage". "ID" stays upper case in both cases.
                if (parts.length > 3 && !part.equals("ID")) part = part.toLowerCase(Locale.ROOT);
            }
            out.append(part);
        }
        return out.toString();
    }

    /**
     * Each getter passes one fixed key to text() and caches nothing, so every call repeats the
     * lookup. "AcademiaDrive" falls back to "Academia Drive".
     */
    public String getAcademiaDriveKey() { return text("AcademiaDrive"); }
    public String getAddCommunityKey() { return text("AddCommunity"); }
    public String getAddServiceKey() { return text("AddService"); }
    public String getAddressKey() { return text("Address"); }
    /**
     * With no stored text this gives "Admission ID": two parts, with "Id" upper-cased.
     */
    public String getAdmissionIdKey() { return text("AdmissionId"); }
    public String getAllKey() { return text("All"); }
    public String getAllotedByKey() { return text("AllotedBy"); }
    public String getAllotmentDateKey() { return text("AllotmentDate"); }
    /**
     * Three parts keep their capitals: "Alternate Email ID".
     */
    public String getAlternateEmailIdKey() { return text("AlternateEmailId"); }
    public String getAlternateNumberKey() { return text("AlternateNumber"); }
    public String getAmountKey() { return text("Amount"); }
    public String getAmountSettledKey() { return text("AmountSettled"); }
    public String getApprovalDetailsKey() { return text("ApprovalDetails"); }
    public String getAssignedToKey() { return text("AssignedTo"); }
    public String getAssignmentsKey() { return text("Assignments"); }
    public String getAssignmentsNotFoundKey() { return text("AssignmentsNotFound"); }
    public String getAttachmentKey() { return text("Attachment"); }
    public String getAttachmentsKey() { return text("Attachments"); }
    public String getAttendanceDetailsKey() { return text("AttendanceDetails"); }
    public String getAttendanceKey() { return text("Attendance"); }
    public String getBalanceAmountKey() { return text("BalanceAmount"); }
    public String getBasicDetailsKey() { return text("BasicDetails"); }
    public String getBatchKey() { return text("Batch"); }
    /**
     * No ENGLISH entry, so the fallback is the literal "Bed No".
     */
    public String getBedNoKey() { return text("BedNo"); }
    public String getBillDateKey() { return text("BillDate"); }
    public String getBillNumberKey() { return text("BillNumber"); }
    public String getBloodGroupKey() { return text("BloodGroup"); }
    public String getBloodTypeKey() { return text("BloodType"); }
    public String getBrowseFilesKey() { return text("BrowseFiles"); }
    public String getBuildingCodeNameKey() { return text("BuildingCodeName"); }
    public String getCancelKey() { return text("Cancel"); }
    public String getCasteKey() { return text("Caste"); }
    public String getCertificateCategoryKey() { return text("CertificateCategory"); }
    public String getCertificateRequestKey() { return text("CertificateRequest"); }
    public String getCertificateTypeKey() { return text("CertificateType"); }
    public String getChangeLanguageKey() { return text("ChangeLanguage"); }
    public String getCheckInKey() { return text("CheckIn"); }
    public String getCheckOutDateKey() { return text("CheckOutDate"); }
    public String getChildDependencyCodeKey() { return text("ChildDependencyCode"); }
    public String getCircularDetailsKey() { return text("CircularDetails"); }
    public String getCircularInfoErrorKey() { return text("CircularInfoError"); }
    public String getCircularsKey() { return text("Circulars"); }
    public String getClosureReasonKey() { return text("ClosureReason"); }
    public String getClosureRemarkKey() { return text("ClosureRemark"); }
    /**
     * Seven parts, so the fallback reads "Committees are not available at the moment".
     */
    public String getCommitteesAreNotAvailableAtTheMomentKey() { return text("CommitteesAreNotAvailableAtTheMoment"); }
    public String getCommunityNameKey() { return text("CommunityName"); }
    public String getCompleteRegistrationKey() { return text("CompleteRegistration"); }
    public String getCompleteRegistrationLaterKey() { return text("CompleteRegistrationLater"); }
    public String getCompletedKey() { return text("Completed"); }
    public String getConfirmationMessageKey() { return text("ConfirmationMessage"); }
    public String getConsentToCheckCreditKey() { return text("ConsentToCheckCredit"); }
    public String getContactDetailsKey() { return text("ContactDetails"); }
    public String getContactNumberKey() { return text("ContactNumber"); }
    public String getCopiesKey() { return text("Copies"); }
    public String getCourseCodeKey() { return text("CourseCode"); }
    public String getCourseKey() { return text("Course"); }
    public String getCourseSessionDiaryKey() { return text("CourseSessionDiary"); }
    public String getCourseSessionNotAvailableKey() { return text("CourseSessionNotAvailable"); }
    public String getCourseWiseKey() { return text("CourseWise"); }
    public String getCreditKey() { return text("Credit"); }
    public String getCurrentKey() { return text("Current"); }
    public String getDashboardKey() { return text("Dashboard"); }
    /**
     * The ENGLISH entry gives "Dashboard", the same fallback as getDashboardKey(). The two differ
     * only when the server sends separate texts for "dashboardtitle" and "dashboard".
     */
    public String getDashboardTitleKey() { return text("DashboardTitle"); }
    public String getDateOfAdmissionKey() { return text("DateOfAdmission"); }
    public String getDateOfBirthKey() { return text("DateOfBirth"); }
    public String getDateOfExitKey() { return text("DateOfExit"); }
    public String getDateOfJoiningKey() { return text("DateOfJoining"); }
    public String getDisciplinaryActivitiesKey() { return text("DisciplinaryActivities"); }
    public String getDocumentRemarksKey() { return text("DocumentRemarks"); }
    public String getDocumentsAreNotAvailableAtTheMomentKey() { return text("DocumentsAreNotAvailableAtTheMoment"); }
    public String getDocumentsKey() { return text("Documents"); }
    public String getDueDateKey() { return text("DueDate"); }
    public String getDueKey() { return text("Due"); }
    public String getDuplicateKey() { return text("Duplicate"); }
    public String getEditAmountKey() { return text("EditAmount"); }
    public String getEditCommunityKey() { return text("EditCommunity"); }
    public String getEditKey() { return text("Edit"); }
    public String getEditServiceKey() { return text("EditService"); }
    /**
     * The fallback is "Email ID".
     */
    public String getEmailIdKey() { return text("EmailId"); }
    public String getEndDateKey() { return text("EndDate"); }
    public String getEnteredByKey() { return text("EnteredBy"); }
    public String getErrorTitleKey() { return text("ErrorTitle"); }
    public String getEventKey() { return text("Event"); }
    public String getExamResultKey() { return text("ExamResult"); }
    public String getExecutionDetailsKey() { return text("ExecutionDetails"); }
    public String getFacultyKey() { return text("Faculty"); }
    public String getFamilyPractitionerDetailsKey() { return text("FamilyPractitionerDetails"); }
    public String getFatherNameKey() { return text("FatherName"); }
    public String getFeePayerDetailsKey() { return text("FeePayerDetails"); }
    public String getFeePayerNameKey() { return text("FeePayerName"); }
    public String getFeePayerTypeKey() { return text("FeePayerType"); }
    public String getFeePlanKey() { return text("FeePlan"); }
    public String getFeePlanRuleKey() { return text("FeePlanRule"); }
    public String getFeePlanStageKey() { return text("FeePlanStage"); }
    /**
     * The server text is looked up as "feedback"; the English fallback uses the exact key
     * "FeedBack" and gives "Feedback".
     */
    public String getFeedBackKey() { return text("FeedBack"); }
    public String getFeesKey() { return text("Fees"); }
    public String getFloorNoKey() { return text("FloorNo"); }
    public String getFollowUpDetailsKey() { return text("FollowUpDetails"); }
    public String getFromCourseKey() { return text("FromCourse"); }
    public String getFromDateKey() { return text("FromDate"); }
    public String getFromProgramKey() { return text("FromProgram"); }
    public String getFromSectionKey() { return text("FromSection"); }
    public String getFullyPendingKey() { return text("FullyPending"); }
    public String getGenderKey() { return text("Gender"); }
    /**
     * Four parts, so the fallback is "Grade book not found". getGradebookKey() below has one part
     * and falls back to "Gradebook".
     */
    public String getGradeBookNotFoundKey() { return text("GradeBookNotFound"); }
    public String getGradebookKey() { return text("Gradebook"); }
    public String getGroupsKey() { return text("Groups"); }
    public String getHallTicketKey() { return text("HallTicket"); }
    public String getHallTicketsNotFoundKey() { return text("HallTicketsNotFound"); }
    public String getHolidayInfoErrorKey() { return text("HolidayInfoError"); }
    public String getHolidayKey() { return text("Holiday"); }
    public String getHomeworkAssignmentKey() { return text("HomeworkAssignment"); }
    public String getHomeworkAssignmentNotAvailableKey() { return text("HomeworkAssignmentNotAvailable"); }
    public String getHostelCodeNameKey() { return text("HostelCodeName"); }
    public String getHostelDetailsKey() { return text("HostelDetails"); }
    public String getIncidentsKey() { return text("Incidents"); }
    public String getInformationTitleKey() { return text("InformationTitle"); }
    public String getInvoiceInfoErrorKey() { return text("InvoiceInfoError"); }
    public String getInvoiceKey() { return text("Invoice"); }
    /**
     * Four parts, so the fallback is "Leave request from date"; the time variants read the same
     * way with "time".
     */
    public String getLeaveRequestFromDateKey() { return text("LeaveRequestFromDate"); }
    public String getLeaveRequestFromTimeKey() { return text("LeaveRequestFromTime"); }
    public String getLeaveRequestKey() { return text("LeaveRequest"); }
    public String getLeaveRequestToDateKey() { return text("LeaveRequestToDate"); }
    public String getLeaveRequestToTimeKey() { return text("LeaveRequestToTime"); }
    public String getLeaveTypeKey() { return text("LeaveType"); }
    public String getLogoutKey() { return text("Logout"); }
    public String getLogoutPopupKey() { return text("LogoutPopup"); }
    public String getMakePaymentKey() { return text("MakePayment"); }
    public String getMandatoryDocumentsKey() { return text("MandatoryDocuments"); }
    public String getMarkSheetKey() { return text("MarkSheet"); }
    public String getMarkSheetsNotFoundKey() { return text("MarkSheetsNotFound"); }
    public String getMediaFilesAreNotAvailableAtTheMomentKey() { return text("MediaFilesAreNotAvailableAtTheMoment"); }
    public String getMedicalAidDocumentKey() { return text("MedicalAidDocument"); }
    public String getMedicalConditionsKey() { return text("MedicalConditions"); }
    public String getMedicalDetailsKey() { return text("MedicalDetails"); }
    public String getMembershipNumberKey() { return text("MembershipNumber"); }
    public String getMisconductErrorKey() { return text("MisconductError"); }
    public String getMisconductKey() { return text("Misconduct"); }
    public String getMobileNumberKey() { return text("MobileNumber"); }
    public String getMoodleAccessKey() { return text("MoodleAccess"); }
    public String getMotherNameKey() { return text("MotherName"); }
    public String getMyCommitteesKey() { return text("MyCommittees"); }
    public String getMyCommunityKey() { return text("MyCommunity"); }
    public String getMyCourseKey() { return text("MyCourse"); }
    public String getMyProfileKey() { return text("MyProfile"); }
    public String getMyRequestsKey() { return text("MyRequests"); }
    public String getMyServicesKey() { return text("MyServices"); }
    public String getNameKey() { return text("Name"); }
    public String getNegativeIncidentKey() { return text("NegativeIncident"); }
    /**
     * The server key is "newandevents"; the English fallback is "News and Events".
     */
    public String getNewAndEventsKey() { return text("NewAndEvents"); }
    public String getNextKey() { return text("Next"); }
    public String getNoAttendanceMarkedKey() { return text("NoAttendanceMarked"); }
    public String getNoKey() { return text("No"); }
    public String getNoSessionKey() { return text("NoSession"); }
    public String getOngoingEventErrorKey() { return text("OngoingEventError"); }
    public String getOptionKey() { return text("Option"); }
    /**
     * The fallback comes from ENGLISH ("Opt out"), because words() cannot split this key.
     */
    public String getOptoutKey() { return text("Optout"); }
    public String getOriginalKey() { return text("Original"); }
    public String getPaidKey() { return text("Paid"); }
    public String getParentDetailsKey() { return text("ParentDetails"); }
    public String getPartiallySettledKey() { return text("PartiallySettled"); }
    public String getParticipantsAreNotAvailableAtTheMomentKey() { return text("ParticipantsAreNotAvailableAtTheMoment"); }
    public String getPastCommunitiesAreNotAvailableAtTheMomentKey() { return text("PastCommunitiesAreNotAvailableAtTheMoment"); }
    public String getPastEventErrorKey() { return text("PastEventError"); }
    public String getPastKey() { return text("Past"); }
    public String getPayKey() { return text("Pay"); }
    public String getPayNowKey() { return text("PayNow"); }
    public String getPaymentAmountKey() { return text("PaymentAmount"); }
    public String getPaymentDateKey() { return text("PaymentDate"); }
    public String getPaymentMethodKey() { return text("PaymentMethod"); }
    /**
     * Four parts, so the fallback is "Payment setting not configured".
     */
    public String getPaymentSettingNotConfiguredKey() { return text("PaymentSettingNotConfigured"); }
    public String getPaymentStatusKey() { return text("PaymentStatus"); }
    public String getPendingKey() { return text("Pending"); }
    public String getPeriodKey() { return text("Period"); }
    public String getPersonalDetailsKey() { return text("PersonalDetails"); }
    public String getPhoneNumberKey() { return text("PhoneNumber"); }
    public String getPositiveIncidentKey() { return text("PositiveIncident"); }
    public String getPositiveIncidentsNotFoundKey() { return text("PositiveIncidentsNotFound"); }
    public String getPressAgainToExitKey() { return text("PressAgainToExit"); }
    public String getPrincipleMemberKey() { return text("PrincipleMember"); }
    public String getProgramKey() { return text("Program"); }
    public String getProvideFeedBackKey() { return text("ProvideFeedBack"); }
    public String getRateReviewKey() { return text("RateReview"); }
    /**
     * The server key is "reregistration"; the English fallback is "Re-registration".
     */
    public String getReRegistrationKey() { return text("ReRegistration"); }
    public String getReceiptKey() { return text("Receipt"); }
    /**
     * The fallback is "Reference ID".
     */
    public String getReferenceIdKey() { return text("ReferenceId"); }
    public String getRegistrationInformationKey() { return text("RegistrationInformation"); }
    public String getReligionKey() { return text("Religion"); }
    public String getRemarksKey() { return text("Remarks"); }
    public String getRequestAssignedToKey() { return text("RequestAssignedTo"); }
    public String getRequestDateKey() { return text("RequestDate"); }
    public String getRequestReasonRemarkKey() { return text("RequestReasonRemark"); }
    public String getRequesterDetailsKey() { return text("RequesterDetails"); }
    public String getRequesterNameKey() { return text("RequesterName"); }
    public String getResetPasswordKey() { return text("ResetPassword"); }
    public String getRoomNoKey() { return text("RoomNo"); }
    public String getRoomTypeKey() { return text("RoomType"); }
    public String getSchemeKey() { return text("Scheme"); }
    public String getSeatTypeKey() { return text("SeatType"); }
    public String getSelectAllKey() { return text("SelectAll"); }
    public String getSelectTheSchoolKey() { return text("SelectTheSchool"); }
    public String getServiceDetailsKey() { return text("ServiceDetails"); }
    public String getServiceNameKey() { return text("ServiceName"); }
    public String getServicesKey() { return text("Services"); }
    public String getSessionDetailsKey() { return text("SessionDetails"); }
    public String getSessionDiaryErrorKey() { return text("SessionDiaryError"); }
    public String getShareAppContentKey() { return text("ShareAppContent"); }
    public String getShareAppKey() { return text("ShareApp"); }
    public String getStartDateKey() { return text("StartDate"); }
    public String getStatusKey() { return text("Status"); }
    /**
     * Falls back to "Student ID" through ENGLISH, while getStudentIdKey() reaches the same text
     * through words(). Server texts for "stdid" and "studentid" are looked up separately.
     */
    public String getStdIdKey() { return text("StdId"); }
    public String getStudentIdKey() { return text("StudentId"); }
    public String getStudentNameKey() { return text("StudentName"); }
    public String getSubmitKey() { return text("Submit"); }
    public String getSuccessTitleKey() { return text("SuccessTitle"); }
    public String getSwitchStudentKey() { return text("SwitchStudent"); }
    public String getTelephoneWorkKey() { return text("TelephoneWork"); }
    public String getTermEndDateKey() { return text("TermEndDate"); }
    public String getTimetableInfoErrorKey() { return text("TimetableInfoError"); }
    public String getTimetableKey() { return text("Timetable"); }
    public String getTimetableNotAvailableKey() { return text("TimetableNotAvailable"); }
    public String getToBatchKey() { return text("ToBatch"); }
    public String getToCourseKey() { return text("ToCourse"); }
    public String getToProgramKey() { return text("ToProgram"); }
    public String getToSectionKey() { return text("ToSection"); }
    public String getTotalAmountKey() { return text("TotalAmount"); }
    public String getTransactionDetailsKey() { return text("TransactionDetails"); }
    /**
     * The English text ends in "(#)"; the mark is returned as it is.
     */
    public String getTransferringToAnotherSchoolKey() { return text("TransferringToAnotherSchool"); }
    public String getTransportDetailsAreNotAvailableAtTheMomentKey() { return text("TransportDetailsAreNotAvailableAtTheMoment"); }
    public String getTransportDetailsKey() { return text("TransportDetails"); }
    public String getUpcomingEventErrorKey() { return text("UpcomingEventError"); }
    public String getValidTillKey() { return text("ValidTill"); }
    public String getVoluntaryDocumentKey() { return text("VoluntaryDocument"); }
    public String getWarningTitleKey() { return text("WarningTitle"); }
    /**
     * The fallback comes from ENGLISH, with a full stop that words() would not add.
     */
    public String getWeAreSorryThatYourChildWillNotBeContinuingKey() { return text("WeAreSorryThatYourChildWillNotBeContinuing"); }
    /**
     * The English text carries two '#' marks, while words() would give "Will be returning to for
     * the next academic year" with none.
     */
    public String getWillBeReturningToForTheNextAcademicYearKey() { return text("WillBeReturningToForTheNextAcademicYear"); }
    public String getWithdrawKey() { return text("Withdraw"); }
    public String getWithdrawRequestConfirmationKey() { return text("WithdrawRequestConfirmation"); }
    public String getWriteHereKey() { return text("WriteHere"); }
    /**
     * One-part key, so the fallback is the key itself, "Yes".
     */
    public String getYesKey() { return text("Yes"); }
}
