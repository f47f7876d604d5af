/*
 * Constants are ISO 4217 currency codes, except NONE, which matches none.
 */
package com.oblaro.academiastasy.helpers.enums

enum class PaymentCurrencyType{
    INR,
    IDR,
    KWD,
    GBP,
    BWP,
    AED,
    USD,
    JMD,
    UGX,
    XOF,
    PGK,
    LKR,
    NONE
}
