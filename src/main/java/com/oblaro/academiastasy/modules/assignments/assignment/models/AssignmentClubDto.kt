package com.oblaro.academiastasy.modules.assignments.assignment.models

import java.io.Serializable

/** The assignments of one course. */
class AssignmentClubDto(val courseName: String, val list: ArrayList<AssignmentDto>?) : Serializable
