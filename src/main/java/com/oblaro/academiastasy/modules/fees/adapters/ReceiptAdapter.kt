/*
 * Turns each receipt JSON object into one list row and keeps the list exactly as given. The
 * number, date and mode are read with opt getters, so a missing field shows as empty or zero
 * instead of throwing.
 */
package com.oblaro.academiastasy.modules.fees.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesInvoiceItemsBinding
import com.oblaro.academiastasy.managers.FeeManager
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.sqlitedb.DbHelper
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * Binds one receipt (a payment received from the student) per JSON item: receipt number, amount with its
 * currency symbol and date, and the payment mode.
 */
class ReceiptAdapter(
    private val context: Context,
    private val receiptList: List<JSONObject>
) : RecyclerView.Adapter<ReceiptAdapter.MyViewHolder>() {
    private val feeManager = FeeManager(context)
    private val dbHelper = DbHelper(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(FeesInvoiceItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) = holder.bind(receiptList[position])

    override fun getItemCount(): Int = receiptList.size

    inner class MyViewHolder(private val binding: FeesInvoiceItemsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(receipt: JSONObject) {
            val currencies = dbHelper.allCurrency
            // The currency table supplies the symbol by the receipt's currency id. An empty or
            // null table falls back to the preferences symbol.
            val symbol = if (!currencies.isNullOrEmpty())
                ProjectUtils.getCurrencySymbol(feeManager.getCurrencyId(receipt).toString(), currencies)
            else SharedPrefrenceManager(context).currencySymbolFromKey
            val date = receipt.optLong("receiptDate")
            binding.tvInvoiceNo.text = receipt.optString("receiptNo")
            // The date is appended only when positive. A missing receiptDate reads as 0, which
            // leaves just the symbol and the amount.
            binding.tvAmount.text = "$symbol ${ProjectUtils.getAmountWithComma(feeManager.getReceiptAmount(receipt))}" +
                if (date > 0) " - ${DateUtil.getAcademiaDateFormatFromLongDate(date, context)}" else ""
            binding.tvInvoiceStatus.text = receipt.optString("paymentMode")
            // Every row uses the paid status image, since each row is a payment already received.
            binding.ivInvoiceStatus.setImageResource(R.drawable.fee_status_paid)
        }
    }
}
