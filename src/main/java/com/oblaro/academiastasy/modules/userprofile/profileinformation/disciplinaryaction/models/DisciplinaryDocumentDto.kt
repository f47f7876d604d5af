package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models

import java.io.Serializable

/** A document attached to a misconduct or an incident. */
class DisciplinaryDocumentDto(val id: String, val name: String, val path: String) : Serializable
