package com.oblaro.academiastasy.modules.myrequest.others.models

/** A document of a submitted request: [id] is its encryptedDocId, the key of its download. */
class RequestDocumentsDto(val id: String, val name: String, val path: String)
