/*
 * Loads a student's events from the server and shows the ones whose computed status is 1 in a
 * pull-to-refresh list. When the view is created, the fragment sets up the list and its refresh
 * handler, then sends a GET request. The callback parses the JSON, builds an EventsDto for each
 * entry, filters and sorts them, and hands them to a new EventAdapter. While the request runs, a
 * shimmer placeholder is shown and touch on the activity window is disabled; both are undone in
 * the callback. checkEmpty switches between the list and the empty/error view.
 */
package com.oblaro.academiastasy.modules.event.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.EventListFragmentBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.modules.event.adapters.EventAdapter
import com.oblaro.academiastasy.modules.event.models.EventsDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject
import java.util.HashMap

class EventPastFragment : BaseFragment() {
    private val tag = "EventPastFragment"
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var eventAdapter: EventAdapter?=null
    /**
     * Assigned only in handleSuccessResponse, so the refresh handler checks isInitialized before
     * clearing it.
     */
    private lateinit var eventList: ArrayList<EventsDto>
    private lateinit var binding: EventListFragmentBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =  EventListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with the list visible and the empty view hidden, before any data arrives.
        checkEmpty(false)
        initialize()
        populatePastEventContents()
    }

    private fun initialize() {
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false
        binding.tvStudentId.text = translationManager.stdIdKey +": "+sharedPrefrenceManager.userCodeFromKey


        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        binding.includeRV.swipeContainer.setOnRefreshListener {
            // The refresh spinner is stopped at once because the shimmer takes over as the loading
            // indicator.
            binding.includeRV.swipeContainer.isRefreshing = false
            if(::eventList.isInitialized && eventList.isNotEmpty()){
                // The adapter holds this same list instance, so clearing it also empties the
                // adapter's data until the reload replaces the adapter.
                eventList.clear()
            }
            checkEmpty(false)
            populatePastEventContents()
        }
        firebaseEventLog("PAST_EVENTS")
    }

    private fun populatePastEventContents() {
        val shimmerContainer = binding.shimmerViewContainer
        showShimmerEffect(shimmerContainer)
        val window = requireActivity().window
        touchDisable(window)
        val networkCalls = NetworkCalls(requireContext())
        val map=HashMap<String,String>()
        // The query carries no date filter. Selecting events by status happens on the client, in
        // handleSuccessResponse.
        map["studentId"]=networkCalls.studentId.toString()
        map["page"]="1"
        map["start"]="0"
        map["limit"]="-1"
        networkCalls.getResponseWithGetMethod(
            requireContext(),
            "https://campus.example/rest/eventCalendar/getStudentEventsForApp",
            false,
            map
        ) { status: Boolean, message: String, response: String ->
            touchEnable(window)
            // touchEnable runs before this check, so the window is re-enabled even when the
            // fragment is gone. The early return then keeps a detached fragment from touching its
            // binding.
            if (!isAdded || view == null) return@getResponseWithGetMethod
            hideShimmerEffect(binding.shimmerViewContainer)
            if (status) {
                handleSuccessResponse(response)
            } else {
                handleErrorResponse(message)
            }
        }
    }

    private fun handleSuccessResponse(response: String) {
        try {
            // Any exception while parsing lands in the catch below and shows the empty view
            // instead of crashing.
            val jsonObject = JSONObject(response)
            var eventData = jsonObject.optJSONArray("whatever")
            eventData = ProjectUtils.correctEventArray(eventData)
            // A fresh list on each success replaces the reference that the refresh handler clears.
            eventList = ArrayList()
            for (i in 0 until eventData.length()) {
                val jsonDataObj = eventData.optJSONObject(i)
                val event= createEventDtoFromJsonObject(jsonDataObj)
                // Only events whose status from ProjectUtils.getEventStatus equals 1 are kept. All
                // other statuses are dropped.
                if(event.eventStatus == 1){
                    eventList.add(event)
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
     * The opt* getters return 0, false or an empty string for missing keys, so an incomplete entry
     * still yields a DTO rather than throwing.
     */
    private fun createEventDtoFromJsonObject(jsonDataObj: JSONObject): EventsDto {
        val id = jsonDataObj.optInt("id")
        val eventId = jsonDataObj.optInt("eventId")
        val startLong = jsonDataObj.optLong("start_long")
        val allDay = jsonDataObj.optBoolean("isCompleteDay")
        val endLong = jsonDataObj.optLong("end_long")
        val start = DateUtil.getAcademiaDateFormatFromLongDate(startLong, requireContext())
        val end = DateUtil.getAcademiaDateFormatFromLongDate(endLong, requireContext())
        val title = jsonDataObj.optString("title")
        val notes = jsonDataObj.optString("notes")
        var eventBanner = jsonDataObj.optString("eventBanner")
        eventBanner = ProjectUtils.getCorrectedString(eventBanner)
        var eventVenue = jsonDataObj.optString("eventVenue")
        eventVenue = ProjectUtils.getCorrectedString(eventVenue)
        val conductedBy = jsonDataObj.optString("conductedBy")
        val eventName = jsonDataObj.optString("eventName")
        // Status is derived from the start and end timestamps, not read from the JSON.
        val eventStatus = ProjectUtils.getEventStatus(startLong, endLong)
        if (eventBanner.isNotEmpty()) {
            // thumbnail: banner file name without extension plus "_icon"
            val dotIndex = eventBanner.lastIndexOf(".")
            // For example, "flyer.v2.png" cuts at the last dot, giving "flyer.v2", and becomes
            // ".../uploads/flyer.v2_icon.jpg". A name with no dot is used whole.
            val bannerName = if (dotIndex >= 0) eventBanner.substring(0, dotIndex) else eventBanner
            val newBanner = bannerName + "_icon"
            eventBanner = "https://campus.example/resources/images/uploads/$newBanner.jpg"
        }
        return EventsDto(
            id, eventId, eventStatus, startLong, endLong, start, end,
            title, notes, eventBanner, eventVenue, conductedBy,
            eventName, allDay
        )
    }

    private fun checkEmpty(isVisible: Boolean) {
        // INVISIBLE keeps the hidden view's layout space, so the list and the empty view swap
        // without a relayout.
        binding.includeRV.recyclerView.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        // The title is set on every call, whichever view ends up visible.
        binding.includeRV.superStateView.setTitleText(translationManager.pastEventErrorKey)
    }

    private fun setAdapterData(calendarDataList: ArrayList<EventsDto>) {
        if (calendarDataList.isNotEmpty()) {
            checkEmpty(false)
            //set for date wise events arrangement
            calendarDataList.sortWith(EventsDto.Companion.sortMostPassed)

            // A new adapter is built on every successful load rather than updating the existing
            // one.
            eventAdapter = EventAdapter(requireContext(), calendarDataList)
            binding.includeRV.recyclerView.adapter = eventAdapter
        } else {
            // An empty result after filtering shows the same view as a network or parse error.
            checkEmpty(true)
        }
    }
}
