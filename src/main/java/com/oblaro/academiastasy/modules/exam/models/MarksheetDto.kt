package com.oblaro.academiastasy.modules.exam.models

/** One document of the student's "my documents" list (gradebook, marksheet or result). */
class MarksheetDto(
    val admissionId: Int,
    val programName: String,
    val batchName: String,
    val periodName: String,
    val documentPath: String,
    val documentName: String
)
