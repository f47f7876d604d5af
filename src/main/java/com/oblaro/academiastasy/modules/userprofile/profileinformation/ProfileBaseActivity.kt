/*
 * Shared parent of the profile screens, extended by the list screens and the detail screens.
 * initToolbar titles and themes a toolbar. downloadAndOpen runs a storage check, shows a progress
 * dialog while DownloadFileFromURLTask fetches the file, and then opens the file or alerts with
 * the error. The menu handling lets every subclass close itself or restart the task at the
 * dashboard.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import android.view.View
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import java.io.File

/**
 * What the profile's list and detail screens share: the toolbar with its dashboard shortcut, and
 * downloading a document to open it.
 */
open class ProfileBaseActivity : BaseActivity() {

    /**
     * Subclasses call this after setContentView, because the toolbar and the root view must
     * already be inflated.
     */
    protected fun initToolbar(toolbar: Toolbar, title: String, root: View) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary, toolbar, root)
    }

    /** Downloads the file into the folder (asking for storage access before Android 10), then opens it. */
    protected fun downloadAndOpen(url: String, folder: String, name: String) {
        // On Android versions before 10, the method returns without downloading or showing any
        // dialog when hasPermissionInManifest returns false.
        if (!ProjectUtils.hasAndroid10() && !ProjectUtils.hasPermissionInManifest(this, 100, ScopedStorageHelper.permissionReadAndWrite)) return
        // The dialog stays up until one of the two callbacks hides it.
        showProgressDialog(this)
        // The saved file name is getRandomNumber() followed by an underscore and the given name,
        // so "report.pdf" becomes "<number>_report.pdf".
        DownloadFileFromURLTask(this, url, folder, "${ProjectUtils.getRandomNumber()}_$name", object : DownloadListener {
            override fun onSuccess(path: String) {
                hideProgressDialog()
                ToastHelper.showSuccess(this@ProfileBaseActivity, translationManager.successTitleKey,
                    getString(R.string.file_downloaded_successfully) + path)
                // Opens the file at the path the task reported, after the success message.
                openFile(File(path), this@ProfileBaseActivity)
            }

            override fun onFailure(error: String) {
                hideProgressDialog()
                ToastHelper.showAlert(this@ProfileBaseActivity, translationManager.errorTitleKey, error)
            }
        }).execute()
    }

    /**
     * Home finishes the screen. The dashboard item clears the whole task, opens the dashboard and
     * finishes this screen too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.dashboardMenu -> {
                startActivity(Intent(this, DashboardActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
