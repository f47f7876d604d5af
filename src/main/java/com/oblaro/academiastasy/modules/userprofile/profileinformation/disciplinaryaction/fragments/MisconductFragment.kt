/*
 * Loads the signed-in person's disciplinary actions from a grid-data endpoint, turns each JSON row
 * into a DisciplinaryActionDto with its documents, and lists them in a RecyclerView whose items
 * open a details screen. onViewCreated sets the context, helpers, preferences and analytics before
 * initialize wires the list and pull-to-refresh, then populateMisconductContent sends the first
 * request. A refresh clears showList and repeats the request. While a request is outstanding,
 * touches on the window are disabled and a shimmer shows; the callback re-enables touch, then
 * stops if the fragment is no longer added. checkEmpty switches between the list and an
 * empty-state view.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.DisciplinaryMisconductFragmentBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.MisconductDetailsActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.adapters.DisciplinaryActionAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.DisciplinaryActionDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.DisciplinaryDocumentDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ProjectUtils

import org.json.JSONObject

class MisconductFragment : BaseFragment() {
    private var binding: DisciplinaryMisconductFragmentBinding? = null
    var mContext: Context? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var disciplinaryActionAdapter: DisciplinaryActionAdapter? = null
    /**
     * Replaced by a fresh list at the start of every request. Because onViewCreated calls
     * populateMisconductContent right after initialize, it is already set before the refresh
     * handler can dereference it.
     */
    var showList: ArrayList<DisciplinaryActionDto>? = null
    /**
     * Reassigned for each row, so every DTO keeps its own document list instead of sharing one.
     */
    private var disciplinaryDocList: ArrayList<DisciplinaryDocumentDto>? = null
    private val TAG = "MisconductFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DisciplinaryMisconductFragmentBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProjectUtils.showLog(TAG,"onViewCreated")
        mContext = activity
        // Assigns inherited fields from this fragment's host context; the BaseActivity instance is
        // used below only to start the shimmer.
        baseActivity = BaseActivity()
        sharedPrefrenceManager = SharedPrefrenceManager(mContext)
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext!!)
        initialize()
        populateMisconductContent()
    }

    private fun initialize() {
        linearLayoutManager = LinearLayoutManager(mContext)
        binding!!.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding!!.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding!!.includeRV.recyclerView.isNestedScrollingEnabled = false
        // The label and code are joined as "label: code", the same way as on the incidents screen.
        binding!!.tvStudentId.text = translationManager.stdIdKey+": "+sharedPrefrenceManager.userCodeFromKey

        binding!!.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext!!, R.color.colorPrimary))
        binding!!.includeRV.swipeContainer.setOnRefreshListener {

            firebaseEventLog("REFRESH")


            // Empties the list the current adapter still holds. populateMisconductContent then
            // swaps in a new list and adapter.
            if (showList!!.isNotEmpty()){
                showList!!.clear()
            }
            populateMisconductContent()
        }

        // Firebase Log Events

        firebaseEventLog("MISCONDUCTS")

    }

    private fun populateMisconductContent() {
        // The window is captured so the callback re-enables touch on the same window it disabled.
        val window = requireActivity().window
        touchDisable(window)

        //Show Shimmer Effect
        baseActivity!!.showShimmerEffect(binding!!.shimmerViewContainer)
        // The spinner is stopped at once because the shimmer now marks the loading state.
        binding!!.includeRV.swipeContainer.isRefreshing = false

        val networkCalls = NetworkCalls(mContext)

        // Sent with the GET request; personId comes from NetworkCalls, not from the preferences.
        val params = java.util.HashMap<String, String>()
        params["personId"] = networkCalls.personId.toString()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"

        // If the request fails or parsing throws, this list stays empty.
        showList = ArrayList<DisciplinaryActionDto>()
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://campus.example/rest/disciplinaryAction/gridData",
            false,
            params
        ) { success, errorMessage, body ->
            touchEnable(window)
            // Touch is restored before this check, so input comes back even if the fragment was
            // removed meanwhile. Past this point the binding is only used while the fragment is
            // added.
            if (!isAdded) return@getResponseWithGetMethod
            hideShimmerEffect(binding!!.shimmerViewContainer)

            if (success) {
                try {
                    val jsonObject = JSONObject(body.toString())
                    // getJSONArray throws when "rows" is missing or not an array, and the catch
                    // below then shows the empty state.
                    val array = jsonObject.getJSONArray("rows")
                    if (array.length() > 0) {
                        checkEmpty(false)
                        for (i in 0 until array.length()) {
                            // If a row lacks reportedByUser, incidentType or
                            // disciplinaryActionDetails, the later dereference throws. The catch
                            // then replaces the whole list with the empty state.
                            val `object` = array.optJSONObject(i)
                            val reportedByUser =
                                `object`.optJSONObject("reportedByUser")
                            val incidentTypeDto = `object`.optJSONObject("incidentType")
                            val incidentTypeName = incidentTypeDto.optString("value")
                            val details =
                                `object`.optString("details")
                            val reporterRole =
                                reportedByUser.optString("code")
                            val reporterRoleName =
                                reportedByUser.optString("value")
                            val reporterName =
                                `object`.optString("reportedByUserName")
                            val actionTaken =
                                `object`.optString("actionTaken")
                            val remarks =
                                `object`.optString("remarks")
                            // optLong yields 0 when the field is absent or not numeric; the same
                            // holds for incidentDate.
                            val dateOfAction =
                                `object`.optLong("dateOfAction")
                            val incidentDate =
                                `object`.optLong("incidentDate")
                            val disciplinaryDetails =
                                `object`.optJSONArray("disciplinaryActionDetails")
                            // Only the number of detail entries is kept, as text; three entries
                            // become "3".
                            val disciplinaryDetailsArray =
                                disciplinaryDetails.length().toString()

                            //Populate Disciplinary Documents
                            val docArray = `object`.optJSONArray("documents")
                            disciplinaryDocList = ArrayList()
                            // A missing or empty "documents" array leaves this row with an empty
                            // document list.
                            if (docArray != null && docArray.length() > 0) {
                                for (i in 0 until docArray.length()) {
                                    val docObject = docArray.optJSONObject(i)
                                    val docId =
                                        docObject.optString("id")
                                    val docTitle =
                                        docObject.optString("name")
                                    val docPath =
                                        docObject.optString("path")
                                    disciplinaryDocList!!.add(
                                        DisciplinaryDocumentDto(
                                            docId,
                                            docTitle,
                                            docPath
                                        )
                                    )
                                }
                            }
                            showList!!.add(
                                DisciplinaryActionDto(
                                    incidentTypeName,
                                    details,
                                    reporterName,
                                    actionTaken,
                                    remarks,
                                    dateOfAction,
                                    incidentDate,
                                    reporterRole,
                                    reporterRoleName,
                                    disciplinaryDetailsArray,
                                    disciplinaryDocList!!
                                )
                            )
                        }
                        // A new adapter is built for each successful response and bound to the
                        // list filled above.
                        disciplinaryActionAdapter = DisciplinaryActionAdapter(mContext, showList)
                        binding!!.includeRV.recyclerView.adapter = disciplinaryActionAdapter
                        disciplinaryActionAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(view: View?, position: Int) {
                                // The position indexes showList, which is the same list instance
                                // the adapter was given.
                                val disciplinaryActionDto = showList!![position]
                                val misconductIntent =
                                    Intent(mContext, MisconductDetailsActivity::class.java)
                                // Passing the DTO as an extra requires DisciplinaryActionDto to be
                                // Serializable or Parcelable.
                                misconductIntent.putExtra(
                                    "selected_data",
                                    disciplinaryActionDto
                                )
                                startActivity(misconductIntent)
                            }
                        })
                    } else {
                        checkEmpty(true)
                    }
                } catch (e: Exception) {
                    // Parse errors leave whatever rows were added before the failure in showList,
                    // but the empty state hides the list.
                    binding!!.includeRV.swipeContainer.isRefreshing = false
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, e.message.toString())
                    checkEmpty(true)
                }
            } else {
                // The network error text goes only to the log; the user sees the translated
                // empty-state message.
                binding!!.includeRV.swipeContainer.isRefreshing = false
                checkEmpty(true)
                ProjectUtils.showLog(TAG, errorMessage)
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both views' layout space while swapping them.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding!!.includeRV.recyclerView.visibility = View.INVISIBLE
            binding!!.includeRV.superStateView.visibility = View.VISIBLE
            // The same translated message is used for no rows, a parse failure and a request
            // failure.
            binding!!.includeRV.superStateView.setTitleText(translationManager.misconductErrorKey)
        } else {
            binding!!.includeRV.recyclerView.visibility = View.VISIBLE
            binding!!.includeRV.superStateView.visibility = View.INVISIBLE
        }
    }
}
