/*
 * Lists the image files of one gallery in a three-column grid and lets the user open or download
 * them. onViewCreated wires up the list and the pull-to-refresh, then fetches the gallery's files;
 * successful results are filtered to image types and handed to a new adapter, while failures show
 * the empty state. A tap opens MediaViewActivity on the whole list, and a long press goes through
 * downloadMedia, which stores the file's name and URL in fields that callDownloadApi reads later.
 * Because of that shared state, a download can resume from onRequestPermissionsResult after a
 * storage permission prompt without passing the file again.
 */
package com.oblaro.academiastasy.modules.academiadrive.fragments

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.DriveFileFragmentBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.RecyclerItemClickListener
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.academiadrive.MediaViewActivity
import com.oblaro.academiastasy.modules.academiadrive.adapters.DriveMediaAdapter
import com.oblaro.academiastasy.modules.academiadrive.models.DriveFileDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.io.File
import java.io.Serializable
import org.json.JSONObject

class DriveMediaFragment : BaseFragment() {

    private lateinit var binding: DriveFileFragmentBinding
    private val TAG = "DriveMediaFragment"

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var driveMediaAdapter: DriveMediaAdapter
    /**
     * Replaced with a fresh list at the start of every fetch. It is first assigned before any
     * refresh can fire, so the refresh listener never reads it uninitialized.
     */
    private lateinit var mediaList: ArrayList<DriveFileDto>

    private var galleryId: String = ""
    /**
     * fileURL, documentName, pathName and docId describe the most recent long-pressed file. They
     * are kept as fields so callDownloadApi can still use them when it runs from the permission
     * callback.
     */
    private var fileURL: String = ""
    private var documentName: String = ""
    private var pathName: String = ""
    private var docId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DriveFileFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProjectUtils.showLog(TAG, "onCreateView start")
        // initialize must run first, because the fetch draws on the layout manager, the saved
        // gallery id and the swipe container that it sets up.
        initialize()
        populateMediaContents()
    }

    private fun initialize() {
        gridLayoutManager = GridLayoutManager(requireContext(), 3)
        binding.includeRV.recyclerView.apply {
            layoutManager = gridLayoutManager
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
        }

        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setFirebaseAnalytics(mFirebaseAnalytics)

        // This id is sent as the galleryId query parameter of every fetch, including refreshes.
        galleryId = sharedPrefrenceManager.getStringValue("Id")

        binding.includeRV.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(), R.color.colorPrimary
            )
        )

        binding.includeRV.swipeContainer.setOnRefreshListener {
            // Empties the old list before the new fetch. populateMediaContents then assigns a new
            // list anyway.
            if (mediaList.isNotEmpty()) mediaList.clear()
            populateMediaContents()
        }

        binding.tvStudentId.text =
            translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
    }

    /**
     * Shows the shimmer and blocks touches while the GET request runs. The callback undoes both
     * before doing anything else, then either builds the grid or shows the empty state.
     */
    private fun populateMediaContents() {
        showShimmerEffect(binding.shimmerViewContainer)
        touchDisable(requireActivity().window)
        // The swipe spinner is stopped right away, so during a refresh only the shimmer shows
        // progress.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(context)
        val params: HashMap<String, Any> = HashMap()
        params["galleryId"] = galleryId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        mediaList = ArrayList()
        networkCalls.getResponseWithGetMethod(
            context,
            "https://portal.example/rest/galleryImagesResource/findAllImagesByGalleryId",
            false, params
        ) { successBool: Boolean, errorMessage: String?, responseBody: Any ->
            hideShimmerEffect(binding.shimmerViewContainer)
            // Touches are re-enabled before the isAdded check. This way the window is not left
            // blocked if the fragment has been detached by the time the response arrives.
            activity?.window?.let { touchEnable(it) }
            // Once the view is gone, the binding-based calls below would touch a dead layout, so
            // the callback stops here.
            if (!isAdded || view == null) return@getResponseWithGetMethod
            if (successBool) {
                try {
                    val responseJsonObject = JSONObject(responseBody.toString())
                    val listArray = responseJsonObject.optJSONArray("whatever")
                    // If the expected array is absent, the !! throws. The catch below then treats
                    // the failure the same as a failed request and shows the empty state.
                    for (i in 0 until listArray!!.length()) {
                        val jsonObject = listArray.optJSONObject(i)
                        val imageName = jsonObject.optString("imageName")
                        val path = jsonObject.optString("path")
                        val fileType = jsonObject.optString("fileType")
                        val id = jsonObject.optInt("id")
                        // Only image files are listed
                        if (fileType.equals("png", true) || fileType.equals("jpg", true) || fileType.equals(
                                "jpeg", true
                            ) ||
                            fileType.equals("gif", true)
                        ) {
                            mediaList.add(
                                DriveFileDto(
                                    imageName,
                                    path, fileType, id
                                )
                            )
                        }
                    }
                    // If every entry was filtered out, an empty list reaches setAdapterData and
                    // ends in the empty state.
                    setAdapterData(mediaList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, errorMessage)
            }
        }
    }

    /**
     * Builds a new adapter over this load's list and attaches a touch listener for taps and long
     * presses. The listener closes over the parameter, so clicks always refer to the list that was
     * shown.
     */
    private fun setAdapterData(mediaList: ArrayList<DriveFileDto>) {
        if (mediaList.isNotEmpty()) {
            checkEmpty(false)
            driveMediaAdapter = DriveMediaAdapter(requireContext(), mediaList)
            binding.includeRV.recyclerView.adapter = driveMediaAdapter
            binding.includeRV.recyclerView.addOnItemTouchListener(
                RecyclerItemClickListener(
                    requireContext(),
                    binding.includeRV.recyclerView,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            if (mediaList.isNotEmpty()) {
                                val intent = Intent(requireContext(), MediaViewActivity::class.java)
                                // Sends the whole list as a Serializable extra along with the
                                // tapped index, so the viewer can page through every image
                                // starting from the one tapped.
                                intent.putExtra("list", mediaList as Serializable)
                                intent.putExtra("position", position)
                                startActivity(intent)
                            }
                        }

                        override fun onItemLongClick(view: View?, position: Int) {
                            // getOrNull ignores a position outside the list instead of throwing.
                            val mediaDto = mediaList.getOrNull(position) ?: return
                            downloadMedia(mediaDto)
                        }
                    })
            )
        } else {
            checkEmpty(true)
        }
    }

    /**
     * Exactly one of the grid and the state view is visible at a time. The title is set on every
     * call, even when the state view is being hidden.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.mediaFilesAreNotAvailableAtTheMomentKey)

    }

    /**
     * Builds the saved file name from the image name plus its type, and the download URL from the
     * base uploads address plus the stored path. For example, name "photo", type "jpg" and path
     * "/2/a.jpg" give "photo.jpg" and a URL ending in "uploads/2/a.jpg". The path is appended with
     * no separator, so it must begin with one.
     */
    fun downloadMedia(list: DriveFileDto) {
        docId = list.id.toString()
        val extension = ProjectUtils.getCorrectedString(list.fileType)
        documentName = ProjectUtils.getCorrectedString(list.imageName)
        documentName = "$documentName.$extension"
        pathName = ProjectUtils.getCorrectedString(list.path)
        fileURL = "https://portal.example/resources/images/uploads${pathName}"
          if (ProjectUtils.hasAndroid10()) {
            callDownloadApi()
        } else {
            // Below Android 10 the storage permission is needed before downloading
            if (ProjectUtils.hasPermissionInManifest2(this, 100, ScopedStorageHelper.permissionReadAndWrite)) {
                callDownloadApi()
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first grant result is checked. If it is denied or missing, the user is
            // offered a dialog that leads to the app settings.
            100 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownloadApi()
            } else {
                AcademiaDialog.getInstance(requireContext()).setStyle(Styles.STANDARD).setDescription(getString(R.string.allow_all_permissions))
                        .setPositiveButtonText(getString(R.string.ok)).setNegativeButtonText(translationManager.cancelKey)
                        .showDialog(object : OnDialogButtonClickListener() {
                            override fun onPositiveClicked(dialog: Dialog) {
                                super.onPositiveClicked(dialog)
                                redirectAppSettings()
                            }

                            // Cancelling only runs the default handling, so the download is
                            // abandoned.
                            override fun onNegativeClicked(dialog: Dialog) {
                                super.onNegativeClicked(dialog)
                            }
                        })

            }
        }
    }

    /**
     * Reads the fields filled in by downloadMedia, so it must only run after that method. It
     * checks for a connection first, then downloads into the "AcademiaDrive" folder under
     * documentName, with a progress dialog that both callbacks close.
     */
    private fun callDownloadApi() {
        if (ConnectionDetector.isConnectingToInternet(requireContext())) {
            showProgressDialog(requireContext())
            DownloadFileFromURLTask(
                requireContext(),
                fileURL,
                "AcademiaDrive",
                documentName,
                object : DownloadListener {
                    override fun onSuccess(path: String) {
                        hideProgressDialog()
                        ToastHelper.showSuccess(
                            requireContext(),
                            translationManager.successTitleKey,
                            "Image downloaded successfully at $path"
                        )
                        // Opens the saved file straight away, using the path reported by the
                        // download task.
                        openFile(File(path), requireContext())
                    }

                    override fun onFailure(error: String) {
                        hideProgressDialog()
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            "Image not found on server"
                        )
                        // Logs a Firebase event for every failed download, whatever the underlying
                        // error string says. The user always sees the same not-found message.
                        firebaseEventLog("NOT_FOUND_DOCUMENT_ATTACHMENT")
                    }

                }).execute()
        } else {
            ToastHelper.showAlert(
                requireContext(),
                translationManager.errorTitleKey,
                getString(R.string.please_check_your_network_connection)
            )
        }
    }
}
