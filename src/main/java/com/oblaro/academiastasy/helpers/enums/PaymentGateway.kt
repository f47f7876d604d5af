/*
 * Lists payment gateways by name, followed by NONE.
 */
package com.oblaro.academiastasy.helpers.enums

enum class PaymentGateway{
    PAYTM,
    TECHPROCESS,
    DOKU,
    TAP,
    EASEBUZZ,
    STRIPE,
    WORLDLINE,
    RAZORPAY,
    NETWORK,
    PAYGATE,
    CCAVENUE,
    KASPI,
    SCHOOLPAY,
    FLYWIRE,
    ADITYABIRLA,
    PAYDUNIYA,
    JNCB,
    BSP,
    /**
     * Its ordinal is 18, the count of gateways above.
     */
    NONE
}
