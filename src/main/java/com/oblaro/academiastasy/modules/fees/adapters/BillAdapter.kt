/*
 * Renders the rows of the bills tab and reports taps to one OnItemClickListener2 registered by the
 * fragment. The fragment owns the selection: it passes the selected positions in and replaces them
 * through setIndicesOfSelectedItems. Each bind recomputes the checked state, part-payment figures
 * and edit icon from those positions. Part-payment values come from fields the fragment writes
 * into the same bill JSON objects, so the adapter keeps no payment state of its own.
 */
package com.oblaro.academiastasy.modules.fees.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.BillItemsBinding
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
 * Binds one due bill per JSON item. indicesOfSelectedItems holds the positions the fragment selected;
 * a row shows as checked only when its currency is the payment currency. The row click and the edit
 * icon go to the listener with the row view, so the fragment can update the row in place.
 */
class BillAdapter(
    private val context: Context,
    private val billList: List<JSONObject>?,
    private var indicesOfSelectedItems: ArrayList<Int>
) : RecyclerView.Adapter<BillAdapter.MyViewHolder>() {
    private val feeManager = FeeManager(context)
    private val sharedPrefrenceManager = SharedPrefrenceManager(context)
    private val translationManager = TranslationManager(context)
    private val dbHelper = DbHelper(context)
    private var mItemClickListener: OnItemClickListener2? = null

    /**
     * Swapping the list rebinds every row, since any row's checked state may change.
     */
    fun setIndicesOfSelectedItems(indices: ArrayList<Int>) {
        indicesOfSelectedItems = indices
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener2?) {
        mItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(BillItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * RecyclerView binds only positions below getItemCount, which is 0 for a null list, so the
     * non-null assertion holds.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) = holder.bind(billList!![position], position)

    override fun getItemCount(): Int = billList?.size ?: 0

    // The bill currency matches the payment currency: the "currencyBill" lock for UCC and NONE, else
    // Flags.paymentCurrencyType; with neither known, any currency in the table matches.
    private fun isPaymentCurrency(bill: JSONObject): Boolean {
        var currencyType = sharedPrefrenceManager.getStringValue("currencyBill")
        if ((Flags.clientType != ClientType.UCC && Flags.clientType != ClientType.NONE) || currencyType == "") {
            currencyType = Flags.paymentCurrencyType.toString()
        }
        val currencies = dbHelper.allCurrency ?: return false
        // If no table row has that code, primaryCode stays empty and the final check accepts the
        // bill whatever its currency.
        val primaryCode = currencies.firstOrNull { it.currencyCode.equals(currencyType, true) }?.currencyCode ?: ""
        // A bill whose currency id is not in the table is never treated as being in the payment
        // currency.
        val currency = currencies.lastOrNull { it.id == feeManager.getCurrencyId(bill).toString() } ?: return false
        return primaryCode == "" || currency.currencyCode.equals(primaryCode, true)
    }

    inner class MyViewHolder(private val binding: BillItemsBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Both taps pass the whole row view and the current adapter position. The boolean
            // tells the listener whether the edit icon was tapped.
            binding.root.setOnClickListener { mItemClickListener?.onItemClick(itemView, adapterPosition, false) }
            binding.ivEdit.setOnClickListener { mItemClickListener?.onItemClick(itemView, adapterPosition, true) }
        }

        fun bind(bill: JSONObject, position: Int) {
            // The symbol comes from the currency table by the bill's currency id, else from the
            // preferences symbol when the table is empty or null.
            val currencies = dbHelper.allCurrency
            val symbol = if (!currencies.isNullOrEmpty())
                ProjectUtils.getCurrencySymbol(feeManager.getCurrencyId(bill).toString(), currencies)
            else sharedPrefrenceManager.currencySymbolFromKey
            fun amount(value: Double) = "$symbol ${ProjectUtils.getAmountWithComma(value)}"

            binding.tvBillNo.text = "${translationManager.billNumberKey} ${feeManager.getFeeHead(bill)}"
            val status = feeManager.getFeesStatus(bill)
            // Only "partially settled" gets its own label here; every other status, a paid one
            // included, reads as fully pending.
            binding.tvInvoiceStatus.text = if (status.equals("Partially Settled", true))
                translationManager.partiallySettledKey else translationManager.fullyPendingKey
            binding.ivInvoiceStatus.setImageDrawable(feeManager.getFeesStatusColor(bill))
            binding.tvBillDate.text = "${translationManager.billDateKey} : ${feeManager.getFeeDate(bill)}"
            binding.tvDueDate.text = "${translationManager.dueDateKey} : ${feeManager.getFeeDueDate(bill)}"
            binding.tvActualAmount.text = "${translationManager.totalAmountKey}: ${amount(feeManager.getTotalAmount(bill))}"
            binding.tvActualBalanceAmount.text =
                "${translationManager.balanceAmountKey}: ${amount(feeManager.getBalanceAmount(bill))}"

            // A position in the selected list still shows unchecked when the bill's currency is
            // not the payment currency.
            val selected = indicesOfSelectedItems.contains(position) && isPaymentCurrency(bill)
            binding.ivCheckBox.setImageResource(if (selected) R.drawable.ic_checked_rounded else R.drawable.ic_unchecked_rounded)
            // A part payment shows what is paid now and what it leaves in place of the full figures.
            val part = selected && bill.has("partAmount")
            binding.tvPartAmount.text = amount(feeManager.getPartAmount(bill))
            binding.tvBalanceAmount.text = amount(feeManager.getRemainAmount(bill))
            binding.tvPartAmount.visibility = if (part) View.VISIBLE else View.GONE
            binding.tvBalanceAmount.visibility = if (part) View.VISIBLE else View.GONE
            binding.tvActualAmount.visibility = if (part) View.GONE else View.VISIBLE
            binding.tvActualBalanceAmount.visibility = if (part) View.GONE else View.VISIBLE
            // The edit icon shows only when the row is selected, AcademiaApp.selectAll is set and
            // the bill's allowPartialPaymentThroughMobileApp flag is true. A missing flag reads as
            // false.
            binding.ivEdit.visibility = if (selected && AcademiaApp.selectAll &&
                bill.optBoolean("allowPartialPaymentThroughMobileApp")) View.VISIBLE else View.GONE
        }
    }
}
