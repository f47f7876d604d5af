package com.oblaro.academiastasy.modules.fees

/**
 * The payment screen opened without the bill and fee-head preload (no make-payment privilege): the bills
 * tab alone.
 */
class MakePaymentActivity2 : MakePaymentActivity() {
    override val selectedTab: Int
        get() = 1
}
