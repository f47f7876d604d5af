/*
 * Shows a full-screen splash and, half a second after each resume, opens the next screen chosen
 * from saved login and role flags, then closes itself. onCreate sets up the window and the
 * preferences manager that the delayed runnable reads. onPause and onBackPressed cancel the
 * pending runnable, so leaving the screen early stops the navigation.
 */
package com.oblaro.academiastasy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.login.LoginActivity
import com.oblaro.academiastasy.responsive.faculty.FacultyMainActivity
import com.oblaro.academiastasy.responsive.student.StudentMainActivity
import com.oblaro.academiastasy.utils.ProjectUtils

class SplashActivity : AppCompatActivity() {

    var mContext: Context? = null
    var sharedPrefrenceManager: SharedPrefrenceManager? = null
    var handler: Handler = Handler(Looper.getMainLooper())
    val TAG = SplashActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // Ensure the app uses light mode
        setContentView(R.layout.activity_splash)
        ProjectUtils.showLog(TAG, "onCreate Start")
        mContext = this
        sharedPrefrenceManager = SharedPrefrenceManager(mContext!!)
        val layout = findViewById<RelativeLayout>(R.id.relativeLayout)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // With decor fitting turned off, the layout draws under the status and navigation bars, so
        // the root is padded by their heights. For example, a 24 px status bar gives 24 px of top
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(layout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(runnable, 500)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        handler.removeCallbacks(runnable)
        finish()
    }

    /**
     * Logged-in users go to the faculty screen when the faculty flag is set, and that flag is
     * checked before the student responsive flag; otherwise they go to the dashboard. Logged-out
     * users go to login.
     */
    private var runnable: Runnable = Runnable {
        var intent = if (sharedPrefrenceManager!!.getUserLoginStatusFromKey()) {
            if (sharedPrefrenceManager!!.getIsFacultyStatusFromKey()) {
                Intent(mContext, FacultyMainActivity::class.java)
            } else if(sharedPrefrenceManager!!.getIsStudentResponsiveStatusFromKey()) {
                Intent(mContext, StudentMainActivity::class.java)
            }else{
                Intent(mContext, DashboardActivity::class.java)
            }
        } else {
            Intent(mContext, LoginActivity::class.java)
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }
}
