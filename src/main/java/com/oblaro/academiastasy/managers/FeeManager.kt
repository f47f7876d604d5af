package com.oblaro.academiastasy.managers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.utils.DateUtil
import org.json.JSONObject

/**
 * Reads the fields of the server's bill, fee-head and receipt rows. A null row or a missing field reads
 * as 0, "" or the pending status.
 */
class FeeManager(private val context: Context) {

    fun getCurrencyId(obj: JSONObject?): Int = obj?.optInt("currencyId") ?: 0

    /** The billed amount of an invoice. */
    fun getFeeAmount(obj: JSONObject?): Double = amount(obj, "totalAmount")

    fun getReceiptAmount(obj: JSONObject?): Double = amount(obj, "receiptAmount")

    /** The bill number. */
    fun getFeeHead(obj: JSONObject?): String = obj?.optString("billNo") ?: ""

    fun getFeeHeadTitle(obj: JSONObject?): String = obj?.optString("feeHeadName") ?: ""

    fun getFeeDate(obj: JSONObject?): String = date(obj, "billDate")

    fun getFeeDueDate(obj: JSONObject?): String = date(obj, "dueDate")

    fun getTotalBalanceAmount(obj: JSONObject?): Double = amount(obj, "balanceAmount")

    fun getTotalAmount(obj: JSONObject?): Double = amount(obj, "totalAmount")

    fun getAdjustedAmount(obj: JSONObject?): Double = amount(obj, "adjustedAmount")

    fun getPartAmount(obj: JSONObject?): Double = amount(obj, "partAmount")

    fun getRemainAmount(obj: JSONObject?): Double = amount(obj, "remainBalance")

    fun getBalanceAmount(obj: JSONObject?): Double = amount(obj, "balanceAmount")

    /** "Paid", "Fully Pending" or "Partially Settled". */
    fun getFeesStatus(obj: JSONObject?): String = obj?.optString("status") ?: ""

    fun getFeeHeadStatus(obj: JSONObject?): String = getFeesStatus(obj)

    fun getFeesStatusColor(obj: JSONObject?): Drawable? = ContextCompat.getDrawable(
        context, when {
            getFeesStatus(obj).equals("Paid", true) -> R.drawable.fee_status_paid
            getFeesStatus(obj).equals("Partially Settled", true) -> R.drawable.fee_status_partial
            else -> R.drawable.fee_status_pending
        }
    )

    fun getFeeHeadStatusColor(obj: JSONObject?): Drawable? = getFeesStatusColor(obj)

    private fun amount(obj: JSONObject?, key: String): Double = obj?.optDouble(key, 0.0) ?: 0.0

    /** Dates come as epoch milliseconds and show in the user's date format. */
    private fun date(obj: JSONObject?, key: String): String {
        val millis = obj?.optLong(key) ?: 0L
        return if (millis > 0) DateUtil.getAcademiaDateFormatFromLongDate(millis, context) else ""
    }
}
