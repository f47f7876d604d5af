/*
 * Lists the student's parents and guardians in the shared profile list screen. onCreate logs a
 * "PARENT_DETAILS" analytics event and loads once. load sends the person id and turns each object
 * of the returned array into a row of name, relationship and address. The text helper supplies an
 * empty string for any absent or null field, so one incomplete record does not blank the others.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.parentdetails

import android.os.Bundle
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonArray
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileListActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileRow
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The student's parents and guardians: name, relationship and address of each. */
class ParentsDetailActivity : ProfileListActivity() {

    override fun screenTitle(): String = translationManager.parentDetailsKey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseEventLog("PARENT_DETAILS")
        load()
    }

    override fun load() {
        showProgressDialog(this)
        val params = hashMapOf("personId" to RetrofitCalls(this).personId.toString())
        RetrofitClient.getInstance().getParentDetailsMethod(getToken(), params).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                hideProgressDialog()
                showRows(response.body()?.map {
                    val parent = it.asJsonObject
                    // Salutation and full name are joined by a space and then trimmed. For
                    // example, salutation "Dr" and name "X" give "Dr X", while a missing
                    // salutation gives "X" with no leading space.
                    ProfileRow("${text(parent, "salutationName")} ${text(parent, "relatedPersonFullName")}".trim(),
                        text(parent, "relationShip"), text(parent, "address"))
                } ?: emptyList())
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                hideProgressDialog()
                showRows(emptyList())
            }
        })
    }

    /**
     * Returns "" when the key is absent or holds JSON null; otherwise returns the value's string
     * form.
     */
    private fun text(o: com.google.gson.JsonObject, key: String) =
        if (o.has(key) && !o.get(key).isJsonNull) o.get(key).asString else ""
}
