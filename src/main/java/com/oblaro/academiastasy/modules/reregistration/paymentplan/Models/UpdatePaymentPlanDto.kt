package com.oblaro.academiastasy.modules.reregistration.paymentplan.Models

/** A fee plan with the rule chosen for it so far (feeRuleId 0: none yet). */
class UpdatePaymentPlanDto(
    val feePlanId: Int,
    val feePlanName: String,
    val isFeePlanType: Boolean,
    val feeRuleId: Int,
    val feePlanRuleList: ArrayList<FeePlanRuleDto>?
)
