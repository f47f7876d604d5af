/*
 * Shows the signed-in user's profile header (name, id, email, photo) from values cached in shared
 * preferences, and shows one card for each profile section that the stored module permission list
 * grants. The user can pick a gallery image or take a camera photo; it is decoded, re-encoded as
 * base64 PNG and uploaded, or the photo can be removed on the server. onCreate must run
 * permissionSetup before initialize, because initialize reads the two view flags that
 * permissionSetup sets. picUri, currentPhotoPath and encodedImageData are shared between the
 * bottom sheet, the two result launchers and the upload calls. A swipe-to-refresh re-runs the
 * login flow that matches the stored login type and redraws the header when it succeeds.
 */
package com.oblaro.academiastasy.modules.userprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.android.retrofitdemo.RetrofitClient
import com.bumptech.glide.Glide
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.UserInfoActivityBinding
import com.oblaro.academiastasy.fastnetworking.LoginManager
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.fastnetworking.SwitchStudentManager
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.helpers.objects.FileUtils
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardHelperActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.DisciplinaryActionMainActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.documents.DocumentsActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.FeePayersActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.medicalconditions.MedicalConditionActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.parentdetails.ParentsDetailActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.PersonalInformationActivity
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.ImageRotation
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.utils.RSAEncryption
import com.oblaro.academiastasy.widgets.BottomDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserInfoActivity : DashboardHelperActivity() {
    /**
     * Becomes 1 when permissionSetup finds an id for any profile card; setupProfileInfo then shows
     * the card list instead of the error state view.
     */
    private var profileInfoView = 0
    /**
     * Becomes 1 only for ids 10122 or 10134; initialize shows the camera icon and wires its click
     * only when this is 1.
     */
    private var profilePhotoView = 0
    /**
     * Temp file created for the camera option; its FileProvider uri is passed as EXTRA_OUTPUT so
     * the camera app writes into it.
     */
    private var cameraFile: File? = null
    /**
     * Uri of the latest chosen or captured image; onCamera sets it before launching, and both
     * result callbacks overwrite it.
     */
    private var picUri: Uri? = null
    private var bottomDialog: BottomDialog? = null
    /**
     * Holds "file:" plus the absolute path of the latest camera temp file, set by createImageFile.
     */
    private lateinit var currentPhotoPath: String
    private var userName: String = ""
    /**
     * Holds the RSA-encrypted form of the stored password, not the plain value.
     */
    private var password: String = ""
    /**
     * Base64 PNG of the latest image, reused by uploadProfilePicture to show and cache the
     * uploaded photo.
     */
    private var encodedImageData: String = ""
    private lateinit var mContext: Context
    private lateinit var switchStudentManager: SwitchStudentManager
    private lateinit var loginManager: LoginManager
    private val TAG = "UserInfoActivity"

    private lateinit var binding: UserInfoActivityBinding

    /**
     * Registered as a property initializer because the Activity Result API needs launchers
     * registered before the activity reaches STARTED. It handles gallery results: a missing uri
     * shows a generic error, a cancelled pick shows cant_take_image, and an IOException while
     * decoding shows an alert.
     */
    private val myImagePickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK && result.data != null)
            {
                // result.data was null-checked in the condition above, so the non-null assertion
                // holds here.
                picUri = result.data!!.data
                if (picUri != null) {
                    val fileNameByUri = ProjectUtils.getRealFileName(picUri, mContext)
                    // Keeps only the part after the last '/', so "/storage/DCIM/a.jpg" becomes
                    // "a.jpg". When there is no '/', lastIndexOf returns -1, the start index
                    // becomes 0 and the whole name is kept.
                    val fileName = fileNameByUri.substring(fileNameByUri.lastIndexOf('/') + 1)
                    try {
                        // Decodes the uri into a bitmap, stores its base64 PNG form in
                        // encodedImageData and sends it with the trimmed file name.
                        val bitmap = ProjectUtils.uriToBitmap(mContext, picUri)
                        encodedImageData = bitMapToString(bitmap)
                        uploadProfilePicture(fileName, encodedImageData)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        ProjectUtils.showLog(TAG, e.message.toString())
                        ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                }
            }
            else {
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.cant_take_image))
            }
        }

    /**
     * Handles camera results. Because EXTRA_OUTPUT was supplied, the returned intent often has no
     * data, so the uri is recovered from other state.
     */
    private val myCameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK)
            {
                // Uri source in order of use: the result intent's data when present; otherwise the
                // preferences copy when picUri is null; otherwise the file-scheme path from
                // createImageFile.
                picUri = if (result.data?.data != null) {
                    result.data!!.data
                } else {
                    if (picUri == null) {
                        // onCamera writes this preference before launch. It survives recreation of
                        // the activity while the camera app is in front, but the in-memory fields
                        // do not.
                        Uri.parse(sharedPrefrenceManager.getStringValue("image_uri_camera"))
                    } else {
                        Uri.parse(currentPhotoPath)
                    }
                }
                val path: String = FileUtils.getPath(mContext, picUri!!)!!
                // Same trimming as the gallery path: the text after the last '/' becomes the
                // uploaded file name.
                val fileName = path.substring(path.lastIndexOf('/') + 1)
                try {
                    // The bitmap comes from the ImageRotation helper, not from ProjectUtils. An
                    // IOException here is only logged, so the user sees no alert, unlike the
                    // gallery path.
                    val bitmap = ImageRotation.handleSamplingAndRotationBitmap(mContext, picUri)
                    encodedImageData = bitMapToString(bitmap)
                    uploadProfilePicture(fileName, encodedImageData)
                } catch (e: IOException) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, e.message.toString())
                }
            }
            else{
                // Any result other than RESULT_OK, including a cancelled capture, ends here with a
                // long toast.
                ProjectUtils.showLong(mContext, getString(R.string.cant_take_image))
            }
        }

    /**
     * mContext must be set before the two managers are built from it. The header is filled from
     * cached preferences only; no network call happens until the user swipes to refresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserInfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        loginManager = LoginManager(mContext)
        switchStudentManager = SwitchStudentManager(mContext)
        permissionSetup()
        initialize()
        setValues()
    }

    /**
     * Sets up the toolbar, the translated labels, the refresh handler and the card click routing.
     * It depends on the flags that permissionSetup has already set.
     */
    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.myProfileKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary, binding.includeTB.groupToolbar, binding.relativeLayout)
        // This secondary id label uses ": " while setValues writes tvStudentId with " : ".
        binding.tvStudentId1.text =
            translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        setupProfileInfo()
        if (profilePhotoView == 1){
            binding.ivTakePicture.visibility = View.VISIBLE
            binding.ivTakePicture.setOnClickListener { runtimePermissionSetup() }
        } else{
            // INVISIBLE rather than GONE, so the icon keeps its layout space when photo changes
            // are not permitted.
            binding.ivTakePicture.visibility = View.INVISIBLE
        }
        binding.llProfileInfo.tvPersonalDetails1.text = translationManager.personalDetailsKey
        binding.llProfileInfo.tvParentsDetails1.text = translationManager.parentDetailsKey
        binding.llProfileInfo.tvMedicalCondition1.text = translationManager.medicalConditionsKey
        binding.llProfileInfo.tvDocuments1.text = translationManager.documentsKey
        binding.llProfileInfo.tvDisciplinaryAction1.text =
            translationManager.disciplinaryActivitiesKey
        binding.llProfileInfo.tvFeePayer1.text = translationManager.feePayerDetailsKey
        binding.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(mContext, R.color.colorPrimary)
        )
        // Each login callback clears the spinner itself, so refreshing stays on screen until a
        // response arrives.
        binding.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            populateContents()
        }
        // All six cards share this activity as their listener and are told apart by view id in
        // onClick.
        binding.llProfileInfo.cardPersonalDetails.setOnClickListener(this)
        binding.llProfileInfo.cardParentsDetails.setOnClickListener(this)
        binding.llProfileInfo.cardMedicalCondition.setOnClickListener(this)
        binding.llProfileInfo.cardDisciplinaryAction.setOnClickListener(this)
        binding.llProfileInfo.cardDocuments.setOnClickListener(this)
        binding.llProfileInfo.cardFeePayer.setOnClickListener(this)
    }

    /**
     * Picks the permission set by API level: camera only from Android 13, read plus camera from
     * Android 10, and read, write plus camera below that. The sheet opens at once when the helper
     * returns true. Otherwise it opens only from onRequestPermissionsResult under the same request
     * code 100.
     */
    private fun runtimePermissionSetup() {
        if (ProjectUtils.hasAndroid13()){
            if (ProjectUtils.hasPermissionInManifest(this@UserInfoActivity, 100, ScopedStorageHelper.permissionCameraOnly))
                bottomSheetMenu()
        }else if(ProjectUtils.hasAndroid10()) {
            if (ProjectUtils.hasPermissionInManifest(this@UserInfoActivity, 100, ScopedStorageHelper.permissionReadAndCamera))
                bottomSheetMenu()
        } else {
            if (ProjectUtils.hasPermissionInManifest(this@UserInfoActivity, 100, ScopedStorageHelper.permissionReadWriteAndCamera))
                bottomSheetMenu()
        }
    }

    /**
     * Each permitted card opens its own detail activity. preventTwoClick is applied to the card
     * before startActivity. Ids not listed do nothing after super.onClick.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.cardPersonalDetails -> {
                ProjectUtils.preventTwoClick(binding.llProfileInfo.cardPersonalDetails)
                startActivity(Intent(mContext, PersonalInformationActivity::class.java))
            }
            R.id.cardParentsDetails -> {
                ProjectUtils.preventTwoClick(binding.llProfileInfo.cardParentsDetails)
                startActivity(Intent(mContext, ParentsDetailActivity::class.java))
            }
            R.id.cardMedicalCondition -> {
                ProjectUtils.preventTwoClick(binding.llProfileInfo.cardMedicalCondition)
                startActivity(Intent(mContext, MedicalConditionActivity::class.java))
            }
            R.id.cardDisciplinaryAction -> {
                ProjectUtils.preventTwoClick(binding.llProfileInfo.cardDisciplinaryAction)
                startActivity(Intent(mContext, DisciplinaryActionMainActivity::class.java))
            }
            R.id.cardDocuments -> {
                ProjectUtils.preventTwoClick(binding.llProfileInfo.cardDocuments)
                startActivity(Intent(mContext, DocumentsActivity::class.java))
            }
            R.id.cardFeePayer -> {
                ProjectUtils.preventTwoClick(binding.llProfileInfo.cardFeePayer)
                startActivity(Intent(mContext, FeePayersActivity::class.java))
            }
        }
    }

    /**
     * Rebuilds the header from preferences. It runs at startup, after a successful refresh and
     * after a photo is removed.
     */
    private fun setValues() {
        val middleName = ProjectUtils.getCorrectedString(sharedPrefrenceManager.userMiddleNameFromKey)
        // The middle name is included only when it is non-empty after getCorrectedString: "Ana",
        // "", "Diaz" gives "Ana Diaz", and "Ana", "Lee", "Diaz" gives "Ana Lee Diaz".
        val name = if (!middleName.equals("", ignoreCase = true)) {
            sharedPrefrenceManager.userFirstNameFromKey + " " + middleName + " " + sharedPrefrenceManager.userLastNameFromKey
        } else {
            sharedPrefrenceManager.userFirstNameFromKey + " " + sharedPrefrenceManager.userLastNameFromKey
        }
        binding.tvStudentName.text = name
        binding.tvStudentId.text =
            translationManager.stdIdKey + " : " + sharedPrefrenceManager.userCodeFromKey
        val emailId = ProjectUtils.getCorrectedString(sharedPrefrenceManager.userEmailFromKey)
        if (!emailId.equals("", ignoreCase = true)) {
            binding.tvEmailId.visibility = View.VISIBLE
            binding.tvEmailId.text = emailId
        } else {
            // GONE rather than INVISIBLE, so an empty email takes up no space.
            binding.tvEmailId.visibility = View.GONE
        }
        val userImageLongInSP: String = sharedPrefrenceManager.userImageLongFromKey
        // The cached base64 image takes priority over the stored server path and loads without a
        // network request.
        if (userImageLongInSP.isNotEmpty()) {
            val imageBytes = Base64.decode(userImageLongInSP, Base64.DEFAULT)
            // Glide bound to this activity should not start a load for an activity that is
            // finishing, so the load is skipped in that case.
            if (!isFinishing) {
                Glide.with(mContext)
                    .asBitmap()
                    .load(imageBytes)
                    .placeholder(R.drawable.icon_user)
                    .override(600, 200)
                    .fitCenter()
                    .into(binding.ivProfile)
            }
            binding.ivProfile.setBorderWidth(0)
        } else {
            var imageSharedPref = ""
            if (!ProjectUtils.getCorrectedString(sharedPrefrenceManager.userImageURLFromKey).equals("", ignoreCase = true)) {
                // The stored path is appended with no separator, so it must supply its own leading
                // '/'. When no path is stored, the model stays empty and the placeholder applies.
                imageSharedPref = "https://portal.example/resources/images/uploads" + sharedPrefrenceManager.userImageURLFromKey
            }
            if (!isFinishing) {
                Glide.with(mContext)
                    .asBitmap()
                    .load(imageSharedPref)
                    .placeholder(R.drawable.icon_user)
                    .override(600, 200)
                    .fitCenter()
                    .into(binding.ivProfile)
            }
            binding.ivProfile.setBorderWidth(0)
        }
    }

    /**
     * Chooses between the card list and an error state view, based on profileInfoView. The else
     * branch does not change ll2's visibility, so ll2 keeps its layout default.
     */
    private fun setupProfileInfo() {
        if (profileInfoView == 1) {
            binding.ll2.visibility = View.VISIBLE
            binding.llProfileInfo.superStateView.visibility = View.INVISIBLE
        } else {
            binding.llProfileInfo.superStateView.visibility = View.VISIBLE
            binding.llProfileInfo.superStateView.setTitleText(getString(R.string.error_msg))
        }
    }

    private fun populateContents() {
        if (ConnectionDetector.isConnectingToInternet(mContext)) {
            // Parent status is checked first, so a parent account never takes the SSO or manual
            // branch. SSO is chosen when either userGLoginStatusFromKey or
            // userAzureLoginStatusFromKey is set.
            if (sharedPrefrenceManager.isParentStatusFromKey) parentLogin()
            else if (sharedPrefrenceManager.userGLoginStatusFromKey || sharedPrefrenceManager.userAzureLoginStatusFromKey) ssoLogin()
            else manualLogin()
        } else {
            // Offline: the spinner is stopped here because no callback will run to stop it.
            binding.swipeContainer.isRefreshing = false
            ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.please_check_your_network_connection))
        }
    }

    /**
     * Fetches the associated students again; the callback stops the spinner and passes the status
     * to the shared handler.
     */
    private fun parentLogin() {
        switchStudentManager.getAssociatedStudentsFromServer {
            binding.swipeContainer.isRefreshing = false
            logoutFromAcademia(it)
        }
    }

    /**
     * Reloads features through LoginManager with its boolean flag set to true; the resulting
     * status is handled in the same way as the other login paths.
     */
    private fun ssoLogin() {
        loginManager.getFeaturesContent( {
            binding.swipeContainer.isRefreshing = false
            logoutFromAcademia(it)
        }, true)
    }

    /**
     * Builds a password-grant form from the stored user name and the RSA-encrypted stored
     * password, then validates it through LoginManager.
     */
    private fun manualLogin() {
        userName = sharedPrefrenceManager.userNameFromKey
        val passwordSharedPref = sharedPrefrenceManager.passwordFromKey
        password = RSAEncryption.encryptData(passwordSharedPref)
        val info = HashMap<String, String>()
        info["username"] = userName
        info["password"] = password
        info["grant_type"] = "password"
        info["client_id"] = "CLIENT_ID_PLACEHOLDER"
        info["client_secret"] = "CLIENT_SECRET_PLACEHOLDER"
        loginManager.validateUserNameAndPassword(info) {
            binding.swipeContainer.isRefreshing = false
            // No dialog is opened in this method; this only closes any progress dialog that may
            // still be showing.
            hideProgressDialog()
            logoutFromAcademia(it)
        }
    }

    /**
     * TRUE redraws the header from preferences. ACCESS_LOCK shows the hold alert, then calls
     * logoutFCM and then logoutAcademia. Any other status, including null, only shows a warning,
     * and the user stays signed in.
     */
    private fun logoutFromAcademia(status: LoginResponseType?) {
        when (status)
        {
            LoginResponseType.TRUE -> setValues()
            LoginResponseType.ACCESS_LOCK -> {
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.hold_applied))
                logoutFCM()
                logoutAcademia()
            }
            else -> ToastHelper.showAlert(mContext, translationManager.warningTitleKey, getString(R.string.something_went_wrong))
        }
    }

    /**
     * Builds the photo sheet, which has three actions: gallery pick, camera capture and remove.
     */
    private fun bottomSheetMenu() {
        bottomDialog = BottomDialog.Builder(this)
                .setTitle("Profile Photo")
                .setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack))
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                .onGallery {
                    try {
                        val intent = Intent()
                        intent.type = "image/*"
                        intent.action = Intent.ACTION_GET_CONTENT
                        // If launching throws, for example when no app handles ACTION_GET_CONTENT,
                        // the catch below shows a permission message and opens this app's system
                        // settings page.
                        myImagePickLauncher.launch(intent)
                    }
                    catch (e: Exception) {
                        ProjectUtils.showLong(mContext, getString(R.string.please_give_permission))
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                }
                .onCamera {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    try {
                        // createTempFile already creates the file on disk, so the exists check
                        // below normally passes.
                        cameraFile = createImageFile()
                        if (!cameraFile!!.exists()) {
                            try {
                                cameraFile!!.createNewFile()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        if (cameraFile != null) {
                            // The FileProvider authority has to match a provider declared in the
                            // manifest, or getUriForFile throws; that exception is caught and
                            // logged below.
                            val providerId = applicationContext.packageName + ".fileprovider"
                            picUri = FileProvider.getUriForFile(this@UserInfoActivity, providerId, (cameraFile)!!)
                            // Saves the uri so the camera callback can recover it after activity
                            // recreation.
                            sharedPrefrenceManager.setStringValue("image_uri_camera", picUri.toString())
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri)
                            myCameraLauncher.launch(intent)
                        }
                    } catch (e: Exception){
                        e.printStackTrace()
                        ProjectUtils.showLog(TAG, e.message.toString())
                    }
                }
                .onRemove { removeProfilePicture() }
                .build()
        bottomDialog?.show()
    }

    /**
     * Asks the server to remove the photo for the current personId.
     */
    private fun removeProfilePicture() {
            showProgressDialog(mContext)
        val token = getToken()
        val personId = RetrofitCalls(mContext).personId
        val apiInterface = RetrofitClient.getInstance()
        val queryParam = HashMap<String, String>()
        queryParam["personId"] = personId.toString()
        apiInterface.removeProfilePictureMethod(token, queryParam).enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                hideProgressDialog()
                val responseMessage: String = response.body().toString()
                // Success depends only on the body matching "Success", ignoring case. A null body
                // becomes the string "null", which leads to the "no profile photo" alert.
                if (responseMessage.equals("Success", ignoreCase = true)){
                    ToastHelper.showSuccess(mContext, translationManager.successTitleKey, getString(R.string.profile_photo_removed_successfully))
                    // Both cached image values are cleared, so setValues falls back to the
                    // placeholder.
                    sharedPrefrenceManager.setUserImageURLInSP("")
                    sharedPrefrenceManager.setUserImageLongInSP("")
                    setValues()
                }
                else {
                    ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.there_is_no_profile_photo_to_remove))
                }
            }
            // A transport failure closes the dialog and shows a generic error; the cached photo is
            // left unchanged.
            override fun onFailure(call: Call<String?>, t: Throwable) {
                hideProgressDialog()
                ProjectUtils.showLog(TAG, t.message)
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Sends the image as a data URI with a PNG mime type, which matches the PNG output of
     * bitMapToString. The access token is appended to the URL query. The progress dialog opened
     * here is closed in each branch of the callback, except the parent path, where
     * updateProfilePicture closes it.
     */
    private fun uploadProfilePicture(fileName: String, encodeImageData: String) {
        val networkCalls = NetworkCalls(mContext)
        val accessToken = sharedPrefrenceManager.accessTokenFromKey
        val param = HashMap<String, String>()
        param["personId"] = networkCalls.personId.toString()
        param["fileName"] = fileName
        param["file"] = "data:image/png;base64,$encodeImageData"
        val header = HashMap<String, String>()
        val profileUploadURL = "https://portal.example/rest/personImage/uploadeB64Image?access_token="+ accessToken
        showProgressDialog(mContext)
        networkCalls.getResponseWithMultiPartMethod(mContext,profileUploadURL, false, param, header) { isSuccess, message, response ->
            if (isSuccess) {
                try {
                    val res = JSONObject(response.toString())
                    // On success, the locally encoded bytes are shown right away instead of being
                    // downloaded again. Glide uses the application context here, so this load is
                    // not tied to the activity's lifecycle.
                    if (res.optBoolean("success")) {
                        val path = res.optString("path")
                        val imageBytes = Base64.decode(encodeImageData, Base64.DEFAULT)
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(imageBytes)
                            .placeholder(R.drawable.icon_user)
                            .override(600, 200)
                            .fitCenter()
                            .into(binding.ivProfile)
                        binding.ivProfile.setBorderWidth(0)
                        // Parents fetch the server's base64 copy through updateProfilePicture, and
                        // the image path preference is not updated for them. Everyone else caches
                        // both the returned path and the local base64 string.
                        if (sharedPrefrenceManager.isParentStatusFromKey)
                            updateProfilePicture(path)
                        else {
                            hideProgressDialog()
                            sharedPrefrenceManager.setUserImageURLInSP(path)
                            sharedPrefrenceManager.setUserImageLongInSP(encodeImageData)
                            ToastHelper.showSuccess(mContext, translationManager.successTitleKey, getString(R.string.profile_photo_uploaded_successfully))
                        }
                    } else {
                        hideProgressDialog()
                        ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideProgressDialog()
                    ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                }
            } else {
                hideProgressDialog()
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, message)
            }
        }
    }

    /**
     * Downloads the stored image as base64 for the given path. The progress dialog is closed
     * first, whatever the outcome.
     */
    private fun updateProfilePicture(path: String) {
        val networkCalls = NetworkCalls(mContext)
        val param = HashMap<String, String>()
        param["imagePath"] = path
        val profileChangeURL = "https://portal.example/rest/users/downloadBase64Image"
        networkCalls.getResponseWithGetMethod(mContext, profileChangeURL, false, param) { isSuccess, message, response ->
            hideProgressDialog()
            if (isSuccess) {
                try {
                    val res = JSONObject(response.toString())
                    // When "value" is missing, the cache is left unchanged, but the success toast
                    // is still shown.
                    if (res.has("value"))
                        sharedPrefrenceManager.setUserImageLongInSP(res.getString("value"))
                    ToastHelper.showSuccess(mContext, translationManager.successTitleKey, getString(R.string.profile_photo_uploaded_successfully))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, e.message.toString())
                    ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                }
            } else {
               // A failed request shows the helper's message as a long toast.
               ProjectUtils.showLong(mContext, message)
            }
        }
    }

    /**
     * PNG is lossless, so Android ignores the quality value 80. Base64.DEFAULT wraps its output
     * with newlines, and those newlines go into the upload data URI unchanged.
     */
    private fun bitMapToString(userImage1: Bitmap): String {
        val baos = ByteArrayOutputStream()
        userImage1.compress(Bitmap.CompressFormat.PNG, 80, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 matches runtimePermissionSetup. On Android 13 and later, only the first result
        // (camera) is checked. On earlier versions, the first two results must both be granted.
        if (requestCode == 100){
            if (ProjectUtils.hasAndroid13()){
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    bottomSheetMenu()
                }
            }else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                bottomSheetMenu()
            }
        }
    }

    /**
     * Both the home arrow and dashboardMenu go back; super.onOptionsItemSelected is still called
     * afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed();
            }
            R.id.dashboardMenu -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the granted ids into the inherited list. Before the loop, it resets both flags and
     * hides every card, so a card is shown only when one of its ids is present. Example: [9385,
     * 10122] shows only the personal details card and sets both flags to 1.
     */
    private fun permissionSetup() {
        list = sharedPrefrenceManager.getModulePermissionList("module_permission")
        profilePhotoView = 0
        profileInfoView = 0
        binding.llProfileInfo.cardPersonalDetails.visibility = View.GONE
        binding.llProfileInfo.cardDocuments.visibility = View.GONE
        binding.llProfileInfo.cardMedicalCondition.visibility = View.GONE
        binding.llProfileInfo.cardParentsDetails.visibility = View.GONE
        binding.llProfileInfo.cardDisciplinaryAction.visibility = View.GONE
        binding.llProfileInfo.cardFeePayer.visibility = View.GONE
        // Each card is shown when one of its module permission ids is granted
        for (indexValue in 0 until list.size) {
            val indexInt = list[indexValue]
            when (indexInt) {
                9385, 9392 -> {
                    binding.llProfileInfo.cardPersonalDetails.visibility = View.VISIBLE
                    profileInfoView = 1
                }
                9386, 9393 -> {
                    binding.llProfileInfo.cardDocuments.visibility = View.VISIBLE
                    profileInfoView = 1
                }
                9518, 9557 -> {
                    binding.llProfileInfo.cardParentsDetails.visibility = View.VISIBLE
                    profileInfoView = 1
                }
                // This pair only enables the photo icon and leaves profileInfoView as it was.
                10122, 10134 -> profilePhotoView = 1
                9907, 9908 -> {
                    binding.llProfileInfo.cardMedicalCondition.visibility = View.VISIBLE
                    profileInfoView = 1
                }
                10017, 10018 -> {
                    binding.llProfileInfo.cardDisciplinaryAction.visibility = View.VISIBLE
                    profileInfoView = 1
                }
                10022, 10023 -> {
                    binding.llProfileInfo.cardFeePayer.visibility = View.VISIBLE
                    profileInfoView = 1
                }
                else -> {}
            }
        }
    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_"; createTempFile adds random
     * characters and ".jpg". getExternalFilesDir is app-specific storage. If it returns null,
     * createTempFile uses the default temporary directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imgFile = "JPEG_${timeStamp}_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imgFile, ".jpg", storageDir)
        // The "file:" prefix makes Uri.parse in the camera callback return a file-scheme uri.
        currentPhotoPath = "file:" + image.absolutePath
        return image
    }

    override fun onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed()
        finish()
    }
}
