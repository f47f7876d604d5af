/*
 * Marks a registration as CURRENT or NEXT; ordinals are 0 and 1.
 */
package com.oblaro.academiastasy.helpers.enums

enum class RegistrationType{
    CURRENT,
    NEXT,
}
