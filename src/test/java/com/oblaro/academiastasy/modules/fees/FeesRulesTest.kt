/*
 * Drives the fees and payment screens under Robolectric against the campus server that the rule
 * runs, checking the rules those screens enforce rather than the plain paying path. Each test
 * opens a screen through the rule's helpers. It either reroutes one endpoint to fail or taps
 * through the bills list. It then waits with pumpUntil for the asynchronous outcome before
 * asserting on dialogs, toasts, the payable amount and the stored records. JUnit builds a new test
 * instance for each test, so each test gets its own rule.
 */
package com.oblaro.academiastasy.modules.fees

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.fees.fragments.BillsFragment
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import com.oblaro.campusserver.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the fees jobs rest on: privileges, currencies, amounts and selection. */
@RunWith(RobolectricTestRunner::class)
class FeesRulesTest {
    @get:Rule
    val campus = CampusServerRule()

    @Test
    fun aReceiptListThatFailsToLoadStillClosesTheProgressDialog() {
        // The route is swapped before the screen opens, so the first receipts request already
        // answers 500.
        campus.server.route("GET", "/rest/feeAdjustmentMaster/findAllPaymentReceivedFromStudent") { Request.fail(500, "Receipts are unavailable") }
        campus.openFees("student1")
        // latestDialog() is read on each pump, so this waits until the progress dialog from the
        // failed load is no longer showing.
        pumpUntil { !latestDialog().isShowing }
    }

    @Test
    fun aPaymentUpdateThatFailsIsNotShownAsASuccess() {
        campus.server.route("POST", "/paymentprocess/updateMobilePaymentData.php") { Request.fail(500, "Update failed") }
        val payment = campus.openPayment("student1")
        // Calls the update step directly with a minimal payment carrying only an onlinePaymentId,
        // so the request goes to the POST route that was made to fail above.
        payment.tab<BillsFragment>().populateUpdatePayment(JSONObject().put("onlinePaymentId", "1"))
        pumpUntil { toast() != null }
        // Only the end of the toast is matched against the localized something_went_wrong text,
        // which leaves room for a prefix.
        assertTrue(toast()!!.endsWith(payment.getString(R.string.something_went_wrong)))
        // No next screen and an unfinished payment activity together show that the failure was not
        // handled as a completed payment.
        assertNull(shadowOf(payment).nextStartedActivity)
        assertFalse(payment.isFinishing)
    }

    @Test
    fun aPartAmountMustBeGivenAndWithinTheBalance() {
        val bills = campus.openPayment("student1").tab<BillsFragment>()
        // The pencil on the first bill row opens the part-amount dialog.
        rows(bills.binding.includeRV.recyclerView)[0].findViewById<View>(R.id.ivEdit).performClick()
        val dialog = latestDialog()
        // Done with the amount field left empty must be refused.
        dialog.findViewById<View>(R.id.tvDone).performClick()
        assertTrue(toast()!!.endsWith("Please enter a valid amount."))
        // 9000 exceeds that bill's balance, so it is refused and the dialog stays open.
        dialog.findViewById<EditText>(R.id.etAmount).setText("9000")
        dialog.findViewById<View>(R.id.tvDone).performClick()
        assertTrue(toast()!!.endsWith("The amount entered cannot be greater than the balance amount."))
        assertTrue(dialog.isShowing)
        // The payable total is still R 11300.0, so neither refused entry was applied.
        assertEquals("R 11300.0", bills.binding.tvForPayableAmount.text.toString())
    }

    @Test
    fun nothingSelectedIsNotPaid() {
        val bills = campus.openPayment("student1").tab<BillsFragment>()
        // The rows are fetched only so that the list is there before the checkbox is tapped; the
        // result is not used.
        rows(bills.binding.includeRV.recyclerView)
        // One tap on select-all clears the selection and brings the payable amount to R 0.0.
        bills.binding.cbForSelectAll.performClick()
        assertEquals("R 0.0", bills.binding.tvForPayableAmount.text.toString())
        bills.binding.rlBottom.performClick()
        assertEquals("Please select at least one invoice.", toast())
        // The always-true predicate counts every stored onlinePayments record; staying at 2 shows
        // that paying with nothing selected added none.
        assertEquals(2, campus.stored("onlinePayments") { true }.size)
    }

    @Test
    fun mixedCurrenciesHideTotalsAndOtherCurrencyBillsCannotBeSelected() {
        val fees = campus.openFees("student2")
        pumpUntil { fees.findViewById<View>(R.id.cardInvoice).visibility == View.VISIBLE }
        // With bills in more than one currency, the invoice total is hidden rather than summed.
        assertEquals(View.GONE, fees.findViewById<View>(R.id.tvInvoiceTotal).visibility)

        // Without the make-payment privilege the bills screen opens alone, without the preload.
        fees.findViewById<View>(R.id.tvPayNow).performClick()
        val bills = next(fees, MakePaymentActivity2::class.java).tab<BillsFragment>()
        val shown = rows(bills.binding.includeRV.recyclerView)
        // The select-all row is hidden for this student.
        assertEquals(View.GONE, bills.binding.linearLayoutCheckbox.visibility)
        assertTrue(shown[1].findViewById<TextView>(R.id.tvBillNo).text.endsWith("INV-2025-103"))
        // Tapping the second bill, INV-2025-103, is refused with a toast, and the payable amount
        // stays zero; the amount is matched from the end, so the currency symbol does not matter.
        shown[1].performClick()
        assertTrue(toast()!!.endsWith("can be selected for payment!"))
        assertTrue(bills.binding.tvForPayableAmount.text.endsWith(" 0.0"))
    }
}
