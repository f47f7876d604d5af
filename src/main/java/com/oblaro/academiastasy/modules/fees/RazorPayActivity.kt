/*
 * Runs a Razorpay checkout for one order and reports the outcome to the calling activity. The
 * order ID, amount and API key come from intent extras, and the customer details come from stored
 * preferences. Every outcome, including a failure to open the checkout, finishes with RESULT_OK,
 * and the boolean "paymentStatus" extra tells success from failure.
 */
package com.oblaro.academiastasy.modules.fees

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

class RazorPayActivity : FeesBaseActivity(), PaymentResultListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the data.
        val orderID: String? = intent.getStringExtra("orderId")
        // A missing extra gives 0. A missing key or order ID is passed on as null.
        val amount: Int = intent.getIntExtra("amount", 0)
        val apiKey: String? = intent.getStringExtra("apiKey")

        // Setting up the APIKey
        val checkout = Checkout()
        checkout.setKeyID(apiKey)

        // Converts the whole-unit amount to the smallest currency unit: 250 becomes 25000. Amounts
        // above 21,474,836 exceed Int range and wrap.
        val payment = amount * 100

        try {
            val options = JSONObject()
            options.put("name", sharedPrefrenceManager.userFirstNameFromKey + " " + sharedPrefrenceManager.userLastNameFromKey)
            options.put("description", "Online Payment")
            options.put("prefill.email", sharedPrefrenceManager.userEmailFromKey)
            options.put("prefill.contact", sharedPrefrenceManager.mobileNumberFromKey)
            options.put("theme.color", "#3399cc")
            options.put("currency", "INR")
            options.put("amount", payment)
            options.put("order_id", orderID)

            checkout.setFullScreenDisable(true)
            checkout.setImage(R.mipmap.ic_launcher)
            // The checkout reports back through onPaymentSuccess or onPaymentError below, not
            // through a return value.
            checkout.open(this, options)
        } catch (e: Exception) {
            Toast.makeText(this, "Error in payment: " + e.message, Toast.LENGTH_LONG).show()
            e.printStackTrace()
            val result = Intent()
            result.putExtra("paymentStatus", false)
            result.putExtra("transationStatus", e.message ?: getString(R.string.something_went_wrong))
            // Failure still uses RESULT_OK, so callers must read "paymentStatus" and
            // "transationStatus" rather than the result code.
            setResult(Activity.RESULT_OK, result)
            finish()
        }

    }

    private fun clearPreference(){
        // Runs on both callbacks, so checkout user data stored on the device is cleared after each
        // attempt.
        Checkout.clearUserData(this)
    }

    /**
     * Leaves back navigation to the checkout itself, so this activity ends only through a result.
     */
    override fun onBackPressed() {
        // Back navigation is ignored while the checkout is open
    }

    override fun onPaymentError(errorCode: Int, response: String?) {
        clearPreference()
        var msg = ""
        try {
            // A null response becomes the text "null", which JSONObject rejects. A missing "error"
            // object also throws. Both cases fall through to the generic message.
            val jsonObject = JSONObject(response.toString())
            msg = jsonObject.getJSONObject("error").optString("description")
            ProjectUtils.showLog("TAG", msg + "")
        } catch (e: Exception) {
            e.printStackTrace()
            msg = getString(R.string.something_went_wrong)
        }

        val intent = Intent()
        intent.putExtra("paymentStatus", false)
        intent.putExtra("transationStatus", msg)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        clearPreference()
        val intent = Intent()
        intent.putExtra("paymentStatus", true)
        // Only the success flag is returned; the Razorpay payment ID is not forwarded.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


}
