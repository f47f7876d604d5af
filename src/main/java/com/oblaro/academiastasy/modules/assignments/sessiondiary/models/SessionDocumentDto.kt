package com.oblaro.academiastasy.modules.assignments.sessiondiary.models

import java.io.Serializable

/** A document of a session: [code] its kind, [value] its path on the server, [secondValue] its file name. */
class SessionDocumentDto(val code: String, val value: String, val secondValue: String) : Serializable
