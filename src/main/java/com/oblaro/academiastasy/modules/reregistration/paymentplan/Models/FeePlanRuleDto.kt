package com.oblaro.academiastasy.modules.reregistration.paymentplan.Models

/** One way of paying a fee plan (e.g. yearly, termly) and its total. */
class FeePlanRuleDto(val feePlanRuleName: String, val feePlanRuleId: Int, val totalAmount: Int)
