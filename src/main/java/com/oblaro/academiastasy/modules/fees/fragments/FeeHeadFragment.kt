/*
 * Drives the fee-heads tab. A GET load fills the inherited dueFeeList, and setAdapter resets all
 * selection state and binds the list. Row taps either toggle a head or open the part-amount
 * dialog, and Pay posts the chosen heads. The selection lives in three places that move together:
 * the selected positions, selectedFeeList and the "currencyFeeHead" preference. The dialog writes
 * "partAmount" and "remainBalance" into the head's own JSON object, which payNow, the adapter and
 * the payment body then read.
 */
package com.oblaro.academiastasy.modules.fees.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesListBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.OnItemClickListener2
import com.oblaro.academiastasy.modules.fees.adapters.FeeHeadAdapter
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The fee-heads tab of the payment screen: the student's pending fee-head settlements. Heads are picked one
 * by one in the payment currency (the first pick fixes "currencyFeeHead"), a head that allows it can be
 * part paid, and Pay creates one online payment whose lines carry each head's fee plan stage.
 */
class FeeHeadFragment : FeesFragment() {
    private lateinit var binding: FeesListBinding
    private var feeHeadAdapter: FeeHeadAdapter? = null
    /**
     * Positions into dueFeeList, shared with the adapter to mark rows as checked. They are cleared
     * whenever a new list is bound.
     */
    private val indicesOfSelectedFeeHeads = ArrayList<Int>()
    private val classTag = "FeeHeadFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FeesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        binding.tvPayNow.text = translationManager.payNowKey
        binding.linearLayoutCheckbox.visibility = View.GONE
        // A refresh reloads from the server and, through setAdapter, drops every pick made so far.
        binding.includeRV.swipeContainer.setOnRefreshListener { populateFeeHeadContents() }
        binding.rlBottom.setOnClickListener {
            // Pay goes ahead only when the selected heads add up to more than zero; otherwise it
            // asks for a selection.
            if (totalPayableAmount > 0.0) createOnlinePayment()
            else ProjectUtils.showLong(requireContext(), getString(R.string.please_select_at_least_one_invoice))
        }
        populateFeeHeadContents()
    }

    private fun populateFeeHeadContents() {
        binding.includeRV.swipeContainer.isRefreshing = false
        showShimmerEffect(binding.shimmerViewContainer)
        val networkCalls = NetworkCalls(requireContext())
        networkCalls.getResponseWithGetMethod(requireContext(),
            "https://portal.example/rest/billHeader/gridDataBillAdjustmentForOnlinePayment", false,
            getFeeHeadHashMap(networkCalls)) { status, message, response ->
            hideShimmerEffect(binding.shimmerViewContainer)
            val feeHeads = ArrayList<JSONObject>()
            if (status) {
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Rows come from the "whatever" array when present, else from "rows", and a
                    // missing array leaves the list empty.
                    val array = jsonObject.optJSONArray("whatever") ?: jsonObject.optJSONArray("rows")
                    for (i in 0 until (array?.length() ?: 0)) feeHeads.add(array!!.getJSONObject(i))
                } catch (e: Exception) {
                    Logger.e(classTag, e.message)
                }
            } else {
                ProjectUtils.showLog(classTag, message)
            }
            // This runs on success and failure alike, so a failed load shows the empty state and
            // hides the Pay bar.
            dueFeeList = feeHeads
            setAdapter()
        }
    }

    private fun setAdapter() {
        // Each new list starts with no selection, so old positions and the old currency lock
        // cannot carry over.
        indicesOfSelectedFeeHeads.clear()
        selectedFeeList = ArrayList()
        sharedPrefrenceManager.setStringValue("currencyFeeHead", "")
        updateTotal()
        val empty = dueFeeList!!.isEmpty()
        binding.includeRV.superStateView.visibility = if (empty) View.VISIBLE else View.GONE
        binding.includeRV.superStateView.setTitleText(getString(R.string.no_fee_heads_found))
        binding.rlBottom.visibility = if (empty) View.GONE else View.VISIBLE
        feeHeadAdapter = FeeHeadAdapter(requireContext(), dueFeeList, indicesOfSelectedFeeHeads)
        feeHeadAdapter!!.setOnItemClickListener(object : OnItemClickListener2 {
            override fun onItemClick(view: View?, pos: Int, isEdit: Boolean) {
                if (isEdit) showPartAmountDialog(dueFeeList!![pos]) else toggle(pos)
            }
        })
        binding.includeRV.recyclerView.adapter = feeHeadAdapter
    }

    /**
     * Selecting a head needs checkStandardCurrencyId to accept it. The first accepted head stores
     * its currency name as the lock, and a refused head goes to handleNonPaymentGateway without
     * changing the total or the row.
     */
    private fun toggle(pos: Int) {
        val feeHead = dueFeeList!![pos]
        if (indicesOfSelectedFeeHeads.contains(pos)) {
            // Here remove takes the value rather than the index. selectedFeeList drops the same
            // JSON object it was given, matched by reference.
            indicesOfSelectedFeeHeads.remove(pos)
            selectedFeeList!!.remove(feeHead)
            // The last head deselected releases the currency lock.
            if (indicesOfSelectedFeeHeads.isEmpty()) sharedPrefrenceManager.setStringValue("currencyFeeHead", "")
        } else if (checkStandardCurrencyId(pos, dueFeeList, 2)) {
            if (sharedPrefrenceManager.getStringValue("currencyFeeHead") == "") {
                sharedPrefrenceManager.setStringValue("currencyFeeHead", getMyCurrencyName(feeHead.optString("currencyId")))
            }
            indicesOfSelectedFeeHeads.add(pos)
            selectedFeeList!!.add(feeHead)
            // The displayed symbol follows the head picked most recently.
            currencySymbol = getCurrencySymbol(pos, dueFeeList)
        } else {
            handleNonPaymentGateway(2)
            return
        }
        updateTotal()
        feeHeadAdapter!!.notifyItemChanged(pos)
    }

    /**
     * Worked case: a balance of 1000 with partAmount 300 pays 300, and without partAmount it pays
     * the whole 1000.
     */
    private fun payNow(feeHead: JSONObject): Double =
        if (feeHead.has("partAmount")) feeHead.optDouble("partAmount") else feeHead.optDouble("balanceAmount")

    private fun updateTotal() {
        // For example, heads with balances 1000 and 400, with the first part paid at 300, give a
        // total of 700.
        totalPayableAmount = selectedFeeList!!.sumOf { payNow(it) }
        binding.tvForPayableAmount.text = "$currencySymbol ${ProjectUtils.getAmountWithComma(totalPayableAmount)}"
        // btnPayClick receives whether the total is positive, which becomes false once the last
        // head is deselected.
        btnPayClick(totalPayableAmount > 0.0, binding.rlBottom)
    }

    // The part to pay now: more than 0 and at most the head's balance.
    private fun showPartAmountDialog(feeHead: JSONObject) {
        val dialog = Dialog(requireContext(), R.style.FullScreenDialog)
        val itemView = layoutInflater.inflate(R.layout.fees_part_amount_dialog, null)
        dialog.setContentView(itemView)
        val balance = feeHead.optDouble("balanceAmount")
        itemView.findViewById<TextView>(R.id.titleTextView).text = translationManager.editAmountKey
        itemView.findViewById<TextView>(R.id.tvTotalAmount1).text = translationManager.totalAmountKey
        itemView.findViewById<TextView>(R.id.tvBalanceAmount1).text = translationManager.balanceAmountKey
        itemView.findViewById<TextView>(R.id.tvTotalAmount).text =
            "$currencySymbol ${ProjectUtils.getAmountWithComma(feeHead.optDouble("totalAmount"))}"
        itemView.findViewById<TextView>(R.id.tvBalanceAmount).text = "$currencySymbol ${ProjectUtils.getAmountWithComma(balance)}"
        val etAmount = itemView.findViewById<EditText>(R.id.etAmount)
        if (feeHead.has("partAmount")) etAmount.setText(feeHead.optDouble("partAmount").toString())
        itemView.findViewById<View>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
        itemView.findViewById<View>(R.id.tvDone).setOnClickListener {
            val amount = etAmount.text.toString().trim().toDoubleOrNull()
            if (amount == null || amount <= 0.0) {
                ToastHelper.showAlert(requireContext(), translationManager.warningTitleKey, getString(R.string.please_enter_a_valid_amount))
            } else if (amount > balance) {
                ToastHelper.showAlert(requireContext(), translationManager.warningTitleKey,
                    getString(R.string.amount_entered_cannot_be_greater_than_the_balance_amount))
            } else {
                // The values go into the head object held in dueFeeList, so payNow and the adapter
                // read them from that same object.
                feeHead.put("partAmount", amount)
                feeHead.put("remainBalance", balance - amount)
                dialog.dismiss()
                updateTotal()
                feeHeadAdapter!!.notifyDataSetChanged()
            }
        }
        dialog.show()
    }

    private fun createOnlinePayment() {
        // One line per selected head: adjustedAmount is what is paid now and balanceAmount is what
        // stays open. A head paid in full sends a balance of 0, and a part-paid head sends its
        // remainBalance.
        val onlinePayments = JSONArray()
        for (feeHead in selectedFeeList!!) {
            onlinePayments.put(JSONObject()
                .put("billId", feeHead.optInt("billId"))
                .put("adjustedAmount", payNow(feeHead))
                .put("balanceAmount", if (feeHead.has("partAmount")) feeHead.optDouble("remainBalance") else 0.0)
                .put("billFeePlanRuleStageId", feeHead.optInt("billFeePlanRuleStageId")))
        }
        // receiptAmount is the total shown on the Pay bar, which is the sum of the lines'
        // adjustedAmount values.
        val body = JSONObject().put("receiptAmount", totalPayableAmount).put("onlinePayments", onlinePayments)
        showProgressDialog(requireContext())
        NetworkCalls(requireContext()).getResponseWithPostJSONObjectMethod(requireContext(),
            "https://campus.example/rest/onlinePaymentMaster/createAtBillLevel", false, body) { status, message, response ->
            hideProgressDialog()
            // The payment counts as created only when the call succeeded and the body parses with
            // a "response" key; a parse failure counts as not created.
            val created = status && try {
                JSONObject(response.toString()).has("response")
            } catch (e: Exception) {
                false
            }
            if (created) {
                // The new payment's id is kept in the inherited paymentID field.
                paymentID = JSONObject(response.toString()).optInt("response")
            } else {
                ProjectUtils.showLog(classTag, message)
                ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey, getString(R.string.something_went_wrong))
            }
        }
    }
}
