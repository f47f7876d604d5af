/*
 * Hosts a payment gateway page in a WebView and returns the user to the dashboard once the gateway
 * reaches a completion page. onCreate configures the view, builds the gateway URL from the
 * "paymentId" extra and the stored academy location IDs, loads it, switches to a desktop user
 * agent (which reloads), and then installs a client that watches every loaded resource URL.
 * Leaving any other way goes through a confirmation popup: both the system back action and the
 * toolbar's home button lead to showPopup. The WebView follows the activity lifecycle through
 * onResume, onPause and onDestroy.
 */
package com.oblaro.academiastasy.modules.fees

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.PaymentGatewayWebviewActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener

class PGWebViewActivity : BaseActivity() {
    private lateinit var binding:PaymentGatewayWebviewActivityBinding
    private lateinit var mContext:Context
    private var paymentId:Int = 0
    private val classTag = PGWebViewActivity::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        binding = PaymentGatewayWebviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Hides the action bar the theme supplies; initialize then installs the layout's toolbar
        // as the support action bar in its place.
        if (null != supportActionBar)
        {
            supportActionBar!!.hide()
        }
        ProjectUtils.changeStatusBarColorNew(this, R.color.colorFees)
        mContext = this
        // Must run after binding is assigned, because initialize reads the toolbar and layout from
        // it.
        initialize()
        // Get the web view settings instance
        val settings: WebSettings = binding.webView.getSettings()

        // Enable java script in web view
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.setSupportMultipleWindows(false)
        settings.javaScriptCanOpenWindowsAutomatically = true

        // Enable File, Content and database access in web view
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.databaseEnabled = true

        // Enable the DOM storage
        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true
        // Enables zooming in web view
        settings.builtInZoomControls = true

        // Together with clearCache below, every visit fetches the gateway pages from the network
        // instead of reusing stored copies.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Initial scale value is 1
        binding.webView.setInitialScale(1)

        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        binding.webView.clearCache(true)

        paymentId = intent.getIntExtra("paymentId",0)
        // For example, paymentId 42 gives "...?id=42&academyLocationIds=" followed by the stored
        // location value. A missing extra yields id=0.
        var paymentGatewayURL = "https://portal.example/paymentprocess/sendPaymentPostRequest.php?id="+paymentId+"&academyLocationIds="+sharedPrefrenceManager.academyLocationIDFromKey

        binding.webView.loadUrl(paymentGatewayURL)

        // setDesktopMode ends with reload(), so the page requested above is fetched again with the
        // new user agent. The client below is assigned after both calls.
        setDesktopMode(binding.webView, true)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // The default implementation cancels the load
                super.onReceivedSslError(view, handler, error)
            }
            // Fires for every resource the page loads, not only top-level pages. A match on any
            // substring, including the host-less first pattern, sends the user back.
            override fun onLoadResource(view: WebView?, url: String?) {
                ProjectUtils.showLog("TAG", url.toString() + "")

                // Return to the dashboard once the gateway reaches a completion page
                if (url!!.contains("paymentprocess/callbackURL.php")
                    || url.contains("https://portal.example/appplicant-portal")
                    || url.contains("https://portal.example/paymentprocess/mobile-payment")
                    || url.contains("https://portal.example/mobile-payment")
                )
                {
                    val intent = Intent(mContext,DashboardActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK starts the dashboard as a fresh task, so
                    // back cannot return to the gateway or to the fee screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                }

                super.onLoadResource(view, url)
            }
        }
    }
    /**
     * Replaces the first parenthesised part of the user agent. For example, "Mozilla/5.0 (Linux;
     * Android 13; Pixel) AppleWebKit/..." becomes "Mozilla/5.0 (X11; Linux x86_64)
     * AppleWebKit/...". If "(" or ")" is missing, substring throws, the catch logs it, and the
     * user agent stays unchanged.
     */
    private fun setDesktopMode(webView: WebView, enabled: Boolean) {


        var newUserAgent = webView.getSettings().userAgentString;
        if (enabled) {
            try {
                val ua = webView.getSettings().userAgentString;
                val androidOSString =
                    webView.getSettings().userAgentString.substring(
                        ua.indexOf("("),
                        ua.indexOf(")") + 1);
                newUserAgent = webView.getSettings().userAgentString.replace(
                    androidOSString, "(X11; Linux x86_64)"
                );
            } catch (e: Exception) {
                e.printStackTrace();
            }
        } else {
            // Passing null to setUserAgentString restores the WebView's default user agent.
            newUserAgent = null;
        }
        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        webView.reload();

    }

    private fun initialize()
    {
        binding.groupToolbar.title = translationManager.makePaymentKey
        setSupportActionBar(binding.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setCustomToolbarNavigationBarThemeColor(R.color.colorFees, binding.groupToolbar, binding.linearLayout)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through onBackPressed, so it raises the same
        // leave-confirmation popup as the system back action.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Hides the notification and dashboard items found in the menu after the base class builds it.
     * Returning true keeps the menu shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val notification = menu.findItem(R.id.notificationRL)
        notification!!.isVisible = false

        val dashboard = menu.findItem(R.id.dashboardMenu)
        dashboard.isVisible = false
        return true
    }

    override fun onResume() {
        super.onResume()
        // Forwarding lifecycle calls lets the WebView pause and resume its page activity along
        // with the activity.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        ProjectUtils.showLog(classTag, "onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView's resources once the activity is gone. It must not be used after
        // this.
        binding.webView.destroy()
    }

    /**
     * Back never navigates directly; it only opens the confirmation popup.
     */
    override fun onBackPressed() {
        showPopup()
    }
    private fun showPopup() {
        AcademiaDialog.getInstance(mContext).setStyle(Styles.STANDARD)
            .setDescription(translationManager.confirmationMessageKey)
            .setPositiveButtonText(getString(R.string.yes_leave))
            .setNegativeButtonText(getString(R.string.no_stay))
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog?) {
                    super.onPositiveClicked(dialog)
                    // Leaving sets no activity result, so the caller cannot tell an abandoned
                    // payment from any other close.
                    finish()
                }
                // Staying keeps the page as it is; nothing runs beyond the listener's default
                // handling.
                override fun onNegativeClicked(dialog: Dialog?) {
                    super.onNegativeClicked(dialog)
                }
            })
    }
}
