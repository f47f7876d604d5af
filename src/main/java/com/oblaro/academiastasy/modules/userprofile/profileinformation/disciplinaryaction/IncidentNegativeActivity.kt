/*
 * Lists the student's negative incidents. It reuses the layout, adapter, DTO and detail screen
 * built for positive incidents, and passes its own title to the detail screen. Each load shows a
 * shimmer, sends a GET request for all negative incidents of the person, and maps every JSON row
 * to a PositiveIncidentDto. It then shows either the list or the empty state. A tap opens the
 * detail screen with that incident.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.IncidentPositiveBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileBaseActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.adapters.PositiveIncidentAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.DisciplinaryDocumentDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.PositiveIncidentDto
import org.json.JSONObject

/** The negative incidents of the student, as IncidentPositiveActivity lists the positive ones. */
class IncidentNegativeActivity : ProfileBaseActivity() {
    private lateinit var binding: IncidentPositiveBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IncidentPositiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.includeTB.groupToolbar, translationManager.negativeIncidentKey, binding.relativeLayout)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // Pull-to-refresh runs the whole load again and replaces the adapter.
        binding.includeRV.swipeContainer.setOnRefreshListener { populateNegativeContents() }
        firebaseEventLog("NEGATIVE_INCIDENTS")
        populateNegativeContents()
    }

    private fun populateNegativeContents() {
        // The shimmer stays on until the callback runs.
        showShimmerEffect(binding.shimmerViewContainer)
        // Stops the spinner right away instead of waiting for the reply.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCall = NetworkCalls(this)
        // Fetches everything for this person in a single call.
        val params = hashMapOf("personId" to networkCall.personId.toString(), "page" to "1", "start" to "0", "limit" to "-1")
        networkCall.getResponseWithGetMethod(this, "https://portal.example/rest/incident/findAllNegativeIncident", false, params) { success, _, response ->
            hideShimmerEffect(binding.shimmerViewContainer)
            // On failure rows is null. On success the response must be JSON text, or the
            // JSONObject constructor throws. A reply without "rows" also gives null.
            val rows = if (success) JSONObject(response).optJSONArray("rows") else null
            // When rows is null the range is 0 until 0, which is empty, so the lambda and its
            // rows!! never run and the list is empty.
            val incidents = ArrayList((0 until (rows?.length() ?: 0)).map { incident(rows!!.optJSONObject(it)) })
            binding.includeRV.recyclerView.visibility = if (incidents.isEmpty()) View.INVISIBLE else View.VISIBLE
            binding.includeRV.superStateView.visibility = if (incidents.isEmpty()) View.VISIBLE else View.INVISIBLE
            // The empty-state title is set even when the list has rows and the view stays hidden.
            binding.includeRV.superStateView.setTitleText(getString(R.string.profile_no_records))
            val adapter = PositiveIncidentAdapter(this, incidents)
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The position indexes the incidents list captured in this callback, which is
                    // the list the adapter was built from.
                    startActivity(Intent(this@IncidentNegativeActivity, PositiveIncidentDetailsActivity::class.java)
                        .putExtra("selected_data", incidents[position])
                        .putExtra("title", translationManager.negativeIncidentKey))
                }
            })
            binding.includeRV.recyclerView.adapter = adapter
        }
    }

    /**
     * Fills PositiveIncidentDto by argument position, so the order must match its constructor.
     * Nested objects give their "value". A missing type becomes "", a missing incidentDate becomes
     * 0, and a missing studentsInvolved becomes the text "0".
     */
    private fun incident(o: JSONObject): PositiveIncidentDto {
        val documents = o.optJSONArray("documents")
        return PositiveIncidentDto(o.optJSONObject("categoryOfIncident")?.optString("value"),
            o.optJSONObject("type")?.optString("value").orEmpty(), o.optLong("incidentDate"), o.optString("incidentDetails"),
            o.optString("honourName"), o.optJSONObject("incidentRating")?.optString("value"),
            o.optInt("studentsInvolved").toString(), o.optString("reportedByUserName"), o.optInt("reportedByUserId"),
            o.optString("remarks"), ArrayList((0 until (documents?.length() ?: 0)).map {
                // Each document becomes a DisciplinaryDocumentDto from its id, name and path. When
                // "documents" is missing, the list is empty.
                val d = documents!!.optJSONObject(it)
                DisciplinaryDocumentDto(d.optString("id"), d.optString("name"), d.optString("path"))
            }))
    }
}
