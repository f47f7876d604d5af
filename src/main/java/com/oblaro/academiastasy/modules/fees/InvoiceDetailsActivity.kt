/*
 * Shows one bill that arrives as an intent extra string. onCreate sets up the toolbar and the
 * student id line, then showInvoice parses the extra and fills each label and value pair.
 * showInvoice must set the inherited currencySymbol before any amount() call, because amount()
 * reads that field. The status and every figure come from the shared fee manager's getters over
 * the same JSON object. The options menu either closes the screen or restarts the dashboard as a
 * new task.
 */
package com.oblaro.academiastasy.modules.fees

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.InvoiceDetailsActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * One invoice, from the bill row the invoice list passes as "jsonObject" (with its "billId"): number,
 * status, dates and the total, settled and balance amounts.
 */
class InvoiceDetailsActivity : FeesBaseActivity() {
    private lateinit var binding: InvoiceDetailsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InvoiceDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.invoiceKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorFees, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        // A missing extra becomes an empty JSON object, so the parser never receives null and the
        // getters simply find no fields.
        showInvoice(JSONObject(intent.getStringExtra("jsonObject") ?: "{}"))
    }

    private fun showInvoice(bill: JSONObject) {
        val currencies = dbHelper.allCurrency
        // The symbol is looked up in the stored currency table by the bill's currency id. When the
        // table is null or has no rows, it falls back to the symbol kept in preferences.
        currencySymbol = if (!currencies.isNullOrEmpty())
            ProjectUtils.getCurrencySymbol(feeManager!!.getCurrencyId(bill).toString(), currencies)
        else sharedPrefrenceManager.currencySymbolFromKey
        val fees = feeManager!!
        val status = fees.getFeesStatus(bill)
        binding.tvBillNo.text = "${translationManager.billNumberKey} ${fees.getFeeHead(bill)}"
        // Status is matched case-insensitively, and any value other than the two known ones, blank
        // included, shows as fully pending.
        binding.tvInvoiceStatus.text = when {
            status.equals("Paid", true) -> translationManager.paidKey
            status.equals("Partially Settled", true) -> translationManager.partiallySettledKey
            else -> translationManager.fullyPendingKey
        }
        binding.ivInvoiceStatus.setImageDrawable(fees.getFeesStatusColor(bill))
        binding.tvBillDate1.text = translationManager.billDateKey
        binding.tvBillDate.text = fees.getFeeDate(bill)
        binding.tvDueDate1.text = translationManager.dueDateKey
        binding.tvDueDate.text = fees.getFeeDueDate(bill)
        binding.tvTotalAmount1.text = translationManager.totalAmountKey
        binding.tvTotalAmount.text = amount(fees.getTotalAmount(bill))
        binding.tvSettledAmount1.text = translationManager.amountSettledKey
        binding.tvSettledAmount.text = amount(fees.getAdjustedAmount(bill))
        binding.tvBalanceAmount1.text = translationManager.balanceAmountKey
        binding.tvBalanceAmount.text = amount(fees.getBalanceAmount(bill))
    }

    private fun amount(value: Double) = "$currencySymbol ${ProjectUtils.getAmountWithComma(value)}"

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.dashboardMenu -> {
                // Clearing the task leaves the dashboard alone on the back stack, so Back from it
                // cannot return here.
                startActivity(Intent(this, DashboardActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
