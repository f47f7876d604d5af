/*
 * Sorts DisabilitiesDto entries so that those whose value is "None", in any letter case, come
 * before all others, while any other pair compares as equal.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails

import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.DisabilitiesDto

internal class DisabilitiesNoneFirstComparator<T> : Comparator<DisabilitiesDto> {
    override fun compare(o1: DisabilitiesDto, o2: DisabilitiesDto): Int {
        return compareValues(
            o2.value.equals("None", ignoreCase = true),
            o1.value.equals("None", ignoreCase = true)
        )
    }
}
