package com.oblaro.academiastasy.modules.myrequest.others.models

/**
 * One document rule of a request form ([id], [value] = the document type) and the stored [path]
 * of the file uploaded for it ("" until then); [showDocName] marks a row whose upload is shown.
 */
class MandatoryDocumentDto(val id: Int, val value: String, var path: String?) {
    var showDocName = false
}
