package com.oblaro.academiastasy.modules.timetable

import com.oblaro.academiastasy.utils.BaseActivity

/** Timetable view types (tile 9054/9035; TimeTableViewTypeActivityBinding). Opened from the dashboard; its screen is written by the module that owns it. */
class TimeTableViewTypeActivity : BaseActivity()
