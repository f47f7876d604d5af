/*
 * Lists the student's fee payers. The button opens AddFeePayerActivity and a tap opens
 * FeePayerDetailActivity. load runs in every onResume, so the list is fetched when the screen
 * first appears and again after each return from those screens. Each JSON row becomes a
 * FeePayerDto. From it a ProfileRow is built for the base class's showRows, and the same object is
 * passed on, serialized, when its row is tapped.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileListActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileRow
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.models.FeePayerDto
import org.json.JSONObject

/** The student's fee payers; a tap shows one, "Add Fee Payer" adds one. Reloads on every return. */
class FeePayersActivity : ProfileListActivity() {

    override fun screenTitle(): String = translationManager.feePayerDetailsKey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnAdd.visibility = View.VISIBLE
        binding.btnAdd.setText(R.string.profile_add_fee_payer)
        // The form is started without any extra, so it adds a new payer. Results come back through
        // the reload in onResume, not through an activity result.
        binding.btnAdd.setOnClickListener { startActivity(Intent(this, AddFeePayerActivity::class.java)) }
    }

    /**
     * Runs after onCreate and after each return from another screen, so a payer saved in the form
     * shows up without any other signal.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    override fun load() {
        val networkCalls = NetworkCalls(this)
        val params = hashMapOf("studentId" to networkCalls.studentId.toString())
        networkCalls.getResponseWithGetMethod(this, "https://portal.example/rest/feePayerDetail/findFeePayersByStudentId",
            true, params) { isSuccess, _, response ->
            val rows = if (isSuccess) JSONObject(response).optJSONArray("whatever") else null
            val payers = (0 until (rows?.length() ?: 0)).map {
                // The !! is never reached with null, because the range is empty when rows is null.
                val o = rows!!.optJSONObject(it)
                FeePayerDto(o.optInt("id"), o.optString("salutation"), o.optString("payerName"), o.optString("payerType"),
                    o.optString("emailHome"), o.optString("emailWork"), o.optString("workTelephone"),
                    o.optString("mobileNumber"), o.optString("address"), o.optBoolean("feePayerConsentToCreditCheck"))
            }
            // trim() drops the leading space when the salutation is empty. For example, "" with
            // "Acme" gives "Acme".
            showRows(payers.map { ProfileRow("${it.salutation} ${it.payerName}".trim(), it.payerType.orEmpty(), it.mobileNumber.orEmpty()) }) {
                // The index picks the matching payer because the rows were built from payers in
                // the same order.
                startActivity(Intent(this, FeePayerDetailActivity::class.java).putExtra("selected_data", payers[it]))
            }
        }
    }
}
