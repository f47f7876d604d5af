/*
 * Holds one opted service and builds it from a gridData row through from. from flattens the nested
 * service, fee plan, rule and stage lookups into id and value fields.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.models

import java.io.Serializable
import org.json.JSONObject

/** One service the person has opted in to (or out of); dates are epoch milliseconds. */
data class MyServiceDto(
    val id: Int,
    val version: Int,
    val serviceNameId: Int,
    val serviceName: String,
    val startDate: Long,
    val endDate: Long,
    val feePlanId: Int,
    val feePlan: String?,
    val feePlanRuleId: Int,
    val feePlanRuleStageId: Int,
    val feePlanRuleStage: String?,
    val amountToBePaid: String,
    val remark: String?
) : Serializable {
    companion object {
        /** One row of personServiceOpted/gridData: lookups arrive as {id, value}, dates as epoch ms. */
        fun from(json: JSONObject): MyServiceDto {
            // A missing lookup becomes an empty object, so its id reads 0 and its value "" instead
            // of throwing. For example, a row without feePlanRule gives feePlanRuleId 0.
            val service = json.optJSONObject("service") ?: JSONObject()
            val feePlan = json.optJSONObject("feePlan") ?: JSONObject()
            val rule = json.optJSONObject("feePlanRule") ?: JSONObject()
            val stage = json.optJSONObject("feePlanRuleStage") ?: JSONObject()
            // The JSON keys fromDate and tillDate feed startDate and endDate, and remarks feeds
            // remark. Only the rule's id is kept.
            return MyServiceDto(
                json.optInt("id"), json.optInt("version"),
                service.optInt("id"), service.optString("value"),
                json.optLong("fromDate"), json.optLong("tillDate"),
                feePlan.optInt("id"), feePlan.optString("value"),
                rule.optInt("id"),
                stage.optInt("id"), stage.optString("value"),
                json.optString("amountToBePaid"), json.optString("remarks")
            )
        }
    }
}
