/*
 * Binds invoice JSON objects to RecyclerView rows showing the bill number, a localized status, a
 * colored amount line and a status icon. Each bind finds the currency symbol in DbHelper's
 * currency table and falls back to the symbol stored in SharedPrefrenceManager when the table is
 * null or empty. The status decides both the text and the amount: Paid shows the total, while the
 * two pending states show the balance. A tap on a row sends the view and its position to the
 * listener from setOnItemClickListener, and does nothing if no listener has been set.
 */
package com.oblaro.academiastasy.modules.fees.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesInvoiceItemsBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.managers.FeeManager
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.sqlitedb.DbHelper
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

class InvoiceAdapter(
    private val context: Context,
    private val invoiceList: ArrayList<JSONObject>?
) : RecyclerView.Adapter<InvoiceAdapter.MyViewHolder>() {
    private val feeManager = FeeManager(context)
    private val translationManager = TranslationManager(context)
    var dbHelper = DbHelper(context)

    private var mItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: FeesInvoiceItemsBinding =
            FeesInvoiceItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The !! holds because getItemCount returns 0 for a null list, so no bind is requested.
        holder.bind(invoiceList!![position])
    }

    override fun getItemCount(): Int {
        return if (invoiceList != null) invoiceList.size else 0
    }

    inner class MyViewHolder(var binding: FeesInvoiceItemsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(v, this.position)
            }
        }

        /**
         * The object may be null; it is passed unchanged to each FeeManager getter.
         */
        fun bind(jsonObject: JSONObject?) {
            val feeHeadItemId = ProjectUtils.getCorrectedString(feeManager.getFeeHead(jsonObject))
            if (!feeHeadItemId.equals("", true)) {
                binding.tvInvoiceNo.text = translationManager.getBillNumberKey() + " " + feeHeadItemId
            } else {
                binding.tvInvoiceNo.text = ""
            }

            val currencyId = feeManager.getCurrencyId(jsonObject).toString()

            val budgetList = dbHelper.getAllCurrency()
            // A new SharedPrefrenceManager is created on each bind that needs the fallback,
            // because this adapter keeps none as a field.
            val currencySymbol = if (budgetList != null && budgetList.size > 0) {
                ProjectUtils.getCurrencySymbol(currencyId, budgetList)
            } else {
                val sharedPrefrenceManager = SharedPrefrenceManager(context)
                sharedPrefrenceManager.currencySymbolFromKey
            }

            val balanceAmount = feeManager.getBalanceAmount(jsonObject)
            val totalAmount = feeManager.getTotalAmount(jsonObject)

            val feeDueDate = ProjectUtils.getCorrectedString(feeManager.getFeeDueDate(jsonObject))
            val feeStatus = feeManager.getFeesStatus(jsonObject)

            // Paid shows the total amount. Fully Pending and Partially Settled show the balance.
            // Any other status clears the status text and amount text.
            if (feeStatus.equals("Paid", true)) {
                binding.tvInvoiceStatus.text = translationManager.getPaidKey()
                binding.tvAmount.text =
                    "$currencySymbol ${ProjectUtils.getAmountWithComma(totalAmount)} Paid on $feeDueDate"
                binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.colorForFullyPaid))
            } else if (feeStatus.equals("Fully Pending", true)) {
                binding.tvInvoiceStatus.text = translationManager.getFullyPendingKey()
                binding.tvAmount.text =
                    "$currencySymbol ${ProjectUtils.getAmountWithComma(balanceAmount)} Due on $feeDueDate"
                binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.colorPending))
            } else if (feeStatus.equals("Partially Settled", true)) {
                binding.tvInvoiceStatus.text = translationManager.getPartiallySettledKey()
                binding.tvAmount.text =
                    "$currencySymbol ${ProjectUtils.getAmountWithComma(balanceAmount)} Due on $feeDueDate"
                binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.colorPending))
            } else {
                // Only the text is cleared here; the amount's text color is left as an earlier
                // bind of this recycled view set it.
                binding.tvInvoiceStatus.text = ""
                binding.tvAmount.text = ""
            }

            // Runs for every status, including unrecognized ones, so the icon is always replaced
            // by whatever FeeManager returns.
            binding.ivInvoiceStatus.setImageDrawable(feeManager.getFeesStatusColor(jsonObject))
        }
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener?) {
        this.mItemClickListener = mItemClickListener
    }
}
