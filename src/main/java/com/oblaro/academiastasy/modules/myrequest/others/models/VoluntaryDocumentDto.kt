package com.oblaro.academiastasy.modules.myrequest.others.models

/** A document attached by choice: its name ([value]) and the stored [path] of the upload. */
class VoluntaryDocumentDto(val value: String?, val path: String?)
