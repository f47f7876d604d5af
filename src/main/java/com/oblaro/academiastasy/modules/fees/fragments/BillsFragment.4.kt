package com.oblaro.academiastasy.modules.fees.fragments

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesListBinding
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.interfaces.NewJSon
import com.oblaro.academiastasy.interfaces.OnItemClickListener2
import com.oblaro.academiastasy.modules.fees.adapters.BillAdapter
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.weipl.checkout.WLCheckoutActivity
import company.tap.gosellapi.open.delegate.SessionDelegate
import org.json.JSONObject

/**
 * Lists the due bills and tracks the selection in three parts that must change together:
 * indicesOfDueInvoicesSelectedForPayments (row positions), selectedFeeList (the bill objects) and
 * totalPayableAmount.
 */
class BillsFragment : FeesFragment(), PaytmPaymentTransactionCallback, SessionDelegate,
    WLCheckoutActivity.PaymentResponseListener {


    lateinit var binding: FeesListBinding
    var billAdapter: BillAdapter? = null
    /**
     * Positions in the due bill list that are currently checked. These are row numbers, not bill
     * ids.
     */
    var indicesOfDueInvoicesSelectedForPayments: ArrayList<Int>? = null

    /**
     * Bills picked in the UCC and NONE flows. Its size decides when the saved currency is cleared.
     */
    val selectedBill = mutableListOf<JSONObject>()

    private fun resetData() {
        indicesOfDueInvoicesSelectedForPayments = ArrayList<Int>()
        selectedFeeList = ArrayList<JSONObject>()
        totalPayableAmount = 0.0
    }

    @SuppressLint("SetTextI18n")
    private fun setDueInvoicesInAdapter(
        dueFeeList: List<JSONObject>?,
        selectAll: Boolean
    ) {
        // This runs first so the indices, the selected bills and the total from an earlier load
        // never carry over into this one.
        resetData()
        if (selectAll) {
            for (i in dueFeeList!!.indices) {
                // Every row index is marked as selected, but only bills passing the currency check
                // go into selectedFeeList and the total. The two can therefore differ in size.
                indicesOfDueInvoicesSelectedForPayments!!.add(i)
                if (checkStandardCurrencyId(i, dueFeeList, 1)) {
                    // A part amount, when set, replaces the full balance
                    var feesStatusObj = dueFeeList[i]
                    val amountToDeducted  = if(feesStatusObj.has("partAmount")){
                        feesStatusObj.optDouble("partAmount")
                    }else{
                        feesStatusObj.optDouble("balanceAmount")
                    }
                    // For example, bills with balances 500 and 300, where the second has a part
                    // amount of 100, give a total of 600.
                    totalPayableAmount += amountToDeducted

                    selectedFeeList!!.add(feesStatusObj)
                    currencySymbol = getCurrencySymbol(i, dueFeeList)
                }
            }

            // If no bill passed the currency check, nothing is payable, so the select-all box is
            // cleared.
            if (selectedFeeList!!.isEmpty()) {
                binding.cbForSelectAll.isChecked = false

            }
            val showBtnPrimary = totalPayableAmount > 0
            btnPayClick(showBtnPrimary, binding.rlBottom)

            billAdapter = BillAdapter(
                requireContext(),
                dueFeeList,
                indicesOfDueInvoicesSelectedForPayments!!
            )
            billAdapter!!.setIndicesOfSelectedItems(indicesOfDueInvoicesSelectedForPayments!!)

            if (AcademiaApp.selectAll) {
                billAdapter!!.setOnItemClickListener(object : OnItemClickListener2 {
                    override fun onItemClick(view: View?, pos: Int, isEdit: Boolean) {

                        status = feeManager.getFeesStatus(dueFeeList[pos])
                        currencySymbol = getCurrencySymbol(pos, dueFeeList)
                        val obj = dueFeeList[pos]
                        showEditOption2(
                            view!!,
                            currencySymbol,
                            status,
                            true,
                            obj,
                            EditCallback(this@BillsFragment)
                        )
                    }
                })
            }
        } else {
            // Without select all nothing is selected, so the pay button stays hidden until a row
            // is tapped.
            btnPayClick(false, binding.rlBottom)
            billAdapter = BillAdapter(
                requireContext(),
                dueFeeList,
                indicesOfDueInvoicesSelectedForPayments!!
            )
        }
        // Without select all the payable amount starts at 0
        binding.tvForPayableAmount.text =
            currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

        binding.includeRV.recyclerView.adapter = billAdapter
        billAdapter!!.setOnItemClickListener(object : OnItemClickListener2 {
            override fun onItemClick(view: View?, pos: Int, isEdit: Boolean) {

                status = feeManager.getFeesStatus(dueFeeList!![pos])
                currencySymbol = getCurrencySymbol(pos, dueFeeList)


                val currencyId = dueFeeList[pos].optString("currencyId")
                // Currency of the bills already chosen; only one currency can be paid at a time
                val savedCurrency = sharedPrefrenceManager.getStringValue("currencyBill")

                // The payment flow that follows depends on Flags.clientType: UCC and NONE share
                // one, DMUK has its own, and every other type uses the select-all flow.
                if (checkStandardCurrencyId(pos, dueFeeList, 1)) {
                    if (Flags.clientType == ClientType.UCC || Flags.clientType == ClientType.NONE) {
                        if (indicesOfDueInvoicesSelectedForPayments!!.contains(pos)) {
                            // When the last bill recorded in selectedBill is deselected, the
                            // currency lock is released so the next pick can choose a currency.
                            if (savedCurrency != "" && selectedBill.size == 1) {
                                sharedPrefrenceManager.setStringValue("currencyBill", "")
                            }
                            // remove here drops the value pos, not the entry at index pos, because
                            // Kotlin keeps index removal in removeAt.
                            indicesOfDueInvoicesSelectedForPayments!!.remove(pos)
                            val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                            ivCheckBox.setImageResource(R.drawable.ic_unchecked_rounded)
                            showEditOption(
                                view,
                                currencySymbol,
                                status,
                                false,
                                dueFeeList[pos],
                                ToggleEditCallback(this@BillsFragment)
                            )
                        } else {
                            // The first bill picked fixes the currency name. Later picks leave it
                            // unchanged.
                            if (savedCurrency == "") {
                                sharedPrefrenceManager.setStringValue("currencyBill", getMyCurrencyName(currencyId))
                            }
                            indicesOfDueInvoicesSelectedForPayments!!.add(pos)
                            val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                            ivCheckBox.setImageResource(R.drawable.ic_checked_rounded)
                            val feesStatusObj = dueFeeList[pos]
                            selectedFeeList!!.add(feesStatusObj)
                            selectedBill.add(feesStatusObj)
                            showEditOption(
                                view,
                                currencySymbol,
                                status,
                                true,
                                feesStatusObj,
                                SelectEditCallback(this@BillsFragment)
                            )
                        }

                    } else if (Flags.clientType == ClientType.DMUK) {
                        if (indicesOfDueInvoicesSelectedForPayments!!.contains(pos)) {
                            indicesOfDueInvoicesSelectedForPayments!!.remove(pos)
                            val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                            ivCheckBox.setImageResource(R.drawable.ic_unchecked_rounded)
                            showEditOption(
                                view,
                                currencySymbol,
                                status,
                                false,
                                dueFeeList[pos],
                                DeselectEditCallback(this@BillsFragment)
                            )
                        } else {

                            // Single-select mode empties both the positions and the bills, then
                            // redraws every row unchecked before this row is checked. This leaves
                            // exactly one bill selected.
                            if (Flags.clientType == ClientType.DMUK && AcademiaApp.isSingleSelectEnable) {
                                indicesOfDueInvoicesSelectedForPayments!!.clear()
                                selectedFeeList!!.clear()
                                billAdapter!!.notifyDataSetChanged()
                            }

                            indicesOfDueInvoicesSelectedForPayments!!.add(pos)
                            val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                            ivCheckBox.setImageResource(R.drawable.ic_checked_rounded)

                            var feesStatusObj = dueFeeList[pos]
                            selectedFeeList!!.add(feesStatusObj)
                            showEditOption(
                                view,
                                currencySymbol,
                                status,
                                true,
                                feesStatusObj,
                                SelectDmukEditCallback(this@BillsFragment)
                            )


                        }

                    } else {
                        // Select all mode
                        if (AcademiaApp.selectAll) {
                            // isEdit means the edit control was tapped. That opens the part amount
                            // dialog for the row and leaves its selection unchanged.
                            if (isEdit) {
                                var feesStatusObj = dueFeeList[pos]
                                showEditOption2(
                                    view!!,
                                    currencySymbol,
                                    status,
                                    true,
                                    feesStatusObj,
                                    EditCallback(this@BillsFragment))
                            } else {
                                if (indicesOfDueInvoicesSelectedForPayments!!.contains(pos)) {
                                    indicesOfDueInvoicesSelectedForPayments!!.remove(pos)
                                    val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                                    ivCheckBox.setImageResource(R.drawable.ic_unchecked_rounded)

                                    showEditOption(
                                        view,
                                        currencySymbol,
                                        status,
                                        false,
                                        dueFeeList[pos],
                                        DeselectAllEditCallback(this@BillsFragment)
                                    )
                                } else {
                                    var feesStatusObj = dueFeeList[pos]

                                    if (Flags.clientType == ClientType.DMUK && AcademiaApp.isSingleSelectEnable) {
                                        indicesOfDueInvoicesSelectedForPayments!!.clear()
                                        selectedFeeList!!.clear()
                                        billAdapter!!.notifyDataSetChanged()
                                    }

                                    indicesOfDueInvoicesSelectedForPayments!!.add(pos)
                                    val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                                    ivCheckBox.setImageResource(R.drawable.ic_checked_rounded)
                                    selectedFeeList!!.add(feesStatusObj)

                                    showEditOption(
                                        view,
                                        currencySymbol,
                                        status,
                                        true,
                                        feesStatusObj,
                                        SelectAllEditCallback(this@BillsFragment)
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Bills that fail the currency check are handed to handleNonPaymentGateway and
                    // never join the selection.
                    handleNonPaymentGateway(1)
                }
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun showEditOption(
        view: View,
        currencySymbol: String,
        status: String,
        isShow: Boolean,
        jsonObject: JSONObject,
        newJSon: NewJSon
    ) {
        val ivEdit: ImageView = view.findViewById(R.id.ivEdit)
        val tvPartAmount: TextView = view.findViewById(R.id.tvPartAmount)
        val tvActualAmount: TextView = view.findViewById(R.id.tvActualAmount)
        val tvBalanceAmount: TextView = view.findViewById(R.id.tvBalanceAmount)
        val tvActualBalanceAmount: TextView = view.findViewById(R.id.tvActualBalanceAmount)

        if (isShow) {
            tvPartAmount.visibility = View.GONE
            tvBalanceAmount.visibility = View.GONE
            tvActualAmount.visibility = View.VISIBLE
            tvActualBalanceAmount.visibility = View.VISIBLE
            // A part amount that is already set replaces the full figures with the part and
            // remaining amounts. The edit icon is shown so the amount can be changed.
            if (jsonObject.has("partAmount")) {
                tvPartAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(jsonObject.optDouble("partAmount"))
                tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(jsonObject.optDouble("remainBalance"))
                tvPartAmount.visibility = View.VISIBLE
                tvBalanceAmount.visibility = View.VISIBLE
                tvActualAmount.visibility = View.GONE
                tvActualBalanceAmount.visibility = View.GONE
                ivEdit.visibility = View.VISIBLE
            }
            // The part payment edit is offered only for Fully Pending or Partially Settled bills
            // that allow partial payment through the app. For any other status the edit icon keeps
            // whatever visibility the partAmount check gave it.
            if (status.equals("Fully Pending", true) || status.equals("Partially Settled", true)) {
                if (jsonObject.optBoolean("allowPartialPaymentThroughMobileApp")) {
                    ivEdit.visibility = View.VISIBLE
                    ivEdit.setOnClickListener {
                        showPartAmountDialog(
                            currencySymbol,
                            jsonObject,
                            PartAmountCallback(
                                newJSon,
                                tvPartAmount,
                                tvBalanceAmount,
                                tvActualAmount,
                                tvActualBalanceAmount,
                                currencySymbol,
                                jsonObject
                            )
                        )
                    }
                } else {
                    ivEdit.visibility = View.GONE
                }
            }
        } else {
            tvPartAmount.visibility = View.GONE
            tvBalanceAmount.visibility = View.GONE
            tvActualAmount.visibility = View.VISIBLE
            tvActualBalanceAmount.visibility = View.VISIBLE
            ivEdit.visibility = View.GONE
        }
        // The callback runs at once with the row's bill, so every tap updates the total and
        // selection straight away. PartAmountCallback forwards to the same callback again once the
        // dialog returns a part amount.
        newJSon.getNewJSON(jsonObject)
    }

    @SuppressLint("SetTextI18n")
    private fun showEditOption2(
        view: View,
        currencySymbol: String,
        status: String,
        isShow: Boolean,
        jsonObject: JSONObject,
        newJSon: NewJSon
    ) {
        val ivEdit: ImageView = view.findViewById(R.id.ivEdit)
        val tvPartAmount: TextView = view.findViewById(R.id.tvPartAmount)
        val tvActualAmount: TextView = view.findViewById(R.id.tvActualAmount)
        val tvBalanceAmount: TextView = view.findViewById(R.id.tvBalanceAmount)
        val tvActualBalanceAmount: TextView = view.findViewById(R.id.tvActualBalanceAmount)

        if (isShow) {
            tvPartAmount.visibility = View.GONE
            tvBalanceAmount.visibility = View.GONE
            tvActualAmount.visibility = View.VISIBLE
            tvActualBalanceAmount.visibility = View.VISIBLE
            if (jsonObject.has("partAmount")) {
                tvPartAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(jsonObject.optDouble("partAmount"))
                tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(jsonObject.optDouble("remainBalance"))
                tvPartAmount.visibility = View.VISIBLE
                tvBalanceAmount.visibility = View.VISIBLE
                tvActualAmount.visibility = View.GONE
                tvActualBalanceAmount.visibility = View.GONE
                ivEdit.visibility = View.VISIBLE
            }
            if (status.equals("Fully Pending", true) || status.equals("Partially Settled", true)) {
                // Unlike showEditOption, this opens the part amount dialog straight away for
                // pending statuses and does not check allowPartialPaymentThroughMobileApp.
                showPartAmountDialog(
                    currencySymbol,
                    jsonObject,
                    ShowEditOption2Callback(
                        newJSon,
                        tvPartAmount,
                        tvBalanceAmount,
                        tvActualAmount,
                        tvActualBalanceAmount,
                        currencySymbol,
                        jsonObject
                    )
                )
            }

        } else {
            tvPartAmount.visibility = View.GONE
            tvBalanceAmount.visibility = View.GONE
            tvActualAmount.visibility = View.VISIBLE
            tvActualBalanceAmount.visibility = View.VISIBLE
            ivEdit.visibility = View.GONE
        }
        newJSon.getNewJSON(jsonObject)

    }
}

// Takes the deselected bill's amount off the payable total in the DMUK flow
private class DeselectEditCallback(private val fragment: BillsFragment) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null){
                feesStatusObj.put("feeRelatedParam", uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null){
                feesStatusObj.put("referenceTerm", jsonObject.optString("referenceTerm"))
            }

            // Without partAmount the stored remainBalance is subtracted. If the bill has neither
            // key, the total stays the same.
            if(feesStatusObj.has("partAmount"))
            {
                val partAmount = feesStatusObj.optDouble("partAmount")
                totalPayableAmount -= partAmount

                feesStatusObj.put("partAmount", partAmount)
                // remainBalance is the balance left after the part payment. For example, a balance
                // of 1000 with a part amount of 250 gives a remainBalance of 750, and 250 comes
                // off the total.
                val remainAmount = feesStatusObj.optDouble("balanceAmount") - partAmount
                feesStatusObj.put("remainBalance", remainAmount)

            }
            else if(feesStatusObj.has("remainBalance"))
            {
                totalPayableAmount -= feesStatusObj.optDouble("remainBalance")
            }

            selectedFeeList!!.add(feesStatusObj)

        }
    }
}

// Takes the deselected bill off the selection and updates the total, pay button and select all box
private class ToggleEditCallback(private val fragment: BillsFragment) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            // optString gives "" rather than null for a missing key, so feeRelatedParam is always
            // set from the fragment's uniqueStudentId.
            if(jsonObject.optString("uniqueStudentId") != null) {
                feesStatusObj.put("feeRelatedParam", uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null) {
                feesStatusObj.put("referenceTerm", jsonObject.optString("referenceTerm"))
            }

            if(feesStatusObj.has("partAmount")) {

                                            val partAmount = feesStatusObj.optDouble("partAmount")
                                            totalPayableAmount -= partAmount

                                            feesStatusObj.put("partAmount", partAmount)
                                            val remainAmount = feesStatusObj.optDouble("balanceAmount") - partAmount
                                            feesStatusObj.put("remainBalance", remainAmount)

                                        }
                else if(feesStatusObj.has("remainBalance"))
                                        {
                                            totalPayableAmount -= feesStatusObj.optDouble("remainBalance")

                                        }

            for (i in selectedFeeList!!.indices) {
                val idx = selectedFeeList!![i].optString("entityId")
                if (idx == jsonObject.optString("entityId")) {
                    // The break is needed because the loop range was fixed before removeAt shifted
                    // the list; going on could read past the new end. Only the first bill with
                    // this entityId is removed.
                    selectedFeeList!!.removeAt(i)
                    break
                }
            }

            // The pay button shows only while the total is above zero. A total of zero or less
            // hides it.
            val showBtnPrimary = totalPayableAmount > 0
            btnPayClick(showBtnPrimary, binding.rlBottom)
            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

            // The select-all box stays ticked only while the number of selected bills matches the
            // number of rows in the adapter.
            binding.cbForSelectAll.isChecked =
                selectedFeeList!!.size == billAdapter!!.itemCount

        }
    }
}

// Adds the selected bill's amount to the payable total
private class SelectEditCallback(private val fragment: BillsFragment) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null){
                feesStatusObj.put("feeRelatedParam",uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null){
                feesStatusObj.put("referenceTerm",jsonObject.optString("referenceTerm"))
            }

            if(feesStatusObj.has("partAmount"))
            {
                val partAmount = feesStatusObj.optDouble("partAmount")
                totalPayableAmount += partAmount

                feesStatusObj.put("partAmount", partAmount)
                // For example, a balance of 1000 with a part amount of 400 stores a remainBalance
                // of 600 and adds 400 to the total.
                val remainAmount = feesStatusObj.optDouble("balanceAmount") - partAmount
                feesStatusObj.put("remainBalance", remainAmount)

            }
            else if(feesStatusObj.has("remainBalance"))
            {
                totalPayableAmount += feesStatusObj.optDouble("remainBalance")
            }

            selectedFeeList!!.add(feesStatusObj)

            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

        }
    }
}

// Takes the deselected bill off the selection and the payable total in select all mode
private class DeselectAllEditCallback(private val fragment: BillsFragment) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null){
                feesStatusObj.put("feeRelatedParam",uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null){
                feesStatusObj.put("referenceTerm",jsonObject.optString("referenceTerm"))
            }

            // A bill without partAmount takes off its remainBalance. This is the figure the select
            // callbacks set when the part amount was entered.
            val cutAmount = if (feesStatusObj.has("partAmount")) {
                feesStatusObj.optDouble("partAmount")
            } else {
                feesStatusObj.optDouble("remainBalance")
            }
            totalPayableAmount -= cutAmount

            for (i in selectedFeeList!!.indices) {
                val idx = selectedFeeList!![i].optString("entityId")
                if (idx == jsonObject.optString("entityId")) {
                    selectedFeeList!!.removeAt(i)
                    break
                }
            }

            // When the last bill is deselected, the select-all box is cleared.
            if (selectedFeeList!!.isEmpty()) {
                binding.cbForSelectAll.isChecked = false

            }

            val showBtnPrimary = totalPayableAmount > 0
            btnPayClick(showBtnPrimary, binding.rlBottom)


            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

        }
    }
}

// Adds the selected bill's amount to the payable total in select all mode
private class SelectAllEditCallback(private val fragment: BillsFragment) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            // With no part amount the full balanceAmount is added. The caller has already put this
            // bill into selectedFeeList.
            totalPayableAmount += if (jsonObject.has("partAmount")) {
                jsonObject.optDouble("partAmount")
            } else {
                jsonObject.optDouble("balanceAmount")
            }

            val showBtnPrimary = totalPayableAmount > 0
            btnPayClick(showBtnPrimary, binding.rlBottom)

            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)
        }
    }
}

// Recomputes the payable total from the selected bills after a part amount was edited
private class EditCallback(private val fragment: BillsFragment) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            // The total is rebuilt from the whole selection rather than adjusted, so editing the
            // same bill several times is never counted twice. For example, a bill of 500 plus a
            // bill of 800 with a part amount of 300 gives 800.
            var total = 0.0
            for (fee in selectedFeeList!!) {
                total += if (fee.has("partAmount")) {
                    fee.optDouble("partAmount")
                } else {
                    fee.optDouble("balanceAmount")
                }
            }
            totalPayableAmount = total

            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)
        }
    }
}

// Passes the new part amount on and shows it in the row
private class PartAmountCallback(
    private val newJson: NewJSon,
    private val tvPartAmount: TextView,
    private val tvBalanceAmount: TextView,
    private val tvActualAmount: TextView,
    private val tvActualBalanceAmount: TextView,
    private val currencySymbol: String,
    private val jsonObject: JSONObject
) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        // Forwarding first lets the selection callback store partAmount and work out remainBalance
        // before this row reads them for display.
        newJson.getNewJSON(jsonObject)
        tvPartAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble("partAmount")
        )
        tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble("remainBalance")
        )
        tvPartAmount.visibility = View.VISIBLE
        tvBalanceAmount.visibility = View.VISIBLE
        tvActualAmount.visibility = View.GONE
        tvActualBalanceAmount.visibility = View.GONE
    }
}

// Passes the new part amount on and shows it in the row
private class ShowEditOption2Callback(
    private val newJson: NewJSon,
    private val tvPartAmount: TextView,
    private val tvBalanceAmount: TextView,
    private val tvActualAmount: TextView,
    private val tvActualBalanceAmount: TextView,
    private val currencySymbol: String,
    private val jsonObject: JSONObject
) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        newJson.getNewJSON(jsonObject)
        tvPartAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble("partAmount")
        )
        tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble("remainBalance")
        )
        tvPartAmount.visibility = View.VISIBLE
        tvBalanceAmount.visibility = View.VISIBLE
        tvActualAmount.visibility = View.GONE
        tvActualBalanceAmount.visibility = View.GONE
    }
}

// Adds the selected bill's amount to the payable total in the DMUK flow
private class SelectDmukEditCallback(private val fragment: BillsFragment) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null){
                feesStatusObj.put("feeRelatedParam",uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null){
                feesStatusObj.put("referenceTerm",jsonObject.optString("referenceTerm"))
            }

            if(feesStatusObj.has("partAmount"))
            {
                val partAmount = feesStatusObj.optDouble("partAmount")
                totalPayableAmount += partAmount

                feesStatusObj.put("partAmount", partAmount)
                // This uses the same split as the other select flow: a balance of 1000 with a part
                // amount of 400 leaves 600 and adds 400.
                val remainAmount = feesStatusObj.optDouble("balanceAmount") - partAmount
                feesStatusObj.put("remainBalance", remainAmount)

            }
            else if(feesStatusObj.has("remainBalance"))
            {
                totalPayableAmount += feesStatusObj.optDouble("remainBalance")
            }


            selectedFeeList!!.add(feesStatusObj)

            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

        }
    }

}
