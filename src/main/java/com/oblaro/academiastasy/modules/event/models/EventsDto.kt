package com.oblaro.academiastasy.modules.event.models

/**
 * One event of the student's calendar. [eventStatus] as ProjectUtils.getEventStatus gives it: 0
 * ongoing, 1 past, 2 upcoming. [start] and [end] are the display dates of [startLong] and [endLong].
 */
class EventsDto(
    val id: Int,
    val eventId: Int,
    val eventStatus: Int,
    val startLong: Long,
    val endLong: Long,
    val start: String,
    val end: String,
    val title: String,
    val notes: String,
    val eventBanner: String,
    val eventVenue: String,
    val conductedBy: String,
    val eventName: String,
    val isWholeDay: Boolean
) {
    companion object {
        /** The soonest start first. */
        val sortMostRecently: Comparator<EventsDto?> = nullsLast(compareBy { it.startLong })

        /** The latest end first. */
        val sortMostPassed: Comparator<EventsDto> = compareByDescending { it.endLong }
    }
}
