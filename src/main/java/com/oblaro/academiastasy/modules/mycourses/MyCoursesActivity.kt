package com.oblaro.academiastasy.modules.mycourses

import com.oblaro.academiastasy.utils.BaseActivity

/** My Courses (tile 9558/9559). Opened from the dashboard; its screen is written by the module that owns it. */
class MyCoursesActivity : BaseActivity()
