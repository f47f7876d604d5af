/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface that RetrofitClient turns
 * into a working implementation. Each method only builds a Call, and nothing is sent until the
 * caller runs execute() or enqueue() on it. Response bodies pass through the client's Gson
 * converter. Most calls get raw JsonObject, JsonArray or JsonElement trees, and the holiday and
 * timetable calls get DTO lists. Most inputs travel as query parameters; one call uses a path
 * segment, one a form body and one a JSON body.
 */
package com.android.retrofitdemo

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.oblaro.academiastasy.modules.holiday.models.HolidayDto
import com.oblaro.academiastasy.modules.myrequest.ServiceRequestId
import com.oblaro.academiastasy.modules.timetable.coursewise.models.TimeTableCourseWiseDetailsDto
import com.oblaro.academiastasy.modules.timetable.coursewise.models.TimeTableCourseWiseDto

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every call except forgetPasswordMethod sends the "platform: mobile_oblaro" header and a
 * caller-supplied Authorization value. That value is sent verbatim, so the caller adds any scheme
 * prefix. Retrofit URL-encodes QueryMap entries, and a null value makes the call throw.
 */
interface RetrofitApi {
    /**
     * The id fills the {id} path segment, and Retrofit percent-encodes it, so a value containing a
     * slash stays one segment instead of adding a path level.
     */
    @GET("rest/student/{id}")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getUserPersonalDetailsMethod(
        @Header("Authorization") authHeader: String,
        @Path("id") id: String
    ): Call<JsonObject>

    /**
     * Each map entry becomes one query parameter, and an empty map sends the request with no query
     * string.
     */
    @GET("rest/personRelationship/findByPersonId")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getParentDetailsMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonArray>
    /**
     * Typed as JsonElement, so the caller gets whatever JSON shape the server returns and must
     * check isJsonObject or isJsonArray before reading it.
     */
    @GET("rest/studentPersonalDetailLock/findAll")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getPersonalDetailsFieldLockMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonElement>

    @GET("rest/studentApplyManageHoldResource/gridData")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getPersonalDetailsManageHoldMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonObject>

    /**
     * The map's entries are sent as form fields in the request body. This call carries no
     * Authorization header, so it needs no token from the caller.
     */
    @FormUrlEncoded
    @POST("rest/userAccountResource/forgotPassword")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    fun forgetPasswordMethod(
        @FieldMap url: HashMap<String, String>
    ): Call<String>

    @GET("rest/medicalHistory/gridData")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getMedicalConditionMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonObject>

    @GET("rest/medicalHistory/findAllConditionTypes")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getMedicalConditionTypeMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonArray>

    @GET("rest/feePlan/findAllActiveCurrency")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getActiveCurrencyListMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonArray>

    @GET("rest/documentType/findAll")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getDocumentTypeMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonArray>

    @GET("rest/studentDocument/findByCriteria")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getDocumentsMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonObject>

    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    @POST("rest/person/removeProfilePhoto")
    fun removeProfilePictureMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<String>

    /**
     * This PUT also has no body. The single messageId goes in the query string, so messageId=42
     * yields changeMessageStatus?messageId=42.
     */
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    @PUT("rest/systemInternalMessagesResource/changeMessageStatus")
    fun getNotificationReadMethod(
        @Header("Authorization") authHeader: String,
        @Query("messageId") messageId: String
    ): Call<String>

    @GET("rest/systemInternalMessagesResource/findAllByUserIdAndType")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getNotificationsMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonObject>

    @GET("rest/systemInternalMessagesResource/findAdhocNotificationByUserId")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getCircularsMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonObject>

    @GET("rest/programBatchPeriodConfiguration/findByPeriodId")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getCalendarRangeMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonObject>

    @GET("rest/studentCourseEnrollment/findStudentCourseReport")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getMyCoursesListMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonObject>

    /**
     * The Gson converter serializes the ServiceRequestId to JSON and sends it as the body. Unlike
     * most calls here, it takes no query map.
     */
    @POST("rest/certificateServiceRequest/withdrawRequest")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun withdrawRequestMethod2(
        @Header("Authorization") authHeader: String,@Body serviceRequestId: ServiceRequestId
    ): Call<JsonObject>

    @GET("rest/programBatchStudent/getStudentProgramBatchPeriodSection")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getProgramBatchPeriodMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ):Call<JsonArray>

    /**
     * Hits the same path as getTimetableCourseDetailsMethod. This one keeps the raw JsonArray,
     * while the other has Gson bind each element to TimeTableCourseWiseDetailsDto.
     */
    @GET("rest/courseCoveragePlan/getStudentCalendar")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
   fun getCalendarScheduleMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<JsonArray>

    /**
     * Gson maps each array element onto a HolidayDto by field name. A response that is not a JSON
     * array fails the conversion instead of producing a body.
     */
    @GET("rest/programBatchStudent/findPeriodStartEndDateByStudentId")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
    fun getHolidaysMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<ArrayList<HolidayDto>>

    /**
     * Elements are typed nullable because a JSON null inside the array becomes a null entry, which
     * callers must handle.
     */
    @GET("rest/studentCourseEnrollment/findStudentOptedCourses")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
   fun getTimetableCoursesMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<ArrayList<TimeTableCourseWiseDto?>>

    @GET("rest/courseCoveragePlan/getStudentCalendar")
    @Headers("Content-Type: application/json", "platform: mobile_oblaro")
   fun getTimetableCourseDetailsMethod(
        @Header("Authorization") authHeader: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<ArrayList<TimeTableCourseWiseDetailsDto?>>

}
