/*
 * Binds fee-head JSON objects to RecyclerView rows: bill number, title, dates, amounts, a
 * localized status, and a checked or unchecked mark for payment selection. Every bind reads the
 * currency table from DbHelper twice, once to pick the currency symbol and once through
 * checkStandardCurrencyId to test the row's currency against the payment currency. Only rows that
 * pass this test and are listed in indicesOfSelectedItems get the checked image and can show the
 * edit icon. The fields currencySymbol, amountStatus and allowPartialPaymentThroughMobileApp are
 * shared by all holders and rewritten on every bind. Clicks go to the listener from
 * setOnItemClickListener, with false for a row tap and true for the edit icon.
 */
package com.oblaro.academiastasy.modules.fees.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeeHeadItemsBinding
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.interfaces.OnItemClickListener2
import com.oblaro.academiastasy.managers.FeeManager
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.sqlitedb.DbHelper
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * indicesOfSelectedItems holds adapter positions and is read only during bind, so a caller that
 * changes it must rebind the affected rows before the check marks change.
 */
class FeeHeadAdapter(
    private val context: Context,
    private val invoiceList: List<JSONObject>?,
    var indicesOfSelectedItems: MutableList<Int>
) : RecyclerView.Adapter<FeeHeadAdapter.MyViewHolder>() {
    private val feeManager = FeeManager(context)
    private var sharedPrefrenceManager = SharedPrefrenceManager(context)
    private val translationManager = TranslationManager(context)
    private var dbHelper = DbHelper(context)
    /**
     * Shared by every holder and set by each bind just before it is displayed, so it only ever
     * holds the status of the most recently bound row.
     */
    private var amountStatus = ""
    /**
     * Set by each bind before formatAmount is called; formatAmount therefore uses the symbol of
     * the row being bound at that moment.
     */
    private var currencySymbol = ""

    private var mItemClickListener: OnItemClickListener2? = null

    /**
     * Set to the current holder's itemView on each bind and passed to bind, where the edit icon's
     * click reports it to the listener.
     */
    private var finalConvertView : View? = null
    private var allowPartialPaymentThroughMobileApp = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: FeeHeadItemsBinding = FeeHeadItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        finalConvertView = holder.itemView
        // The !! holds because getItemCount returns 0 for a null list, so RecyclerView never asks
        // to bind a position in that case.
        holder.bind(invoiceList!![position], position, finalConvertView)

    }

    // True when the item's currency matches the currency selected for payment (or no such currency is known)
    private fun checkStandardCurrencyId(index: Int,list: List<JSONObject>?): Boolean {
        // The currency chosen for payment, stored under the key "currencyFeeHead".
        var currencyType = sharedPrefrenceManager.getStringValue("currencyFeeHead")
        // Only UCC and NONE clients use the stored value; every other client, and any client with
        // an empty stored value, uses Flags.paymentCurrencyType instead.
        if ((Flags.clientType != ClientType.UCC && Flags.clientType != ClientType.NONE) || currencyType.equals("")){
            currencyType = Flags.paymentCurrencyType.toString()
        }

        val budgetList = dbHelper.allCurrency
        // A null or empty currency table returns false, so no row can be checked.
        if (budgetList != null && budgetList.isNotEmpty()) {
            // Stays "" when currencyType matches no code in the table, and the second loop then
            // accepts any known currency id.
            var primaryBudgetCode = ""
            for (countryModel in budgetList) {
                if (countryModel.currencyCode.equals(currencyType.toString(), ignoreCase = true)) {
                    primaryBudgetCode = countryModel.currencyCode
                    break
                }
            }

            // Reads the item from the list argument by index, which is the adapter position passed
            // in by bind.
            val currencyId = feeManager.getCurrencyId(list!![index]).toString()
            var matched = false
            // The loop has no break, so the last entry whose id matches decides; an id absent from
            // the table leaves matched false. Example: item id "3" maps to code "USD" and
            // currencyType is "usd", so primaryBudgetCode is "USD" and the result is true.
            for (countryModel in budgetList) {
                if (countryModel.id.equals(currencyId, ignoreCase = true)) {
                    matched = if (primaryBudgetCode != "") {
                        countryModel.currencyCode.equals(primaryBudgetCode, ignoreCase = true)
                    } else {
                        true
                    }

                }
            }
            return matched
        } else{
            return false
        }

    }


    override fun getItemCount(): Int = invoiceList?.size ?: 0

    /**
     * Joins the shared currencySymbol, a space and the comma-grouped amount from ProjectUtils.
     */
    fun formatAmount(amount: Double): String {
        return "$currencySymbol ${ProjectUtils.getAmountWithComma(amount)}"
    }

    inner class MyViewHolder(var binding: FeeHeadItemsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        /**
         * These labels do not depend on the item, so they are set once per holder and not on every
         * bind.
         */
        init {
            binding.root.setOnClickListener(this)
            binding.tvSettledAmount1.text = translationManager.getAmountSettledKey()
            binding.tvTotalAmount1.text = translationManager.getTotalAmountKey()
            binding.tvBalanceAmount1.text = translationManager.getBalanceAmountKey()
            binding.tvDue1.text = translationManager.getDueDateKey() + " : "
            binding.tvBill1.text = translationManager.getBillDateKey() + " : "
        }

        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                // The false flag tells the listener this was a tap on the row and not on the edit
                // icon.
                mItemClickListener?.onItemClick(v, this.position, false)
            }
        }

        fun bind(jsonObject: JSONObject, position: Int, finalConvertView: View?) {
            val feeHeadItemId = ProjectUtils.getCorrectedString(feeManager.getFeeHead(jsonObject))
            // Empty values clear the view's text.
            if (!feeHeadItemId.equals("", true)) {
                binding.tvBillNo.text = "${translationManager.getBillNumberKey()} $feeHeadItemId"
            } else {
                binding.tvBillNo.text = ""
            }

            val headTitle = ProjectUtils.getCorrectedString(feeManager.getFeeHeadTitle(jsonObject))
            if (!headTitle.equals("", true)) {
                binding.tvFeeHead.text = headTitle
            } else {
                binding.tvFeeHead.text = ""
            }

            val feeDate = ProjectUtils.getCorrectedString(feeManager.getFeeDate(jsonObject))
            if (!feeDate.equals("", true)) {
                binding.tvBillDate.text = feeDate
            } else {
                binding.tvBillDate.text = ""
            }

            val feeDueDate = ProjectUtils.getCorrectedString(feeManager.getFeeDueDate(jsonObject))
            if (!feeDueDate.equals("", true)) {
                binding.tvDueDate.text = feeDueDate
            } else {
                binding.tvDueDate.text = ""
            }

            val currencyId = feeManager.getCurrencyId(jsonObject).toString()
            val budgetList = dbHelper.allCurrency
            // The symbol is looked up from the item's currency id in the table; the symbol saved
            // in preferences is used only when the table is null or empty.
            currencySymbol = if (budgetList != null && budgetList.isNotEmpty())
                ProjectUtils.getCurrencySymbol(currencyId, budgetList)
            else sharedPrefrenceManager.currencySymbolFromKey

            // Example: partAmount 0 and total balance 500 make the part field show 500;
            // remainAmount 200 makes the balance field show 200.
            val balanceAmount = feeManager.getTotalBalanceAmount(jsonObject)
            val totalAmount = feeManager.getTotalAmount(jsonObject)

            val settledAmount = feeManager.getAdjustedAmount(jsonObject)
            val partialAmount = feeManager.getPartAmount(jsonObject)
            val remainingAmount = feeManager.getRemainAmount(jsonObject)
            // Display amounts
            binding.tvTotalAmount.text = formatAmount(totalAmount)
            binding.tvSettledAmount.text = formatAmount(settledAmount)

            // Part Amount: show the part amount if > 0, else show total balance amount
            binding.tvPartAmount.text = if (partialAmount > 0) {
                formatAmount(partialAmount)
            } else {
                formatAmount(balanceAmount)
            }

            // Balance Amount: show the remaining amount if > 0, else show total balance amount
            binding.tvBalanceAmount.text = if (remainingAmount > 0) {
                formatAmount(remainingAmount)
            } else {
                formatAmount(balanceAmount)
            }

            // Status handling
            val headStatus = feeManager.getFeeHeadStatus(jsonObject)
            // An unknown or missing status is shown with the Fully Pending text.
            amountStatus = when {
                headStatus.equals("Paid", true) -> translationManager.getPaidKey()
                headStatus.equals("Fully Pending", true) -> translationManager.getFullyPendingKey()
                headStatus.equals("Partially Settled", true) -> translationManager.getPartiallySettledKey()
                else -> translationManager.getFullyPendingKey()
            }
            binding.tvInvoiceStatus.text = amountStatus
            binding.ivInvoiceStatus.setImageDrawable(feeManager.getFeeHeadStatusColor(jsonObject))
            // The settled-amount row only makes sense once something has been paid, so it is shown
            // for Paid and Partially Settled only.
            binding.llAmountSettled.visibility = if (headStatus.equals("Partially Settled", true) || headStatus.equals("Paid", true))  View.VISIBLE
            else View.GONE

            if (checkStandardCurrencyId(position,invoiceList)){

                if (indicesOfSelectedItems.contains(position)) {
                    binding.ivCheckBox.setImageResource(R.drawable.ic_checked_rounded)
                    // optBoolean returns false when the key is absent, so the edit icon stays
                    // hidden for such items.
                    allowPartialPaymentThroughMobileApp =
                        jsonObject.optBoolean("allowPartialPaymentThroughMobileApp")
                    // Selected rows show the edit icon only when AcademiaApp.selectAll is set and
                    // the item allows partial payment.
                    if (AcademiaApp.selectAll){
                        if (allowPartialPaymentThroughMobileApp){
                            binding.ivEdit.visibility = View.VISIBLE
                        } else {
                            binding.ivEdit.visibility = View.GONE
                        }
                    } else {
                        binding.ivEdit.visibility = View.GONE
                    }

                    // The listener is set again on each bind and captures this bind's position, so
                    // a recycled holder reports its current row.
                    binding.ivEdit.setOnClickListener {
                        if (mItemClickListener != null) {
                            mItemClickListener?.onItemClick(finalConvertView, position, true)
                        }
                    }
                } else{
                    binding.ivCheckBox.setImageResource(R.drawable.ic_unchecked_rounded)
                    binding.ivEdit.visibility = View.GONE
                }
            }

            else {
                // A row whose currency does not match the payment currency is always shown
                // unchecked with no edit icon, whatever indicesOfSelectedItems contains.
                binding.ivCheckBox.setImageResource(R.drawable.ic_unchecked_rounded)
                binding.ivEdit.visibility = View.GONE
            }
        }
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener2?) {
        this.mItemClickListener = mItemClickListener
    }
}
