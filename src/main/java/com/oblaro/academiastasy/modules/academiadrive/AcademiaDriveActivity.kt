package com.oblaro.academiastasy.modules.academiadrive

import com.oblaro.academiastasy.utils.BaseActivity

/** Academia Drive (tile 9056/9037). Opened from the dashboard; its screen is written by the module that owns it. */
class AcademiaDriveActivity : BaseActivity()
