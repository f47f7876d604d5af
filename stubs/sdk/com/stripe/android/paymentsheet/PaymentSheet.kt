/*
 * Stand-in for the Stripe Android SDK (com.stripe.android.paymentsheet), which cannot be built here: the
 * payment sheet. There is no Stripe here, so a presented sheet always ends unpaid: the result callback gets
 * PaymentSheetResult.Canceled, posted to the main thread.
 */
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

class PaymentSheet(fragment: Fragment, private val callback: (PaymentSheetResult) -> Unit) {

    class Address(val country: String? = null)

    class BillingDetails(val address: Address? = null)

    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val defaultBillingDetails: BillingDetails? = null
    )

    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        Handler(Looper.getMainLooper()).post { callback(PaymentSheetResult.Canceled) }
    }
}
