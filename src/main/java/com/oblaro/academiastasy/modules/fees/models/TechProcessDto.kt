package com.oblaro.academiastasy.modules.fees.models

/**
 * TechProcess (Paynimo) checkout settings: the merchant settings read from the "Techprocess" drop-down
 * rows, and the consumer and order values of one payment.
 */
class TechProcessDto {
    var publicKey: String? = null
    var transactionType: String? = null
    var transactionSubType: String? = null
    var merchantIdentifier: String? = null
    var paymentType: String? = null
    var productId: String? = null
    var consumerId: String? = null
    var consumerEmailid: String? = null
    var consumerMobileNumber: String? = null
    var amount: String? = null
    var currencyType: String? = null
    var orderId: String? = null
}
