package com.oblaro.academiastasy.modules.attendance

import com.oblaro.academiastasy.utils.BaseActivity

/** Attendance of a single attendance type (tile 9039/9020). Opened from the dashboard; its screen is written by the module that owns it. */
class AttendanceMainActivity : BaseActivity()
