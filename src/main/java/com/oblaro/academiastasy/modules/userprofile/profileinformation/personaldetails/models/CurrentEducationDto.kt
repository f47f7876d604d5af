/*
 * Holds one selectable current-education option that can be serialized, sorted by id from lowest
 * to highest, and shown by its value.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models

import java.io.Serializable
import java.util.Comparator

data class CurrentEducationDto(
    var id: Int = 0,
    var value: String? = null,
    var isSelected: Boolean? = false
) : Serializable {
    companion object {
        val sortById by lazy {
            Comparator<CurrentEducationDto> { s1, s2 ->
                s1.id.minus(s2.id)
            }
        }
    }

    override fun toString(): String {
        // Throws NullPointerException when value is null, as in a default-constructed instance.
        return value!!
    }
}
