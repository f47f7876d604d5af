package com.oblaro.academiastasy.modules.dashboard.models

/** A language offered by the server (getLanguages: id, itemValue as name, code). */
data class LanguageDto(val id: String, val name: String, val code: String)
