/*
 * Holds one selectable disability option that can be serialized, sorted by id, and shown by its
 * value text.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models

import java.io.Serializable
import java.util.Comparator

data class DisabilitiesDto(
    var id: Int = 0,
    var value: String? = null,
    var isSelected: Boolean? = false
) : Serializable {
    companion object {
        // Orders by id, highest first
        val sortById by lazy {
            Comparator<DisabilitiesDto> { s1, s2 ->
                s2.id.minus(s1.id)
            }
        }
    }

    override fun toString(): String {
        // Throws NullPointerException when value is null, for example in an instance built with
        // default arguments.
        return value!!
    }
}
