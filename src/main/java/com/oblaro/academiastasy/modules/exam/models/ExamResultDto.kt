package com.oblaro.academiastasy.modules.exam.models

import java.io.Serializable

/**
 * The student's current program, batch and period, stored under the "exam_result" preference.
 */
class ExamResultDto : Serializable {
    var programName: String? = null
    var programId: Int = 0
    var batch: String? = null
    var batchPrintName: String? = null
    var batchId: Int = 0
    var period: String? = null
    var periodPrintName: String? = null
    var periodId: Int = 0
}
