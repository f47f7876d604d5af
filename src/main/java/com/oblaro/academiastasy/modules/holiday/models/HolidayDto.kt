package com.oblaro.academiastasy.modules.holiday.models

/** A holiday of the student's period (findPeriodStartEndDateByStudentId; dates in epoch ms). */
class HolidayDto(val holidayName: String?, val fromDate: Long, val toDate: Long)
