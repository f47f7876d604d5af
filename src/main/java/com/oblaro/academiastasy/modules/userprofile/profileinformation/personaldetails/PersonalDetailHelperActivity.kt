/*
 * Loads the personal details of the student whose id RetrofitCalls holds, and copies them into
 * public fields that subclasses read once they are notified. onCreate stores the context and
 * starts the request. The response arrives asynchronously, and its handler copies the text fields
 * of the "person" object, the ids of the salutation and of both language objects, and the id lists
 * of disabilities and education interventions. Whether the call succeeds, its parsing throws or
 * the network fails, the registered ApiCallback's onApiResponseReceived is called, so listeners
 * must check the fields themselves rather than assume they were filled.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails

import android.content.Context
import android.os.Bundle
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.interfaces.ApiCallback
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.CorrespondenceLanguageAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.CurrentEducationAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.DisabilitiesAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.SalutationAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.CurrentEducationDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.DisabilitiesDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.ProfileDto
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class PersonalDetailHelperActivity : BaseActivity() {
    /**
     * This stays null until setApiCallback is called, and while it is null every completion of the
     * request goes unreported.
     */
    private var apiCallback: ApiCallback? = null

    fun setApiCallback(callback: ApiCallback) {
        this.apiCallback = callback
    }

    /**
     * This is assigned in onCreate before the request starts, because
     * populateProfileDetailsContent reads it for the progress dialog and for RetrofitCalls, and
     * reading it earlier throws.
     */
    private lateinit var context: Context
    public var getJsonData: JSONObject? = null

    public var salutationId1: Int = 0
    public var correspondenceLanguageId1: Int = 0
    public var contactLanguageId1: Int = 0

    public var selectedSalutationId: Int = 0
    public var selectedCorrespondenceLangId: Int = 0
    public var selectedContactLangId: Int = 0

    /**
     * A value of -1 means the response has not supplied this id. If the object is present but has
     * no "id", the value becomes 0 instead, because optInt defaults to 0.
     */
    var salutationId: Int = -1
    var correspondenceLanguageId: Int = -1
    var contactLanguageId: Int = -1

    /**
     * Each of these fields holds ProjectUtils.getCorrectedString of the matching "person" key,
     * read through optString, which returns an empty string for a missing key.
     */
    var firstName: String = ""
    var lastName: String = ""
    var birthPlace: String = ""
    var birthPlaceOtherLanguage: String = ""
    var nationalID: String = ""
    var supportDocument: String = ""
    var mobileNumber: String = ""
    var mobileCountryCode: String = ""
    var phoneNo: String = ""
    var phoneCountryCode: String = ""
    var alternateMobileNo: String = ""
    var alternateMobileCountryCode: String = ""
    var emailId: String = ""
    var alternateEmailId: String = ""
    /**
     * This is replaced by a new list on each parse. For example, personDisability
     * [{"haveDisabilities":{"id":3}},{"haveDisabilities":{"id":7}}] gives [3, 7].
     */
    public var disabilitieIdsList: ArrayList<Int>? = null
    public var disabilitiesList: ArrayList<DisabilitiesDto>? = null
    public var disabilitiesSelectedList: ArrayList<DisabilitiesDto>? = null

    public var salutationList: ArrayList<ProfileDto>? = null
    public var correspondenceLanguageList: ArrayList<ProfileDto>? = null

    public var currentEducationIdsList: ArrayList<Int>? = null
    public var currentEducationList: ArrayList<CurrentEducationDto>? = null
    public var currentEducationSelectedList: ArrayList<CurrentEducationDto>? = null

    public var disabilitiesAdapter: DisabilitiesAdapter? = null
    public var salutationAdapter: SalutationAdapter? = null
    public var correspondenceLanguageAdapter: CorrespondenceLanguageAdapter? = null
    public var currentEducationAdapter: CurrentEducationAdapter? = null

    private val personalDetailHelperTag = "PersonalDetailHelperActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context = this
        populateProfileDetailsContent()

    }

    fun populateProfileDetailsContent() {

        showProgressDialog(context)
        val header = getToken()
        val retrofitCalls = RetrofitCalls(context)
        val studentId = retrofitCalls.studentId.toString()
        // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on the
        // main thread, so a subclass can still register its ApiCallback after super.onCreate
        // returns.
        RetrofitClient.getInstance().getUserPersonalDetailsMethod(header, studentId)
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {

                    hideProgressDialog()

                    // body() is null for a non-success HTTP code. toString then gives "null",
                    // which JSONObject rejects with a JSONException, so control moves to the catch
                    // block.
                    val responseData = response.body()

                    try {

                        getJsonData = JSONObject(responseData.toString())

                        // If the response has no "person" object, this is null, and every
                        // optString call below then passes null to getCorrectedString.
                        val personalDetailsJSON: JSONObject? = getJsonData!!.optJSONObject("person")
                        mobileNumber =
                            ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("mobileNumber"))
                        mobileCountryCode =
                            ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("mobileCountryCode"))
                        phoneNo = ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("phoneNo"))
                        phoneCountryCode =
                            ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("phoneCountryCode"))
                        alternateMobileNo =
                            ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("alternateMobileNo"))
                        alternateMobileCountryCode = ProjectUtils.getCorrectedString(
                            personalDetailsJSON?.optString("alternateMobileCountryCode")
                        )
                        emailId = ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("emailId"))
                        alternateEmailId =
                            ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("alternateEmailId"))
                        firstName = ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("firstName"))
                        lastName = ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("lastName"))
                        birthPlace = ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("birthPlace"))
                        birthPlaceOtherLanguage = ProjectUtils.getCorrectedString(
                            personalDetailsJSON?.optString("birthPlaceOtherLanguage")
                        )
                        nationalID = ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("nationalID"))
                        supportDocument =
                            ProjectUtils.getCorrectedString(personalDetailsJSON?.optString("supportDocument"))


                        // The id is overwritten only when the object is present. Otherwise it
                        // keeps its earlier value, which is -1 on the first load.
                        if (personalDetailsJSON?.optJSONObject("salutation") != null) {
                            salutationId =
                                personalDetailsJSON.optJSONObject("salutation")!!.optInt("id")
                        }

                        if (personalDetailsJSON?.optJSONObject("correspondenceLanguage") != null) {
                            correspondenceLanguageId =
                                personalDetailsJSON.optJSONObject("correspondenceLanguage")!!
                                    .optInt("id")
                        }

                        if (personalDetailsJSON?.optJSONObject("contactLanguage") != null) {
                            contactLanguageId =
                                personalDetailsJSON.optJSONObject("contactLanguage")!!
                                    .optInt("id")
                        }

                        val haveDisabilitiesJSONArray =
                            personalDetailsJSON?.optJSONArray("personDisability")

                        // A new list is created before the loop, so ids from an earlier load are
                        // dropped even when the array is absent.
                        disabilitieIdsList = ArrayList()

                        if (haveDisabilitiesJSONArray != null) {
                            if (haveDisabilitiesJSONArray.length() > 0) {
                                for (i in 0 until haveDisabilitiesJSONArray.length()) {
                                    // If an element is not an object or has no "haveDisabilities",
                                    // a NullPointerException is thrown here. The list is left
                                    // partly filled and control moves to the catch block.
                                    disabilitieIdsList!!.add(
                                        haveDisabilitiesJSONArray.optJSONObject(i)
                                            .optJSONObject("haveDisabilities")!!.optInt("id")
                                    )
                                }
                            }
                        }

                        val currentEducationJSONArray =
                            personalDetailsJSON?.optJSONArray("personEducationInterventions")

                        currentEducationIdsList = ArrayList()
                        if (currentEducationJSONArray != null) {
                            if (currentEducationJSONArray.length() > 0) {
                                for (i in 0 until currentEducationJSONArray.length()) {
                                    // This works like the disabilities loop: an element without an
                                    // "educationInterventions" object throws and leaves the list
                                    // partly filled.
                                    currentEducationIdsList!!.add(
                                        currentEducationJSONArray.optJSONObject(i)
                                            .optJSONObject("educationInterventions")!!.optInt("id")
                                    )
                                }
                            }
                        }

                        // On this path the listener is notified only after every field has been
                        // assigned.
                        apiCallback?.onApiResponseReceived()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The listener is still notified, and it sees whatever fields were
                        // assigned before the exception, together with older values for the rest.
                        apiCallback?.onApiResponseReceived()
                        ProjectUtils.showLog(personalDetailHelperTag, "" + e.message)
                    }
                }

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    // On a network failure no field changes, but the dialog is hidden and the
                    // listener is notified, so the screen is not left waiting.
                    hideProgressDialog()
                    apiCallback?.onApiResponseReceived()
                }
            })
    }


}
