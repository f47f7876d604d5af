/*
 * Shows a swipe-refreshable list of the student's events whose computed status is 0. Once the view
 * exists, initialize wires up the RecyclerView and refresh listener, and
 * populateCurrentEventContents sends a GET request for all of the student's events. While the
 * request runs, a shimmer placeholder plays and window touches are blocked. The callback unblocks
 * touch, then parses the JSON into EventsDto objects, filters and sorts them, and installs a fresh
 * adapter. A failure or an empty result hides the list and shows a state view with an error title
 * instead.
 */
package com.oblaro.academiastasy.modules.event.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.EventListFragmentBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.modules.event.adapters.EventAdapter
import com.oblaro.academiastasy.modules.event.models.EventsDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject

class EventOngoingFragment : BaseFragment() {

    private val tag = "EventOngoingFragment"
    private lateinit var binding: EventListFragmentBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var eventAdapter: EventAdapter
    /**
     * Assigned only when a response parses, so code that may run earlier must check isInitialized
     * first.
     */
    private lateinit var eventList: ArrayList<EventsDto?>


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = EventListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with the list visible and the state view hidden, before any data arrives.
        checkEmpty(false)
        initialize()
        populateCurrentEventContents()
    }


    private fun initialize() {
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false
        // Label is the translated student-id key, a colon, then the user code stored in shared
        // preferences.
        binding.tvStudentId.text = translationManager.stdIdKey + ": "+ getSharedPrefrenceManager().userCodeFromKey

        binding.includeRV.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(), R.color.colorPrimary
            )
        )
        binding.includeRV.swipeContainer.setOnRefreshListener {
            // The swipe spinner stops at once, and the shimmer started by
            // populateCurrentEventContents stands in as the progress indicator.
            binding.includeRV.swipeContainer.isRefreshing = false
            // Before the first successful parse the lateinit field is unassigned, and reading it
            // would throw UninitializedPropertyAccessException.
            if (::eventList.isInitialized && eventList.isNotEmpty()) {
                eventList.clear()
            }
            checkEmpty(false)
            populateCurrentEventContents()
        }

        firebaseEventLog("ONGOING_EVENTS")
    }


    private fun populateCurrentEventContents() {

        val shimmerViewContainer = binding.shimmerViewContainer
        showShimmerEffect(shimmerViewContainer)
        // Touch stays disabled for the whole window until the network callback runs.
        touchDisable(requireActivity().window)

        val networkCalls = NetworkCalls(requireContext())
        val params = HashMap<String,String>()
        params["studentId"] = networkCalls.studentId.toString()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(requireContext(), "https://portal.example/rest/eventCalendar/getStudentEventsForApp", false,params) { status, message, response ->

            activity?.let { touchEnable(it.window) }
            // Touch is re-enabled before this check, so the window is not left locked if the
            // fragment was detached or its view destroyed while the request ran.
            if (!isAdded || view == null) return@getResponseWithGetMethod
            val shimmerViewContainer = binding.shimmerViewContainer
            hideShimmerEffect(shimmerViewContainer)

            if (status) {
                handleSuccessResponse(response)
            } else {
                handleErrorResponse(message)
            }
        }
    }

    private fun handleSuccessResponse(response: String) {
        try {
            // optJSONArray gives null when the key is absent or is not an array, and that value
            // goes straight to ProjectUtils.correctEventArray.
            var eventJsonArray: JSONArray? = JSONObject(response).optJSONArray("whatever")
            eventJsonArray = ProjectUtils.correctEventArray(eventJsonArray)
            // Each response builds a new list rather than appending to the old one.
            eventList = ArrayList()

            for (i in 0 until eventJsonArray.length()) {
                val eventJsonObject = eventJsonArray.optJSONObject(i)
                val eventDto = createEventDtoFromJsonObject(eventJsonObject)
                // Status comes from ProjectUtils.getEventStatus applied to the start and end
                // times, and any value other than 0 drops the event.
                if (eventDto.eventStatus == 0) {
                    eventList.add(eventDto)
                }
            }
            setAdapterData(eventList)
        } catch (e: Exception) {
            e.printStackTrace()
            checkEmpty(true)
        }
    }

    private fun handleErrorResponse(message: String) {
        checkEmpty(true)
        ProjectUtils.showLog(tag, message)
    }

    /**
     * Fields missing from the JSON fall back to the opt defaults, so absent numbers become 0 and
     * absent booleans become false.
     */
    private fun createEventDtoFromJsonObject(eventJsonObject: JSONObject): EventsDto {
        val id = eventJsonObject.optInt("id")
        val eventId = eventJsonObject.optInt("eventId")
        val startLong = eventJsonObject.optLong("start_long")
        val isWholeDay = eventJsonObject.optBoolean("isCompleteDay")
        val endLong = eventJsonObject.optLong("end_long")
        val start = DateUtil.getAcademiaDateFormatFromLongDate(startLong, requireContext())
        val end = DateUtil.getAcademiaDateFormatFromLongDate(endLong, requireContext())
        val title = eventJsonObject.optString("title")
        val notes = eventJsonObject.optString("notes")
        var eventBanner = ProjectUtils.getCorrectedString(eventJsonObject.optString("eventBanner"))
        val eventVenue = ProjectUtils.getCorrectedString(eventJsonObject.optString("eventVenue"))
        val conductedBy = eventJsonObject.optString("conductedBy")
        val eventName = eventJsonObject.optString("eventName")
        val eventStatus: Int = ProjectUtils.getEventStatus(startLong, endLong)

        val status = eventStatus
        // Point the banner at its "_icon" thumbnail on the upload server
        if (eventBanner.isNotEmpty()) {
        // For example "poster.png" becomes "poster_icon.jpg". A name with no dot keeps its whole
        // text, so "poster" also becomes "poster_icon.jpg".
        eventBanner = eventBanner.substringBeforeLast(".") + "_icon" + ".jpg"
            eventBanner = "https://portal.example/resources/images/uploads/" + eventBanner
        }
        return EventsDto(
            id,
            eventId,
            status,
            startLong,
            endLong,
            start,
            end,
            title,
            notes,
            eventBanner,
            eventVenue,
            conductedBy,
            eventName,
            isWholeDay
        )
    }

    /**
     * Passing true shows the state view and hides the list. INVISIBLE keeps the layout space of
     * the hidden view. The title text is reset on every call.
     */
    private fun checkEmpty(isFlag: Boolean) {
        binding.includeRV.recyclerView.visibility = if (isFlag) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isFlag) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.ongoingEventErrorKey)

    }

    /**
     * The parameter shadows the field. Because handleSuccessResponse passes the field itself,
     * sortWith reorders the field's list in place, and a new adapter replaces the old one on every
     * load.
     */
    private fun setAdapterData(eventList: ArrayList<EventsDto?>) {
        if (eventList.isNotEmpty()) {
            checkEmpty(false)
            eventList.sortWith(EventsDto.sortMostRecently)
            eventAdapter = EventAdapter(requireContext(), eventList)
            binding.includeRV.recyclerView.adapter = eventAdapter
        } else {
            checkEmpty(true)
        }
    }
}
