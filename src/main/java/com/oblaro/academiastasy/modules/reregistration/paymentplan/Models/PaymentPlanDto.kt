package com.oblaro.academiastasy.modules.reregistration.paymentplan.Models

/** A fee plan of the student and the rules it can be paid by. */
class PaymentPlanDto(
    val feePlanId: Int,
    val feePlanName: String,
    val isFeePlanTypeProgram: Boolean,
    val feePlanRuleList: ArrayList<FeePlanRuleDto>?
)
