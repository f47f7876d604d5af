package com.oblaro.academiastasy.modules.reregistration.mainscreen.Models

/** A reason for not returning next year; the spinner shows its text. */
class FeedbackDto(private val value: String, val feedbackId: Int) {
    override fun toString() = value
}
