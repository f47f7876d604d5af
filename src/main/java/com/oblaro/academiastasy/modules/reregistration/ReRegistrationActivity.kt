/*
 * Shows the re-registration prompt as a window sized to part of the screen, with title, body and
 * button texts taken from TranslationManager. onCreate builds the binding and the managers, then
 * calls initialize, which reads them. Each button logs a Firebase Analytics event tagged with the
 * student id, starts the next screen and closes this one. The complete-registration button picks
 * its target screen from the new-student flag in SharedPrefrenceManager. Back presses are ignored,
 * so a button is the only way out.
 */
package com.oblaro.academiastasy.modules.reregistration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowInsets
import com.google.firebase.analytics.FirebaseAnalytics
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ReRegistrationActivityBinding
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.reregistration.mainscreen.RegisterLaterActivity
import com.oblaro.academiastasy.modules.reregistration.mainscreen.RegistrationMainActivity
import com.oblaro.academiastasy.modules.reregistration.mainscreen.RegistrationStepsActivity
import com.oblaro.academiastasy.utils.ProjectUtils

class ReRegistrationActivity : Activity(), View.OnClickListener {
    private lateinit var binding: ReRegistrationActivityBinding
    private val TAG = "ReRegistrationActivity"
    private lateinit var mContext: Context
    private var sharedPrefrenceManager: SharedPrefrenceManager? = null
    private lateinit var translationManager: TranslationManager
    private var dm: DisplayMetrics? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProjectUtils.showLog(TAG, "onCreate start")
        mContext = this
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ReRegistrationActivityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        sharedPrefrenceManager = SharedPrefrenceManager(mContext)
        translationManager = TranslationManager(mContext)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // initialize reads binding and translationManager, so it has to run after both are
        // assigned above.
        initialize()
    }

    /**
     * Sizes the window to part of the screen and sets the translated texts
     * and click listeners
     */
    private fun initialize() {
        dm = DisplayMetrics()
        // On API 30 and later the usable area is the current window bounds minus the system bar
        // insets on each side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            val insetsWidth = insets.right + insets.left
            val insetsHeight = insets.top + insets.bottom
            val bounds = windowMetrics.bounds
            val width = bounds.width() - insetsWidth
            val height = bounds.height() - insetsHeight
            // For example, bounds of 1080x2400 with a top inset of 80 and a bottom inset of 120
            // leave 1080x2200, giving a window of 950x1540 pixels.
            window.setLayout((width * 0.88).toInt(), (height * 0.70).toInt())
        } else {
            // Below API 30 the size comes from the default display's metrics, and no insets are
            // subtracted.
            windowManager.defaultDisplay.getMetrics(dm)
            val width: Int = dm!!.widthPixels
            val height: Int = dm!!.heightPixels
            window.setLayout((width * 0.88).toInt(), (height * 0.70).toInt())
        }
        // Each "</br>" marker becomes a newline, so "A</br>B" shows as two lines. Surrounding
        // whitespace is trimmed only when a marker was present.
        val htmlString =
            if (translationManager.registrationInformationKey.contains("</br>")) translationManager.registrationInformationKey.replace(
                "</br>",
                "\n"
            ).trim() else translationManager.registrationInformationKey
        binding.completeRegistration.text = translationManager.completeRegistrationKey
        binding.tvTitle.text = translationManager.reRegistrationKey
        binding.completeLater.text = translationManager.completeRegistrationLaterKey
        binding.content.text = htmlString
        binding.completeLater.setOnClickListener(this)
        binding.completeRegistration.setOnClickListener(this)
    }

    /**
     * Handles clicks on the complete-later and complete-registration buttons
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.completeLater -> {
                ProjectUtils.preventTwoClick2(binding.completeLater)
                firebaseEventLogs("REREGISTRATION_LATER")
                startActivity(Intent(mContext, RegisterLaterActivity::class.java))
                finish()
            }
            R.id.completeRegistration -> {
                // When the flag is true, the flow opens RegistrationStepsActivity and logs the
                // current-term event. Otherwise it opens RegistrationMainActivity and logs the
                // next-term event. Both branches finish this activity so the prompt does not stay
                // on the back stack.
                if (sharedPrefrenceManager!!.getNewStudent()) {
                    firebaseEventLogs("REREGISTRATION_CURRENT_PAYMENT_TERM")
                    val intent = Intent(mContext, RegistrationStepsActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    firebaseEventLogs("REREGISTRATION_NEXT_PAYMENT_TERM")
                    val intent = Intent(mContext, RegistrationMainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * super is not called, so the back key never closes this prompt.
     */
    override fun onBackPressed() {
        //DO Nothing
    }

    /**  Log Events with firebase Analytics with params*/
    private fun firebaseEventLogs(key: String) {
        val bundle = Bundle()
        // This relies on sharedPrefrenceManager having been assigned in onCreate, because the !!
        // throws if it is still null.
        bundle.putInt("StudentId", sharedPrefrenceManager!!.userIDFromKey)
        firebaseAnalytics.logEvent(key, bundle)
    }
}
