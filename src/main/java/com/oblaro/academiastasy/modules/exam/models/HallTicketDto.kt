package com.oblaro.academiastasy.modules.exam.models

/** One published hall ticket; [hallticket] is empty while the ticket is withheld. */
class HallTicketDto(
    val totalOutstanding: Double,
    val showAmount: Boolean,
    val programName: String,
    val batchName: String,
    val periodName: String,
    val evaluationGroupCode: String,
    val hallticket: String?,
    val hallTicketPath: String,
    val currencyCode: String
)
