package com.oblaro.academiastasy.modules.assignments.sessiondiary.models

import java.io.Serializable

/** The logged sessions of one course. */
class SessionDiaryClubDto(val courseName: String, val list: ArrayList<SessionDiaryDto>?) : Serializable
