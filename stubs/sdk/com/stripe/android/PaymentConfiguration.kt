/* Stand-in for the Stripe Android SDK (com.stripe.android), which cannot be built here: the publishable-key set-up. */
package com.stripe.android

import android.content.Context

object PaymentConfiguration {
    private var publishableKey: String? = null

    fun init(context: Context, publishableKey: String) {
        this.publishableKey = publishableKey
    }
}
