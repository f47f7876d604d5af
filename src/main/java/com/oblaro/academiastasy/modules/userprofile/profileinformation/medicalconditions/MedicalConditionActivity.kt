/*
 * Shows the student's medical conditions in the shared profile list screen, with a spinner that
 * narrows them by condition type. onCreate first fetches the condition types. When they arrive,
 * the spinner gets an "All" entry with id 0 followed by the server's types, and each selection
 * stores its id in conditionTypeId and reloads. load sends the person id, plus the type id when a
 * real type is chosen, and maps the response's "rows" into ProfileRow values. If fetching the
 * types fails, the list is loaded once without a filter.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.medicalconditions

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileListActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileRow
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The student's medical conditions, filtered by condition type ("All" first). */
class MedicalConditionActivity : ProfileListActivity() {
    /**
     * Id of the chosen condition type; 0 stands for "All" and keeps the filter out of the request.
     */
    private var conditionTypeId = 0

    override fun screenTitle(): String = translationManager.medicalConditionsKey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.spnFilter.visibility = View.VISIBLE
        val params = hashMapOf("page" to "1", "start" to "0", "limit" to "-1")
        RetrofitClient.getInstance().getMedicalConditionTypeMethod(getToken(), params).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                val types = arrayListOf(ParentDto(0, getString(R.string.profile_all)))
                // Each type element must be an object with an "id" and a "value"; a missing body
                // leaves "All" as the only entry.
                response.body()?.forEach { types.add(ParentDto(it.asJsonObject.get("id").asInt, it.asJsonObject.get("value").asString)) }
                binding.spnFilter.adapter = ParentAdapter(this@MedicalConditionActivity, types)
                binding.spnFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // An Android Spinner reports its first selection once it is laid out, so
                        // this listener also runs for position 0 ("All", id 0); that gives the
                        // first, unfiltered load with no separate load call.
                        conditionTypeId = types[position].id
                        load()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) = load()
        })
    }

    override fun load() {
        showProgressDialog(this)
        val params = hashMapOf("personId" to RetrofitCalls(this).personId.toString(), "page" to "1", "start" to "0", "limit" to "-1")
        // Only a positive id adds the filter, so "All" requests every condition of the person.
        if (conditionTypeId > 0) params["conditionTypeId"] = conditionTypeId.toString()
        RetrofitClient.getInstance().getMedicalConditionMethod(getToken(), params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                hideProgressDialog()
                // A missing body or a missing "rows" member shows an empty list.
                showRows(response.body()?.getAsJsonArray("rows")?.map {
                    val condition = it.asJsonObject
                    // Each row must carry a non-null "conditionName". A "conditionType" that is
                    // not an object, or a null type value or description, becomes an empty string;
                    // for example, a conditionType of null gives an empty second column.
                    ProfileRow(condition.get("conditionName").asString,
                        condition.get("conditionType")?.takeIf { type -> type.isJsonObject }?.asJsonObject?.get("value")?.takeUnless { value -> value.isJsonNull }?.asString ?: "",
                        condition.get("description")?.takeUnless { description -> description.isJsonNull }?.asString ?: "")
                } ?: emptyList())
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                hideProgressDialog()
                // A failed request clears the list rather than keeping the rows already shown.
                showRows(emptyList())
            }
        })
    }
}
