/*
 * Runs each fees job from the screen the dashboard tile opens, using the FeesFlow helpers.
 * openFees and openPayment reach the overview and the payment tabs, next follows each started
 * activity, rows lays a list out and returns its item views, and stored reads what the server
 * store recorded. Most tests first check amounts as shown, such as R 11300.0. After a submit and
 * pumpUntil, they check the JSON the screen sent. The bill numbers below fit together: 8000, 2500
 * and 800 make the 11300 payable, which is also 27300 invoiced less 16000 received.
 */
package com.oblaro.academiastasy.modules.fees

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.fees.fragments.BillsFragment
import com.oblaro.academiastasy.modules.fees.fragments.FeeHeadFragment
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One test per fees job, from the fees screen the dashboard opens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeesJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun overviewTotalsInvoicesAndReceipts() {
        val fees = campus.openFees("student1")
        val screen = fees.window.decorView
        // Waits until the receipt total is filled before reading either total.
        pumpUntil { text(screen, R.id.tvReceiptTotal).isNotEmpty() }
        assertEquals("R 27300.0", text(screen, R.id.tvInvoiceTotal))
        assertEquals("R 16000.0", text(screen, R.id.tvReceiptTotal))
        assertEquals(View.VISIBLE, fees.findViewById<View>(R.id.tvPayNow).visibility)

        // Refreshing reloads the totals, so this extra 500 receipt for student 1001 turns 16000
        // into 16500.
        campus.server.store().insert("receipts", JsonObject().apply {
            addProperty("studentId", 1001); addProperty("receiptAmount", 500); addProperty("currencyId", 1)
        })
        refresh(fees.findViewById(R.id.swipeContainer))
        pumpUntil { text(screen, R.id.tvReceiptTotal) == "R 16500.0" }
    }

    @Test
    fun invoicesFilterByStatusAndOpenOne() {
        val fees = campus.openFees("student1")
        fees.findViewById<View>(R.id.cardInvoice).performClick()
        val invoices = next(fees, InvoiceActivity::class.java)
        val list = invoices.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, rows(list).size)
        // The Due filter keeps the three unpaid bills of the four; Paid then keeps the single
        // settled bill, INV-2025-001.
        invoices.findViewById<View>(R.id.tvDue).performClick()
        assertEquals(listOf("Bill Number INV-2025-002", "Bill Number INV-2025-003", "Bill Number INV-2025-004"),
            rows(list).map { text(it, R.id.tvInvoiceNo) })
        invoices.findViewById<View>(R.id.tvPaid).performClick()
        val paid = rows(list).single()
        assertTrue(text(paid, R.id.tvAmount).startsWith("R 12000.0 Paid on "))

        paid.performClick()
        val detail = next(invoices, InvoiceDetailsActivity::class.java)
        // The detail screen receives the bill as the billId extra, 8101, and shows it settled in
        // full: 12000 settled and 0 left.
        assertEquals(8101, detail.intent.getIntExtra("billId", 0))
        val screen = detail.window.decorView
        assertEquals("Bill Number INV-2025-001", text(screen, R.id.tvBillNo))
        assertEquals("R 12000.0", text(screen, R.id.tvSettledAmount))
        assertEquals("R 0.0", text(screen, R.id.tvBalanceAmount))
    }

    @Test
    fun receiptsListThePaymentsReceived() {
        val fees = campus.openFees("student1")
        fees.findViewById<View>(R.id.cardReceipt).performClick()
        val receipts = next(fees, ReceiptActivity::class.java)
        val shown = rows(receipts.findViewById(R.id.recyclerView))
        assertEquals(listOf("R-2025-0001", "R-2025-0002"), shown.map { text(it, R.id.tvInvoiceNo) })
        // The second receipt is 4000, so the first holds the remaining 12000 of the 16000 receipt
        // total.
        assertTrue(text(shown[1], R.id.tvAmount).startsWith("R 4000.0 - "))
        assertEquals("Online", text(shown[1], R.id.tvInvoiceStatus))
    }

    @Test
    fun payNowOpensTheBillAndFeeHeadTabs() {
        val pay = campus.openPayment("student1")
        // The Pay button opens the payment screen on tab 0, and both tab fragments must get
        // attached.
        assertEquals(0, pay.intent.getIntExtra("SelectedTab", -1))
        pay.tab<BillsFragment>()
        pay.tab<FeeHeadFragment>()
    }

    @Test
    fun selectedBillsArePaidOnlineAfterTheTerms() {
        val bills = campus.openPayment("student1").tab<BillsFragment>()
        val payable = bills.binding.tvForPayableAmount
        val shown = rows(bills.binding.includeRV.recyclerView)
        assertEquals("R 11300.0", payable.text.toString())
        // All bills start selected at 11300; deselecting row 1 drops its 2500 to give 8800, and
        // selecting it again restores 11300.
        shown[1].performClick()
        assertEquals("R 8800.0", payable.text.toString())
        shown[1].performClick()
        assertEquals("R 11300.0", payable.text.toString())

        // rlBottom opens the terms dialog; agreeing creates the payment, whose id lands in
        // paymentID, which pumpUntil waits for.
        bills.binding.rlBottom.performClick()
        latestDialog().findViewById<View>(R.id.btnAgree).performClick()
        pumpUntil { bills.paymentID != 0 }
        val payment = campus.stored("onlinePayments") { it["id"].asInt == bills.paymentID }.single()
        assertEquals(11300.0, payment["receiptAmount"].asDouble, 0.0)
        // All three bills stayed selected, so the stored payment has one line per bill and 11300
        // overall.
        assertEquals(listOf(8102, 8103, 8104), payment.getAsJsonArray("onlinePayments").map { it.asJsonObject["billId"].asInt }.sorted())
    }

    @Test
    fun aBillIsPartPaid() {
        val bills = campus.openPayment("student1").tab<BillsFragment>()
        val first = rows(bills.binding.includeRV.recyclerView)[0]
        first.findViewById<View>(R.id.ivEdit).performClick()
        val dialog = latestDialog()
        // Paying 3000 of row 0's 8000 makes the payable 11300 - 8000 + 3000 = 6300 and leaves 5000
        // as that bill's balance.
        dialog.findViewById<EditText>(R.id.etAmount).setText("3000")
        dialog.findViewById<View>(R.id.tvDone).performClick()
        assertEquals("R 6300.0", bills.binding.tvForPayableAmount.text.toString())
        assertEquals("R 3000.0", text(first, R.id.tvPartAmount))
        assertEquals("R 5000.0", text(first, R.id.tvBalanceAmount))

        bills.binding.rlBottom.performClick()
        latestDialog().findViewById<View>(R.id.btnAgree).performClick()
        pumpUntil { bills.paymentID != 0 }
        val line = campus.stored("onlinePayments") { it["id"].asInt == bills.paymentID }.single()
            .getAsJsonArray("onlinePayments")[0].asJsonObject
        assertEquals(3000.0, line["adjustedAmount"].asDouble, 0.0)
        assertEquals(5000.0, line["balanceAmount"].asDouble, 0.0)
    }

    @Test
    fun aPartAmountOfABillPickedByHandReplacesItsBalanceInTheTotal() {
        val bills = campus.openPayment("student1").tab<BillsFragment>()
        // This first rows call makes sure the list is loaded before select-all is clicked.
        rows(bills.binding.includeRV.recyclerView)
        // All bills start selected, so this click clears them; tapping rows 0 and 1 then selects
        // 8000 + 2500 = 10500.
        bills.binding.cbForSelectAll.performClick()
        val shown = rows(bills.binding.includeRV.recyclerView)
        shown[0].performClick()
        shown[1].performClick()
        assertEquals("R 10500.0", bills.binding.tvForPayableAmount.text.toString())
        shown[0].findViewById<View>(R.id.ivEdit).performClick()
        latestDialog().findViewById<EditText>(R.id.etAmount).setText("3000")
        latestDialog().findViewById<View>(R.id.tvDone).performClick()
        // Paying 3000 of row 0 instead of its 8000 gives 3000 + 2500 = 5500, and the stored lines
        // carry exactly those two amounts.
        assertEquals("R 5500.0", bills.binding.tvForPayableAmount.text.toString())

        bills.binding.rlBottom.performClick()
        latestDialog().findViewById<View>(R.id.btnAgree).performClick()
        pumpUntil { bills.paymentID != 0 }
        val payment = campus.stored("onlinePayments") { it["id"].asInt == bills.paymentID }.single()
        assertEquals(5500.0, payment["receiptAmount"].asDouble, 0.0)
        assertEquals(listOf(2500.0, 3000.0), payment.getAsJsonArray("onlinePayments").map { it.asJsonObject["adjustedAmount"].asDouble }.sorted())
    }

    @Test
    fun feeHeadsArePaidByStage() {
        // Fee heads are listed per stage; rows 1 and 3 together come to 2800.
        val heads = campus.openPayment("student1").tab<FeeHeadFragment>().requireView()
        val shown = rows(heads.findViewById(R.id.recyclerView))
        assertEquals(4, shown.size)
        shown[1].performClick()
        shown[3].performClick()
        assertEquals("R 2800.0", text(heads, R.id.tvForPayableAmount))
        heads.findViewById<View>(R.id.rlBottom).performClick()
        // No paymentID is read on this tab, so the stored payment is found by its 2800 receipt
        // amount.
        pumpUntil { campus.stored("onlinePayments") { it["receiptAmount"].asDouble == 2800.0 }.isNotEmpty() }
        val lines = campus.stored("onlinePayments") { it["receiptAmount"].asDouble == 2800.0 }.single()
            .getAsJsonArray("onlinePayments")
        // Each stored line names the billFeePlanRuleStageId of one picked head, compared here in
        // stored order.
        assertEquals(listOf(81022, 81041), lines.map { it.asJsonObject["billFeePlanRuleStageId"].asInt })
    }

    @Test
    fun aGatewaySuccessIsRecordedAsAReceipt() {
        val bills = campus.openPayment("student1").tab<BillsFragment>()
        rows(bills.binding.includeRV.recyclerView)
        bills.binding.rlBottom.performClick()
        latestDialog().findViewById<View>(R.id.btnAgree).performClick()
        pumpUntil { bills.paymentID != 0 }
        // Flags.paymentGateway is NONE, so no gateway opens; the test plays Worldline answering paid.
        bills.wlCheckoutPaymentResponse(JSONObject().put("msg", "0300|success|paid|TXN-TEST-1"))
        // After the response message is handed to wlCheckoutPaymentResponse, the screen must
        // record a receipt tied to this payment. The payment must then read Paid, with the
        // transaction id taken from the message, and bill 8103 must be marked Paid.
        pumpUntil { campus.stored("receipts") { it.has("onlinePaymentId") && it["onlinePaymentId"].asInt == bills.paymentID }.isNotEmpty() }
        val payment = campus.stored("onlinePayments") { it["id"].asInt == bills.paymentID }.single()
        assertEquals("Paid", payment["status"].asString)
        assertEquals("TXN-TEST-1", payment["txnid"].asString)
        assertEquals("Paid", campus.stored("bills") { it["id"].asInt == 8103 }.single()["status"].asString)
    }

    @Test
    fun razorpayCheckoutEndsUnpaid() {
        campus.signIn("student1")
        // Started directly with order id, amount and key extras rather than from the payment tabs.
        val intent = Intent(campus.context, RazorPayActivity::class.java)
            .putExtra("orderId", "order_1").putExtra("amount", 800).putExtra("apiKey", "rzp_test_northfield")
        val razorpay = Robolectric.buildActivity(RazorPayActivity::class.java, intent).setup().get()
        pumpUntil { razorpay.isFinishing }
        // The activity finishes with RESULT_OK even though nothing is paid; the outcome is in the
        // result intent's paymentStatus and transationStatus extras.
        assertEquals(Activity.RESULT_OK, shadowOf(razorpay).resultCode)
        val result = shadowOf(razorpay).resultIntent
        assertFalse(result.getBooleanExtra("paymentStatus", true))
        assertEquals("Payment processing cancelled by user", result.getStringExtra("transationStatus"))
    }

    @Test
    fun webPaymentPageLoadsAndReturnsToTheDashboard() {
        campus.signIn("student1")
        val web = Robolectric.buildActivity(PGWebViewActivity::class.java,
            Intent(campus.context, PGWebViewActivity::class.java).putExtra("paymentId", 42)).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        // The loaded page address carries the paymentId extra, 42, as its id parameter.
        assertEquals("https://portal.example/paymentprocess/sendPaymentPostRequest.php?id=42&academyLocationIds=101",
            shadowOf(webView).lastLoadedUrl)

        web.onBackPressed()
        // Back asks for confirmation, and the negative button keeps the page open.
        latestDialog().findViewById<View>(R.id.academiaDialogNegative).performClick()
        assertFalse(web.isFinishing)
        // Loading a resource on the mobile-payment path ends the payment: the dashboard is started
        // and this screen finishes.
        shadowOf(webView).webViewClient.onLoadResource(webView, "https://portal.example/mobile-payment?status=done")
        assertEquals("com.oblaro.academiastasy.modules.dashboard.DashboardActivity",
            shadowOf(web).nextStartedActivity.component!!.className)
        assertTrue(web.isFinishing)
    }
}
