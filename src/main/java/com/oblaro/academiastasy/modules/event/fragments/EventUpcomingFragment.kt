/*
 * Shows a student's upcoming events in a swipe-to-refresh list. Once the view exists, the fragment
 * sets up the RecyclerView and refresh handler, then fetches every event for the student in one
 * GET request. While the request runs it shows a shimmer and blocks touches. A successful response
 * is parsed into EventsDto objects, kept only when their computed status is 2, sorted, and given
 * to a new EventAdapter. A failed call, a parse error or an empty result switches to the
 * empty-state view; a swipe clears the shared eventList and fetches again.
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
import org.json.JSONObject

class EventUpcomingFragment : BaseFragment() {

    /**
     * A new adapter replaces this one on every non-empty successful load; the existing adapter is
     * never updated in place.
     */
    private var eventAdapter: EventAdapter? = null
    private lateinit var binding: EventListFragmentBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Assigned only when a response is parsed, so code that runs earlier must check isInitialized
     * first.
     */
    private lateinit var eventList : ArrayList<EventsDto>
    private val tag : String = "EventUpcomingFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the list and hides the empty-state view before the first fetch starts.
        checkEmpty(false)
        initialize()
        populateUpcomingEventContents()
    }


    private fun initialize() {
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.includeRV.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )

        binding.includeRV.swipeContainer.setOnRefreshListener {
            // Stops the swipe spinner at once, because the shimmer started by
            // populateUpcomingEventContents serves as the loading indicator.
            binding.includeRV.swipeContainer.isRefreshing = false
            // A swipe can arrive before any response has assigned eventList, and touching it then
            // would throw.
            if (::eventList.isInitialized && eventList.isNotEmpty()) {
                eventList.clear()
            }
            checkEmpty(false)
            populateUpcomingEventContents()
        }
        firebaseEventLog("UPCOMING_EVENTS")
    }

    private fun populateUpcomingEventContents() {
        val shimmerLayout = binding.shimmerViewContainer
        showShimmerEffect(shimmerLayout)
        val window = requireActivity().window
        touchDisable(window)

        val web = NetworkCalls(requireContext())
        val param = HashMap<String, String>()
        param["studentId"] = web.studentId.toString()
        param["page"] = "1"
        param["start"] = "0"
        // Page 1, start 0 and limit -1 ask for all events in one call, and the upcoming ones are
        // picked out on the client.
        param["limit"] = "-1"
        web.getResponseWithGetMethod(requireContext(), "https://portal.example/rest/eventCalendar/getStudentEventsForApp", false, param
        ) { status, message, response ->
            touchEnable(window)
            // Touches are re-enabled before this check, so the window stays usable even if the
            // fragment was detached during the request. The UI work below needs a live view.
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
            val jObj = JSONObject(response)
            // The !! throws if the key is missing or is not an array; the catch below turns that
            // into the empty state.
            var eventArray = jObj.optJSONArray("whatever")!!
            eventArray = ProjectUtils.correctEventArray(eventArray)
            // A fresh list is built on each load instead of refilling the old one.
            eventList = ArrayList()
            for (j in 0 until eventArray.length()) {
                val eventListObj = eventArray.optJSONObject(j)
                val eventDto = createEventDtoFromJsonObject(eventListObj)
                // Only events with status 2 are shown in this tab
                if (eventDto.eventStatus == 2) {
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

    private fun createEventDtoFromJsonObject(eventListObj: JSONObject): EventsDto {
        val id = eventListObj.optInt("id")
        val eventId = eventListObj.optInt("eventId")
        val millisecondsStart: Long = eventListObj.optLong("start_long")
        val isCompleteDay = eventListObj.optBoolean("isCompleteDay")
        val millisecondsEnd: Long = eventListObj.optLong("end_long")
        val eventStart: String =
            DateUtil.getAcademiaDateFormatFromLongDate(millisecondsStart, requireContext())
        val eventEnd: String =
            DateUtil.getAcademiaDateFormatFromLongDate(millisecondsEnd, requireContext())
        val eventTitle = eventListObj.optString("title")
        val notes = eventListObj.optString("notes")
        val banner = ProjectUtils.getCorrectedString(eventListObj.optString("eventBanner"))
        val venue = ProjectUtils.getCorrectedString(eventListObj.optString("eventVenue"))
        val eventCreater = eventListObj.optString("conductedBy")
        val eventName = eventListObj.optString("eventName")
        // The status is computed from the start and end times rather than read from the JSON, so
        // the status-2 filter depends on this call.
        val status: Int = ProjectUtils.getEventStatus(millisecondsStart, millisecondsEnd)
        var bannerUrl = banner
        // Build the icon URL by replacing the file extension with "_icon.jpg"
        if (bannerUrl != "") {
            // For example, banner "a/b.png" becomes "a/b", then "a/b_icon", then the uploads URL
            // ending in "a/b_icon.jpg". A banner without a dot, such as "pic", becomes
            // "pic_icon.jpg", and an empty banner stays empty.
            val dotLastIndex = bannerUrl.lastIndexOf(".")
            if (dotLastIndex >= 0) bannerUrl = bannerUrl.substring(0, dotLastIndex)
            bannerUrl = "${bannerUrl}_icon"
            bannerUrl = "https://portal.example/resources/images/uploads/$bannerUrl.jpg"

        }
        val eventObj= EventsDto(
            id,
            eventId,
            status,
            millisecondsStart,
            millisecondsEnd,
            eventStart,
            eventEnd,
            eventTitle,
            notes,
            bannerUrl,
            venue,
            eventCreater,
            eventName,
            isCompleteDay
        )
        return eventObj
    }

    private fun checkEmpty(isVisible: Boolean) {
        // Uses INVISIBLE rather than GONE, so both views keep their layout space. The title on the
        // next line is set on every call, even when the empty-state view is being hidden.
        binding.includeRV.recyclerView.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.upcomingEventErrorKey)
    }

    private fun setAdapterData(eventList : ArrayList<EventsDto>) {
        if (eventList.isNotEmpty()) {
            checkEmpty(false)
            // Sorts the list in place with the comparator from EventsDto before the adapter
            // receives it.
            eventList.sortWith(EventsDto.sortMostRecently)
            eventAdapter = EventAdapter(requireContext(), eventList)
            binding.includeRV.recyclerView.setAdapter(eventAdapter)
        } else {
            checkEmpty(true)
        }
    }

}
