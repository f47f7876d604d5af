/*
 * Lists the student's documents and lets the user filter them by type. onCreate first fetches the
 * document types and fills the filter spinner with "All" (id 0) ahead of them. Picking an entry
 * stores its id in documentTypeId and calls load. load fetches the documents, filtered by that id
 * when it is positive, and passes them to the base class's showRows as rows. The tap handler
 * indexes the same fetched list. If the type list fails to arrive, load runs once with no filter
 * and the spinner stays without entries.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.documents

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
import com.oblaro.academiastasy.utils.DateUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The student's documents, filtered by document type ("All" first). A tap downloads the document
 * and opens it.
 */
class DocumentsActivity : ProfileListActivity() {
    /**
     * 0 stands for "All": load only sends documentTypeId when this is above 0.
     */
    private var documentTypeId = 0

    override fun screenTitle(): String = translationManager.documentsKey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.spnFilter.visibility = View.VISIBLE
        val params = hashMapOf("page" to "1", "start" to "0", "limit" to "-1")
        RetrofitClient.getInstance().getDocumentTypeMethod(getToken(), params).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // "All" sits at position 0 and the server's types follow in order, so a spinner
                // position indexes this list directly.
                val types = arrayListOf(ParentDto(0, getString(R.string.profile_all)))
                // Each type must be an object with an int "id" and a string "value". A null body
                // leaves only "All".
                response.body()?.forEach { types.add(ParentDto(it.asJsonObject.get("id").asInt, it.asJsonObject.get("value").asString)) }
                binding.spnFilter.adapter = ParentAdapter(this@DocumentsActivity, types)
                binding.spnFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // The selection listener is the only place that changes the filter, and
                        // each change reloads the list.
                        documentTypeId = types[position].id
                        load()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            }

            // When the type list fails, documents are loaded unfiltered because documentTypeId is
            // still 0.
            override fun onFailure(call: Call<JsonArray>, t: Throwable) = load()
        })
    }

    override fun load() {
        // Both the success and the failure callback below hide this dialog.
        showProgressDialog(this)
        val params = hashMapOf("studentId" to RetrofitCalls(this).studentId.toString(), "page" to "1", "start" to "0", "limit" to "-1")
        // For example, picking a type with id 3 adds documentTypeId "3", while "All" (0) adds
        // nothing.
        if (documentTypeId > 0) params["documentTypeId"] = documentTypeId.toString()
        RetrofitClient.getInstance().getDocumentsMethod(getToken(), params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                hideProgressDialog()
                // A missing body or a missing "rows" array gives an empty list, and the screen
                // then shows no rows.
                val documents = response.body()?.getAsJsonArray("rows")?.map { it.asJsonObject } ?: emptyList()
                showRows(documents.map {
                    // Each card shows the document name, the value of its documentType object, and
                    // an "uploaded on" line built from the epoch "uploadedOn" field. If any of
                    // these is missing, the mapping throws.
                    ProfileRow(it.get("documentName").asString, it.getAsJsonObject("documentType").get("value").asString,
                        getString(R.string.profile_uploaded_on,
                            DateUtil.getAcademiaDateFormatFromLongDate(it.get("uploadedOn").asLong, this@DocumentsActivity)))
                }) { position ->
                    firebaseEventLog("DOCUMENT_VIEW_ATTACHMENT")
                    // The rows were built from documents in the same order, so the tapped position
                    // picks the matching JSON object.
                    val document = documents[position]
                    // The download address is the fixed prefix followed by the document's
                    // "documentId". The name is passed as the document's "documentName".
                    downloadAndOpen("https://portal.example/rest/documents/downloadFile/" + document.get("documentId").asString,
                        "Documents", document.get("documentName").asString)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                hideProgressDialog()
                // On failure the list is cleared instead of keeping the previous rows.
                showRows(emptyList())
            }
        })
    }
}
