/*
 * Shows a gallery's documents in a three-column grid and downloads whichever one the user taps.
 * onViewCreated sets up the list and its pull-to-refresh, then calls populateDocumentContents,
 * which shows a shimmer, blocks touches and fetches the gallery's files. Only entries whose
 * fileType is in a fixed set of document extensions reach the adapter. A tap stores the file's
 * name and URL in fields, so the permission callback can start the same download later.
 * callDownloadApi reads those fields, downloads the file into an "AcademiaDrive" folder and opens
 * it when done.
 */
package com.oblaro.academiastasy.modules.academiadrive.fragments

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.DriveFileFragmentBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.RecyclerItemClickListener
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.academiadrive.adapters.DriveDocumentAdapter
import com.oblaro.academiastasy.modules.academiadrive.models.DriveFileDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import org.json.JSONObject
import java.io.File
import java.util.HashMap
import java.util.Locale

/**
 * Depends on BaseFragment for sharedPrefrenceManager, translationManager, the shimmer, progress
 * and touch helpers, and firebaseEventLog.
 */
class DriveDocumentFragment : BaseFragment() {
    private lateinit var binding: DriveFileFragmentBinding
    var driveDocumentAdapter: DriveDocumentAdapter? = null
    private var galleryId = ""
    /**
     * fileURL and documentName hold the most recent tapped document, because
     * onRequestPermissionsResult has no other way to know what to download after permission is
     * granted.
     */
    private var fileURL = ""
    private var documentName = ""
    private var pathName = ""
    private var docId = ""
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Initialized in getImages, which onViewCreated reaches before the refresh listener can ever
     * fire.
     */
    private lateinit var documentList: ArrayList<DriveFileDto>
    private val TAG = "DriveDocumentFragment"
    /**
     * Kept so the previous click listener can be removed when the grid is rebuilt, otherwise each
     * refresh would add one more and a single tap would start several downloads.
     */
    private var itemTouchListener: RecyclerItemClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DriveFileFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProjectUtils.showLog(TAG, "onCreateView start")

        initialize()
        populateDocumentContents()
    }

    private fun initialize() {
        gridLayoutManager = GridLayoutManager(requireContext(), 3)
        binding.includeRV.recyclerView.apply {
            layoutManager = gridLayoutManager
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
        }
        galleryId = sharedPrefrenceManager.getStringValue("Id")

        // Set color scheme of refresh layout
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        // Refresh contents
        binding.includeRV.swipeContainer.setOnRefreshListener {
            // Empties the list the current adapter and click listener still hold, before getImages
            // replaces the field with a new list.
            if (documentList.isNotEmpty()) {
                documentList.clear()
            }
            populateDocumentContents()
        }

        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
    }

    private fun populateDocumentContents() {
        showShimmerEffect(binding.shimmerViewContainer)
        // Touches stay disabled until the response callback re-enables them, whether or not the
        // request succeeded.
        touchDisable(requireActivity().window)
        getImages()
    }

    private fun getImages() {
        // The refresh spinner stops at once, and the shimmer shows loading instead.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(requireActivity())
        val galleryId = sharedPrefrenceManager.getStringValue("Id")
        val params = HashMap<String, String>()
        params["galleryId"] = galleryId
        // These paging values are passed to the server as strings.
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"

        documentList = ArrayList()
        networkCalls.getResponseWithGetMethod(requireActivity(), "https://stasy.example/rest/galleryImagesResource/findAllImagesByGalleryId", false, params){
                status, message, response ->
            activity?.let { touchEnable(it.window) }
            // If the fragment's view is gone by the time the response arrives, binding must not be
            // touched, so only touches are restored.
            if (view == null) return@getResponseWithGetMethod
            hideShimmerEffect(binding.shimmerViewContainer)
            if (status) {
                try {
                    val json = JSONObject(response.toString())
                    // When this key is missing, documents is null and the !! below throws, which
                    // the catch turns into the empty state.
                    val documents = json.optJSONArray("whatever")

                    val validExtensions = setOf(
                        "pdf", "doc", "docx", "xls", "xlsx", "xlxv", "txt", "ppt", "pptx", "csv", "zip"
                    )

                    for (i in 0 until documents!!.length()) {
                        val imageJson = documents.optJSONObject(i)

                        val imageName = imageJson.optString("imageName")
                        val path = imageJson.optString("path")
                        val fileType = imageJson.optString("fileType")
                        val id = imageJson.optInt("id")

                        // The type is lowercased with the default locale before the lookup, so
                        // "PDF" is kept as "pdf", while "jpg" or an empty type is dropped.
                        if (validExtensions.contains(fileType.lowercase(Locale.getDefault()))) {
                            documentList.add(DriveFileDto(imageName, path, fileType, id))
                        }
                    }

                    // If every entry was filtered out, setAdapterData gets an empty list and shows
                    // the empty state.
                    setAdapterData(documentList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    private fun setAdapterData(documentList: ArrayList<DriveFileDto>?) {
        // A null or empty list hides the grid instead of binding an empty adapter.
        if (documentList != null && documentList.isNotEmpty()) {
            checkEmpty(false)
            // A new adapter is built on each load rather than updating the old one.
            driveDocumentAdapter = DriveDocumentAdapter(requireContext(), documentList)

            binding.includeRV.recyclerView.adapter = driveDocumentAdapter

            itemTouchListener?.let { binding.includeRV.recyclerView.removeOnItemTouchListener(it) }
            binding.includeRV.recyclerView.addOnItemTouchListener(
                RecyclerItemClickListener(requireContext(), binding.includeRV.recyclerView, object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        if (documentList.isNotEmpty()) {
                            // position indexes the list passed to this call, which is the same
                            // list the adapter displays.
                            val document = documentList[position]
                            downloadDocument(document)
                        }
                    }

                    override fun onItemLongClick(view: View?, position: Int) {}
                }).also { itemTouchListener = it }
            )
        } else {
            checkEmpty(true)
        }
    }

    private fun checkEmpty(isEmpty: Boolean){
        binding.includeRV.apply {
            // INVISIBLE keeps the views in the layout, so the grid and the empty-state view take
            // turns in the same space.
            recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
            // The title is set on both paths, so the empty-state text is always ready when it is
            // shown.
            superStateView.setTitleText(translationManager.documentsAreNotAvailableAtTheMomentKey)
        }
    }

    fun downloadDocument(list: DriveFileDto) {
        docId = list.id.toString()
        val extension = ProjectUtils.getCorrectedString(list.fileType)
        documentName = ProjectUtils.getCorrectedString(list.imageName)
        // For imageName "report" and fileType "pdf", documentName becomes "report.pdf".
        documentName += "." + extension
        pathName = ProjectUtils.getCorrectedString(list.path)
        // The path is appended to the base URL without adding a separator, so it must already
        // begin with one.
        fileURL = "https://stasy.example/resources/images/uploads" + pathName

        // On Android 10 and newer the download starts with no storage-permission check; older
        // versions check first with request code 100.
        if (ProjectUtils.hasAndroid10()) {
            callDownloadApi()
        } else {
            if (ProjectUtils.hasPermissionInManifest2(this, 100, ScopedStorageHelper.permissionReadAndWrite)) {
                callDownloadApi()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 100 matches the request code passed to hasPermissionInManifest2 in downloadDocument.
        if (requestCode == 100) {
            // Only the first result is checked, so the first permission in the requested group
            // decides whether the download goes ahead.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownloadApi()
            } else {
                // On denial, the positive button sends the user to the app's settings and the
                // negative button only closes the dialog.
                AcademiaDialog.getInstance(requireActivity()).setStyle(Styles.STANDARD)
                    .setDescription(getString(R.string.allow_all_permissions))
                    .setPositiveButtonText(getString(R.string.ok))
                    .setNegativeButtonText(translationManager.cancelKey)
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog?) {
                            super.onPositiveClicked(dialog)
                            redirectAppSettings()
                        }

                        override fun onNegativeClicked(dialog: Dialog?) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }
        }
    }

    /**
     * Uses the fileURL and documentName stored by the latest downloadDocument call.
     */
    private fun callDownloadApi() {
        if (ConnectionDetector.isConnectingToInternet(requireContext())) {
            // Each listener callback hides this dialog first.
            showProgressDialog(requireContext())
            DownloadFileFromURLTask(requireContext(), fileURL, "AcademiaDrive", documentName,  object : DownloadListener{
                override fun onSuccess(filePath: String) {
                    hideProgressDialog()
                    // If the fragment has been detached, no toast is shown and the file is not
                    // opened.
                    val ctx = context ?: return
                    ToastHelper.showSuccess(ctx, translationManager.successTitleKey, ctx.getString(R.string.file_downloaded_successfully) + filePath)
                    // The path shown in the toast is the same path that gets opened.
                    openFile(File(filePath), ctx)
                }

                override fun onFailure(exception: String) {
                    hideProgressDialog()
                    context?.let { ToastHelper.showAlert(it, translationManager.errorTitleKey, exception) }
                    // A failed download logs this event as well as showing the error text from the
                    // task.
                    firebaseEventLog("NOT_FOUND_DOCUMENT_ATTACHMENT")
                }
            }).execute()

            // Logged for every attempt that passes the connectivity check, whichever callback the
            // task later calls.
            firebaseEventLog("DRIVE_VIEW_DOCUMENT")
        } else {
            // When offline, no progress dialog is shown and no event is logged.
            ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey, getString(R.string.please_check_your_network_connection))
        }
    }
}
