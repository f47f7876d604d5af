package com.oblaro.academiastasy.modules.reregistration.mainscreen.Models

/** A school (academy location) a student can transfer to; the spinner shows its name. */
class AcademyLocationDto(private val value: String, val academyLocationId: Int) {
    override fun toString() = value
}
