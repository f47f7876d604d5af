/*
 * Tracks three steps on one screen and takes each step's status from a different source. The
 * medical step uses the app-wide flag AcademiaApp.isMedicalDetailsDone, the payment plan step uses
 * the plans last loaded from the server, and the fee payer step uses an in-memory flag. Each
 * launcher's callback updates its source and calls showSteps, the single place that redraws the
 * statuses. submitRegistration checks the same three conditions again before posting one entry per
 * plan, and on success restarts at the dashboard.
 */
package com.oblaro.academiastasy.modules.reregistration.mainscreen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.RegistrationStepsActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.reregistration.feepayer.RegistrationAddFeePayerActivity
import com.oblaro.academiastasy.modules.reregistration.medicalcondition.ReregistrationMedicalDetailsActivity
import com.oblaro.academiastasy.modules.reregistration.paymentplan.RegistrationUpdatePaymentPlanActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The registration steps of a returning (or newly registered) student: medical aid details, payment
 * plan and fee payer. Each step opens its screen for a result and the list shows which are done;
 * the medical details the step returns are saved here. Submit registers the student for the year
 * with the fee rule chosen for each plan, once every step is done.
 */
class RegistrationStepsActivity : BaseActivity() {
    private lateinit var binding: RegistrationStepsActivityBinding
    private lateinit var mContext: Context
    /**
     * The medical step's result as a JSON string. It is handed back to that screen on the next
     * visit and is the body saveMedicalDetails posts; empty means no result yet.
     */
    private var medicalDetails = ""
    /**
     * Set only by a RESULT_OK from the fee payer screen and never cleared; as a plain field it is
     * not kept when this activity is recreated.
     */
    private var isFeePayerDone = false

    /** The student's fee plans with the rule saved for each (feeRuleIdOnlyForEditAndView), or null. */
    private var paymentPlans: JSONArray? = null

    /** Returning students register for the next year, newly registered ones for the current year. */
    private val isNextYear get() = !sharedPrefrenceManager.getNewStudent()

    private val medicalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing extra becomes an empty string, so the next visit opens the medical screen
            // without passing earlier data.
            medicalDetails = result.data?.getStringExtra("Medical_Details").orEmpty()
            // Saved only while the shared flag says the step is done; the statuses are redrawn
            // below whatever the result code.
            if (AcademiaApp.isMedicalDetailsDone) saveMedicalDetails()
        }
        showSteps()
    }
    private val paymentPlanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Reloads whatever the result code, because the payment plan step counts as done only by
        // the rules in the plans the server returns.
        loadPaymentPlans()
    }
    private val feePayerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) isFeePayerDone = true
        showSteps()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegistrationStepsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        // Cleared on each open, so a medical step finished in an earlier visit shows as pending
        // until it is done again here.
        AcademiaApp.isMedicalDetailsDone = false
        binding.includeTB.groupToolbar.title = translationManager.reRegistrationKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorReregistration, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.btnSubmit.text = translationManager.submitKey
        binding.cardMedical.setOnClickListener {
            val intent = Intent(mContext, ReregistrationMedicalDetailsActivity::class.java)
            if (medicalDetails.isNotEmpty()) intent.putExtra("Medical_Details", medicalDetails)
            medicalLauncher.launch(intent)
        }
        binding.cardPaymentPlan.setOnClickListener {
            // The "Type" extra follows the same next-year or current-year choice that
            // loadPaymentPlans makes.
            paymentPlanLauncher.launch(Intent(mContext, RegistrationUpdatePaymentPlanActivity::class.java)
                .putExtra("Type", if (isNextYear) "Next" else "Current")
                .putExtra("succeedingProgramBatchSeatTypeID", sharedPrefrenceManager.succeedingProgramBatchSeatTypeConfigId)
                .putExtra("programBatchSeatTypeID", sharedPrefrenceManager.nextProgramBatchSeatTypeConfigId)
                .putExtra("isRegistrationUpdateAvailable", true))
        }
        binding.cardFeePayer.setOnClickListener {
            feePayerLauncher.launch(Intent(mContext, RegistrationAddFeePayerActivity::class.java))
        }
        binding.btnSubmit.setOnClickListener { submitRegistration() }
        showSteps()
        loadPaymentPlans()
    }

    /**
     * True only for a non-empty list in which every plan has a saved rule above zero. Rules 5 and
     * 0 give false, rules 5 and 7 give true, and an empty or unloaded list gives false.
     */
    private val isPaymentPlanDone: Boolean
        get() {
            val plans = paymentPlans ?: return false
            return plans.length() > 0 && (0 until plans.length()).all { plans.optJSONObject(it).optInt("feeRuleIdOnlyForEditAndView") > 0 }
        }

    private fun showSteps() {
        showStep(binding.tvMedicalStatus, AcademiaApp.isMedicalDetailsDone)
        showStep(binding.tvPaymentPlanStatus, isPaymentPlanDone)
        showStep(binding.tvFeePayerStatus, isFeePayerDone)
    }

    private fun showStep(status: TextView, done: Boolean) {
        status.setText(if (done) R.string.profile_step_done else R.string.profile_step_pending)
        status.setTextColor(ContextCompat.getColor(mContext, if (done) R.color.profileStepDone else R.color.profileStepPending))
    }

    /** The plans and the rule saved for each, as the payment plan screen reads them. */
    private fun loadPaymentPlans() {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["studentId"] = networkCalls.studentId.toString()
        // For next year the succeeding configuration id is sent as "nextPBSId"; for the current
        // year the next configuration id is sent as "pbscId" to the other endpoint.
        val url = if (isNextYear) {
            params["nextPBSId"] = sharedPrefrenceManager.succeedingProgramBatchSeatTypeConfigId.toString()
            "https://portal.example/rest/gradePaymentTermsResource/findPaymentTermSettingsForNextYear"
        } else {
            params["pbscId"] = sharedPrefrenceManager.nextProgramBatchSeatTypeConfigId.toString()
            "https://portal.example/rest/gradePaymentTermsResource/findPaymentTermSettingsForCurrentYear"
        }
        networkCalls.getResponseWithGetMethod(mContext, url, false, params) { isSuccess, message, response ->
            if (isSuccess) {
                paymentPlans = JSONObject(response).optJSONArray("parentFeePlanSelectionModels")
            } else {
                // On failure the plans loaded before are kept, so the step's status does not
                // change.
                ProjectUtils.showLog("RegistrationStepsActivity", message)
            }
            showSteps()
        }
    }

    /** Saves the medical aid details the medical step returned (document path included). */
    private fun saveMedicalDetails() {
        NetworkCalls(mContext).getResponseWithPostJSONObjectMethod(mContext,
            "https://campus.example/rest/medicalDetail/saveMedicalDetail", true, JSONObject(medicalDetails)) { isSuccess, message, _ ->
            if (!isSuccess) {
                // A failed save clears the flag, which turns the step back to pending and blocks
                // submit; a successful save leaves the flag set.
                AcademiaApp.isMedicalDetailsDone = false
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, message)
            }
            showSteps()
        }
    }

    private fun submitRegistration() {
        val plans = paymentPlans
        // All three steps must be done and the plans loaded. The null check on the local copy lets
        // the loop below use it as non-null.
        if (!AcademiaApp.isMedicalDetailsDone || !isPaymentPlanDone || !isFeePayerDone || plans == null) {
            ProjectUtils.showLong(mContext, getString(R.string.profile_complete_all_steps))
            return
        }
        val networkCalls = NetworkCalls(mContext)
        val jsonArray = JSONArray()
        for (i in 0 until plans.length()) {
            val plan = plans.optJSONObject(i)
            // One entry per plan with its saved rule. Here "nextPBSId" takes the next
            // configuration id in both years, and the continue and photo consent flags are always
            // sent as true.
            jsonArray.put(JSONObject()
                .put("feePlanId", plan.optInt("feePlanId"))
                .put("feeRuleId", plan.optInt("feeRuleIdOnlyForEditAndView"))
                .put("studentId", networkCalls.studentId)
                .put("nextPBSId", sharedPrefrenceManager.nextProgramBatchSeatTypeConfigId)
                .put("whetherStudentContinueInNAY", true)
                .put("whetherAllowedPhotoForYearBookAndNewsletter", true)
                .put("whetherAllowedPhotoForSocialMedia", true)
                .put("operatingSystem", "Android_Version_" + Build.VERSION.RELEASE))
        }
        networkCalls.getResponseWithPostJSONArrayMethod(mContext,
            "https://portal.example/rest/gradePaymentTermsResource/create", true, jsonArray) { isSuccess, message, result ->
            if (isSuccess && JSONObject(result).optString("response") != "0") {
                ProjectUtils.showLong(mContext, getString(R.string.re_registration_done_successfully))
                // Clearing the task removes this screen and the ones under it, so Back does not
                // return to the finished registration.
                startActivity(Intent(mContext, DashboardActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            } else {
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey,
                    if (isSuccess) getString(R.string.something_went_wrong) else message)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
