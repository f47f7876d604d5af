/* Stand-in for the Stripe Android SDK (com.stripe.android.paymentsheet): the outcome of a payment sheet. */
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}
