package com.oblaro.academiastasy.modules.reregistration.feepayer

import android.widget.AdapterView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.AddFeePayerActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.SalutationAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.ProfileDto

/**
 * The fee payer step of re-registration: the profile's fee payer form without the bank details,
 * filled with the student's current fee payer (if any) so it can be confirmed or changed. Its
 * spinners use the re-registration listeners, which keep a number whose country code is the one it
 * was saved with.
 */
class RegistrationAddFeePayerActivity : AddFeePayerActivity() {
    var homeTelephoneCountryCode = ""
    var mobileCountryCode = ""
    var workTelephoneCountryCode = ""

    override val withBank = false

    override fun loadForm() {
        binding.includeTB.groupToolbar.title = translationManager.feePayerDetailsKey
        setCustomToolbarNavigationBarThemeColor(R.color.colorReregistration, binding.includeTB.groupToolbar, binding.relativeLayout)
        getList("https://portal.example/rest/feePayerDetail/findFeePayersByStudentId",
            mapOf("studentId" to NetworkCalls(mContext).studentId.toString())) { rows ->
            feePayer = rows.optJSONObject(0)
            feePayer?.let {
                homeTelephoneCountryCode = it.optString("homeTelephoneCountryCode")
                mobileCountryCode = it.optString("mobileCountryCode")
                workTelephoneCountryCode = it.optString("workTelephoneCountryCode")
                binding.spnPayerType.setSelection(PAYER_TYPES.indexOf(it.optString("payerType")).coerceAtLeast(0))
                binding.etPayerName.setText(it.optString("payerName"))
                binding.etEmail.setText(it.optString(if (it.optString("payerType") == "Person") "emailHome" else "emailWork"))
                binding.etAddress.setText(it.optString("address"))
                binding.cbConsent.isChecked = it.optBoolean("feePayerConsentToCreditCheck")
            }
            super.loadForm()
        }
    }

    /** The listeners keep these numbers when their saved code is selected, so they are set after. */
    override fun savedIsdCodes(): List<String> {
        feePayer?.let {
            binding.etHomeTelephone.setText(it.optString("homeTelephone"))
            binding.etMobileNumber.setText(it.optString("mobileNumber"))
            binding.etWorkTelephone.setText(it.optString("workTelephone"))
        }
        return listOf(homeTelephoneCountryCode, mobileCountryCode, workTelephoneCountryCode)
    }

    override fun titleAdapter(list: ArrayList<ProfileDto>, selected: Int): SalutationAdapter =
        FeePayerSalutationAdapter(list, selected, this, mContext)

    override fun titleListener(): AdapterView.OnItemSelectedListener = TitleSelectionListener(this)

    override fun countryListener(): AdapterView.OnItemSelectedListener = CountryFeePayerSelectionListener(this)

    override fun phoneCodeListeners(): List<AdapterView.OnItemSelectedListener> = listOf(
        HomeTelephoneCountryCodeListener(this), MobileCountryCodeListener(this), WorkTelephoneCountryCodeListener(this))
}
