package com.oblaro.academiastasy.modules.reregistration.paymentplan.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.FeePlanRowBinding
import com.oblaro.academiastasy.modules.reregistration.paymentplan.Models.UpdatePaymentPlanDto

/**
 * One card per fee plan with a radio button per rule. The rule already chosen for a plan starts
 * checked; when updating is not available the choices are shown but cannot be changed.
 */
class UpdateFeePlanNameAdapter(
    private val context: Context,
    private val list: ArrayList<UpdatePaymentPlanDto>?,
    type: String,
    private val isRegistrationUpdateAvailable: Boolean
) : RecyclerView.Adapter<UpdateFeePlanNameAdapter.ViewHolder>() {

    /** feePlanId -> chosen feePlanRuleId, in the order of the plans. */
    private val chosenRules = LinkedHashMap<Int, Int>().apply { list?.forEach { put(it.feePlanId, it.feeRuleId) } }

    class ViewHolder(val binding: FeePlanRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FeePlanRowBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val plan = list!![position]
        holder.binding.tvFeePlanName.text = plan.feePlanName
        val group = holder.binding.rgFeePlanRules
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        plan.feePlanRuleList?.forEach { rule ->
            val button = RadioButton(context)
            button.id = rule.feePlanRuleId
            button.text = "${rule.feePlanRuleName} (${rule.totalAmount})"
            button.isEnabled = isRegistrationUpdateAvailable
            group.addView(button)
            if (rule.feePlanRuleId == chosenRules[plan.feePlanId]) group.check(rule.feePlanRuleId)
        }
        group.setOnCheckedChangeListener { _, checkedId -> chosenRules[plan.feePlanId] = checkedId }
    }

    fun getPaymentFeePlanRuleList(): Map<Int, Int>? = chosenRules
}
