package com.oblaro.academiastasy.modules.myrequest.dialogs

/**
 * Attaches a document by choice: asks for its name and a file, uploads it, and returns RESULT_OK
 * with extras "path" and "docName".
 */
class VoluntaryDocumentDialog : MandatoryDocumentDialog() {
    override val asksName = true
}
